/*
 * Records the meter taken out in a replacement. Its number, the date, and the reading, assessment
 * and consumption at removal are plain text, while its status and the replacement reason are item
 * objects. Every field is bound to a JSON key of the same name through @SerializedName. All
 * values, including the date and the numeric-looking readings, are held as strings with no parsing
 * or validation. The object is filled either through the full constructor or through the empty
 * constructor and setters.
 */
package com.ralrelio.newconn.dto.ndm;

import com.google.gson.annotations.SerializedName;

public class NdmFeederMeterOldMeterEntries {

    /**
     * After oldMeterNumber and meterStatus come four Strings in a row (replacementDate,
     * oldReadingAtRemoval, oldAssessmentAtRemoval, oldConsumptionAtRemoval). The compiler cannot
     * tell them apart if they are passed in the wrong order.
     */
    public NdmFeederMeterOldMeterEntries(String oldMeterNumber, NdmMeterStatus meterStatus,
                                         String replacementDate, String oldReadingAtRemoval,
                                         String oldAssessmentAtRemoval, String oldConsumptionAtRemoval,
                                         NdmReplacementReason replacementReason) {
        this.oldMeterNumber = oldMeterNumber;
        this.meterStatus = meterStatus;
        this.replacementDate = replacementDate;
        this.oldReadingAtRemoval = oldReadingAtRemoval;
        this.oldAssessmentAtRemoval = oldAssessmentAtRemoval;
        this.oldConsumptionAtRemoval = oldConsumptionAtRemoval;
        this.replacementReason = replacementReason;
    }

    /**
     * Gson can instantiate the object through this constructor, so any key absent from the JSON
     * leaves its field null.
     */
    public NdmFeederMeterOldMeterEntries() {
    }

    @SerializedName("oldMeterNumber")
    private String oldMeterNumber;

    @SerializedName("meterStatus")
    private NdmMeterStatus meterStatus;

    /**
     * Stored as given, with no date format enforced here, so whatever text arrives is what later
     * code receives.
     */
    @SerializedName("replacementDate")
    private String replacementDate;

    @SerializedName("oldReadingAtRemoval")
    private String oldReadingAtRemoval;

    @SerializedName("oldAssessmentAtRemoval")
    private String oldAssessmentAtRemoval;

    @SerializedName("oldConsumptionAtRemoval")
    private String oldConsumptionAtRemoval;

    @SerializedName("replacementReason")
    private NdmReplacementReason replacementReason;

    public String getOldMeterNumber() {
        return oldMeterNumber;
    }

    public void setOldMeterNumber(String oldMeterNumber) {
        this.oldMeterNumber = oldMeterNumber;
    }

    public NdmMeterStatus getMeterStatus() {
        return meterStatus;
    }

    public void setMeterStatus(NdmMeterStatus meterStatus) {
        this.meterStatus = meterStatus;
    }

    public String getReplacementDate() {
        return replacementDate;
    }

    public void setReplacementDate(String replacementDate) {
        this.replacementDate = replacementDate;
    }

    public String getOldReadingAtRemoval() {
        return oldReadingAtRemoval;
    }

    public void setOldReadingAtRemoval(String oldReadingAtRemoval) {
        this.oldReadingAtRemoval = oldReadingAtRemoval;
    }

    public String getOldAssessmentAtRemoval() {
        return oldAssessmentAtRemoval;
    }

    public void setOldAssessmentAtRemoval(String oldAssessmentAtRemoval) {
        this.oldAssessmentAtRemoval = oldAssessmentAtRemoval;
    }

    public String getOldConsumptionAtRemoval() {
        return oldConsumptionAtRemoval;
    }

    public void setOldConsumptionAtRemoval(String oldConsumptionAtRemoval) {
        this.oldConsumptionAtRemoval = oldConsumptionAtRemoval;
    }

    public NdmReplacementReason getReplacementReason() {
        return replacementReason;
    }

    public void setReplacementReason(NdmReplacementReason replacementReason) {
        this.replacementReason = replacementReason;
    }

    /**
     * Only the String fields are quoted, so a null date prints as 'null' while a null meterStatus
     * prints as a bare null.
     */
    @Override
    public String toString() {
        return "NdmFeederMeterOldMeterEntries{" +
                "oldMeterNumber='" + oldMeterNumber + '\'' +
                ", meterStatus=" + meterStatus +
                ", replacementDate='" + replacementDate + '\'' +
                ", oldReadingAtRemoval='" + oldReadingAtRemoval + '\'' +
                ", oldAssessmentAtRemoval='" + oldAssessmentAtRemoval + '\'' +
                ", oldConsumptionAtRemoval='" + oldConsumptionAtRemoval + '\'' +
                ", replacementReason=" + replacementReason +
                '}';
    }
}
