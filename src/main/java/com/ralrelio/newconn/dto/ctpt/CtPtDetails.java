/*
 * Holds one record of thirteen plain String fields keyed by a consumer number. It is filled either
 * all at once through the positional constructor, or one field at a time through setters after the
 * no-argument constructor. No method parses, checks or derives anything: each getter returns
 * exactly what was last stored, null included. CtPtResponse carries a list of these records.
 */
package com.ralrelio.newconn.dto.ctpt;

public class CtPtDetails {

	private String consumerNumber;
	/**
	 * meterMakeCode/meterSerialNumber and makeCode/serialNumber are two separate pairs, and
	 * nothing here keeps them equal or distinct.
	 */
	private String meterMakeCode;
	private String meterSerialNumber;
	private String solarRooftopFlag;
	/**
	 * Each ratio has its own id field, and the two are set separately, so calling setPtRatio
	 * leaves ptRatioId unchanged.
	 */
	private String ptRatioId;
	private String ptRatio;
	private String ctRatioId;
	private String ctRatio;
	private String makeCode;
	private String serialNumber;
	/**
	 * Dates, flags and codes are plain text, so any format is accepted, including empty or null.
	 */
	private String dateOfAssignment;
	private String statusCode;
	private String unitType;

	/**
	 * All thirteen parameters are Strings taken by position in field order, so swapping two
	 * arguments, e.g. ptRatio and ctRatio, still compiles and stores each value in the other's
	 * field.
	 */
	public CtPtDetails(String consumerNumber, String meterMakeCode, String meterSerialNumber, String solarRooftopFlag,
			String ptRatioId, String ptRatio, String ctRatioId, String ctRatio, String makeCode, String serialNumber,
			String dateOfAssignment, String statusCode, String unitType) {
		super();
		this.consumerNumber = consumerNumber;
		this.meterMakeCode = meterMakeCode;
		this.meterSerialNumber = meterSerialNumber;
		this.solarRooftopFlag = solarRooftopFlag;
		this.ptRatioId = ptRatioId;
		this.ptRatio = ptRatio;
		this.ctRatioId = ctRatioId;
		this.ctRatio = ctRatio;
		this.makeCode = makeCode;
		this.serialNumber = serialNumber;
		this.dateOfAssignment = dateOfAssignment;
		this.statusCode = statusCode;
		this.unitType = unitType;
	}

	public String getPtRatioId() {
		return ptRatioId;
	}

	public void setPtRatioId(String ptRatioId) {
		this.ptRatioId = ptRatioId;
	}

	public String getCtRatioId() {
		return ctRatioId;
	}

	public void setCtRatioId(String ctRatioId) {
		this.ctRatioId = ctRatioId;
	}

	/**
	 * Leaves every field null until its setter runs.
	 */
	public CtPtDetails() {
	}

	public String getConsumerNumber() {
		return consumerNumber;
	}

	public void setConsumerNumber(String consumerNumber) {
		this.consumerNumber = consumerNumber;
	}

	public String getCtRatio() {
		return ctRatio;
	}

	public void setCtRatio(String ctRatio) {
		this.ctRatio = ctRatio;
	}

	public String getDateOfAssignment() {
		return dateOfAssignment;
	}

	public void setDateOfAssignment(String dateOfAssignment) {
		this.dateOfAssignment = dateOfAssignment;
	}

	public String getMakeCode() {
		return makeCode;
	}

	public void setMakeCode(String makeCode) {
		this.makeCode = makeCode;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getMeterMakeCode() {
		return meterMakeCode;
	}

	public void setMeterMakeCode(String meterMakeCode) {
		this.meterMakeCode = meterMakeCode;
	}

	public String getMeterSerialNumber() {
		return meterSerialNumber;
	}

	public void setMeterSerialNumber(String meterSerialNumber) {
		this.meterSerialNumber = meterSerialNumber;
	}

	public String getPtRatio() {
		return ptRatio;
	}

	public void setPtRatio(String ptRatio) {
		this.ptRatio = ptRatio;
	}

	public String getSolarRooftopFlag() {
		return solarRooftopFlag;
	}

	public void setSolarRooftopFlag(String solarRooftopFlag) {
		this.solarRooftopFlag = solarRooftopFlag;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	@Override
	public String toString() {
		// A null field is concatenated as the text null inside the quotes, e.g. ptRatio='null', so
		// an unset field and one holding the word null print alike.
		return "CtPtDetails{" + "consumerNumber='" + consumerNumber + '\'' + ", meterMakeCode='" + meterMakeCode + '\''
				+ ", meterSerialNumber='" + meterSerialNumber + '\'' + ", solarRooftopFlag='" + solarRooftopFlag + '\''
				+ ", ptRatioId='" + ptRatioId + '\'' + ", ptRatio='" + ptRatio + '\'' + ", ctRatioId='" + ctRatioId
				+ '\'' + ", ctRatio='" + ctRatio + '\'' + ", makeCode='" + makeCode + '\'' + ", serialNumber='"
				+ serialNumber + '\'' + ", dateOfAssignment='" + dateOfAssignment + '\'' + ", statusCode='"
				+ statusCode + '\'' + ", unitType='" + unitType + '\'' + '}';
	}

}
