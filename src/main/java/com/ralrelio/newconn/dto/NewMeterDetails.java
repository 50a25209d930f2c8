/*
 * Holds the details of a newly installed meter as plain strings, plus one nested
 * NewMeterTodReading object. The no-argument constructor sets both multiplying-factor fields to
 * "1.0" and leaves every other field null. The long constructor fills most fields in one call but
 * sets only calculatedMf to "1.0". After that, the getters and setters read and write the fields
 * directly with no parsing or checks, so dates, numbers and ratios keep whatever text they were
 * given.
 */
package com.ralrelio.newconn.dto;

public class NewMeterDetails {

	/**
	 * These three fields appear in neither constructor, so they stay null until their setters are
	 * called.
	 */
	private String installationAgency;
	private String installationAgencyName;
	private String meterReceivedFromAmisp;
	/**
	 * Both factors are stored as text, not numbers, so a caller must parse them itself and handle
	 * input that is not numeric.
	 */
	private String calculatedMf;
	private String meterMf;
	private String makeCode;
	/**
	 * The field name is spelled "serail", and the getSerailNumber/setSerailNumber pair matches
	 * that spelling; renaming the field alone would leave the accessors out of step with it.
	 */
	private String serailNumber;
	private String meterType;
	private String meterPhase;
	private String meterSubType;
	private String ownership;
	private String scaleFactor;
	private String meterReceivedDate;
	private String meterDigit;
	private String purchaseOrderNumber;
	private String meterCTRatio;
	private String meterPTRatio;
	private String labReportNumber;
	private String meterTestingDate;
	private String meterAmper;
	private String averageConsumption;
	private String installationType;
	private String initialReading;
	/**
	 * This is the only field that is not a String; it can be null, and the object the caller
	 * passes in is kept and shared, not copied.
	 */
	private NewMeterTodReading newMeterTodReading;
	private String vendorName;
	private String vendorCode;
	private String agencyType;
	private String cmriFlag;
	
	/**
	 * After this constructor, calculatedMf and meterMf are both "1.0" and every other field is
	 * null.
	 */
	public NewMeterDetails() {
		
		calculatedMf = "1.0";
		meterMf = "1.0";
	}
	
	/**
	 * All twenty-three parameters except newMeterTodReading are Strings, so passing two of them in
	 * the wrong order still compiles and silently stores values in the wrong fields; the call
	 * order must follow this list exactly.
	 */
	public NewMeterDetails(String makeCode, String serailNumber, String meterType, String meterPhase, String meterSubType, 
							String ownership, String scaleFactor, String meterReceivedDate, String meterDigit, 
							String purchaseOrderNumber, String meterCTRatio, String meterPTRatio, String labReportNumber, 
							String meterTestingDate, String meterAmper, String averageConsumption, String installationType,
							String initialReading, NewMeterTodReading newMeterTodReading,
							String vendorName,String vendorCode,
							String agencyType,String cmriFlag) {
		// This calls Object's constructor, not this(), so the no-argument constructor's defaults
		// do not run and meterMf stays null after this constructor.
		super();
		this.makeCode = makeCode;
		this.serailNumber = serailNumber;
		this.meterType = meterType;
		this.meterPhase = meterPhase;
		this.meterSubType = meterSubType;
		this.ownership = ownership;
		this.scaleFactor = scaleFactor;
		this.meterReceivedDate = meterReceivedDate;
		this.meterDigit = meterDigit;
		this.purchaseOrderNumber = purchaseOrderNumber;
		this.meterCTRatio = meterCTRatio;
		this.meterPTRatio = meterPTRatio;
		this.labReportNumber = labReportNumber;
		this.meterTestingDate = meterTestingDate;
		this.meterAmper = meterAmper;
		this.averageConsumption = averageConsumption;
		this.installationType = installationType;
		this.initialReading = initialReading;
		this.newMeterTodReading = newMeterTodReading;
		this.vendorName = vendorName;
		this.vendorCode = vendorCode;
		this.agencyType = agencyType;
		// Only calculatedMf is given the "1.0" default here, whatever the caller intended; a
		// different value must be set through setCalculatedMf after construction.
		this.calculatedMf = "1.0";
		this.cmriFlag=cmriFlag;
	}

	public String getMakeCode() {
		return makeCode;
	}
	public void setMakeCode(String makeCode) {
		this.makeCode = makeCode;
	}
	public String getSerailNumber() {
		return serailNumber;
	}
	public void setSerailNumber(String serailNumber) {
		this.serailNumber = serailNumber;
	}
	
	public String getMeterSubType() {
		return meterSubType;
	}
	public void setMeterSubType(String meterSubType) {
		this.meterSubType = meterSubType;
	}
	public String getOwnership() {
		return ownership;
	}
	public void setOwnership(String ownership) {
		this.ownership = ownership;
	}
	public String getScaleFactor() {
		return scaleFactor;
	}
	public void setScaleFactor(String scaleFactor) {
		this.scaleFactor = scaleFactor;
	}
	public String getMeterReceivedDate() {
		return meterReceivedDate;
	}
	public void setMeterReceivedDate(String meterReceivedDate) {
		this.meterReceivedDate = meterReceivedDate;
	}
	public String getMeterDigit() {
		return meterDigit;
	}
	public void setMeterDigit(String meterDigit) {
		this.meterDigit = meterDigit;
	}
	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}
	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}
	public String getMeterCTRatio() {
		return meterCTRatio;
	}
	public void setMeterCTRatio(String meterCTRatio) {
		this.meterCTRatio = meterCTRatio;
	}
	public String getMeterPTRatio() {
		return meterPTRatio;
	}
	public void setMeterPTRatio(String meterPTRatio) {
		this.meterPTRatio = meterPTRatio;
	}
	public String getLabReportNumber() {
		return labReportNumber;
	}
	public void setLabReportNumber(String labReportNumber) {
		this.labReportNumber = labReportNumber;
	}
	public String getMeterTestingDate() {
		return meterTestingDate;
	}
	public void setMeterTestingDate(String meterTestingDate) {
		this.meterTestingDate = meterTestingDate;
	}
	public String getMeterAmper() {
		return meterAmper;
	}
	public void setMeterAmper(String meterAmper) {
		this.meterAmper = meterAmper;
	}
	public String getAverageConsumption() {
		return averageConsumption;
	}
	public void setAverageConsumption(String averageConsumption) {
		this.averageConsumption = averageConsumption;
	}
	public String getInstallationType() {
		return installationType;
	}
	public void setInstallationType(String installationType) {
		this.installationType = installationType;
	}
	public String getInitialReading() {
		return initialReading;
	}
	public void setInitialReading(String initialReading) {
		this.initialReading = initialReading;
	}
	/**
	 * Returns the same nested object that is stored, so changes made to it through this getter
	 * alter this meter's data as well.
	 */
	public NewMeterTodReading getNewMeterTodReading() {
		return newMeterTodReading;
	}
	public void setNewMeterTodReading(NewMeterTodReading newMeterTodReading) {
		this.newMeterTodReading = newMeterTodReading;
	}
	public String getMeterType() {
		return meterType;
	}
	public void setMeterType(String meterType) {
		this.meterType = meterType;
	}
	public String getMeterPhase() {
		return meterPhase;
	}
	public void setMeterPhase(String meterPhase) {
		this.meterPhase = meterPhase;
	}
	public String getVendorName() {
		return vendorName;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public String getVendorCode() {
		return vendorCode;
	}
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	public String getAgencyType() {
		return agencyType;
	}
	public void setAgencyType(String agencyType) {
		this.agencyType = agencyType;
	}
	
	/**
	 * Nothing is calculated here: it returns the stored text, which is "1.0" unless a setter has
	 * replaced it.
	 */
	public String getCalculatedMf() {
		return calculatedMf;
	}
	public void setCalculatedMf(String calculatedMf) {
		this.calculatedMf = calculatedMf;
	}
	public String getCmriFlag() {
		return cmriFlag;
	}
	public void setCmriFlag(String cmriFlag) {
		this.cmriFlag = cmriFlag;
	}

	public String getInstallationAgency() {
		return installationAgency;
	}

	public void setInstallationAgency(String installationAgency) {
		this.installationAgency = installationAgency;
	}

	public String getInstallationAgencyName() {
		return installationAgencyName;
	}

	public void setInstallationAgencyName(String installationAgencyName) {
		this.installationAgencyName = installationAgencyName;
	}

	public String getMeterReceivedFromAmisp() {
		return meterReceivedFromAmisp;
	}

	public void setMeterReceivedFromAmisp(String meterReceivedFromAmisp) {
		this.meterReceivedFromAmisp = meterReceivedFromAmisp;
	}

	/**
	 * Returns "1.0" after the no-argument constructor but null after the long constructor, unless
	 * setMeterMf has been called, so callers need to handle both cases.
	 */
	public String getMeterMf() {
		return meterMf;
	}

	public void setMeterMf(String meterMf) {
		this.meterMf = meterMf;
	}
}
