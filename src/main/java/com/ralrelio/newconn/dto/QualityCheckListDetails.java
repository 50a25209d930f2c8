package com.ralrelio.newconn.dto;

import java.io.Serializable;

public class QualityCheckListDetails implements Serializable {

    private String record_type;
    private String zone;
    private String zone_name;
    private String circle;
    private String circle_name;
    private String division;
    private String division_name;
    private String suvdiv_name;
    private String section_name;
    private String jmc_no;
    private String material;
    private String serial_no;
    private String functional_loc;
    private String vendor_code;
    private String vendor_name;
    private String dtc_code;
    private String consumer_number1;
    private String consumer_name1;
    private String consumer_address1;
    private String consumer_number2;
    private String consumer_name2;
    private String consumer_address2;
    private String resolution_option;
    private String remark;
    private String json_data;
    private String latitude;
    private String longitude;
    private String photo1;
    private String photo2;
    private String photo3;

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getDivision_name() {
        return division_name;
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public String getSuvdiv_name() {
        return suvdiv_name;
    }

    public void setSuvdiv_name(String suvdiv_name) {
        this.suvdiv_name = suvdiv_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getJmc_no() {
        return jmc_no;
    }

    public void setJmc_no(String jmc_no) {
        this.jmc_no = jmc_no;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getFunctional_loc() {
        return functional_loc;
    }

    public void setFunctional_loc(String functional_loc) {
        this.functional_loc = functional_loc;
    }

    public String getVendor_code() {
        return vendor_code;
    }

    public void setVendor_code(String vendor_code) {
        this.vendor_code = vendor_code;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    public String getDtc_code() {
        return dtc_code;
    }

    public void setDtc_code(String dtc_code) {
        this.dtc_code = dtc_code;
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
