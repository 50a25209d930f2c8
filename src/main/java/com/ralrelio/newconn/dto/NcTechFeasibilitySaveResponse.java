/*
 * Receives a save reply through Gson using lower-camel keys. NcTechFeasibilityResponse expects
 * capitalised keys for five of the same names, so each type binds only to a payload cased its way.
 * The eight String fields stay null when their keys are missing.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so the implicit no-argument one is what creates instances, with every
 * String null and saved false.
 */
public class NcTechFeasibilitySaveResponse {

    @SerializedName("responseStatus")
    private String responseStatus;

    @SerializedName("exception")
    private String exception;

    @SerializedName("message")
    private String message;

    @SerializedName("validInfo")
    private String validInfo;

    /**
     * A primitive boolean, so an absent or null key leaves it false, and it cannot represent an
     * unset state the way a String field can with null.
     */
    @SerializedName("saved")
    private boolean saved;

    @SerializedName("serverTime")
    private String serverTime;

    @SerializedName("isMeterValid")
    private String isMeterValid;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("consumerDetail")
    private String consumerDetail;

    // Getters and setters
    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getValidInfo() {
        return validInfo;
    }

    public void setValidInfo(String validInfo) {
        this.validInfo = validInfo;
    }

    /**
     * Named isSaved per the boolean getter convention; it returns false both for an explicit false
     * and for a reply that never set the key.
     */
    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getIsMeterValid() {
        return isMeterValid;
    }

    public void setIsMeterValid(String isMeterValid) {
        this.isMeterValid = isMeterValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getConsumerDetail() {
        return consumerDetail;
    }

    public void setConsumerDetail(String consumerDetail) {
        this.consumerDetail = consumerDetail;
    }

    @Override
    public String toString() {
        // saved is quoted like the String fields, so it prints as saved='false' even though it is
        // a boolean.
        return "NcTechFeasibilitySaveResponse{" +
                "responseStatus='" + responseStatus + '\'' +
                ", exception='" + exception + '\'' +
                ", message='" + message + '\'' +
                ", validInfo='" + validInfo + '\'' +
                ", saved='" + saved + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", isMeterValid='" + isMeterValid + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", consumerDetail='" + consumerDetail + '\'' +
                '}';
    }
}
