/*
 * A failure reply that adds nothing to NpResponseHeader except a toString printing its inherited
 * status and statusCode.
 */
package com.ralrelio.newconn.dto;

public class NpInstallationInspectionGetDataFailureResponse extends NpResponseHeader {

    @Override
    public String toString() {
        return "NpInstallationInspectionGetDataFailureResponse{" +
                "status='" + status + '\'' +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}
