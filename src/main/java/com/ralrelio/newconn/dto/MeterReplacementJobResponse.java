/*
 * Pairs a list of MeterReplacementJob values with a response status string and an error message.
 * It can be built in one step through the three-argument constructor, or empty and then filled
 * through the setters. No field is checked or given a default.
 */
package com.ralrelio.newconn.dto;

import java.util.List;

public class MeterReplacementJobResponse 
{
    private String responseStatus;
    private String errorMessage;
    /**
     * Can be null. Nothing here requires the list to be present or non-empty for any given status.
     */
    private List<MeterReplacementJob> replacementJobList;
    
    /**
     * Stores the given list reference directly, so the caller and this object share one list.
     */
    public MeterReplacementJobResponse(String responseStatus, String errorMessage, List<MeterReplacementJob> replacementJobList) 
    {
        this.responseStatus = responseStatus;
        this.errorMessage = errorMessage;
        this.replacementJobList = replacementJobList;
    }

    
    
    
    public MeterReplacementJobResponse() 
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
     * Returns the held list itself, so changes made through it affect this response.
     */
    public List<MeterReplacementJob> getReplacementJobList() {
        return replacementJobList;
    }




    public void setReplacementJobList(List<MeterReplacementJob> replacementJobList) {
        this.replacementJobList = replacementJobList;
    }




    @Override
    public String toString() {
        return "MeterReplacementJobResponse [responseStatus=" + responseStatus + ", errorMessage=" + errorMessage + ", replacementJobList=" + replacementJobList + "]";
    }
    
    
}
