/*
 * Carries one consumer's inspection record together with three endpoint addresses and a token, as
 * a mutable bean with no parsing or validation. Every field is a String, including the inspection
 * date and the workflow status id. Each field has a getter and setter that store and return the
 * reference unchanged. Unlike the installation data class, it has no Parcelable support of its
 * own, so it cannot be put into an Intent or Bundle the way that class can.
 */
package com.ralrelio.newconn.dto;

public class NpInstallationVerificationConsumer {

    /**
     * Every field starts null and stays null until its setter runs. Nothing in this class ties one
     * field's value to another's.
     */
    private String applicationId;
    private String consumerNumber;
    private String serviceType;
    private String registrationReference;
    private String applicationReference;
    /**
     * The three nationalPortalInspection fields hold status, date and remark as free text, and no
     * date format is enforced here.
     */
    private String nationalPortalInspectionStatus;
    private String nationalPortalInspectionDate;
    private String nationalPortalInspectionRemark;
    /**
     * currentWorkFlowStatusId and currentWorkFlowStatusDescription are set separately, and this
     * class does not keep them in step.
     */
    private  String currentWorkFlowStatusId;
    private String currentWorkFlowStatusDescription;
    /**
     * The three URL fields and the token are only held here, and this class makes no request with
     * them.
     */
    private String fetchInstallationDataUrl;
    private String pushInstallationDataUrl;
    private String checkRegisteredConsumerStatusUrl;
    private String token;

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

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getRegistrationReference() {
        return registrationReference;
    }

    public void setRegistrationReference(String registrationReference) {
        this.registrationReference = registrationReference;
    }

    public String getApplicationReference() {
        return applicationReference;
    }

    public void setApplicationReference(String applicationReference) {
        this.applicationReference = applicationReference;
    }

    public String getNationalPortalInspectionStatus() {
        return nationalPortalInspectionStatus;
    }

    public void setNationalPortalInspectionStatus(String nationalPortalInspectionStatus) {
        this.nationalPortalInspectionStatus = nationalPortalInspectionStatus;
    }

    public String getNationalPortalInspectionDate() {
        return nationalPortalInspectionDate;
    }

    public void setNationalPortalInspectionDate(String nationalPortalInspectionDate) {
        this.nationalPortalInspectionDate = nationalPortalInspectionDate;
    }

    public String getNationalPortalInspectionRemark() {
        return nationalPortalInspectionRemark;
    }

    public void setNationalPortalInspectionRemark(String nationalPortalInspectionRemark) {
        this.nationalPortalInspectionRemark = nationalPortalInspectionRemark;
    }

    public String getCurrentWorkFlowStatusId() {
        return currentWorkFlowStatusId;
    }

    public void setCurrentWorkFlowStatusId(String currentWorkFlowStatusId) {
        this.currentWorkFlowStatusId = currentWorkFlowStatusId;
    }

    public String getCurrentWorkFlowStatusDescription() {
        return currentWorkFlowStatusDescription;
    }

    public void setCurrentWorkFlowStatusDescription(String currentWorkFlowStatusDescription) {
        this.currentWorkFlowStatusDescription = currentWorkFlowStatusDescription;
    }

    public String getFetchInstallationDataUrl() {
        return fetchInstallationDataUrl;
    }

    public void setFetchInstallationDataUrl(String fetchInstallationDataUrl) {
        this.fetchInstallationDataUrl = fetchInstallationDataUrl;
    }

    public String getPushInstallationDataUrl() {
        return pushInstallationDataUrl;
    }

    public void setPushInstallationDataUrl(String pushInstallationDataUrl) {
        this.pushInstallationDataUrl = pushInstallationDataUrl;
    }

    public String getCheckRegisteredConsumerStatusUrl() {
        return checkRegisteredConsumerStatusUrl;
    }

    public void setCheckRegisteredConsumerStatusUrl(String checkRegisteredConsumerStatusUrl) {
        this.checkRegisteredConsumerStatusUrl = checkRegisteredConsumerStatusUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints every field, the token included, each wrapped in single quotes. A null value
        // therefore shows as 'null' in quotes rather than being left out.
        return "NpInstallationVerificationConsumer{" +
                "applicationId='" + applicationId + '\'' +
                ", consumerNumber='" + consumerNumber + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", registrationReference='" + registrationReference + '\'' +
                ", applicationReference='" + applicationReference + '\'' +
                ", nationalPortalInspectionStatus='" + nationalPortalInspectionStatus + '\'' +
                ", nationalPortalInspectionDate='" + nationalPortalInspectionDate + '\'' +
                ", nationalPortalInspectionRemark='" + nationalPortalInspectionRemark + '\'' +
                ", currentWorkFlowStatusId='" + currentWorkFlowStatusId + '\'' +
                ", currentWorkFlowStatusDescription='" + currentWorkFlowStatusDescription + '\'' +
                ", fetchInstallationDataUrl='" + fetchInstallationDataUrl + '\'' +
                ", pushInstallationDataUrl='" + pushInstallationDataUrl + '\'' +
                ", checkRegisteredConsumerStatusUrl='" + checkRegisteredConsumerStatusUrl + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
