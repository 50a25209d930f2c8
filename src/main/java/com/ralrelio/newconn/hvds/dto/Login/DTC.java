/*
 * Holds one entry of a login reply's DTC_LIST, bound by Gson to the BILLING_UNIT and DTC_NUMBER
 * keys that Material also carries.
 */
package com.ralrelio.newconn.hvds.dto.Login;

import com.google.gson.annotations.SerializedName;

public final class DTC {

	@SerializedName("BILLING_UNIT")
	private String BU;
	@SerializedName("DTC_NUMBER")
	private String DTC_Number;
	public String getBU() {
		return BU;
	}
	public void setBU(String bu) {
		BU = bu;
	}
	public String getDTC_Number() {
		return DTC_Number;
	}
	public void setDTC_Number(String dtcNumber) {
		DTC_Number = dtcNumber;
	}

	
}
