/*
 * Common status, status code and message trio for responses, each with a getter and a setter.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class NpResponseHeader {

    /**
     * Protected so subclasses can read and write the trio directly.
     */
    protected String status;
    /**
     * Mapped from the JSON key status_code rather than from the field name.
     */
    @SerializedName("status_code")
    protected String statusCode;
    protected String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
