/*
 * Wraps a list of job detail records with a response status string and an error message for
 * returning as one result. Values go in either through the three-argument constructor or through
 * the setters after the no-argument constructor. No field is validated or defaulted.
 */
package com.ralrelio.newconn.dto;

import java.util.List;

public class MeterReplacementJobDetailResponse 
{
    private String responseStatus;
    private String errorMessage;
    /**
     * May be null or empty. The class does not require a list when the status reports an error.
     */
    private List<MeterReplacementJobDetail> meterReplacementJobDetailList;
    
    

    /**
     * Keeps the given list reference itself, so later changes to that list are visible through
     * this object.
     */
    public MeterReplacementJobDetailResponse(String responseStatus, String errorMessage, List<MeterReplacementJobDetail> meterReplacementJobDetailList) 
    {
        this.responseStatus = responseStatus;
        this.errorMessage = errorMessage;
        this.meterReplacementJobDetailList = meterReplacementJobDetailList;
    }

    
    public MeterReplacementJobDetailResponse() 
    {
        
    }


    public String getResponseStatus() {
        return responseStatus;
    }


    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }


    public String getErrorMessage() {
        return errorMessage;
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    /**
     * Returns the same list instance that is held, not a copy.
     */
    public List<MeterReplacementJobDetail> getMeterReplacementJobDetailList() {
        return meterReplacementJobDetailList;
    }


    public void setMeterReplacementJobDetailList(List<MeterReplacementJobDetail> meterReplacementJobDetailList) {
        this.meterReplacementJobDetailList = meterReplacementJobDetailList;
    }


    @Override
    public String toString() 
    {
        // Prints the list through the list's own toString, so each element is rendered with the
        // job detail toString.
        return "MeterReplacementJobDetailResponse [responseStatus=" + responseStatus + ", errorMessage=" + errorMessage + ", meterReplacementJobDetailList=" + meterReplacementJobDetailList + "]";
    }
    
    
    
}
