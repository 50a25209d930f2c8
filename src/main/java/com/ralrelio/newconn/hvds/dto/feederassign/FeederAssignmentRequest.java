/*
 * Ties a DTC code to SS, feeder and section values in one Gson-bound body of nine Strings. The
 * first four keys start with a capital letter and the last five with lower case, and Gson matches
 * them exactly, so neither group can be respelled to match the other without changing the JSON.
 */
package com.ralrelio.newconn.hvds.dto.feederassign;

import com.google.gson.annotations.SerializedName;

public class FeederAssignmentRequest {
    @SerializedName("DTCCode")
    private String DTCCode;

    public String getDTCCode() {
        return DTCCode;
    }

    public void setDTCCode(String value) {
        DTCCode = value;
    }

    /**
     * The field SSno is sent as SSNumber, and Fedno below is sent as FeederNo; the Java names and
     * the wire names differ.
     */
    @SerializedName("SSNumber")
    private String SSno;

    public String getSSno() {
        return SSno;
    }

    public void setSSno(String value) {
        SSno = value;
    }

    @SerializedName("FeederNo")
    private String Fedno;

    public String getFedno() {
        return Fedno;
    }

    public void setFedno(String value) {
        Fedno = value;
    }

    @SerializedName("SSBu")
    private String SSBu;

    public String getSSBu() {
        return SSBu;
    }

    public void setSSBu(String value) {
        SSBu = value;
    }

    /**
     * These five fields are declared together, with their accessors after them; sectionId is a
     * String, not a number.
     */
    @SerializedName("sectionId")
    private String sectionId;
    @SerializedName("sectionCode")
    private String sectionCode;
    @SerializedName("sectionName")
    private String sectionName;
    /**
     * serialNumber and makeCode use camel-case keys, unlike the SerialNumber and MakeCode keys of
     * DTCCommissionRequest.
     */
    @SerializedName("serialNumber")
    private String serialNumber;
    @SerializedName("makeCode")
    private String makeCode;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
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
}
