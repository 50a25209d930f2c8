/*
 * A mutable record of one meter replacement as captured for later upload. It holds consumer
 * details, old and new meter values, readings, codes, user, status and date values, and three
 * extra fields for the two meter photos and an upload marker. The long constructor fills
 * thirty-one fields but not the photo or upload fields, which can be set only through their
 * setters. Every value, including yes/no style flags, readings and ratios, is a String with no
 * parsing or validation.
 */
package com.ralrelio.newconn.dto;

public class MeterReplacementOfflineDto 
{

    /**
     * The three fields declared first are left out of the long constructor. They stay null until
     * setNewMeterPhoto, setOldMeterPhoto or setUploadedToServer is called.
     */
    private String newMeterPhoto;
    private String oldMeterPhoto;
    /**
     * Held as a String, not a boolean, so the class accepts any text for this marker. How it is
     * read depends entirely on the caller.
     */
    private String uploadedToServer;
    private String consumerNumber;
    private String consumerName;
    private String billingUnit;
    private String meterType;
    /**
     * Like the other is-prefixed fields, this flag is free text. Comparing it needs an agreed
     * string value, because nothing here maps it to true or false.
     */
    private String isWithinGuarantee;
    private String guaranteeEndDate;
    private String meterReplacementReason;
    private String isOldMeterReusable;
    private String isAssessmentRequired;
    /**
     * The two readings are independent strings. The class does not compare them or check that
     * either is numeric.
     */
    private String assessmentReading;
    private String finalReading;
    private String section;
    private String installationType;
    private String ownership;
    private String materialCode;
    private String makeCode;
    private String schemeCode;
    private String meterSerialNumber;
    /**
     * The field name is kept as spelled. Its getter and setter, getInitalReading and
     * setInitalReading, use the same spelling, and so does the toString label.
     */
    private String initalReading;
    private String averageConsumption;
    /**
     * The two ratios and the multiplier are text. A caller that multiplies them must parse each
     * one and deal with null or malformed values.
     */
    private String ctRatio;
    private String ptRatio;
    private String meterMf;
    private String userName;
    private String remark;
    /**
     * status and message are plain strings stored side by side. Nothing links a particular status
     * to a required message.
     */
    private String status;
    private String message;
    private String isMeterReplaced;
    private String createdDate;
    /**
     * Both dateOfReplacement and replacementDate exist as separate constructor arguments and
     * fields. The class never copies one into the other or checks that they agree.
     */
    private String dateOfReplacement;
    private String replacementDate;

    /**
     * Takes thirty-one String arguments in field order, from consumerNumber to replacementDate.
     * Because every argument has the same type, swapping two of them still compiles and silently
     * stores the values in the wrong fields. The two photo fields and uploadedToServer are not
     * parameters, so they stay null.
     */
    public MeterReplacementOfflineDto(String consumerNumber, String consumerName, String billingUnit, String meterType, String isWithinGuarantee, String guaranteeEndDate, String meterReplacementReason, String isOldMeterReusable, String isAssessmentRequired, String assessmentReading, String finalReading, String section, String installationType, String ownership, String materialCode, String makeCode, String schemeCode, String meterSerialNumber, String initalReading, String averageConsumption, String ctRatio, String ptRatio, String meterMf, String userName, String remark, String status, String message, String isMeterReplaced, String createdDate, String dateOfReplacement, String replacementDate) {
        this.consumerNumber = consumerNumber;
        this.consumerName = consumerName;
        this.billingUnit = billingUnit;
        this.meterType = meterType;
        this.isWithinGuarantee = isWithinGuarantee;
        this.guaranteeEndDate = guaranteeEndDate;
        this.meterReplacementReason = meterReplacementReason;
        this.isOldMeterReusable = isOldMeterReusable;
        this.isAssessmentRequired = isAssessmentRequired;
        this.assessmentReading = assessmentReading;
        this.finalReading = finalReading;
        this.section = section;
        this.installationType = installationType;
        this.ownership = ownership;
        this.materialCode = materialCode;
        this.makeCode = makeCode;
        this.schemeCode = schemeCode;
        this.meterSerialNumber = meterSerialNumber;
        this.initalReading = initalReading;
        this.averageConsumption = averageConsumption;
        this.ctRatio = ctRatio;
        this.ptRatio = ptRatio;
        this.meterMf = meterMf;
        this.userName = userName;
        this.remark = remark;
        this.status = status;
        this.message = message;
        this.isMeterReplaced = isMeterReplaced;
        this.createdDate = createdDate;
        this.dateOfReplacement = dateOfReplacement;
        this.replacementDate = replacementDate;
    }

    /**
     * Leaves every field null, including the photo and upload fields. An instance is then filled
     * through the setters.
     */
    public MeterReplacementOfflineDto() {
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    /**
     * Setters store values as given, including null, and overwrite earlier values without any
     * check. The same holds for every setter in this class.
     */
    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getBillingUnit() {
        return billingUnit;
    }

    public void setBillingUnit(String billingUnit) {
        this.billingUnit = billingUnit;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getIsWithinGuarantee() {
        return isWithinGuarantee;
    }

    public void setIsWithinGuarantee(String isWithinGuarantee) {
        this.isWithinGuarantee = isWithinGuarantee;
    }

    public String getGuaranteeEndDate() {
        return guaranteeEndDate;
    }

    public void setGuaranteeEndDate(String guaranteeEndDate) {
        this.guaranteeEndDate = guaranteeEndDate;
    }

    public String getMeterReplacementReason() {
        return meterReplacementReason;
    }

    public void setMeterReplacementReason(String meterReplacementReason) {
        this.meterReplacementReason = meterReplacementReason;
    }

    public String getIsOldMeterReusable() {
        return isOldMeterReusable;
    }

    public void setIsOldMeterReusable(String isOldMeterReusable) {
        this.isOldMeterReusable = isOldMeterReusable;
    }

    public String getIsAssessmentRequired() {
        return isAssessmentRequired;
    }

    public void setIsAssessmentRequired(String isAssessmentRequired) {
        this.isAssessmentRequired = isAssessmentRequired;
    }

    public String getAssessmentReading() {
        return assessmentReading;
    }

    public void setAssessmentReading(String assessmentReading) {
        this.assessmentReading = assessmentReading;
    }

    public String getFinalReading() {
        return finalReading;
    }

    public void setFinalReading(String finalReading) {
        this.finalReading = finalReading;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getInstallationType() {
        return installationType;
    }

    public void setInstallationType(String installationType) {
        this.installationType = installationType;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getMeterSerialNumber() {
        return meterSerialNumber;
    }

    public void setMeterSerialNumber(String meterSerialNumber) {
        this.meterSerialNumber = meterSerialNumber;
    }

    public String getInitalReading() {
        return initalReading;
    }

    public void setInitalReading(String initalReading) {
        this.initalReading = initalReading;
    }

    public String getAverageConsumption() {
        return averageConsumption;
    }

    public void setAverageConsumption(String averageConsumption) {
        this.averageConsumption = averageConsumption;
    }

    public String getCtRatio() {
        return ctRatio;
    }

    public void setCtRatio(String ctRatio) {
        this.ctRatio = ctRatio;
    }

    public String getPtRatio() {
        return ptRatio;
    }

    public void setPtRatio(String ptRatio) {
        this.ptRatio = ptRatio;
    }

    public String getMeterMf() {
        return meterMf;
    }

    public void setMeterMf(String meterMf) {
        this.meterMf = meterMf;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the replaced flag as stored text. It can be null when neither the constructor nor
     * the setter supplied it.
     */
    public String getIsMeterReplaced() {
        return isMeterReplaced;
    }

    public void setIsMeterReplaced(String isMeterReplaced) {
        this.isMeterReplaced = isMeterReplaced;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDateOfReplacement() {
        return dateOfReplacement;
    }

    public void setDateOfReplacement(String dateOfReplacement) {
        this.dateOfReplacement = dateOfReplacement;
    }

    public String getReplacementDate() {
        return replacementDate;
    }

    public void setReplacementDate(String replacementDate) {
        this.replacementDate = replacementDate;
    }

    /**
     * Returns null for an object built with the long constructor unless setUploadedToServer was
     * called afterwards.
     */
    public String getUploadedToServer() {
        return uploadedToServer;
    }

    public void setUploadedToServer(String uploadedToServer) {
        this.uploadedToServer = uploadedToServer;
    }

    public String getOldMeterPhoto() {
        return oldMeterPhoto;
    }

    /**
     * Stores the whole photo string as given, with no size limit or format check.
     */
    public void setOldMeterPhoto(String oldMeterPhoto) {
        this.oldMeterPhoto = oldMeterPhoto;
    }

    public String getNewMeterPhoto() {
        return newMeterPhoto;
    }

    public void setNewMeterPhoto(String newMeterPhoto) {
        this.newMeterPhoto = newMeterPhoto;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and an empty one as ''.
     * The photo and upload fields come last, after the constructor-set fields, and the photo
     * strings are printed in full, so the output can be as long as those values.
     */
    @Override
    public String toString() {
        return "MeterReplacementOfflineDto{" +
                "consumerNumber='" + consumerNumber + '\'' +
                ", consumerName='" + consumerName + '\'' +
                ", billingUnit='" + billingUnit + '\'' +
                ", meterType='" + meterType + '\'' +
                ", isWithinGuarantee='" + isWithinGuarantee + '\'' +
                ", guaranteeEndDate='" + guaranteeEndDate + '\'' +
                ", meterReplacementReason='" + meterReplacementReason + '\'' +
                ", isOldMeterReusable='" + isOldMeterReusable + '\'' +
                ", isAssessmentRequired='" + isAssessmentRequired + '\'' +
                ", assessmentReading='" + assessmentReading + '\'' +
                ", finalReading='" + finalReading + '\'' +
                ", section='" + section + '\'' +
                ", installationType='" + installationType + '\'' +
                ", ownership='" + ownership + '\'' +
                ", materialCode='" + materialCode + '\'' +
                ", makeCode='" + makeCode + '\'' +
                ", schemeCode='" + schemeCode + '\'' +
                ", meterSerialNumber='" + meterSerialNumber + '\'' +
                ", initalReading='" + initalReading + '\'' +
                ", averageConsumption='" + averageConsumption + '\'' +
                ", ctRatio='" + ctRatio + '\'' +
                ", ptRatio='" + ptRatio + '\'' +
                ", meterMf='" + meterMf + '\'' +
                ", userName='" + userName + '\'' +
                ", remark='" + remark + '\'' +
                ", status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", isMeterReplaced='" + isMeterReplaced + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", dateOfReplacement='" + dateOfReplacement + '\'' +
                ", replacementDate='" + replacementDate + '\'' +
                ", uploadedToServer='" + uploadedToServer + '\'' +
                ", oldMeterPhoto='" + oldMeterPhoto + '\'' +
                ", newMeterPhoto='" + newMeterPhoto + '\'' +
                '}';
    }

}
