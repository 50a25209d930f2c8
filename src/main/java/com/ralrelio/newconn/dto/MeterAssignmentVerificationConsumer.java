/*
 * Holds one consumer row for meter assignment verification as fifteen text fields. They can be
 * filled all at once by the full constructor or one at a time through setters, then read back
 * through the getters, and toString prints them in declaration order. No field is checked or
 * converted, so dates, loads and phone numbers stay in whatever text form they arrive in.
 */
package com.ralrelio.newconn.dto;

public class MeterAssignmentVerificationConsumer {

	private String billingUnit;
	private String dtcCode;
	private String pc;
	private String consumerNumber;
	private String consumerName;
	private String address;
	private String sanctionedLoad;
	/**
	 * supplyDate is a String, so ordering or comparing two dates needs parsing first, because
	 * plain string comparison does not follow calendar order for every format.
	 */
	private String supplyDate;
	private String meterMake;
	private String meterNumber;
	private String mobile;
	private String amispAgencyName;
	private String newMeterType;
	private String tariffCode;
	private String tariffName;

	/**
	 * Leaves every field null, which lets callers build an empty object and fill it through
	 * setters.
	 */
	public MeterAssignmentVerificationConsumer() {
	}

	/**
	 * Parameters follow field declaration order, and all fifteen are String. Passing two in the
	 * wrong order still compiles and silently stores each value in the other's field, for example
	 * swapping consumerNumber and consumerName.
	 */
	public MeterAssignmentVerificationConsumer(String billingUnit, String dtcCode, String pc, String consumerNumber,
			String consumerName, String address, String sanctionedLoad, String supplyDate, String meterMake,
			String meterNumber, String mobile, String amispAgencyName, String newMeterType, String tariffCode,
			String tariffName) {
		// An explicit call to Object's constructor, which does the same as the implicit one.
		super();
		this.billingUnit = billingUnit;
		this.dtcCode = dtcCode;
		this.pc = pc;
		this.consumerNumber = consumerNumber;
		this.consumerName = consumerName;
		this.address = address;
		this.sanctionedLoad = sanctionedLoad;
		this.supplyDate = supplyDate;
		this.meterMake = meterMake;
		this.meterNumber = meterNumber;
		this.mobile = mobile;
		this.amispAgencyName = amispAgencyName;
		this.newMeterType = newMeterType;
		this.tariffCode = tariffCode;
		this.tariffName = tariffName;
	}

	public String getBillingUnit() {
		return billingUnit;
	}

	public void setBillingUnit(String billingUnit) {
		this.billingUnit = billingUnit;
	}

	public String getDtcCode() {
		return dtcCode;
	}

	public void setDtcCode(String dtcCode) {
		this.dtcCode = dtcCode;
	}

	public String getPc() {
		return pc;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public String getConsumerNumber() {
		return consumerNumber;
	}

	public void setConsumerNumber(String consumerNumber) {
		this.consumerNumber = consumerNumber;
	}

	public String getConsumerName() {
		return consumerName;
	}

	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSanctionedLoad() {
		return sanctionedLoad;
	}

	public void setSanctionedLoad(String sanctionedLoad) {
		this.sanctionedLoad = sanctionedLoad;
	}

	public String getSupplyDate() {
		return supplyDate;
	}

	public void setSupplyDate(String supplyDate) {
		this.supplyDate = supplyDate;
	}

	public String getMeterMake() {
		return meterMake;
	}

	public void setMeterMake(String meterMake) {
		this.meterMake = meterMake;
	}

	public String getMeterNumber() {
		return meterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		this.meterNumber = meterNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAmispAgencyName() {
		return amispAgencyName;
	}

	public void setAmispAgencyName(String amispAgencyName) {
		this.amispAgencyName = amispAgencyName;
	}

	public String getNewMeterType() {
		return newMeterType;
	}

	public void setNewMeterType(String newMeterType) {
		this.newMeterType = newMeterType;
	}

	public String getTariffCode() {
		return tariffCode;
	}

	public void setTariffCode(String tariffCode) {
		this.tariffCode = tariffCode;
	}

	public String getTariffName() {
		return tariffName;
	}

	public void setTariffName(String tariffName) {
		this.tariffName = tariffName;
	}

	/**
	 * Uses the bracketed name=value form with no quotes, so a null field and the text "null" print
	 * identically. An empty field shows as nothing after the equals sign, as in "mobile=, ".
	 */
	@Override
	public String toString() {
		return "MeterAssignmentVerificationConsumer [billingUnit=" + billingUnit + ", dtcCode=" + dtcCode + ", pc=" + pc
				+ ", consumerNumber=" + consumerNumber + ", consumerName=" + consumerName + ", address=" + address
				+ ", sanctionedLoad=" + sanctionedLoad + ", supplyDate=" + supplyDate + ", meterMake=" + meterMake
				+ ", meterNumber=" + meterNumber + ", mobile=" + mobile + ", amispAgencyName=" + amispAgencyName
				+ ", newMeterType=" + newMeterType + ", tariffCode=" + tariffCode + ", tariffName=" + tariffName
				+ "]";
	}

}
