/*
 * Carries capacity figures and solar consumer counts, each split into existing and pipeline
 * values, for one dtcCode within a billing unit, along with its position as text coordinates.
 * Values are set through the full constructor or the setters and read back unchanged, and toString
 * prints them all. Unlike the annotated classes in this package, no field has a serialized-name
 * annotation, so any reflective mapping keys on the Java field names and renaming a field changes
 * that name.
 */
package com.ralrelio.newconn.dto;

public class TechFeasibilitySolarInfo {

    private String billingUnit;
    private String dtcCode;
    /**
     * Latitude and longitude stay Strings and are never parsed here, so range or format checks
     * fall to whoever reads them.
     */
    private String latitude;
    private String longitude;
    /**
     * The capacity and count fields are primitives, so they cannot hold null. An instance built by
     * the no-argument constructor reports 0.0 and 0 until set, which reads the same as a real
     * zero.
     */
    private double dtcReCapacityExistingCons;
    private double dtcReCapacityPipelineCons;
    private long totalSolarConsumersExistingCons;
    private long totalSolarConsumersPipelineCons;

    /**
     * Capacities come before counts. A long argument widens into a double slot without complaint,
     * so putting a count in a capacity position still compiles, while the reverse does not.
     */
    public TechFeasibilitySolarInfo(String billingUnit, String dtcCode, String latitude, String longitude,
                                    double dtcReCapacityExistingCons, double dtcReCapacityPipelineCons,
                                    long totalSolarConsumersExistingCons, long totalSolarConsumersPipelineCons) {
        this.billingUnit = billingUnit;
        this.dtcCode = dtcCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.dtcReCapacityExistingCons = dtcReCapacityExistingCons;
        this.dtcReCapacityPipelineCons = dtcReCapacityPipelineCons;
        this.totalSolarConsumersExistingCons = totalSolarConsumersExistingCons;
        this.totalSolarConsumersPipelineCons = totalSolarConsumersPipelineCons;
    }

    public TechFeasibilitySolarInfo() {

    }

    public String getDtcCode() {
        return dtcCode;
    }

    public void setDtcCode(String dtcCode) {
        this.dtcCode = dtcCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getDtcReCapacityExistingCons() {
        return dtcReCapacityExistingCons;
    }

    public void setDtcReCapacityExistingCons(double dtcReCapacityExistingCons) {
        this.dtcReCapacityExistingCons = dtcReCapacityExistingCons;
    }

    public double getDtcReCapacityPipelineCons() {
        return dtcReCapacityPipelineCons;
    }

    public void setDtcReCapacityPipelineCons(double dtcReCapacityPipelineCons) {
        this.dtcReCapacityPipelineCons = dtcReCapacityPipelineCons;
    }

    public long getTotalSolarConsumersExistingCons() {
        return totalSolarConsumersExistingCons;
    }

    public void setTotalSolarConsumersExistingCons(long totalSolarConsumersExistingCons) {
        this.totalSolarConsumersExistingCons = totalSolarConsumersExistingCons;
    }

    public long getTotalSolarConsumersPipelineCons() {
        return totalSolarConsumersPipelineCons;
    }

    public void setTotalSolarConsumersPipelineCons(long totalSolarConsumersPipelineCons) {
        this.totalSolarConsumersPipelineCons = totalSolarConsumersPipelineCons;
    }

    public String getBillingUnit() {
        return billingUnit;
    }

    public void setBillingUnit(String billingUnit) {
        this.billingUnit = billingUnit;
    }

    /**
     * Doubles print in Java's default form, for example 12.5, or 1.0E7 for ten million.
     */
    @Override
    public String toString() {
        return "TechFeasibilitySolarInfo [billingUnit=" + billingUnit + ", dtcCode=" + dtcCode + ", latitude="
                + latitude + ", longitude=" + longitude + ", dtcReCapacityExistingCons=" + dtcReCapacityExistingCons
                + ", dtcReCapacityPipelineCons=" + dtcReCapacityPipelineCons + ", totalSolarConsumersExistingCons="
                + totalSolarConsumersExistingCons + ", totalSolarConsumersPipelineCons="
                + totalSolarConsumersPipelineCons + "]";
    }

}
