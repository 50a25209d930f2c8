/*
 * Extends UnmeteredConsumerInfo with eleven string fields covering average consumption, circle and
 * zone names, installation type, last reading and its date, meter make, number and subtype, mobile
 * number and a solar rooftop flag. Each field has a getter only, and the class has no constructor
 * or setters of its own, so a fresh instance holds null in all of them.
 */
package com.ralrelio.newconn.dto;

public class ConsumerInfo extends UnmeteredConsumerInfo {

    private String averageConsumption;
    private String circleName;
    private String installationType;
    /**
     * The last reading and its date are plain strings; no numeric or date parsing happens here.
     */
    private String lastReading;
    private String lastReadingDate;
    private String makeCode;
    private String meterNumber;
    private String meterSubType;
    private String mobileNumber;
    private String solarRooftopFlag;
    private String zoneName;

    public String getAverageConsumption() {
        return averageConsumption;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getInstallationType() {
        return installationType;
    }

    public String getLastReading() {
        return lastReading;
    }

    public String getLastReadingDate() {
        return lastReadingDate;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public String getMeterSubType() {
        return meterSubType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getSolarRooftopFlag() {
        return solarRooftopFlag;
    }

    public String getZoneName() {
        return zoneName;
    }
}
