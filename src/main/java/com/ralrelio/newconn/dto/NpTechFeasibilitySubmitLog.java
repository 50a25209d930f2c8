/*
 * Holds one log record of a feasibility submission as 17 String fields, each null until its setter
 * is called, since there is no constructor other than the implicit default one. Nothing here
 * converts, checks or trims a value; counts, codes, dates and flags such as retryRequired all stay
 * as free text, so any meaning they carry is up to the code that fills and reads them. toString
 * prints every field for logging. With no Gson annotations, any JSON mapping would use the Java
 * field names as keys.
 */
package com.ralrelio.newconn.dto;

public class NpTechFeasibilitySubmitLog {

    /**
     * These fields name the application and consumer and hold the result values sent for it; the
     * two reference codes share their names with the fields of NpResponseMessage.
     */
    private String applicationId;
    private String consumerNumber;
    private String consumerName;
    private String registrationReferenceCode;
    private String applicationReferenceCode;
    private String feasibilityStatus;
    private String remarks;
    /**
     * Kept as a String even though the name suggests a number; callers must parse it themselves
     * and handle text that is not numeric.
     */
    private String lowerCapacity;
    /**
     * Holds whatever string the caller supplies; this class never reads or loads a file.
     */
    private String fileDiscomFeasibilityReport;
    /**
     * The next five fields record the request and reply: the target URL, the status values, the
     * raw response body and a decrypted form of it. This class does no decrypting; decryptedJson
     * only holds what a caller puts in it.
     */
    private String requestUrl;
    private String responseStatus;
    /**
     * A String rather than an int, so comparing it with a numeric code needs parsing or string
     * equality.
     */
    private String statusCode;
    private String responseJson;
    private String decryptedJson;
    /**
     * These three fields stamp who created the record, when, and whether a retry is wanted, all as
     * plain strings with no set format.
     */
    private String createdBy;
    private String createdDate;
    /**
     * There is no boolean here; callers must agree on the text that marks a retry, since any value
     * is accepted.
     */
    private String retryRequired;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getRegistrationReferenceCode() {
        return registrationReferenceCode;
    }

    public void setRegistrationReferenceCode(String registrationReferenceCode) {
        this.registrationReferenceCode = registrationReferenceCode;
    }

    public String getApplicationReferenceCode() {
        return applicationReferenceCode;
    }

    public void setApplicationReferenceCode(String applicationReferenceCode) {
        this.applicationReferenceCode = applicationReferenceCode;
    }

    public String getFeasibilityStatus() {
        return feasibilityStatus;
    }

    public void setFeasibilityStatus(String feasibilityStatus) {
        this.feasibilityStatus = feasibilityStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLowerCapacity() {
        return lowerCapacity;
    }

    public void setLowerCapacity(String lowerCapacity) {
        this.lowerCapacity = lowerCapacity;
    }

    public String getFileDiscomFeasibilityReport() {
        return fileDiscomFeasibilityReport;
    }

    public void setFileDiscomFeasibilityReport(String fileDiscomFeasibilityReport) {
        this.fileDiscomFeasibilityReport = fileDiscomFeasibilityReport;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponseJson() {
        return responseJson;
    }

    /**
     * Stores the full body as given; a large response stays in memory for the life of this object
     * and is printed in full by toString.
     */
    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public String getDecryptedJson() {
        return decryptedJson;
    }

    public void setDecryptedJson(String decryptedJson) {
        this.decryptedJson = decryptedJson;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getRetryRequired() {
        return retryRequired;
    }

    public void setRetryRequired(String retryRequired) {
        this.retryRequired = retryRequired;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' and cannot be told
     * apart from the literal text "null". For example, with only applicationId set to "A1", the
     * output begins NpTechFeasibilitySubmitLog{applicationId='A1', consumerNumber='null', and goes
     * on the same way for the remaining fifteen fields, responseJson and decryptedJson included in
     * full.
     */
    @Override
    public String toString() {
        return "NpTechFeasibilitySubmitLog{" +
                "applicationId='" + applicationId + '\'' +
                ", consumerNumber='" + consumerNumber + '\'' +
                ", consumerName='" + consumerName + '\'' +
                ", registrationReferenceCode='" + registrationReferenceCode + '\'' +
                ", applicationReferenceCode='" + applicationReferenceCode + '\'' +
                ", feasibilityStatus='" + feasibilityStatus + '\'' +
                ", remarks='" + remarks + '\'' +
                ", lowerCapacity='" + lowerCapacity + '\'' +
                ", fileDiscomFeasibilityReport='" + fileDiscomFeasibilityReport + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", responseStatus='" + responseStatus + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", responseJson='" + responseJson + '\'' +
                ", decryptedJson='" + decryptedJson + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", retryRequired='" + retryRequired + '\'' +
                '}';
    }
}
