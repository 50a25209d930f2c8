/*
 * Holds the same eight upper-case JSON keys as SaveAssignmentRequest, read and written by Gson
 * through the annotated fields rather than the getters and setters, which only give Java code
 * access. All values, coordinates and dates included, are plain Strings passed through as given.
 */
package com.ralrelio.newconn.hvds.dto.assigndtc;

import com.google.gson.annotations.SerializedName;

public class AssignDTCRequest {
    @SerializedName("DTC_CODE")
    private String DTC_Code;

    public String getDTC_Code() {
        return DTC_Code;
    }

    public void setDTC_Code(String value) {
        DTC_Code = value;
    }

    @SerializedName("SERIAL_NUMBER")
    private String Serial_No;

    public String getSerial_No() {
        return Serial_No;
    }

    public void setSerial_No(String value) {
        Serial_No = value;
    }

    @SerializedName("MAKE_CODE")
    private String Make_Code;

    public String getMake_Code() {
        return Make_Code;
    }

    public void setMake_Code(String value) {
        Make_Code = value;
    }

    /**
     * INSTALLATION_DATE is kept as text, so its format is whatever the caller puts in; nothing
     * here parses it.
     */
    @SerializedName("INSTALLATION_DATE")
    private String Installation_Date;

    public String getInstallation_Date() {
        return Installation_Date;
    }

    public void setInstallation_Date(String value) {
        Installation_Date = value;
    }

    /**
     * Latitude and longitude are Strings, so no number or range check happens in this class.
     */
    @SerializedName("LATITUDE")
    private String Latitude;

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String value) {
        Latitude = value;
    }

    @SerializedName("LONGITUDE")
    private String Longitude;

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String value) {
        Longitude = value;
    }

    /**
     * PHOTO holds the image as one String; its encoding is not set by this class.
     */
    @SerializedName("PHOTO")
    private String PhotoString;

    public String getPhotoString() {
        return PhotoString;
    }

    public void setPhotoString(String value) {
        PhotoString = value;
    }

    @SerializedName("USERNAME")
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        UserName = value;
    }
}
