/*
 * Groups the details that tie a DTC to its meter and location in the network: the DTC id, code and
 * name, the meter make, serial number and digits, the billing unit, and the substation and feeder
 * codes and names. All eleven fields are Strings and start null, because the class declares no
 * constructor and only the implicit no-arg one exists. Each field is filled and read through a
 * plain getter and setter pair, and toString prints every field on one line.
 */
package com.ralrelio.newconn.dto;

public class DtcMeter {
    /**
     * Id and code are separate fields, and nothing here links them or checks one against the
     * other.
     */
    private String dtcId;
    private String dtcCode;
    private String dtcName;
    private String meterMakeCode;
    private String meterSerialNumber;
    /**
     * Held as a String, with no numeric or range check made.
     */
    private String meterDigits;
    /**
     * Shares this field name with ConnectionReleaseData, but this class has no key constants or
     * serialization annotations.
     */
    private String billingUnit;
    private String substationCode;
    private String substationName;
    private String feederCode;
    private String feederName;

    /**
     * Getters return the stored reference, which is null for any field not yet set.
     */
    public String getDtcId() {
        return dtcId;
    }

    public void setDtcId(String dtcId) {
        this.dtcId = dtcId;
    }

    public String getDtcCode() {
        return dtcCode;
    }

    public void setDtcCode(String dtcCode) {
        this.dtcCode = dtcCode;
    }

    public String getDtcName() {
        return dtcName;
    }

    public void setDtcName(String dtcName) {
        this.dtcName = dtcName;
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

    public String getMeterDigits() {
        return meterDigits;
    }

    public void setMeterDigits(String meterDigits) {
        this.meterDigits = meterDigits;
    }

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

    @Override
    public String toString() {
        // Null fields print as the word null; for example, a fresh instance shows dtcId=null.
        return "DtcMeter [dtcId=" + dtcId + ", dtcCode=" + dtcCode + ", dtcName=" + dtcName + ", meterMakeCode="
                + meterMakeCode + ", meterSerialNumber=" + meterSerialNumber + ", meterDigits=" + meterDigits
                + ", billingUnit=" + billingUnit + ", substationCode=" + substationCode + ", substationName="
                + substationName + ", feederCode=" + feederCode + ", feederName=" + feederName + "]";
    }

}
