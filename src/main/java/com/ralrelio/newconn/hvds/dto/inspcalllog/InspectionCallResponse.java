/*
 * Reads a reply's callId and message keys into two Strings; a key the reply lacks leaves its field
 * null.
 */
package com.ralrelio.newconn.hvds.dto.inspcalllog;

import com.google.gson.annotations.SerializedName;

public class InspectionCallResponse {
    @SerializedName("callId")
    private String CallId;

    public String getCallId() {
        return CallId;
    }

    public void setCallId(String value) {
        CallId = value;
    }

    @SerializedName("message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        Message = value;
    }
    }
