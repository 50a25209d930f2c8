/*
 * One quality-check record: two consumer slots of number, name and address, a resolution option
 * and remark, a JSON data string, latitude and longitude as strings and three photo strings, on
 * top of the fields inherited from HvdsQualityCheckOfflineMaterialList.
 * HttpHandler.getHVDSQualityCheckList returns lists of it. It implements Serializable so it can
 * travel as a serialized object.
 */
package com.ralrelio.newconn.dto;

import com.ralrelio.newconn.httpdto.HvdsQualityCheckOfflineMaterialList;

import java.io.Serializable;

/**
 * Java serialization saves the superclass fields only if HvdsQualityCheckOfflineMaterialList is
 * itself Serializable; otherwise that superclass needs an accessible no-argument constructor, and
 * its fields come back as that constructor leaves them.
 */
public class QualityCheckListDetails extends HvdsQualityCheckOfflineMaterialList implements Serializable {

    /**
     * record_type can be set but has no getter in this class.
     */
    private String record_type;
    private String consumer_number1;
    private String consumer_name1;
    private String consumer_address1;
    /**
     * The second consumer slot has getters but no setters, so only the first slot can be changed
     * through this class.
     */
    private String consumer_number2;
    private String consumer_name2;
    private String consumer_address2;
    private String resolution_option;
    private String remark;
    /**
     * Kept as an opaque string; this class never parses it.
     */
    private String json_data;
    /**
     * Coordinates are stored as strings, so any numeric parsing or range check falls to the
     * caller.
     */
    private String latitude;
    private String longitude;
    /**
     * Each of the three photo slots is an independent string, and an unset slot stays null.
     */
    private String photo1;
    private String photo2;
    private String photo3;

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getConsumer_number1() {
        return consumer_number1;
    }

    public void setConsumer_number1(String consumer_number1) {
        this.consumer_number1 = consumer_number1;
    }

    public String getConsumer_name1() {
        return consumer_name1;
    }

    public void setConsumer_name1(String consumer_name1) {
        this.consumer_name1 = consumer_name1;
    }

    public String getConsumer_address1() {
        return consumer_address1;
    }

    public void setConsumer_address1(String consumer_address1) {
        this.consumer_address1 = consumer_address1;
    }

    public String getConsumer_number2() {
        return consumer_number2;
    }

    public String getConsumer_name2() {
        return consumer_name2;
    }

    public String getConsumer_address2() {
        return consumer_address2;
    }

    public String getResolution_option() {
        return resolution_option;
    }

    public void setResolution_option(String resolution_option) {
        this.resolution_option = resolution_option;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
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

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }
}
