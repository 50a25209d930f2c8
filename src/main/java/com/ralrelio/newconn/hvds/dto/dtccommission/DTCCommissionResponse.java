/*
 * Takes the reply's message key into Message; a reply without that key leaves it null.
 */
package com.ralrelio.newconn.hvds.dto.dtccommission;

import com.google.gson.annotations.SerializedName;

public class DTCCommissionResponse {
    @SerializedName("message")
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        Message = value;
    }
}
