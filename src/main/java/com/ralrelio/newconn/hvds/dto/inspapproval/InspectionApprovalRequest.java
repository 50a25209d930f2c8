/*
 * Sends an approval decision for an inspection call as four Gson-bound String keys. ApprovalFlag
 * is free text, so which values count as approve or reject is not fixed here.
 */
package com.ralrelio.newconn.hvds.dto.inspapproval;

import com.google.gson.annotations.SerializedName;

public class InspectionApprovalRequest {
    /**
     * The key is CallId, while InspectionApprovalResponse reads callid; Gson treats the two
     * spellings as different keys.
     */
    @SerializedName("CallId")
    private String Callid;

    public String getCallid() {
        return Callid;
    }

    public void setCallid(String value) {
        Callid = value;
    }

    @SerializedName("ApprovalFlag")
    private String ApprovalFlag;

    public String getApprovalFlag() {
        return ApprovalFlag;
    }

    public void setApprovalFlag(String value) {
        ApprovalFlag = value;
    }

    @SerializedName("serialNumber")
    private String serialNumber;
    @SerializedName("makeCode")
    private String makeCode;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }
}
