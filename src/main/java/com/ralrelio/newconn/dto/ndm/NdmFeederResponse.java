/*
 * Wraps a list of NdmFeeder items with a status string and a message. The empty constructor starts
 * as FAILURE with an empty list and an empty message, so a caller must set responseStatus
 * explicitly to report anything else.
 */
package com.ralrelio.newconn.dto.ndm;

import java.util.ArrayList;
import java.util.List;

public class NdmFeederResponse {
    private List<NdmFeeder> ndmFeederList;

    /**
     * Stores the list by reference with no null check, unlike the empty constructor, which
     * guarantees a non-null list.
     */
    public NdmFeederResponse(List<NdmFeeder> ndmFeederList, String responseStatus, String message) {
        this.ndmFeederList = ndmFeederList;
        this.responseStatus = responseStatus;
        this.message = message;
    }

    public NdmFeederResponse() {
        this.ndmFeederList = new ArrayList<>();
        this.responseStatus = "FAILURE";
        this.message = new String("");
    }

    private String responseStatus;
    private String message;
    public List<NdmFeeder> getNdmFeederList() {
        return ndmFeederList;
    }

    public void setNdmFeederList(List<NdmFeeder> ndmFeederList) {
        this.ndmFeederList = ndmFeederList;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "NdmFeederResponse [ndmFeederList=" + ndmFeederList + ", responseStatus=" + responseStatus + ", message=" + message + "]";
    }

}
