/*
 * Holds whether a DTC exists for a consumer, along with zone, circle and division codes and names,
 * a subdivision name, the DTC code and a nested QualityCheckListDetails. All values are read-only
 * through getters; nothing in the class sets them.
 */
package com.ralrelio.newconn.dto;

public class HvdsDtcDetailsByConsumerNo {

    /**
     * Defaults to false; the other getters return their fields whatever this flag holds, so with
     * false they may return null.
     */
    private boolean isDtcExist;
    private String zone;
    private String zoneName;
    private String circle;
    private String circleName;
    private String division;
    private String divisionName;
    private String subdivisionName;
    private String dtcCode;
    private QualityCheckListDetails materialDetails;

    public boolean isDtcExist() {
        return isDtcExist;
    }

    public String getZone() {
        return zone;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getCircle() {
        return circle;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getDivision() {
        return division;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getSubdivisionName() {
        return subdivisionName;
    }

    public String getDtcCode() {
        return dtcCode;
    }

    /**
     * Returns the nested object by reference, null if it was never filled.
     */
    public QualityCheckListDetails getMaterialDetails() {
        return materialDetails;
    }
}
