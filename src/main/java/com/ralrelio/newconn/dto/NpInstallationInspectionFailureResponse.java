/*
 * Status, status code and message of a failed installation inspection call.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class NpInstallationInspectionFailureResponse {

    private String status;
    @SerializedName("status_code")
    private String statusCode;
    /**
     * Typed Object so any JSON shape fits; callers must check its runtime type before casting.
     */
    private Object message;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Object getMessage() {
        return message;
    }
}
