/*
 * Holds one job record as plain strings. The fields cover job and application identifiers,
 * consumer contact details, billing unit, receipt date and amount, service, category, subcategory
 * and supply types with their names, flow status, office codes, meter assignment, upload state and
 * a linked record id. Nearly every field has a matching getter and setter with no checks, so any
 * string, including null, is stored. lastConRelease and lastPPReason have setters but no getters.
 * Several names differ from Consumer's, such as billUnit and billingUnit or meterSerialNo and
 * meterSrNo, so values copied between the two must be mapped pair by pair.
 */
package com.ralrelio.newconn.dto;

public class JobDetails {

    /**
     * There is no constructor, so every field starts null until a setter runs.
     */
    private String jobId;
    private String jobType;
    private String applicationId;
    private String applicationDate;
    private String consumerNo;
    private String consumerName;
    private String address;
    private String email;
    private String mobile;
    /**
     * The name differs from Consumer's billingUnit even though both hold a billing-unit string.
     */
    private String billUnit;
    private String receiptDate;
    /**
     * The receipt amount is a string; totals or comparisons must parse it wherever it is used.
     */
    private String receiptAmount;
    private String serviceTypeId;
    private String serviceTypeName;
    private String categoryId;
    private String categoryName;
    private String subCategoryId;
    private String subCategoryName;
    /**
     * Supply type ID and name have no counterpart in Consumer.
     */
    private String supplyTypeId;
    private String supplyTypeName;
    private String flowStatusId;
    private String flowStatus;
    private String sectionId;
    private String subDivisionCode;
    private String divisionCode;
    /**
     * This meter-assignment flag is a string, not a boolean, so its meaning depends on the exact
     * text stored.
     */
    private String isMeterAssigned;
    private String makeCode;
    private String materialCode;
    private String meterSerialNo;
    /**
     * Upload state is kept as a string here, while ConnectionReleaseData exposes it as a boolean
     * through isUploaded.
     */
    private String uploaded;
    private String fkConrelDataId;
    /**
     * lastConRelease and lastPPReason can be written but never read through this class, because
     * neither has a getter.
     */
    private String lastConRelease;
    private String lastPPReason;

    public String getJobId() {
        return jobId;
    }

    /**
     * Stores the id without trimming or null checks.
     */
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public void setConsumerNo(String consumerNo) {
        this.consumerNo = consumerNo;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBillUnit() {
        return billUnit;
    }

    public void setBillUnit(String billUnit) {
        this.billUnit = billUnit;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getSupplyTypeId() {
        return supplyTypeId;
    }

    public void setSupplyTypeId(String supplyTypeId) {
        this.supplyTypeId = supplyTypeId;
    }

    public String getSupplyTypeName() {
        return supplyTypeName;
    }

    public void setSupplyTypeName(String supplyTypeName) {
        this.supplyTypeName = supplyTypeName;
    }

    public String getFlowStatusId() {
        return flowStatusId;
    }

    public void setFlowStatusId(String flowStatusId) {
        this.flowStatusId = flowStatusId;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSubDivisionCode() {
        return subDivisionCode;
    }

    public void setSubDivisionCode(String subDivisionCode) {
        this.subDivisionCode = subDivisionCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    /**
     * Returns the raw flag text, with no conversion to boolean.
     */
    public String getIsMeterAssigned() {
        return isMeterAssigned;
    }

    public void setIsMeterAssigned(String isMeterAssigned) {
        this.isMeterAssigned = isMeterAssigned;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    /**
     * Returns the serial exactly as set; no check ties it to the make code or material code.
     */
    public String getMeterSerialNo() {
        return meterSerialNo;
    }

    public void setMeterSerialNo(String meterSerialNo) {
        this.meterSerialNo = meterSerialNo;
    }

    /**
     * Returns the stored string unchanged; callers must compare it against whatever text the
     * setter was given.
     */
    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Returns the linked record id as a string, null if it was never set.
     */
    public String getFkConrelDataId() {
        return fkConrelDataId;
    }

    public void setFkConrelDataId(String fkConrelDataId) {
        this.fkConrelDataId = fkConrelDataId;
    }

    /**
     * The value is stored but cannot be read back through any method shown here.
     */
    public void setLastConRelease(String lastConRelease) {
        this.lastConRelease = lastConRelease;
    }

    /**
     * Like setLastConRelease, this has no getter.
     */
    public void setLastPPReason(String lastPPReason) {
        this.lastPPReason = lastPPReason;
    }
}
