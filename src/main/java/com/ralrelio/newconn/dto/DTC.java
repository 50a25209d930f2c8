/*
 * Describes one DTC by code, name, capacity and NDM code, all held as text. Gson fills the fields
 * from the JSON keys in the KEY_ constants, and the setters let callers build or change an
 * instance by hand.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

/**
 * DTC parameters
 */
public class DTC {
    /**
     * The key values differ from the field names; for example, DTCCode is read from "DTCNumber",
     * so renaming a field does not change which JSON key it reads.
     */
    public static final String KEY_DTC_CODE = "DTCNumber";
    public static final String KEY_DTC_NAME = "DTCName";
    public static final String KEY_DTC_CAPACITY = "DtcCapacity";
    public static final String KEY_NDM_CODE = "NdmCode";

    /**
     * DTC code
     */
    @SerializedName(KEY_DTC_CODE)
    private String DTCCode;

    /**
     * DTC name
     */
    @SerializedName(KEY_DTC_NAME)
    private String DTCName;

    @SerializedName(KEY_DTC_CAPACITY)
    String dtcCapacity;

    @SerializedName(KEY_NDM_CODE)
    String ndmCode;

    public DTC() {
    }

    /**
     * Sets only the code and name, so capacity and NDM code stay null until their setters run.
     */
    public DTC(String dtcCode, String dtcName) {
        this.DTCCode = dtcCode;
        this.DTCName = dtcName;
    }

    public String getDTCCode() {
        return DTCCode;
    }

    public void setDTCCode(String dtcCode) {
        this.DTCCode = dtcCode;
    }

    public String getDTCName() {
        return DTCName;
    }

    public void setDTCName(String dtcName) {
        this.DTCName = dtcName;
    }

    public String getDtcCapacity() {
        return dtcCapacity;
    }

    public void setDtcCapacity(String dtcCapacity) {
        this.dtcCapacity = dtcCapacity;
    }

    public String getNdmCode() {
        return ndmCode;
    }

    public void setNdmCode(String ndmCode) {
        this.ndmCode = ndmCode;
    }

    @Override
    public String toString() {
        return "DTC{" +
                "DTCCode='" + DTCCode + '\'' +
                ", DTCName='" + DTCName + '\'' +
                ", dtcCapacity='" + dtcCapacity + '\'' +
                ", ndmCode='" + ndmCode + '\'' +
                '}';
    }
}
