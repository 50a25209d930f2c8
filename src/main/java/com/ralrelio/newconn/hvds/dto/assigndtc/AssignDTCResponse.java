/*
 * Reads a reply's lower-case message key into Message; if the key is missing, Message stays null.
 */
package com.ralrelio.newconn.hvds.dto.assigndtc;

import com.google.gson.annotations.SerializedName;

public class AssignDTCResponse {
    @SerializedName("message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        Message = value;
    }
}
