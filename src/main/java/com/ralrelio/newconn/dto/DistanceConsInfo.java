/*
 * Holds a consumer number and name together with bu, pc and difference, all strings readable only
 * through getters; with no constructor or setters, a new instance holds nulls.
 */
package com.ralrelio.newconn.dto;

public class DistanceConsInfo {

    private String consumerNumber;
    private String consumerName;
    private String bu;
    private String pc;
    private String difference;

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String getBu() {
        return bu;
    }

    public String getPc() {
        return pc;
    }

    public String getDifference() {
        return difference;
    }
}
