/*
 * Carries the message, status, validation, consumer and error fields of one JSON object, which
 * Gson binds through the @SerializedName keys, with plain getters, setters and a toString for
 * logs.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class NcUploadHttpResponse {
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXCEPTION = "exception";
    public static final String KEY_SERVER_TIME = "serverTime";
    public static final String KEY_IS_METER_VALID = "isMeterValid";
    public static final String KEY_RESPONSE_STATUS = "responseStatus";
    public static final String KEY_VALID_INFO = "validInfo";
    public static final String KEY_SAVED = "saved";
    public static final String KEY_CONSUMER_DETAILS = "consumerDetail";
    public static final String KEY_ERROR_MESSAGE = "errorMessage";
    public static final String KEY_RESPONSE_CODE = "responseCode";
    @SerializedName("message")
    private String message;
    @SerializedName("exception")
    private String exception;
    @SerializedName("serverTime")
    private String serverTime;
    @SerializedName("isMeterValid")
    private String isMeterValid;
    @SerializedName("responseStatus")
    private String ResponseStatus;
    @SerializedName("validInfo")
    private String ValidInfo;
    @SerializedName("consumerDetail")
    private String ConsumerDetail;
    @SerializedName("saved")
    private String Saved;
    @SerializedName("errorMessage")
    private String ErrorMessage;
    @SerializedName("responseCode")
    private int responseCode;

    /**
     * The explicit no-arg constructor gives Gson an instance to fill field by field once the
     * ten-argument constructor exists.
     */
    public NcUploadHttpResponse() {
        super();
    }

    /**
     * The capitalized fields are assigned without this. because their names differ from the
     * lower-case parameters. The arguments map one-to-one in declaration order.
     */
    public NcUploadHttpResponse(String message, String exception, String serverTime, String isMeterValid, String responseStatus, String validInfo, String consumerDetail, String saved, String errorMessage, int responseCode) {
        this.message = message;
        this.exception = exception;
        this.serverTime = serverTime;
        this.isMeterValid = isMeterValid;
        ResponseStatus = responseStatus;
        ValidInfo = validInfo;
        ConsumerDetail = consumerDetail;
        Saved = saved;
        ErrorMessage = errorMessage;
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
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
        return ResponseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        ResponseStatus = responseStatus;
    }

    public String getValidInfo() {
        return ValidInfo;
    }

    public void setValidInfo(String validInfo) {
        ValidInfo = validInfo;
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

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getConsumerDetail() {
        return ConsumerDetail;
    }

    public void setConsumerDetail(String consumerDetail) {
        ConsumerDetail = consumerDetail;
    }

    @Override
    public String toString() {
        // Prints the Java field names, not the JSON keys, and shows null for any string Gson left
        // unset.
        return "NcUploadHttpResponse [message=" + message + ", exception=" + exception + ", serverTime=" + serverTime
                + ", isMeterValid=" + isMeterValid + ", ResponseStatus=" + ResponseStatus + ", ValidInfo=" + ValidInfo
                + ", ConsumerDetail=" + ConsumerDetail + ", Saved=" + Saved + ", ErrorMessage=" + ErrorMessage
                + ", responseCode=" + responseCode + "]";
    }
}
