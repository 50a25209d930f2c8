/*
 * Logs an inspection call for one piece of material as four Gson-bound String keys, each spelled
 * like its field.
 */
package com.ralrelio.newconn.hvds.dto.inspcalllog;

import com.google.gson.annotations.SerializedName;

public class InspectionCallLogRequest {
    @SerializedName("MaterialSerialNumber")
    private String MaterialSerialNumber;

    public String getMaterialSerialNumber() {
        return MaterialSerialNumber;
    }

    public void setMaterialSerialNumber(String value) {
        MaterialSerialNumber = value;
    }

    @SerializedName("MakeCode")
    private String MakeCode;

    public String getMakeCode() {
        return MakeCode;
    }

    public void setMakeCode(String value) {
        MakeCode = value;
    }

    /**
     * Unlike InspectionCallResponse, which reads callId, this key starts with a capital C.
     */
    @SerializedName("CallId")
    private String CallId;

    public String getCallId() {
        return CallId;
    }

    public void setCallId(String value) {
        CallId = value;
    }

    /**
     * CallDate is plain text; its format is not checked here and Gson passes it through unchanged.
     */
    @SerializedName("CallDate")
    private String CallDate;

    public String getCallDate() {
        return CallDate;
    }

    public void setCallDate(String value) {
        CallDate = value;
    }
}
