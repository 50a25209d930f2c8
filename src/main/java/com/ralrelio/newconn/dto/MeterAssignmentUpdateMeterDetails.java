/*
 * Carries one meter's installation details for a consumer as a mutable bean that is filled through
 * setters and read back through getters, with a toString that prints every field. No constructor
 * is declared, so the implicit no-argument one leaves every String field null and both coordinates
 * at 0.0 until they are set. Nothing here validates or converts a value. Each reading, ratio and
 * digit count is held as text exactly as given, so any parsing or range check belongs to the code
 * that consumes the object.
 */
package com.ralrelio.newconn.dto;

public class MeterAssignmentUpdateMeterDetails {

    /**
     * Each String field is stored exactly as handed to its setter, with no trimming, so an empty
     * string and null stay distinct.
     */
    private String consumerNumber;
    private String billingUnit;
    private String pc;
    private String dtcCode;
    private String meterPhoto;
    private String serialNumber;
    private String makeCode;
    private String meterType;
    private String meterSubType;
    private String meterPhase;
    /**
     * The ratios are kept as text, so whatever format the sender uses passes through unchanged. A
     * caller that needs a number must parse the value and decide how to handle one that is
     * malformed.
     */
    private String ctRatio;
    private String ptRatio;
    private String installationType;
    private String meterDigit;
    /**
     * The six initial readings are separate strings, one per quantity. They are never checked
     * against each other or against meterDigit, so a reading with more digits than meterDigit
     * allows is stored as is.
     */
    private String initialReadingKw;
    private String initialReadingKwh;
    private String initialReadingKva;
    private String initialReadingKvah;
    private String initialReadingRKvahLag;
    private String initialReadingRKvahLead;
    /**
     * Primitive doubles default to 0.0, so an object whose coordinates were never set reports
     * latitude 0.0 and longitude 0.0. That cannot be told apart from a real position at that
     * point.
     */
    private double latitude;
    private double longitude;
    /**
     * login is stored and printed like the other fields, and nothing in this class uses it to
     * check access.
     */
    private String login;

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getBillingUnit() {
        return billingUnit;
    }

    public void setBillingUnit(String billingUnit) {
        this.billingUnit = billingUnit;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getDtcCode() {
        return dtcCode;
    }

    public void setDtcCode(String dtcCode) {
        this.dtcCode = dtcCode;
    }

    public String getMeterPhoto() {
        return meterPhoto;
    }

    public void setMeterPhoto(String meterPhoto) {
        this.meterPhoto = meterPhoto;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getMeterSubType() {
        return meterSubType;
    }

    public void setMeterSubType(String meterSubType) {
        this.meterSubType = meterSubType;
    }

    public String getMeterPhase() {
        return meterPhase;
    }

    public void setMeterPhase(String meterPhase) {
        this.meterPhase = meterPhase;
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

    public String getInstallationType() {
        return installationType;
    }

    public void setInstallationType(String installationType) {
        this.installationType = installationType;
    }

    public String getMeterDigit() {
        return meterDigit;
    }

    public void setMeterDigit(String meterDigit) {
        this.meterDigit = meterDigit;
    }

    public String getInitialReadingKw() {
        return initialReadingKw;
    }

    public void setInitialReadingKw(String initialReadingKw) {
        this.initialReadingKw = initialReadingKw;
    }

    public String getInitialReadingKwh() {
        return initialReadingKwh;
    }

    public void setInitialReadingKwh(String initialReadingKwh) {
        this.initialReadingKwh = initialReadingKwh;
    }

    public String getInitialReadingKva() {
        return initialReadingKva;
    }

    public void setInitialReadingKva(String initialReadingKva) {
        this.initialReadingKva = initialReadingKva;
    }

    public String getInitialReadingKvah() {
        return initialReadingKvah;
    }

    public void setInitialReadingKvah(String initialReadingKvah) {
        this.initialReadingKvah = initialReadingKvah;
    }

    public String getInitialReadingRKvahLag() {
        return initialReadingRKvahLag;
    }

    public void setInitialReadingRKvahLag(String initialReadingRKvahLag) {
        this.initialReadingRKvahLag = initialReadingRKvahLag;
    }

    public String getInitialReadingRKvahLead() {
        return initialReadingRKvahLead;
    }

    public void setInitialReadingRKvahLead(String initialReadingRKvahLead) {
        this.initialReadingRKvahLead = initialReadingRKvahLead;
    }

    /**
     * Returns 0.0 rather than null when the value was never set, because the field is a primitive.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Builds the text by plain concatenation. String fields are wrapped in single quotes, and a
     * null field prints as 'null', the same as the four-character text "null". latitude and
     * longitude print unquoted through Double's formatting, for example 12.5 or 0.0.
     */
    @Override
    public String toString() {
        // Every field, including meterPhoto and login, is written in full, so logging this object
        // writes their whole contents, and a long meterPhoto value makes the output just as long.
        return "MeterAssignmentUpdateMeterDetails{" +
                "consumerNumber='" + consumerNumber + '\'' +
                ", billingUnit='" + billingUnit + '\'' +
                ", pc='" + pc + '\'' +
                ", dtcCode='" + dtcCode + '\'' +
                ", meterPhoto='" + meterPhoto + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", makeCode='" + makeCode + '\'' +
                ", meterType='" + meterType + '\'' +
                ", meterSubType='" + meterSubType + '\'' +
                ", meterPhase='" + meterPhase + '\'' +
                ", ctRatio='" + ctRatio + '\'' +
                ", ptRatio='" + ptRatio + '\'' +
                ", installationType='" + installationType + '\'' +
                ", meterDigit='" + meterDigit + '\'' +
                ", initialReadingKw='" + initialReadingKw + '\'' +
                ", initialReadingKwh='" + initialReadingKwh + '\'' +
                ", initialReadingKva='" + initialReadingKva + '\'' +
                ", initialReadingKvah='" + initialReadingKvah + '\'' +
                ", initialReadingRKvahLag='" + initialReadingRKvahLag + '\'' +
                ", initialReadingRKvahLead='" + initialReadingRKvahLead + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", login='" + login + '\'' +
                '}';
    }
}
