/*
 * Carries one feeder meter replacement as a single Gson-mapped object. It holds the chosen feeder
 * and meter, the old meter's entries and the new meter's details, alongside applicationStatus,
 * message, createdBy and recordSaved. The nested NdmFeederMeterOldMeterEntries and
 * NdmFeederMeterNewMeterDetails map to JSON objects under their own keys, so the whole request is
 * one nested document. Every field can be set through the full constructor or through setters.
 */
package com.ralrelio.newconn.dto.ndm;

import com.google.gson.annotations.SerializedName;

public class NdmFeederMeterReplacementRequest{

    /**
     * References are stored as passed, so the nested objects are shared with the caller rather
     * than copied. Three String parameters in a row (applicationStatus, message, createdBy) can be
     * swapped without a compile error.
     */
    public NdmFeederMeterReplacementRequest(NdmFeeder selectedFeeder,
                                            NdmFeederMeter selectedFeederMeter,
                                            NdmFeederMeterOldMeterEntries oldMeterEntries,
                                            NdmFeederMeterNewMeterDetails newMeterDetails,
                                            String applicationStatus,
                                            String message, String createdBy, boolean recordSaved) {
        this.selectedFeeder = selectedFeeder;
        this.selectedFeederMeter = selectedFeederMeter;
        this.oldMeterEntries = oldMeterEntries;
        this.newMeterDetails = newMeterDetails;
        this.applicationStatus = applicationStatus;
        this.message = message;
        this.createdBy = createdBy;
        this.recordSaved = recordSaved;
    }

    /**
     * Object references start null and recordSaved starts false, so with Gson a JSON body that
     * lacks recordSaved yields false.
     */
    public NdmFeederMeterReplacementRequest() {
    }

    @SerializedName("selectedFeeder")
    private NdmFeeder selectedFeeder;

    @SerializedName("selectedFeederMeter")
    private NdmFeederMeter selectedFeederMeter;

    @SerializedName("oldMeterEntries")
    private NdmFeederMeterOldMeterEntries oldMeterEntries;

    @SerializedName("newMeterDetails")
    private NdmFeederMeterNewMeterDetails newMeterDetails;

    @SerializedName("applicationStatus")
    private String applicationStatus;

    @SerializedName("message")
    private String message;

    @SerializedName("createdBy")
    private String createdBy;

    /**
     * A primitive boolean, so it can never be null. false is both the default and a real value,
     * which makes an absent key and an explicit false look the same.
     */
    @SerializedName("recordSaved")
    private boolean recordSaved;

    public NdmFeeder getSelectedFeeder() {
        return selectedFeeder;
    }

    public void setSelectedFeeder(NdmFeeder selectedFeeder) {
        this.selectedFeeder = selectedFeeder;
    }

    public NdmFeederMeter getSelectedFeederMeter() {
        return selectedFeederMeter;
    }

    public void setSelectedFeederMeter(NdmFeederMeter selectedFeederMeter) {
        this.selectedFeederMeter = selectedFeederMeter;
    }

    public NdmFeederMeterOldMeterEntries getOldMeterEntries() {
        return oldMeterEntries;
    }

    public void setOldMeterEntries(NdmFeederMeterOldMeterEntries oldMeterEntries) {
        this.oldMeterEntries = oldMeterEntries;
    }

    public NdmFeederMeterNewMeterDetails getNewMeterDetails() {
        return newMeterDetails;
    }

    public void setNewMeterDetails(NdmFeederMeterNewMeterDetails newMeterDetails) {
        this.newMeterDetails = newMeterDetails;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isRecordSaved() {
        return recordSaved;
    }

    public void setRecordSaved(boolean recordSaved) {
        this.recordSaved = recordSaved;
    }

    /**
     * Nested objects print through their own toString, so oldMeterEntries and newMeterDetails
     * expand to their full field lists inside this text.
     */
    @Override
    public String toString() {
        return "NdmFeederMeterReplacementRequest{" +
                "selectedFeeder=" + selectedFeeder +
                ", selectedFeederMeter=" + selectedFeederMeter +
                ", oldMeterEntries=" + oldMeterEntries +
                ", newMeterDetails=" + newMeterDetails +
                ", applicationStatus='" + applicationStatus + '\'' +
                ", message='" + message + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", recordSaved=" + recordSaved +
                '}';
    }
}
