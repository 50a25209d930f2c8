/*
 * A mutable holder for one meter replacement job record, carrying billing location, consumer,
 * address, meter, billing-amount, request, audit and release values. Every field is a String, so
 * dates, readings and amounts are held as text. The only constructor takes no arguments, so an
 * instance starts with every field null and is filled through the setters. Nothing here validates,
 * converts or cross-checks values. The class does not override equals or hashCode, so two
 * instances compare by identity even when every field matches.
 */
package com.ralrelio.newconn.dto;

public class MeterReplacementJobDetail 
{
    /**
     * No format or uniqueness is checked for the job id. Because equals is not overridden, two
     * detail objects with the same jobId are still different keys in a set or map.
     */
    private String jobId;
    private String billingUnit;
    private String sectionCode;
    private String sectionName;
    private String pc;
    /**
     * Held as text rather than a date type, so sorting or comparing bill months is lexical unless
     * a caller parses them first.
     */
    private String billMonth;
    /**
     * This id and meterReplacementApplicationId are separate fields, and nothing in this class
     * keeps them in step or requires either to be set.
     */
    private String applicationId;
    private String consumerNumber;
    private String name;
    private String address1;
    private String address2;
    private String village;
    private String pin;
    private String mrRouteSequence;
    private String pole;
    private String dtcCode;
    private String billingTariffCode;
    private String tariffCategory;
    /**
     * Like every date field in this class, it is stored exactly as supplied, with no pattern
     * enforced, and may be null or empty.
     */
    private String supplyDate;
    private String consumerStatus;
    private String meterMake;
    private String meterNumber;
    /**
     * Readings and money values are strings. Any arithmetic needs the caller to parse them and to
     * handle null, empty or non-numeric text itself.
     */
    private String currentReading;
    private String netArrears;
    private String netBillAmount;
    private String sdHeld;
    private String lastReceiptDate;
    private String connectedLoad;
    private String mobileNumber;
    private String requestSubmittedDate;
    private String requestApprovedDate;
    /**
     * The audit fields are not filled automatically. They stay null unless a setter is called, and
     * the class does not check that updatedDate comes after createdDate.
     */
    private String createdBy;
    private String createdDate;
    private String updatedBy;
    private String updatedDate;
    private String meterReplacementApplicationId;
    /**
     * This status and releaseDate are independent fields. For example, a status can be set while
     * releaseDate stays null, and nothing here rejects that combination.
     */
    private String releaseStatus;
    private String releaseDate;
    
    
    /**
     * Leaves every field null. An object is built by creating it empty and then calling setters
     * one at a time.
     */
    public MeterReplacementJobDetail() 
    {
        
    }


    public String getJobId() 
    {
        return jobId;
    }


    /**
     * Each setter in this class stores the argument unchanged, including null or untrimmed text,
     * and overwrites any earlier value without a check.
     */
    public void setJobId(String jobId) 
    {
        this.jobId = jobId;
    }


    public String getBillingUnit() 
    {
        return billingUnit;
    }


    public void setBillingUnit(String billingUnit) 
    {
        this.billingUnit = billingUnit;
    }


    public String getSectionCode() 
    {
        return sectionCode;
    }


    public void setSectionCode(String sectionCode) 
    {
        this.sectionCode = sectionCode;
    }


    public String getSectionName() 
    {
        return sectionName;
    }


    public void setSectionName(String sectionName) 
    {
        this.sectionName = sectionName;
    }


    public String getPc() 
    {
        return pc;
    }


    public void setPc(String pc) 
    {
        this.pc = pc;
    }


    public String getBillMonth() 
    {
        return billMonth;
    }


    public void setBillMonth(String billMonth) 
    {
        this.billMonth = billMonth;
    }


    public String getApplicationId() 
    {
        return applicationId;
    }


    public void setApplicationId(String applicationId) 
    {
        this.applicationId = applicationId;
    }


    public String getConsumerNumber() 
    {
        return consumerNumber;
    }


    public void setConsumerNumber(String consumerNumber) 
    {
        this.consumerNumber = consumerNumber;
    }


    public String getName() 
    {
        return name;
    }


    public void setName(String name) 
    {
        this.name = name;
    }


    public String getAddress1() 
    {
        return address1;
    }


    public void setAddress1(String address1) 
    {
        this.address1 = address1;
    }


    public String getAddress2() 
    {
        return address2;
    }


    public void setAddress2(String address2) 
    {
        this.address2 = address2;
    }


    public String getVillage() 
    {
        return village;
    }


    public void setVillage(String village) 
    {
        this.village = village;
    }


    public String getPin() 
    {
        return pin;
    }


    public void setPin(String pin) 
    {
        this.pin = pin;
    }


    public String getMrRouteSequence() 
    {
        return mrRouteSequence;
    }


    public void setMrRouteSequence(String mrRouteSequence) 
    {
        this.mrRouteSequence = mrRouteSequence;
    }


    public String getPole() 
    {
        return pole;
    }


    public void setPole(String pole) 
    {
        this.pole = pole;
    }


    public String getDtcCode() 
    {
        return dtcCode;
    }


    public void setDtcCode(String dtcCode) 
    {
        this.dtcCode = dtcCode;
    }


    public String getBillingTariffCode() 
    {
        return billingTariffCode;
    }


    public void setBillingTariffCode(String billingTariffCode) 
    {
        this.billingTariffCode = billingTariffCode;
    }


    public String getTariffCategory() 
    {
        return tariffCategory;
    }


    public void setTariffCategory(String tariffCategory) 
    {
        this.tariffCategory = tariffCategory;
    }


    public String getSupplyDate() 
    {
        return supplyDate;
    }


    public void setSupplyDate(String supplyDate) 
    {
        this.supplyDate = supplyDate;
    }


    public String getConsumerStatus() 
    {
        return consumerStatus;
    }


    public void setConsumerStatus(String consumerStatus) 
    {
        this.consumerStatus = consumerStatus;
    }


    public String getMeterMake() 
    {
        return meterMake;
    }


    public void setMeterMake(String meterMake) 
    {
        this.meterMake = meterMake;
    }


    public String getMeterNumber() 
    {
        return meterNumber;
    }


    public void setMeterNumber(String meterNumber) 
    {
        this.meterNumber = meterNumber;
    }


    public String getCurrentReading() 
    {
        return currentReading;
    }


    public void setCurrentReading(String currentReading) 
    {
        this.currentReading = currentReading;
    }


    public String getNetArrears() 
    {
        return netArrears;
    }


    public void setNetArrears(String netArrears) 
    {
        this.netArrears = netArrears;
    }


    public String getNetBillAmount() 
    {
        return netBillAmount;
    }


    public void setNetBillAmount(String netBillAmount) 
    {
        this.netBillAmount = netBillAmount;
    }


    public String getSdHeld() 
    {
        return sdHeld;
    }


    public void setSdHeld(String sdHeld) 
    {
        this.sdHeld = sdHeld;
    }


    public String getLastReceiptDate() 
    {
        return lastReceiptDate;
    }


    public void setLastReceiptDate(String lastReceiptDate) 
    {
        this.lastReceiptDate = lastReceiptDate;
    }


    public String getConnectedLoad() 
    {
        return connectedLoad;
    }


    public void setConnectedLoad(String connectedLoad) 
    {
        this.connectedLoad = connectedLoad;
    }


    /**
     * Returns the stored mobile number exactly as it was set. No digit or length format is
     * applied.
     */
    public String getMobileNumber() 
    {
        return mobileNumber;
    }


    public void setMobileNumber(String mobileNumber) 
    {
        this.mobileNumber = mobileNumber;
    }


    public String getRequestSubmittedDate() 
    {
        return requestSubmittedDate;
    }


    public void setRequestSubmittedDate(String requestSubmittedDate) 
    {
        this.requestSubmittedDate = requestSubmittedDate;
    }


    public String getRequestApprovedDate() 
    {
        return requestApprovedDate;
    }


    public void setRequestApprovedDate(String requestApprovedDate) 
    {
        this.requestApprovedDate = requestApprovedDate;
    }


    public String getCreatedBy() 
    {
        return createdBy;
    }


    public void setCreatedBy(String createdBy) 
    {
        this.createdBy = createdBy;
    }


    public String getCreatedDate() 
    {
        return createdDate;
    }


    public void setCreatedDate(String createdDate) 
    {
        this.createdDate = createdDate;
    }


    public String getUpdatedBy() 
    {
        return updatedBy;
    }


    public void setUpdatedBy(String updatedBy) 
    {
        this.updatedBy = updatedBy;
    }


    public String getUpdatedDate() 
    {
        return updatedDate;
    }


    public void setUpdatedDate(String updatedDate) 
    {
        this.updatedDate = updatedDate;
    }

    
    
    /**
     * Returns the replacement application id, which is independent of getApplicationId. Both can
     * be null.
     */
    public String getMeterReplacementApplicationId() 
    {
        return meterReplacementApplicationId;
    }


    public void setMeterReplacementApplicationId(String meterReplacementApplicationId) 
    {
        this.meterReplacementApplicationId = meterReplacementApplicationId;
    }


    public String getReleaseStatus() 
    {
        return releaseStatus;
    }


    /**
     * Accepts any string. There is no fixed list of allowed statuses here, so any checking of the
     * value happens in the caller.
     */
    public void setReleaseStatus(String releaseStatus) 
    {
        this.releaseStatus = releaseStatus;
    }


    public String getReleaseDate() 
    {
        return releaseDate;
    }


    public void setReleaseDate(String releaseDate) 
    {
        this.releaseDate = releaseDate;
    }


    /**
     * Joins all thirty-eight fields with plain concatenation, so a null field prints as the word
     * null. The name, address and mobile number are included, so anything that logs this object
     * writes those values too. The prefix is the fixed literal shown here, not taken from the
     * class name.
     */
    @Override
    public String toString() 
    {
        return "MeterReplacementJobDetails [jobId=" + jobId + ", billingUnit=" + billingUnit + ", sectionCode=" + sectionCode + ", sectionName=" + sectionName + ", pc=" + pc + ", billMonth=" + billMonth + ", applicationId=" + applicationId + ", consumerNumber=" + consumerNumber + ", name=" + name + ", address1=" + address1
               + ", address2=" + address2 + ", village=" + village + ", pin=" + pin + ", mrRouteSequence=" + mrRouteSequence + ", pole=" + pole + ", dtcCode=" + dtcCode + ", billingTariffCode=" + billingTariffCode + ", tariffCategory=" + tariffCategory + ", supplyDate=" + supplyDate + ", consumerStatus=" + consumerStatus
               + ", meterMake=" + meterMake + ", meterNumber=" + meterNumber + ", currentReading=" + currentReading + ", netArrears=" + netArrears + ", netBillAmount=" + netBillAmount + ", sdHeld=" + sdHeld + ", lastReceiptDate=" + lastReceiptDate + ", connectedLoad=" + connectedLoad + ", mobileNumber=" + mobileNumber
               + ", requestSubmittedDate=" + requestSubmittedDate + ", requestApprovedDate=" + requestApprovedDate + ", createdBy=" + createdBy + ", createdDate=" + createdDate + ", updatedBy=" + updatedBy + ", updatedDate=" + updatedDate + ", meterReplacementApplicationId=" + meterReplacementApplicationId + ", releaseStatus=" + releaseStatus
               + ", releaseDate=" + releaseDate + "]";
    }

    
    
}
