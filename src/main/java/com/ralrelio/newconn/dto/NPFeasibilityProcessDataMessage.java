/*
 * Holds one feasibility result message with registration and application reference codes, a
 * feasibility status and remarks, all as strings. Gson maps each field to a snake_case JSON key
 * such as feasibility_status, so the Java names and the wire names differ, and renaming a field
 * must keep its annotation value unchanged.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class NPFeasibilityProcessDataMessage {

    @SerializedName("registration_reference_code")
    private String registrationReferenceCode;

    @SerializedName("application_reference_code")
    private String applicationReferenceCode;

    /**
     * The status is plain text; this class does not restrict it to any set of values.
     */
    @SerializedName("feasibility_status")
    private String feasibilityStatus;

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

    public String getFeasibilityStatus() {
        return feasibilityStatus;
    }

    public void setFeasibilityStatus(String feasibilityStatus) {
        this.feasibilityStatus = feasibilityStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public String toString() {
        // Prints all four fields by Java name, not by JSON key, and any unset field shows as null.
        return "NPFeasibilityProcessDataMessage ["
                + "registrationReferenceCode=" + registrationReferenceCode
                + ", applicationReferenceCode=" + applicationReferenceCode
                + ", feasibilityStatus=" + feasibilityStatus
                + ", remarks=" + remarks + "]";
    }
}
