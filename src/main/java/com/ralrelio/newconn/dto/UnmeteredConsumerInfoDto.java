/*
 * Wraps an existence flag and an optional consumer record for Gson; the nested record is mapped
 * using the key annotations of UnmeteredConsumerInfo.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class UnmeteredConsumerInfoDto {
    /**
     * The JSON key is consumerExist, without the trailing s; the annotation bridges it to the
     * field consumerExists.
     */
    public static final String KEY_CONSUMER_EXISTS = "consumerExist";
    public static final String KEY_CONSUMER_INFO = "consumerInfo";

    @SerializedName(KEY_CONSUMER_EXISTS)
    private String consumerExists;
    /**
     * The flag is a String, not a boolean, so callers compare text, and consumerInfo stays null
     * whenever the JSON carries no consumerInfo key.
     */
    @SerializedName(KEY_CONSUMER_INFO)
    private UnmeteredConsumerInfo consumerInfo;

    public UnmeteredConsumerInfoDto(String consumerExists, UnmeteredConsumerInfo consumerInfo) {
        this.consumerExists = consumerExists;
        this.consumerInfo = consumerInfo;
    }

    public UnmeteredConsumerInfoDto() {
    }

    public String getConsumerExists() {
        return consumerExists;
    }

    public void setConsumerExists(String consumerExists) {
        this.consumerExists = consumerExists;
    }

    public UnmeteredConsumerInfo getConsumerInfo() {
        return consumerInfo;
    }

    public void setConsumerInfo(UnmeteredConsumerInfo consumerInfo) {
        this.consumerInfo = consumerInfo;
    }

    @Override
    public String toString() {
        return "UnmeteredConsumerInfoDto [consumerExists=" + consumerExists + ", consumerInfo=" + consumerInfo + "]";
    }

}
