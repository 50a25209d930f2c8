/*
 * Maps a consumer lookup result for meter replacement from JSON through Gson, with each field
 * bound to a fixed key by SerializedName. The public key constants let other code refer to the
 * same key names without repeating the literals.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class MeterReplacementConsInfo {

    public static final String KEY_CONSUMER_EXISTS = "ConsumerExist";
    public static final String KEY_CONSUMER_INFO = "ConsumerInfo";
    public static final String KEY_ERROR_MESSAGE = "ErrorMessage";
    public static final String KEY_ELIGIBLE_FOR_METER_REPLACEMENT = "EligibleForMeterReplacement";

    /**
     * When this key is absent from the JSON, the primitive keeps its default of false, so a
     * missing flag reads as not eligible.
     */
    @SerializedName(KEY_ELIGIBLE_FOR_METER_REPLACEMENT)
    private boolean eligibleForMeterReplacement;

    @SerializedName(KEY_ERROR_MESSAGE)
    private String errorMessage;

    /**
     * Held as a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    @SerializedName(KEY_CONSUMER_EXISTS)
    private String consumerExists;

    /**
     * Uses the literal "ConsumerInfo", which is the same text as KEY_CONSUMER_INFO, so changing
     * the constant alone would not rename this key.
     */
    @SerializedName("ConsumerInfo")
    private ConsumerInfo consumerInfo;

    public MeterReplacementConsInfo() {
    }

    /**
     * Sets only the two given fields, leaving eligibleForMeterReplacement false and errorMessage
     * null.
     */
    public MeterReplacementConsInfo(String consumerExists, ConsumerInfo consumerInfo) {
        this.consumerExists = consumerExists;
        this.consumerInfo = consumerInfo;
    }

    public String getConsumerExists() {
        return consumerExists;
    }

    public void setConsumerExists(String consumerExists) {
        this.consumerExists = consumerExists;
    }

    public ConsumerInfo getConsumerInfo() {
        return consumerInfo;
    }

    public void setConsumerInfo(ConsumerInfo consumerInfo) {
        this.consumerInfo = consumerInfo;
    }

    public boolean isEligibleForMeterReplacement() {
        return eligibleForMeterReplacement;
    }

    public void setEligibleForMeterReplacement(boolean eligibleForMeterReplacement) {
        this.eligibleForMeterReplacement = eligibleForMeterReplacement;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MeterReplacementConsInfo{" +
                "consumerExists='" + consumerExists + '\'' +
                ", consumerInfo=" + consumerInfo +
                ", eligibleForMeterReplacement=" + eligibleForMeterReplacement +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
