/*
 * Holds one application's solar agency assignment as flat text fields that Gson fills from, or
 * writes to, a JSON object whose keys are set by the @SerializedName annotations. Callers either
 * build it whole through the eleven-argument constructor or start empty and use the setters.
 * Getters return the stored values untouched, and toString dumps every field for logging. No field
 * is parsed or checked, so identifiers, status codes and the date all stay as whatever strings
 * arrived.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class TechFeasibilitySolarAgencyInfo {

    /**
     * Each annotation pins the JSON key, so renaming a Java field leaves the wire name unchanged
     * as long as the annotation string stays the same; here every key equals its field name.
     */
    @SerializedName("applicationId")
    private String applicationId;
    @SerializedName("applicationServiceTypeId")
    private String applicationServiceTypeId;
    @SerializedName("assignedBillingUnit")
    private String assignedBillingUnit;
    @SerializedName("assignedConsumerNumber")
    private String assignedConsumerNumber;
    @SerializedName("currentWorkflowStatus")
    private String currentWorkflowStatus;
    /**
     * The status text and its id are stored separately and nothing here keeps them consistent, so
     * whoever sets one has to set the other.
     */
    @SerializedName("currentWorkflowStatusId")
    private String currentWorkflowStatusId;
    @SerializedName("solarSchemeCode")
    private String solarSchemeCode;
    @SerializedName("agencyCode")
    private String agencyCode;
    @SerializedName("agencyName")
    private String agencyName;
    @SerializedName("agencyAddress")
    private String agencyAddress;
    /**
     * Kept as raw text with no format enforced; any comparison or date arithmetic has to parse it
     * first.
     */
    @SerializedName("agencyApprovalRejectDate")
    private String agencyApprovalRejectDate;
    /**
     * The only field the full constructor leaves out: after that constructor it stays null until
     * setAvailable is called or Gson reads an available key.
     */
    @SerializedName("available")
    private String available;

    /**
     * Assigns the eleven arguments in declaration order. All are Strings, so swapping two adjacent
     * arguments compiles silently, and null is accepted for any of them.
     */
    public TechFeasibilitySolarAgencyInfo(String applicationId, String applicationServiceTypeId,
                                          String assignedBillingUnit, String assignedConsumerNumber,
                                          String currentWorkflowStatus, String currentWorkflowStatusId,
                                          String solarSchemeCode, String agencyCode, String agencyName,
                                          String agencyAddress, String agencyApprovalRejectDate) {
        this.applicationId = applicationId;
        this.applicationServiceTypeId = applicationServiceTypeId;
        this.assignedBillingUnit = assignedBillingUnit;
        this.assignedConsumerNumber = assignedConsumerNumber;
        this.currentWorkflowStatus = currentWorkflowStatus;
        this.currentWorkflowStatusId = currentWorkflowStatusId;
        this.solarSchemeCode = solarSchemeCode;
        this.agencyCode = agencyCode;
        this.agencyName = agencyName;
        this.agencyAddress = agencyAddress;
        this.agencyApprovalRejectDate = agencyApprovalRejectDate;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so deserialized instances start here
     * with every field null before keys are copied in; keys absent from the JSON simply stay null.
     */
    public TechFeasibilitySolarAgencyInfo() {

    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationServiceTypeId() {
        return applicationServiceTypeId;
    }

    public void setApplicationServiceTypeId(String applicationServiceTypeId) {
        this.applicationServiceTypeId = applicationServiceTypeId;
    }

    public String getAssignedBillingUnit() {
        return assignedBillingUnit;
    }

    public void setAssignedBillingUnit(String assignedBillingUnit) {
        this.assignedBillingUnit = assignedBillingUnit;
    }

    public String getAssignedConsumerNumber() {
        return assignedConsumerNumber;
    }

    public void setAssignedConsumerNumber(String assignedConsumerNumber) {
        this.assignedConsumerNumber = assignedConsumerNumber;
    }

    public String getCurrentWorkflowStatus() {
        return currentWorkflowStatus;
    }

    public void setCurrentWorkflowStatus(String currentWorkflowStatus) {
        this.currentWorkflowStatus = currentWorkflowStatus;
    }

    public String getCurrentWorkflowStatusId() {
        return currentWorkflowStatusId;
    }

    public void setCurrentWorkflowStatusId(String currentWorkflowStatusId) {
        this.currentWorkflowStatusId = currentWorkflowStatusId;
    }

    public String getSolarSchemeCode() {
        return solarSchemeCode;
    }

    public void setSolarSchemeCode(String solarSchemeCode) {
        this.solarSchemeCode = solarSchemeCode;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAgencyAddress() {
        return agencyAddress;
    }

    public void setAgencyAddress(String agencyAddress) {
        this.agencyAddress = agencyAddress;
    }

    public String getAgencyApprovalRejectDate() {
        return agencyApprovalRejectDate;
    }

    public void setAgencyApprovalRejectDate(String agencyApprovalRejectDate) {
        this.agencyApprovalRejectDate = agencyApprovalRejectDate;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    /**
     * Null fields print as the text null, and available appears last even though the full
     * constructor never sets it.
     */
    @Override
    public String toString() {
        return "TechFeasibilitySolarAgencyInfo [applicationId=" + applicationId + ", applicationServiceTypeId="
                + applicationServiceTypeId + ", assignedBillingUnit=" + assignedBillingUnit
                + ", assignedConsumerNumber=" + assignedConsumerNumber + ", currentWorkflowStatus="
                + currentWorkflowStatus + ", currentWorkflowStatusId=" + currentWorkflowStatusId + ", solarSchemeCode="
                + solarSchemeCode + ", agencyCode=" + agencyCode + ", agencyName=" + agencyName + ", agencyAddress="
                + agencyAddress + ", agencyApprovalRejectDate=" + agencyApprovalRejectDate + ", available=" + available
                + "]";
    }

}
