/*
 * Holds one billing unit from a login reply's BU_LIST, read by Gson from the BU_CODE and BU_NAME
 * keys into two strings.
 */
package com.ralrelio.newconn.hvds.dto.Login;

import com.google.gson.annotations.SerializedName;

public final class BillingUnit {

	@SerializedName("BU_CODE")
	 private String  BUCode;
	@SerializedName("BU_NAME")
	 private String  BUName;
	
	public String getBUCode() {
		return BUCode;
	}
	public void setBUCode(String buCode) {
		BUCode = buCode;
	}
	public String getBUName() {
		return BUName;
	}
	public void setBUName(String buName) {
		BUName = buName;
	}
	
	
}
