/*
 * Carries one status message whose JSON keys are snake_case names bound to camelCase fields
 * through Gson's SerializedName, so Gson can read or write it with no custom adapter. All six
 * values, the two dates included, are kept as raw strings with no parsing or checks, and each
 * stays null until Gson or a setter fills it.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class NpResponseMessage {

    /**
     * Gson matches this exact key; renaming the Java field is harmless, but changing the
     * annotation value breaks binding to existing JSON.
     */
    @SerializedName("registration_reference_code")
    private String registrationReferenceCode;
    @SerializedName("application_reference_code")
    private String applicationReferenceCode;
    @SerializedName("inspection_status")
    private String inspectionStatus;
    /**
     * Kept as text in whatever format the JSON carries; nothing here parses or checks it.
     */
    @SerializedName("inspection_date")
    private String inspectionDate;
    @SerializedName("net_metering_date")
    private String netMeteringDate;
    @SerializedName("remarks")
    private String remarks;

    public String getRegistrationReferenceCode() {
        return registrationReferenceCode;
    }

    public void setRegistrationReferenceCode(String registrationReferenceCode) {
        this.registrationReferenceCode = registrationReferenceCode;
    }

    public String getApplicationReferenceCode() {
        return applicationReferenceCode;
    }

    public void setApplicationReferenceCode(String applicationReferenceCode) {
        this.applicationReferenceCode = applicationReferenceCode;
    }

    public String getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public String getNetMeteringDate() {
        return netMeteringDate;
    }

    public void setNetMeteringDate(String netMeteringDate) {
        this.netMeteringDate = netMeteringDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Prints one "name = value" line per field, each ending in a newline, so the text ends with a
     * trailing newline. With only remarks set to "ok", the last line reads "remarks = ok" and the
     * other five lines show null.
     */
    @Override
    public String toString() {
        return "registrationReferenceCode = " + registrationReferenceCode + "\n" +
                "applicationReferenceCode = " + applicationReferenceCode + "\n" +
                "inspectionStatus = " + inspectionStatus + "\n" +
                "inspectionDate = " + inspectionDate + "\n" +
                "netMeteringDate = " + netMeteringDate + "\n" +
                "remarks = " + remarks + "\n";
    }
}
