/*
 * Receives a JSON reply through Gson, where each @SerializedName fixes the exact JSON key
 * regardless of the Java field name. Every value, including Saved, is a String, and keys missing
 * from the reply leave their fields null.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class NcTechFeasibilityResponse {

    /**
     * Gson matches these keys case-sensitively. The first four keys are lower-camel, while the
     * last five start with a capital, and each must match the reply's casing exactly or its field
     * stays null.
     */
    @SerializedName("exception")
    private String exception;

    @SerializedName("message")
    private String message;

    @SerializedName("serverTime")
    private String serverTime;

    @SerializedName("isMeterValid")
    private String isMeterValid;

    @SerializedName("ResponseStatus")
    private String responseStatus;

    @SerializedName("ValidInfo")
    private String validInfo;

    /**
     * ConsumerDetail, Saved and ErrorMessage start upper-case, so the constructor and setters
     * assign them without this., relying on the parameter names differing only in case.
     */
    @SerializedName("ConsumerDetail")
    private String ConsumerDetail;

    @SerializedName("Saved")
    private String Saved;

    @SerializedName("ErrorMessage")
    private String ErrorMessage;

    /**
     * Copies each argument to its field with no checks, so null arguments stay null.
     */
    public NcTechFeasibilityResponse(String exception, String message, String serverTime, String isMeterValid,
                                     String responseStatus, String validInfo, String consumerDetail,
                                     String saved, String errorMessage) {
        this.exception = exception;
        this.message = message;
        this.serverTime = serverTime;
        this.isMeterValid = isMeterValid;
        this.responseStatus = responseStatus;
        this.validInfo = validInfo;
        ConsumerDetail = consumerDetail;
        Saved = saved;
        ErrorMessage = errorMessage;
    }

    /**
     * Leaves every field null; Gson can build an instance through this constructor and then fill
     * in only the keys present in the JSON.
     */
    public NcTechFeasibilityResponse() {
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

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getValidInfo() {
        return validInfo;
    }

    public void setValidInfo(String validInfo) {
        this.validInfo = validInfo;
    }

    public String getConsumerDetail() {
        return ConsumerDetail;
    }

    public void setConsumerDetail(String consumerDetail) {
        ConsumerDetail = consumerDetail;
    }

    public String getSaved() {
        return Saved;
    }

    public void setSaved(String saved) {
        Saved = saved;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Each value appears inside single quotes, so a null field prints as 'null' and looks the
        // same as the text null.
        return "NcTechFeasibilityResponse{" +
                "exception='" + exception + '\'' +
                ", message='" + message + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", isMeterValid='" + isMeterValid + '\'' +
                ", responseStatus='" + responseStatus + '\'' +
                ", validInfo='" + validInfo + '\'' +
                ", ConsumerDetail='" + ConsumerDetail + '\'' +
                ", Saved='" + Saved + '\'' +
                ", ErrorMessage='" + ErrorMessage + '\'' +
                '}';
    }

}
