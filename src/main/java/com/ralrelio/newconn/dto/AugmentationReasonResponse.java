/*
 * Wraps a list of AugmentationReason entries in a JsonCommonResponse subtype; callers either pass
 * a ready list or start empty and fill the list later.
 */
package com.ralrelio.newconn.dto;

import java.util.ArrayList;
import java.util.List;

public class AugmentationReasonResponse extends JsonCommonResponse {

    List<AugmentationReason> reasonList;

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show here, and
     * a null argument leaves reasonList null.
     */
    public AugmentationReasonResponse(List<AugmentationReason> reasonList) {
        this.reasonList = reasonList;
    }
    
    /**
     * Starts with an empty ArrayList, so getReasonList returns a usable list until a null is set.
     */
    public AugmentationReasonResponse(){
        this.reasonList=new ArrayList<>();
    }

    public List<AugmentationReason> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<AugmentationReason> reasonList) {
        this.reasonList = reasonList;
    }

    @Override
    public String toString() {
        return "AugmentationReasonResponse [reasonList=" + reasonList + "]";
    }
    
}
