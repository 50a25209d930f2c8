/*
 * Four stage statuses for a registered consumer's service: application submission, feasibility,
 * installation submission and inspection. Each is a string that callers can only read, and no
 * member here assigns them, so their values and format come from whatever fills the object.
 */
package com.ralrelio.newconn.dto;

public class NpRegisteredConsumerService {

    private String applicationSubmissionStatus;
    private String feasibilityStatus;
    private String installationSubmissionStatus;
    private String inspectionStatus;

    public String getApplicationSubmissionStatus() {
        return applicationSubmissionStatus;
    }

    public String getFeasibilityStatus() {
        return feasibilityStatus;
    }

    public String getInstallationSubmissionStatus() {
        return installationSubmissionStatus;
    }

    public String getInspectionStatus() {
        return inspectionStatus;
    }
}
