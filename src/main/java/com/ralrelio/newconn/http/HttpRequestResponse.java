/*
 * Outcome of one HTTP call: status code, body text and error text, set after the request and read
 * back by the code that made it.
 */
package com.ralrelio.newconn.http;

public class HttpRequestResponse {

    private int responseCode;
    private String responseBody;
    /**
     * LogInspectionCallActivity parses the body only when this is empty and the body is not.
     */
    private String errorMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
