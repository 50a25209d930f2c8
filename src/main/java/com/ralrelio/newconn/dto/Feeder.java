/*
 * Holds a substation code and name and a feeder code and name, as strings with getters only and no
 * setters, so a new instance holds nulls.
 */
package com.ralrelio.newconn.dto;

public class Feeder {

    private String subStationCode;
    private String subStationName;
    private String feederCode;
    private String feederName;

    public String getSubStationCode() {
        return subStationCode;
    }

    public String getSubStationName() {
        return subStationName;
    }

    public String getFeederCode() {
        return feederCode;
    }

    public String getFeederName() {
        return feederName;
    }
}
