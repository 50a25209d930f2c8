/*
 * Maps the lower-case message key of a feeder assignment reply to Message, which stays null if
 * absent.
 */
package com.ralrelio.newconn.hvds.dto.feederassign;

import com.google.gson.annotations.SerializedName;

public class FeederAssignmentResponse {
    @SerializedName("message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        Message = value;
    }
}
