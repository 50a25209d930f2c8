/*
 * Status and status code of a successful inspection call; here the field itself is named
 * status_code.
 */
package com.ralrelio.newconn.dto;

public class NpInstallationInspectionSuccessResponse {

    private String status;
    private String status_code;

    public String getStatus() {
        return status;
    }

    public String getStatus_code() {
        return status_code;
    }
}
