/*
 * Holds one feeder's billing, substation, feeder and meter details as twelve String fields. There
 * is no declared constructor, so objects start with every field null and are filled through
 * setters. Nothing is validated or converted, so counts and flags are stored as text.
 */
package com.ralrelio.newconn.dto;

public class FeederMeter {
	
	/**
	 * feederId is declared first but its accessors sit at the end of the class; they behave like
	 * the others.
	 */
	private String feederId;
	
	private String billingUnit;

	private String substationCode;

	private String substationName;

	private String feederCode;

	private String feederName;

	/**
	 * These three field names start with a capital letter, while their accessors expose names such
	 * as meterMakeCode, so code that reads fields directly sees different keys from code that goes
	 * through the getters.
	 */
	private String MeterMakeCode;

	private String MeterSerialNumber;

	private String MeterDigits;

	private String outputTo;

	/**
	 * Kept as a String, so a count such as 2 arrives as "2" and must be parsed before any
	 * arithmetic.
	 */
	private String noOfIncomers;

	/**
	 * meterAssigned is text rather than a boolean, so this class enforces no fixed set of values.
	 */
	private String meterAssigned;

	public String getBillingUnit() {
		return billingUnit;
	}

	public void setBillingUnit(String billingUnit) {
		this.billingUnit = billingUnit;
	}

	public String getSubstationCode() {
		return substationCode;
	}

	public void setSubstationCode(String substationCode) {
		this.substationCode = substationCode;
	}

	public String getSubstationName() {
		return substationName;
	}

	public void setSubstationName(String substationName) {
		this.substationName = substationName;
	}

	public String getFeederCode() {
		return feederCode;
	}

	public void setFeederCode(String feederCode) {
		this.feederCode = feederCode;
	}

	public String getFeederName() {
		return feederName;
	}

	public void setFeederName(String feederName) {
		this.feederName = feederName;
	}

	public String getMeterMakeCode() {
		return MeterMakeCode;
	}

	/**
	 * The parameter's lower-case name differs from the capitalized field, so the plain assignment
	 * reaches the field without this.
	 */
	public void setMeterMakeCode(String meterMakeCode) {
		MeterMakeCode = meterMakeCode;
	}

	public String getMeterSerialNumber() {
		return MeterSerialNumber;
	}

	public void setMeterSerialNumber(String meterSerialNumber) {
		MeterSerialNumber = meterSerialNumber;
	}

	public String getMeterDigits() {
		return MeterDigits;
	}

	public void setMeterDigits(String meterDigits) {
		MeterDigits = meterDigits;
	}

	public String getOutputTo() {
		return outputTo;
	}

	public void setOutputTo(String outputTo) {
		this.outputTo = outputTo;
	}

	public String getNoOfIncomers() {
		return noOfIncomers;
	}

	public void setNoOfIncomers(String noOfIncomers) {
		this.noOfIncomers = noOfIncomers;
	}

	public String getMeterAssigned() {
		return meterAssigned;
	}

	public void setMeterAssigned(String meterAssigned) {
		this.meterAssigned = meterAssigned;
	}
	
	public String getFeederId() {
		return feederId;
	}

	public void setFeederId(String feederId) {
		this.feederId = feederId;
	}

	/**
	 * Prints the capitalized field names exactly as declared, not the getter-style names.
	 */
	@Override
	public String toString() {
		return "FeederMeter [feederId=" + feederId + ", billingUnit=" + billingUnit + ", substationCode="
				+ substationCode + ", substationName=" + substationName + ", feederCode=" + feederCode + ", feederName="
				+ feederName + ", MeterMakeCode=" + MeterMakeCode + ", MeterSerialNumber=" + MeterSerialNumber
				+ ", MeterDigits=" + MeterDigits + ", outputTo=" + outputTo + ", noOfIncomers=" + noOfIncomers
				+ ", meterAssigned=" + meterAssigned + "]";
	}

	
	

	
	

}
