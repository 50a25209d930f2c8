/*
 * Reads a reply's callid and message keys, both lower case, into two Strings; either key left out
 * of the JSON leaves its field null after parsing.
 */
package com.ralrelio.newconn.hvds.dto.inspapproval;

import com.google.gson.annotations.SerializedName;

public class InspectionApprovalResponse {
    @SerializedName("callid")
    private String Callid;

    public String getCallid() {
        return Callid;
    }

    public void setCallid(String value) {
        Callid = value;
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
