/*
 * Material entry with code, description, consumer type and meter type, all kept as strings; only
 * getters exist, so no member here assigns them.
 */
package com.ralrelio.newconn.dto;

public class MaterialCodeMaster {

    private String materialCode;
    private String materialDescription;
    private String consumerType;
    private String meterType;

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }

    public String getConsumerType() {
        return consumerType;
    }

    public String getMeterType() {
        return meterType;
    }
}
