/*
 * Base response carrying a responseStatus and message, both with getters and setters. The
 * protected exception field has no accessor, so only subclasses and classes in this package can
 * reach it directly.
 */
package com.ralrelio.newconn.dto;

public class JsonCommonResponse {

    protected String responseStatus;
    protected String message;
    protected String exception;

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
