/*
 * Status and status code of a feasibility call, with the code taken from the JSON key status_code.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class NPFeasibilityProcessDataResponse {

    private String status;
    @SerializedName("status_code")
    private String statusCode;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
