/*
 * Holds details of one old meter: 25 string fields plus two nested objects, OldMeterTodReading and
 * OldMeterTodAssessment. The no-argument constructor gives every string the empty string and
 * creates fresh nested objects, so a default instance returns no nulls. The all-field constructor
 * stores what it is given by reference. clone() builds a new default instance and copies each
 * value across with the setters, using the nested types' own clone() and swapping a null nested
 * object for a fresh empty one. A new field must be added to the no-argument constructor and to
 * clone(), or copies will quietly lose it.
 */
package com.ralrelio.newconn.dto;

public class OldMeterDetails {

    /**
     * All 25 fields are Strings, readings and dates included, so nothing here parses numbers or
     * dates; setters accept null and any text.
     */
    private String replacementDate,
            consumerNumber, billUnit ,ltHtCode, consumerName,
            tariffCode, makeCode, serialNumber, meterTypePhase,
            meterSubType, ownership, meterWithInGuarantee, meterGuaranteeEndDate,
            replacementReason, reusableMeter, assessmentRequired, installationType,
            division, subDivision, section, oldMeterNonTodReading, oldMeterNonTodLastReading,oldMeterNonTodAssessment,
            agencyType,cmriFlag;

    /**
     * These two are the only non-String fields; they are replaced through their setters, and
     * clone() copies them by calling their own clone().
     */
    private OldMeterTodReading oldMeterTodReading;
    private OldMeterTodAssessment oldMeterTodAssessment;

    /**
     * Starts every string as "" rather than null and creates both nested objects, so code using a
     * default instance can call methods on any getter result without null checks.
     */
    public OldMeterDetails() {
        replacementDate ="";
        consumerNumber= "";
        billUnit= "";
        ltHtCode= "";
        consumerName= "";
        tariffCode= "";
        makeCode= "";
        serialNumber= "";
        meterTypePhase= "";
        meterSubType= "";
        ownership= "";
        meterWithInGuarantee="";
        meterGuaranteeEndDate= "";
        replacementReason= "";
        reusableMeter= "";
        assessmentRequired ="";
        installationType= "";
        division= "";
        subDivision= "";
        section= "";
        oldMeterNonTodReading= "";
        oldMeterNonTodLastReading= "";
        oldMeterNonTodAssessment= "";
        agencyType= "";
        cmriFlag= "";
        oldMeterTodReading = new OldMeterTodReading();
        oldMeterTodAssessment = new OldMeterTodAssessment();
    }

    /**
     * Takes 26 arguments whose order differs from the field order: agencyType and cmriFlag come
     * after the two nested objects. Since nearly all are Strings, passing them in the wrong order
     * still compiles, so match each argument to its parameter name. oldMeterNonTodLastReading has
     * no parameter and stays null; set it afterwards if it is needed. The nested objects are
     * stored as given, with no copy made.
     */
    public OldMeterDetails(String replacementDate, String consumerNumber, String billUnit,
                           String ltHtCode, String consumerName, String tariffCode,
                           String makeCode, String serialNumber, String meterTypePhase,
                           String meterSubType, String ownership, String meterWithInGuarantee,
                           String meterGuaranteeEndDate, String replacementReason,
                           String reusableMeter, String assessmentRequired, String installationType,
                           String division, String subDivision, String section, String oldMeterNonTodReading,
                           String oldMeterNonTodAssessment, OldMeterTodReading oldMeterTodReading,
                           OldMeterTodAssessment oldMeterTodAssessment,String agencyType,
                           String cmriFlag) {
        this.replacementDate = replacementDate;
        this.consumerNumber = consumerNumber;
        this.billUnit = billUnit;
        this.ltHtCode = ltHtCode;
        this.consumerName = consumerName;
        this.tariffCode = tariffCode;
        this.makeCode = makeCode;
        this.serialNumber = serialNumber;
        this.meterTypePhase = meterTypePhase;
        this.meterSubType = meterSubType;
        this.ownership = ownership;
        this.meterWithInGuarantee = meterWithInGuarantee;
        this.meterGuaranteeEndDate = meterGuaranteeEndDate;
        this.replacementReason = replacementReason;
        this.reusableMeter = reusableMeter;
        this.assessmentRequired = assessmentRequired;
        this.installationType = installationType;
        this.division = division;
        this.subDivision = subDivision;
        this.section = section;
        this.oldMeterNonTodReading = oldMeterNonTodReading;
        this.oldMeterNonTodAssessment = oldMeterNonTodAssessment;
        this.oldMeterTodReading = oldMeterTodReading;
        this.oldMeterTodAssessment = oldMeterTodAssessment;
        this.agencyType = agencyType;
        this.cmriFlag = cmriFlag;
    }

    public String getReplacementDate() {
        return replacementDate;
    }

    /**
     * Like every setter here, this stores the value exactly as given, null included, and does no
     * trimming or checking of format.
     */
    public void setReplacementDate(String replacementDate) {
        this.replacementDate = replacementDate;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getBillUnit() {
        return billUnit;
    }

    public void setBillUnit(String billUnit) {
        this.billUnit = billUnit;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getTariffCode() {
        return tariffCode;
    }

    public void setTariffCode(String tariffCode) {
        this.tariffCode = tariffCode;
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

    public String getMeterTypePhase() {
        return meterTypePhase;
    }

    public void setMeterTypePhase(String meterTypePhase) {
        this.meterTypePhase = meterTypePhase;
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

    public String getMeterWithInGuarantee() {
        return meterWithInGuarantee;
    }

    public void setMeterWithInGuarantee(String meterWithInGuarantee) {
        this.meterWithInGuarantee = meterWithInGuarantee;
    }

    public String getMeterGuaranteeEndDate() {
        return meterGuaranteeEndDate;
    }

    public void setMeterGuaranteeEndDate(String meterGuaranteeEndDate) {
        this.meterGuaranteeEndDate = meterGuaranteeEndDate;
    }

    public String getReplacementReason() {
        return replacementReason;
    }

    public void setReplacementReason(String replacementReason) {
        this.replacementReason = replacementReason;
    }

    public String getReusableMeter() {
        return reusableMeter;
    }

    public void setReusableMeter(String reusableMeter) {
        this.reusableMeter = reusableMeter;
    }

    public String getAssessmentRequired() {
        return assessmentRequired;
    }

    public void setAssessmentRequired(String assessmentRequired) {
        this.assessmentRequired = assessmentRequired;
    }

    public String getInstallationType() {
        return installationType;
    }

    public void setInstallationType(String installationType) {
        this.installationType = installationType;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getOldMeterNonTodReading() {
        return oldMeterNonTodReading;
    }

    /**
     * Together with oldMeterNonTodLastReading and oldMeterNonTodAssessment, this holds the non-TOD
     * values, while the TOD values live in the two nested objects.
     */
    public void setOldMeterNonTodReading(String oldMeterNonTodReading) {
        this.oldMeterNonTodReading = oldMeterNonTodReading;
    }

    public String getOldMeterNonTodAssessment() {
        return oldMeterNonTodAssessment;
    }

    public void setOldMeterNonTodAssessment(String oldMeterNonTodAssessment) {
        this.oldMeterNonTodAssessment = oldMeterNonTodAssessment;
    }

    public OldMeterTodReading getOldMeterTodReading() {
        return oldMeterTodReading;
    }

    /**
     * Stores the reference, so later edits made through the caller's object show up here too;
     * clone() is the way to get a separate copy.
     */
    public void setOldMeterTodReading(OldMeterTodReading oldMeterTodReading) {
        this.oldMeterTodReading = oldMeterTodReading;
    }

    public OldMeterTodAssessment getOldMeterTodAssessment() {
        return oldMeterTodAssessment;
    }

    public void setOldMeterTodAssessment(OldMeterTodAssessment oldMeterTodAssessment) {
        this.oldMeterTodAssessment = oldMeterTodAssessment;
    }

    public String getLtHtCode() {
        return ltHtCode;
    }

    public void setLtHtCode(String ltHtCode) {
        this.ltHtCode = ltHtCode;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getSubDivision() {
        return subDivision;
    }

    public void setSubDivision(String subDivision) {
        this.subDivision = subDivision;
    }

    public String getAgencyType() {
        return agencyType;
    }

    public void setAgencyType(String agencyType) {
        this.agencyType = agencyType;
    }

    public String getOldMeterNonTodLastReading() {
        return oldMeterNonTodLastReading;
    }

    public void setOldMeterNonTodLastReading(String oldMeterNonTodLastReading) {
        this.oldMeterNonTodLastReading = oldMeterNonTodLastReading;
    }

    public String getCmriFlag() {
        return cmriFlag;
    }

    public void setCmriFlag(String cmriFlag) {
        this.cmriFlag = cmriFlag;
    }

    /**
     * Does not call super.clone() and needs no Cloneable; it is a public override with a narrowed
     * return type that builds the copy by hand, so the base Object.clone() rules play no part.
     */
    @Override
    public OldMeterDetails clone() {
        // Starting from the default constructor means any field the setters below skip would stay
        // "" in the copy rather than carry this instance's value.
        OldMeterDetails oldMeterDetail = new OldMeterDetails();

        // Strings are immutable, so sharing them with the copy is enough. A null here is copied as
        // null and does not turn into the constructor's "".
        oldMeterDetail.setReplacementDate(this.replacementDate);
        oldMeterDetail.setConsumerNumber(this.consumerNumber);
        oldMeterDetail.setBillUnit(this.billUnit);
        oldMeterDetail.setLtHtCode(this.ltHtCode);
        oldMeterDetail.setConsumerName(this.consumerName);
        oldMeterDetail.setTariffCode(this.tariffCode);
        oldMeterDetail.setMakeCode(this.makeCode);
        oldMeterDetail.setSerialNumber(this.serialNumber);
        oldMeterDetail.setMeterTypePhase(this.meterTypePhase);
        oldMeterDetail.setMeterSubType(this.meterSubType);
        oldMeterDetail.setOwnership(this.ownership);
        oldMeterDetail.setMeterWithInGuarantee(this.meterWithInGuarantee);
        oldMeterDetail.setMeterGuaranteeEndDate(this.meterGuaranteeEndDate);
        oldMeterDetail.setReplacementReason(this.replacementReason);
        oldMeterDetail.setReusableMeter(this.reusableMeter);
        oldMeterDetail.setAssessmentRequired(this.assessmentRequired);
        oldMeterDetail.setInstallationType(this.installationType);
        oldMeterDetail.setDivision(this.division);
        oldMeterDetail.setSubDivision(this.subDivision);
        oldMeterDetail.setSection(this.section);
        oldMeterDetail.setAgencyType(this.agencyType);
        oldMeterDetail.setOldMeterNonTodReading(this.oldMeterNonTodReading);
        oldMeterDetail.setOldMeterNonTodLastReading(this.oldMeterNonTodLastReading);
        oldMeterDetail.setOldMeterNonTodAssessment(this.oldMeterNonTodAssessment);
        // The copy gets the result of the nested object's own clone() rather than this instance's
        // reference. A null nested object becomes a fresh empty one, so the copy is never null
        // here even when the source is.
        if (this.oldMeterTodReading != null)
            oldMeterDetail.setOldMeterTodReading(this.oldMeterTodReading.clone());
        else
            oldMeterDetail.setOldMeterTodReading(new OldMeterTodReading());
        if (this.oldMeterTodAssessment != null)
            oldMeterDetail.setOldMeterTodAssessment(this.oldMeterTodAssessment.clone());
        else
            oldMeterDetail.setOldMeterTodAssessment(new OldMeterTodAssessment());
        // cmriFlag is copied last, after the nested objects; the order of the setter calls has no
        // effect, since each one writes a separate field.
        oldMeterDetail.setCmriFlag(this.cmriFlag);
        return oldMeterDetail;
    }
}
