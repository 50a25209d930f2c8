/*
 * Summary of one meter replacement job: id, name, date and counts, with every value kept as a
 * string.
 */
package com.ralrelio.newconn.dto;

public class MeterReplacementJob {

    private String jobId;
    private String jobName;
    private String jobDate;
    private String connectionCount;
    private String completed;
    private String pending;

    public String getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobDate() {
        return jobDate;
    }

    public String getConnectionCount() {
        return connectionCount;
    }

    public String getCompleted() {
        return completed;
    }

    /**
     * Only completed and pending have setters, so a job's progress counts can change while id,
     * name, date and connection count stay as loaded.
     */
    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }
}
