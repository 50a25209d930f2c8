/*
 * Holds the CT ratio, PT ratio, multiplication factor and a remark as strings, writable through
 * setters but with no getters. JsonRequestMeterReplacement takes one through
 * setConnectionCTPTDetails.
 */
package com.ralrelio.newconn.dto;

public class ConnectionCTPTDetails {

    private String ctRatio;
    private String ptRatio;
    private String multiplicationFactor;
    private String remark;

    public void setCtRatio(String ctRatio) {
        this.ctRatio = ctRatio;
    }

    public void setPtRatio(String ptRatio) {
        this.ptRatio = ptRatio;
    }

    public void setMultiplicationFactor(String multiplicationFactor) {
        this.multiplicationFactor = multiplicationFactor;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
