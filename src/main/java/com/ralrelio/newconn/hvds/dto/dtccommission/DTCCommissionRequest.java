/*
 * Carries six String values for commissioning a DTC, each bound by Gson to a key spelled in the
 * same mixed case as its field, so field names and JSON keys agree here. Gson matches keys
 * case-sensitively, so changing the spelling in an annotation changes what the other side must
 * send or expect.
 */
package com.ralrelio.newconn.hvds.dto.dtccommission;

import com.google.gson.annotations.SerializedName;

public class DTCCommissionRequest {
    @SerializedName("SerialNumber")
    private String SerialNumber;

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String value) {
        SerialNumber = value;
    }

    @SerializedName("MakeCode")
    private String MakeCode;

    public String getMakeCode() {
        return MakeCode;
    }

    public void setMakeCode(String value) {
        MakeCode = value;
    }

    @SerializedName("DTCCode")
    private String DTCCode;

    public String getDTCCode() {
        return DTCCode;
    }

    public void setDTCCode(String value) {
        DTCCode = value;
    }

    /**
     * DTCCapacity and CommissioningDate are text as well, so no unit or date format is checked
     * here.
     */
    @SerializedName("DTCCapacity")
    private String DTCCapacity;

    public String getDTCCapacity() {
        return DTCCapacity;
    }

    public void setDTCCapacity(String value) {
        DTCCapacity = value;
    }

    @SerializedName("DTCName")
    private String DTCName;

    public String getDTCName() {
        return DTCName;
    }

    public void setDTCName(String value) {
        DTCName = value;
    }

    @SerializedName("CommissioningDate")
    private String CommissioningDate;

    public String getCommissioningDate() {
        return CommissioningDate;
    }

    public void setCommissioningDate(String value) {
        CommissioningDate = value;
    }
}
