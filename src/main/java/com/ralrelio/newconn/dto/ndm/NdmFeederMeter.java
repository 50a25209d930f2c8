/*
 * Carries one meter record that an NdmFeeder lists among its meters: forty-five String attributes
 * followed by seven references to other Ndm objects, 52 fields in all. It is a pure data holder,
 * filled either by the 52-argument constructor or by setters after the no-argument constructor. No
 * method converts, validates or derives a value, and every getter returns the stored value or
 * reference unchanged. NdmFeeder.toString reaches this class's toString for each meter, and that
 * in turn prints every nested object.
 */
package com.ralrelio.newconn.dto.ndm;

/**
 * There is no equals or hashCode here, so two meters with identical field values are equal only
 * when they are the same instance, which matters when putting them in sets or maps.
 */
public class NdmFeederMeter {
    /**
     * Every String field accepts any text, empty or null. Numbers, dates and flags below are
     * stored as text and never parsed here, so format checks belong to whoever fills the object.
     */
    private String referenceCode;
    private String makeCode;
    private String serialNumber;
    /**
     * meterMf and calculatedMf are two separate fields, and this class computes neither from the
     * other or from the ratio fields.
     */
    private String meterMf;
    private String digits;
    private String installationDate;
    /**
     * Because the reading is a String, leading zeros are kept as given, e.g. 00120 stays 00120
     * rather than becoming 120.
     */
    private String initialReading;
    private String initialReadingDate;
    private String schemeCode;
    private String schemeName;
    private String sealDetails;
    /**
     * This is plain text, and nothing here links it to an NdmFeeder instance or compares it with
     * NdmFeeder.id, so a meter in a feeder's meterList may carry any value here.
     */
    private String feederId;
    private String meterAmpere;
    /**
     * ctCapacity and its numerator and denominator are three independent fields. Setting
     * ctCapacityNumerator leaves ctCapacity and calculatedMf as they were, so a caller changing
     * one must update the others itself.
     */
    private String ctCapacity;
    private String ctCapacityNumerator;
    private String ctCapacityDenominator;
    private String labReportNo;
    private String testingDate;
    private String receivedDate;
    /**
     * These fields are set one by one with no dependence among them, so any subset may be null
     * while the rest are filled.
     */
    private String replacedDate;
    private String readingAtDisconnection;
    private String consumptionAtDisconnection;
    private String replacedBy;
    private String replacementReason;
    private String remark;
    private String createdBy;
    /**
     * Nothing here stamps the created or updated fields automatically, so changing another field
     * through its setter leaves updatedBy and updatedDate as they were.
     */
    private String createdDate;
    private String updatedBy;
    private String updatedDate;
    private String installBy;
    private String newMeterReference;
    /**
     * The from and to fields are independent, and equal or null values on either side are accepted
     * without checks.
     */
    private String fromBu;
    private String toBu;
    private String fromTown;
    private String toTown;
    private String itemCode;
    /**
     * The pt fields follow the same pattern as the ct fields: ptRatio is not formed from its
     * numerator and denominator, and a zero or empty denominator is stored without complaint
     * because nothing divides here.
     */
    private String ptRatio;
    private String ptRatioNumerator;
    private String ptRatioDenominator;
    private String calculatedMf;
    /**
     * These flags are free text rather than booleans or enums, so any spelling passes through
     * unchanged.
     */
    private String incomingOutgoingFlag;
    private String importExportFlag;
    private String meterAtEhvSide;
    private String meterInstalledFrom;
    private String unitOfMeasurement;
    /**
     * The last seven fields are object references kept as given, with no copy. A getter hands back
     * that same instance, so if its type allows changes, changes made through it show in this
     * meter too.
     */
    private NdmMeterType meterType;
    private NdmMeterReadFrequency meterReadFrequency;
    private NdmTransformer transformer;
    private NdmBusbar busbar;
    private NdmMeterPhase meterPhase;
    /**
     * Both substation fields share the type NdmSubstation and may hold the same instance or null.
     */
    private NdmSubstation incomerSubstation;
    private NdmSubstation outgoingSubstation;

    /**
     * Parameters follow field order: 45 Strings, then meterType through outgoingSubstation. With
     * so many adjacent Strings, swapping two, e.g. ptRatioNumerator (38th) and ptRatioDenominator
     * (39th), compiles and stores each value in the other field, so call sites must be checked by
     * position.
     */
    public NdmFeederMeter(String referenceCode, String makeCode, String serialNumber, String meterMf, String digits,
	    String installationDate, String initialReading, String initialReadingDate, String schemeCode,
	    String schemeName, String sealDetails, String feederId, String meterAmpere, String ctCapacity,
	    String ctCapacityNumerator, String ctCapacityDenominator, String labReportNo, String testingDate,
	    String receivedDate, String replacedDate, String readingAtDisconnection, String consumptionAtDisconnection,
	    String replacedBy, String replacementReason, String remark, String createdBy, String createdDate,
	    String updatedBy, String updatedDate, String installBy, String newMeterReference, String fromBu,
	    String toBu, String fromTown, String toTown, String itemCode, String ptRatio, String ptRatioNumerator,
	    String ptRatioDenominator, String calculatedMf, String incomingOutgoingFlag, String importExportFlag,
	    String meterAtEhvSide, String meterInstalledFrom, String unitOfMeasurement, NdmMeterType meterType,
	    NdmMeterReadFrequency meterReadFrequency, NdmTransformer transformer, NdmBusbar busbar,
	    NdmMeterPhase meterPhase, NdmSubstation incomerSubstation, NdmSubstation outgoingSubstation) {
	super();
	this.referenceCode = referenceCode;
	this.makeCode = makeCode;
	this.serialNumber = serialNumber;
	this.meterMf = meterMf;
	this.digits = digits;
	this.installationDate = installationDate;
	this.initialReading = initialReading;
	this.initialReadingDate = initialReadingDate;
	this.schemeCode = schemeCode;
	this.schemeName = schemeName;
	this.sealDetails = sealDetails;
	this.feederId = feederId;
	this.meterAmpere = meterAmpere;
	this.ctCapacity = ctCapacity;
	this.ctCapacityNumerator = ctCapacityNumerator;
	this.ctCapacityDenominator = ctCapacityDenominator;
	this.labReportNo = labReportNo;
	this.testingDate = testingDate;
	this.receivedDate = receivedDate;
	this.replacedDate = replacedDate;
	this.readingAtDisconnection = readingAtDisconnection;
	this.consumptionAtDisconnection = consumptionAtDisconnection;
	this.replacedBy = replacedBy;
	this.replacementReason = replacementReason;
	this.remark = remark;
	this.createdBy = createdBy;
	this.createdDate = createdDate;
	this.updatedBy = updatedBy;
	this.updatedDate = updatedDate;
	this.installBy = installBy;
	this.newMeterReference = newMeterReference;
	this.fromBu = fromBu;
	this.toBu = toBu;
	this.fromTown = fromTown;
	this.toTown = toTown;
	this.itemCode = itemCode;
	this.ptRatio = ptRatio;
	this.ptRatioNumerator = ptRatioNumerator;
	this.ptRatioDenominator = ptRatioDenominator;
	this.calculatedMf = calculatedMf;
	this.incomingOutgoingFlag = incomingOutgoingFlag;
	this.importExportFlag = importExportFlag;
	this.meterAtEhvSide = meterAtEhvSide;
	this.meterInstalledFrom = meterInstalledFrom;
	this.unitOfMeasurement = unitOfMeasurement;
	this.meterType = meterType;
	this.meterReadFrequency = meterReadFrequency;
	this.transformer = transformer;
	this.busbar = busbar;
	this.meterPhase = meterPhase;
	this.incomerSubstation = incomerSubstation;
	this.outgoingSubstation = outgoingSubstation;
    }

    /**
     * Leaves all 52 fields null, and each getter returns null until its setter runs.
     */
    public NdmFeederMeter() {
    }

    public String getReferenceCode() {
	return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
	this.referenceCode = referenceCode;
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

    public String getMeterMf() {
	return meterMf;
    }

    public void setMeterMf(String meterMf) {
	this.meterMf = meterMf;
    }

    public String getDigits() {
	return digits;
    }

    public void setDigits(String digits) {
	this.digits = digits;
    }

    public String getInstallationDate() {
	return installationDate;
    }

    public void setInstallationDate(String installationDate) {
	this.installationDate = installationDate;
    }

    public String getInitialReading() {
	return initialReading;
    }

    public void setInitialReading(String initialReading) {
	this.initialReading = initialReading;
    }

    public String getInitialReadingDate() {
	return initialReadingDate;
    }

    public void setInitialReadingDate(String initialReadingDate) {
	this.initialReadingDate = initialReadingDate;
    }

    public String getSchemeCode() {
	return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
	this.schemeCode = schemeCode;
    }

    public String getSchemeName() {
	return schemeName;
    }

    public void setSchemeName(String schemeName) {
	this.schemeName = schemeName;
    }

    public String getSealDetails() {
	return sealDetails;
    }

    public void setSealDetails(String sealDetails) {
	this.sealDetails = sealDetails;
    }

    public String getFeederId() {
	return feederId;
    }

    public void setFeederId(String feederId) {
	this.feederId = feederId;
    }

    public String getMeterAmpere() {
	return meterAmpere;
    }

    public void setMeterAmpere(String meterAmpere) {
	this.meterAmpere = meterAmpere;
    }

    public String getCtCapacity() {
	return ctCapacity;
    }

    public void setCtCapacity(String ctCapacity) {
	this.ctCapacity = ctCapacity;
    }

    public String getCtCapacityNumerator() {
	return ctCapacityNumerator;
    }

    public void setCtCapacityNumerator(String ctCapacityNumerator) {
	this.ctCapacityNumerator = ctCapacityNumerator;
    }

    public String getCtCapacityDenominator() {
	return ctCapacityDenominator;
    }

    public void setCtCapacityDenominator(String ctCapacityDenominator) {
	this.ctCapacityDenominator = ctCapacityDenominator;
    }

    public String getLabReportNo() {
	return labReportNo;
    }

    public void setLabReportNo(String labReportNo) {
	this.labReportNo = labReportNo;
    }

    public String getTestingDate() {
	return testingDate;
    }

    public void setTestingDate(String testingDate) {
	this.testingDate = testingDate;
    }

    public String getReceivedDate() {
	return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
	this.receivedDate = receivedDate;
    }

    public String getReplacedDate() {
	return replacedDate;
    }

    public void setReplacedDate(String replacedDate) {
	this.replacedDate = replacedDate;
    }

    public String getReadingAtDisconnection() {
	return readingAtDisconnection;
    }

    public void setReadingAtDisconnection(String readingAtDisconnection) {
	this.readingAtDisconnection = readingAtDisconnection;
    }

    public String getConsumptionAtDisconnection() {
	return consumptionAtDisconnection;
    }

    public void setConsumptionAtDisconnection(String consumptionAtDisconnection) {
	this.consumptionAtDisconnection = consumptionAtDisconnection;
    }

    public String getReplacedBy() {
	return replacedBy;
    }

    public void setReplacedBy(String replacedBy) {
	this.replacedBy = replacedBy;
    }

    public String getReplacementReason() {
	return replacementReason;
    }

    public void setReplacementReason(String replacementReason) {
	this.replacementReason = replacementReason;
    }

    public String getRemark() {
	return remark;
    }

    public void setRemark(String remark) {
	this.remark = remark;
    }

    public String getCreatedBy() {
	return createdBy;
    }

    public void setCreatedBy(String createdBy) {
	this.createdBy = createdBy;
    }

    public String getCreatedDate() {
	return createdDate;
    }

    public void setCreatedDate(String createdDate) {
	this.createdDate = createdDate;
    }

    public String getUpdatedBy() {
	return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
	this.updatedBy = updatedBy;
    }

    public String getUpdatedDate() {
	return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
	this.updatedDate = updatedDate;
    }

    public String getInstallBy() {
	return installBy;
    }

    public void setInstallBy(String installBy) {
	this.installBy = installBy;
    }

    public String getNewMeterReference() {
	return newMeterReference;
    }

    public void setNewMeterReference(String newMeterReference) {
	this.newMeterReference = newMeterReference;
    }

    public String getFromBu() {
	return fromBu;
    }

    public void setFromBu(String fromBu) {
	this.fromBu = fromBu;
    }

    public String getToBu() {
	return toBu;
    }

    public void setToBu(String toBu) {
	this.toBu = toBu;
    }

    public String getFromTown() {
	return fromTown;
    }

    public void setFromTown(String fromTown) {
	this.fromTown = fromTown;
    }

    public String getToTown() {
	return toTown;
    }

    public void setToTown(String toTown) {
	this.toTown = toTown;
    }

    public String getItemCode() {
	return itemCode;
    }

    public void setItemCode(String itemCode) {
	this.itemCode = itemCode;
    }

    public String getPtRatio() {
	return ptRatio;
    }

    public void setPtRatio(String ptRatio) {
	this.ptRatio = ptRatio;
    }

    public String getPtRatioNumerator() {
	return ptRatioNumerator;
    }

    public void setPtRatioNumerator(String ptRatioNumerator) {
	this.ptRatioNumerator = ptRatioNumerator;
    }

    public String getPtRatioDenominator() {
	return ptRatioDenominator;
    }

    public void setPtRatioDenominator(String ptRatioDenominator) {
	this.ptRatioDenominator = ptRatioDenominator;
    }

    /**
     * Returns whatever was last stored; changing meterMf or the ratio fields afterwards does not
     * update it.
     */
    public String getCalculatedMf() {
	return calculatedMf;
    }

    public void setCalculatedMf(String calculatedMf) {
	this.calculatedMf = calculatedMf;
    }

    public String getIncomingOutgoingFlag() {
	return incomingOutgoingFlag;
    }

    public void setIncomingOutgoingFlag(String incomingOutgoingFlag) {
	this.incomingOutgoingFlag = incomingOutgoingFlag;
    }

    public String getImportExportFlag() {
	return importExportFlag;
    }

    public void setImportExportFlag(String importExportFlag) {
	this.importExportFlag = importExportFlag;
    }

    public String getMeterAtEhvSide() {
	return meterAtEhvSide;
    }

    public void setMeterAtEhvSide(String meterAtEhvSide) {
	this.meterAtEhvSide = meterAtEhvSide;
    }

    public String getMeterInstalledFrom() {
	return meterInstalledFrom;
    }

    public void setMeterInstalledFrom(String meterInstalledFrom) {
	this.meterInstalledFrom = meterInstalledFrom;
    }

    public String getUnitOfMeasurement() {
	return unitOfMeasurement;
    }

    public void setUnitOfMeasurement(String unitOfMeasurement) {
	this.unitOfMeasurement = unitOfMeasurement;
    }

    /**
     * This getter and the other six reference getters return null when the field is unset, so
     * callers must check before dereferencing.
     */
    public NdmMeterType getMeterType() {
	return meterType;
    }

    public void setMeterType(NdmMeterType meterType) {
	this.meterType = meterType;
    }

    public NdmMeterReadFrequency getMeterReadFrequency() {
	return meterReadFrequency;
    }

    public void setMeterReadFrequency(NdmMeterReadFrequency meterReadFrequency) {
	this.meterReadFrequency = meterReadFrequency;
    }

    public NdmTransformer getTransformer() {
	return transformer;
    }

    public void setTransformer(NdmTransformer transformer) {
	this.transformer = transformer;
    }

    public NdmBusbar getBusbar() {
	return busbar;
    }

    public void setBusbar(NdmBusbar busbar) {
	this.busbar = busbar;
    }

    public NdmMeterPhase getMeterPhase() {
	return meterPhase;
    }

    public void setMeterPhase(NdmMeterPhase meterPhase) {
	this.meterPhase = meterPhase;
    }

    public NdmSubstation getIncomerSubstation() {
	return incomerSubstation;
    }

    /**
     * Stores the reference as given; passing the same object to setOutgoingSubstation makes both
     * fields point to it.
     */
    public void setIncomerSubstation(NdmSubstation incomerSubstation) {
	this.incomerSubstation = incomerSubstation;
    }

    public NdmSubstation getOutgoingSubstation() {
	return outgoingSubstation;
    }

    public void setOutgoingSubstation(NdmSubstation outgoingSubstation) {
	this.outgoingSubstation = outgoingSubstation;
    }

    @Override
    public String toString() {
	// Lists all 52 fields in declaration order. Null values appear as the text null, and the seven
	// nested objects are rendered by their own toString, so the output depends on those classes.
	return "NdmFeederMeter [referenceCode=" + referenceCode + ", makeCode=" + makeCode + ", serialNumber="
		+ serialNumber + ", meterMf=" + meterMf + ", digits=" + digits + ", installationDate="
		+ installationDate + ", initialReading=" + initialReading + ", initialReadingDate=" + initialReadingDate
		+ ", schemeCode=" + schemeCode + ", schemeName=" + schemeName + ", sealDetails=" + sealDetails
		+ ", feederId=" + feederId + ", meterAmpere=" + meterAmpere + ", ctCapacity=" + ctCapacity
		+ ", ctCapacityNumerator=" + ctCapacityNumerator + ", ctCapacityDenominator=" + ctCapacityDenominator
		+ ", labReportNo=" + labReportNo + ", testingDate=" + testingDate + ", receivedDate=" + receivedDate
		+ ", replacedDate=" + replacedDate + ", readingAtDisconnection=" + readingAtDisconnection
		+ ", consumptionAtDisconnection=" + consumptionAtDisconnection + ", replacedBy=" + replacedBy
		+ ", replacementReason=" + replacementReason + ", remark=" + remark + ", createdBy=" + createdBy
		+ ", createdDate=" + createdDate + ", updatedBy=" + updatedBy + ", updatedDate=" + updatedDate
		+ ", installBy=" + installBy + ", newMeterReference=" + newMeterReference + ", fromBu=" + fromBu
		+ ", toBu=" + toBu + ", fromTown=" + fromTown + ", toTown=" + toTown + ", itemCode=" + itemCode
		+ ", ptRatio=" + ptRatio + ", ptRatioNumerator=" + ptRatioNumerator + ", ptRatioDenominator="
		+ ptRatioDenominator + ", calculatedMf=" + calculatedMf + ", incomingOutgoingFlag="
		+ incomingOutgoingFlag + ", importExportFlag=" + importExportFlag + ", meterAtEhvSide=" + meterAtEhvSide
		+ ", meterInstalledFrom=" + meterInstalledFrom + ", unitOfMeasurement=" + unitOfMeasurement
		+ ", meterType=" + meterType + ", meterReadFrequency=" + meterReadFrequency + ", transformer="
		+ transformer + ", busbar=" + busbar + ", meterPhase=" + meterPhase + ", incomerSubstation="
		+ incomerSubstation + ", outgoingSubstation=" + outgoingSubstation + "]";
    }

}
