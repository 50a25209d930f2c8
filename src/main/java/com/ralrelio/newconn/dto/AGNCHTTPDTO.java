package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class AGNCHTTPDTO {
    public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
    public static final String KEY_IS_VALID_INFO = "ValidInfo";
    public static final String KEY_CONSUMER_DETAIL = "ConsumerDetail";
    public static final String KEY_IS_SAVED = "Saved";

    public static final String VALUE_IS_VALID_INFO_YES = "YES";
    public static final String VALUE_IS_VALID_INFO_NO = "NO";
    public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
    public static final String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";


    @SerializedName(KEY_RESPONSE_STATUS)
    private String responseStatus;

    @SerializedName(KEY_IS_VALID_INFO)
    private String validInfo;

    @SerializedName(KEY_CONSUMER_DETAIL)
    private Consumer consumerDetail;

    @SerializedName(KEY_IS_SAVED)
    private String isSaved;

    public AGNCHTTPDTO() {}

    public AGNCHTTPDTO(String responseStatus, String validInfo, Consumer consumerDetail, String isSaved) {
        this.responseStatus = responseStatus;
        this.validInfo = validInfo;
        this.consumerDetail = consumerDetail;
        this.isSaved = isSaved;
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

    public Consumer getConsumerDetail() {
        return consumerDetail;
    }

    public void setConsumerDetail(Consumer consumerDetail) {
        this.consumerDetail = consumerDetail;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    @Override
    public String toString() {
        return "AGNCHTTPDTO [responseStatus=" + responseStatus + ", validInfo=" + validInfo + ", consumerDetail="
                + consumerDetail + ", isSaved=" + isSaved + "]";
    }
}
