/*
 * Gson-mapped holder of 37 String fields describing a connection release. Each field's
 * SerializedName fixes the JSON key it is written to and read from. Renaming a Java field
 * therefore leaves the wire format alone, while editing an annotation changes it. An instance is
 * built empty and filled through setters, or filled in one step through the all-argument
 * constructor. No method validates or converts any value.
 */
package com.ralrelio.newconn.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConnectionReleaseParameters {
    @Expose
    @SerializedName("appno")
    private String appno;
    @Expose
    @SerializedName("consumerno")
    private String consumerno;
    @Expose
    @SerializedName("bu")
    private String bu;
    /**
     * Coordinates are Strings, so they are written as quoted text such as "12.97". A JSON number
     * 12.97 read into this field becomes the string "12.97".
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    /**
     * Any date text is stored and sent as given; nothing here parses or formats it.
     */
    @Expose
    @SerializedName("releasedate")
    private String  releasedate;
    /**
     * Held as plain text; whatever String the caller stores is sent unchanged.
     */
    @Expose
    @SerializedName("meterphoto")
    private String meterphoto;
    @Expose
    @SerializedName("remark")
    private String remark ;
    @Expose
    @SerializedName("login")
    private String login;
    /**
     * Each header reading is its own String with a key equal to its field name. With a default
     * Gson, a reading left null is omitted from the JSON rather than written as null.
     */
    @Expose
    @SerializedName("headerReadingKwh")
    private String headerReadingKwh;
    @Expose
    @SerializedName("headerReadingKw")
    private String headerReadingKw ;
    @Expose
    @SerializedName("headerReadingKva")
    private String headerReadingKva;
    @Expose
    @SerializedName("headerReadingKvah")
    private String headerReadingKvah;
    @Expose
    @SerializedName("headerReadingRkvahLag")
    private String headerReadingRkvahLag ;
    @Expose
    @SerializedName("headerReadingRkvahLead")
    private String headerReadingRkvahLead ;
    @Expose
    @SerializedName("installationType")
    private String  installationType;
    @Expose
    @SerializedName("meternumber")
    private String meternumber;
    @Expose
    @SerializedName("makecode")
    private String makecode;
    @Expose
    @SerializedName("ppreason")
    private String ppreason ;
    /**
     * Package access, unlike the private fields, so code in this package can read or assign it
     * without the accessors.
     */
    @Expose
    @SerializedName("ppreasoncode")
    String ppreasoncode;
    /**
     * connrelease, isCapInstalled and IsMeterAssigned are Strings, not booleans. When Gson reads a
     * JSON true or 1 into them, it stores the text "true" or "1".
     */
    @Expose
    @SerializedName("connrelease")
    private String connrelease ;
    @Expose
    @SerializedName("isCapInstalled")
    private String isCapInstalled;
    @Expose
    @SerializedName("materialcode")
    private String materialcode ;
    /**
     * The key starts with a capital I. Gson matches keys by exact case, so an incoming
     * "isMeterAssigned" would leave this field null.
     */
    @Expose
    @SerializedName("IsMeterAssigned")
    private String IsMeterAssigned ;
    /**
     * DivisionCode, SubDivisionCode, SectionID and ApplicationDate keys are capitalized and are
     * only read when they arrive in that exact case.
     */
    @Expose
    @SerializedName("DivisionCode")
    private String DivisionCode ;
    @Expose
    @SerializedName("SubDivisionCode")
    private String SubDivisionCode;
    @Expose
    @SerializedName("SectionID")
    private String SectionID;
    @Expose
    @SerializedName("ApplicationDate")
    private String ApplicationDate;
    /**
     * The field is camel case but the key is lowercase "schemecode". Like ppreasoncode, this field
     * and schemeName have package access.
     */
    @Expose
    @SerializedName("schemecode")
    String schemeCode;
    @Expose
    @SerializedName("schemename")
    String schemeName;
    @Expose
    @SerializedName("jobid")
    private String jobid;
    @Expose
    @SerializedName("recieptFlag")
    private String recieptFlag;
    /**
     * The annotation maps this camel-case field to the snake_case key "test_result_to_earth".
     */
    @Expose
    @SerializedName("test_result_to_earth")
    private String testResultToEarth;

    /**
     * Leaves all 37 fields null. Gson uses a no-argument constructor, when one exists, to create
     * instances while reading JSON. Its place among the field declarations has no effect on
     * behavior.
     */
    public ConnectionReleaseParameters() {
    }

    /**
     * The key "test_result_btn_phases" differs from the field name, so a search for the key will
     * not find the field by its name.
     */
    @Expose
    @SerializedName("test_result_btn_phases")
    private String testResultBetweenPhase;
    @Expose
    @SerializedName("pole_num")
    private String poleNumber;
    /**
     * meterMf and calculatedMf are independent Strings; this class derives neither from the other.
     */
    @Expose
    @SerializedName("meterMf")
    private String meterMf;
    @Expose
    @SerializedName("calculatedMf")
    private String calculatedMf;

    /**
     * Assigns all 37 fields by position. Every parameter is a String, so swapping two arguments
     * still compiles and stores values under the wrong JSON keys. The parameter schemename fills
     * field schemeName.
     */
    public ConnectionReleaseParameters(String appno, String consumerno, String bu, String latitude, String longitude, String releasedate, String meterphoto, String remark, String login, String headerReadingKwh, String headerReadingKw, String headerReadingKva, String headerReadingKvah, String headerReadingRkvahLag, String headerReadingRkvahLead, String installationType, String meternumber, String makecode, String ppreason, String ppreasoncode, String connrelease, String isCapInstalled, String materialcode, String isMeterAssigned, String divisionCode, String subDivisionCode, String sectionID, String applicationDate, String schemeCode, String schemename, String jobid, String recieptFlag, String testResultToEarth, String testResultBetweenPhase, String poleNumber, String meterMf, String calculatedMf) {
        this.appno = appno;
        this.consumerno = consumerno;
        this.bu = bu;
        this.latitude = latitude;
        this.longitude = longitude;
        this.releasedate = releasedate;
        this.meterphoto = meterphoto;
        this.remark = remark;
        this.login = login;
        this.headerReadingKwh = headerReadingKwh;
        this.headerReadingKw = headerReadingKw;
        this.headerReadingKva = headerReadingKva;
        this.headerReadingKvah = headerReadingKvah;
        this.headerReadingRkvahLag = headerReadingRkvahLag;
        this.headerReadingRkvahLead = headerReadingRkvahLead;
        this.installationType = installationType;
        this.meternumber = meternumber;
        this.makecode = makecode;
        this.ppreason = ppreason;
        this.ppreasoncode = ppreasoncode;
        this.connrelease = connrelease;
        this.isCapInstalled = isCapInstalled;
        this.materialcode = materialcode;
        // Capitalized fields need no this. prefix because their lowercase parameters do not shadow
        // them.
        IsMeterAssigned = isMeterAssigned;
        DivisionCode = divisionCode;
        SubDivisionCode = subDivisionCode;
        SectionID = sectionID;
        ApplicationDate = applicationDate;
        this.schemeCode = schemeCode;
        this.schemeName = schemename;
        this.jobid = jobid;
        this.recieptFlag = recieptFlag;
        this.testResultToEarth = testResultToEarth;
        this.testResultBetweenPhase = testResultBetweenPhase;
        this.poleNumber = poleNumber;
        this.meterMf = meterMf;
        this.calculatedMf = calculatedMf;
    }

    /**
     * Accessors read and write fields directly with no checks, so null and empty strings pass
     * through unchanged.
     */
    public String getAppno() {
        return appno;
    }

    public void setAppno(String appno) {
        this.appno = appno;
    }

    public String getConsumerno() {
        return consumerno;
    }

    public void setConsumerno(String consumerno) {
        this.consumerno = consumerno;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Stores coordinate text as given; nothing here rounds it or checks its range.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getMeterphoto() {
        return meterphoto;
    }

    public void setMeterphoto(String meterphoto) {
        this.meterphoto = meterphoto;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Gson reads and writes the fields themselves, not these accessors, so renaming an accessor
     * never changes the JSON.
     */
    public String getHeaderReadingKwh() {
        return headerReadingKwh;
    }

    public void setHeaderReadingKwh(String headerReadingKwh) {
        this.headerReadingKwh = headerReadingKwh;
    }

    public String getHeaderReadingKw() {
        return headerReadingKw;
    }

    public void setHeaderReadingKw(String headerReadingKw) {
        this.headerReadingKw = headerReadingKw;
    }

    public String getHeaderReadingKva() {
        return headerReadingKva;
    }

    public void setHeaderReadingKva(String headerReadingKva) {
        this.headerReadingKva = headerReadingKva;
    }

    public String getHeaderReadingKvah() {
        return headerReadingKvah;
    }

    public void setHeaderReadingKvah(String headerReadingKvah) {
        this.headerReadingKvah = headerReadingKvah;
    }

    public String getHeaderReadingRkvahLag() {
        return headerReadingRkvahLag;
    }

    public void setHeaderReadingRkvahLag(String headerReadingRkvahLag) {
        this.headerReadingRkvahLag = headerReadingRkvahLag;
    }

    public String getHeaderReadingRkvahLead() {
        return headerReadingRkvahLead;
    }

    public void setHeaderReadingRkvahLead(String headerReadingRkvahLead) {
        this.headerReadingRkvahLead = headerReadingRkvahLead;
    }

    public String getInstallationType() {
        return installationType;
    }

    public void setInstallationType(String installationType) {
        this.installationType = installationType;
    }

    public String getMeternumber() {
        return meternumber;
    }

    public void setMeternumber(String meternumber) {
        this.meternumber = meternumber;
    }

    public String getMakecode() {
        return makecode;
    }

    public void setMakecode(String makecode) {
        this.makecode = makecode;
    }

    public String getPpreason() {
        return ppreason;
    }

    public void setPpreason(String ppreason) {
        this.ppreason = ppreason;
    }

    public String getConnrelease() {
        return connrelease;
    }

    public void setConnrelease(String connrelease) {
        this.connrelease = connrelease;
    }

    public String getIsCapInstalled() {
        return isCapInstalled;
    }

    public void setIsCapInstalled(String isCapInstalled) {
        this.isCapInstalled = isCapInstalled;
    }

    public String getMaterialcode() {
        return materialcode;
    }

    public void setMaterialcode(String materialcode) {
        this.materialcode = materialcode;
    }

    /**
     * Returns the value of key "IsMeterAssigned", or null when that key was absent or cased
     * differently in incoming JSON.
     */
    public String getIsMeterAssigned() {
        return IsMeterAssigned;
    }

    public void setIsMeterAssigned(String isMeterAssigned) {
        IsMeterAssigned = isMeterAssigned;
    }

    public String getDivisionCode() {
        return DivisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        DivisionCode = divisionCode;
    }

    public String getSubDivisionCode() {
        return SubDivisionCode;
    }

    public void setSubDivisionCode(String subDivisionCode) {
        SubDivisionCode = subDivisionCode;
    }

    public String getSectionID() {
        return SectionID;
    }

    public void setSectionID(String sectionID) {
        SectionID = sectionID;
    }

    public String getApplicationDate() {
        return ApplicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        ApplicationDate = applicationDate;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getRecieptFlag() {
        return recieptFlag;
    }

    public void setRecieptFlag(String recieptFlag) {
        this.recieptFlag = recieptFlag;
    }

    /**
     * Holds the value of key "test_result_to_earth".
     */
    public String getTestResultToEarth() {
        return testResultToEarth;
    }

    public void setTestResultToEarth(String testResultToEarth) {
        this.testResultToEarth = testResultToEarth;
    }

    public String getTestResultBetweenPhase() {
        return testResultBetweenPhase;
    }

    public void setTestResultBetweenPhase(String testResultBetweenPhase) {
        this.testResultBetweenPhase = testResultBetweenPhase;
    }

    /**
     * Holds the value of key "pole_num".
     */
    public String getPoleNumber() {
        return poleNumber;
    }

    public void setPoleNumber(String poleNumber) {
        this.poleNumber = poleNumber;
    }

    public String getMeterMf() {
        return meterMf;
    }

    public void setMeterMf(String meterMf) {
        this.meterMf = meterMf;
    }

    /**
     * Returns the stored text as given; nothing here computes it.
     */
    public String getCalculatedMf() {
        return calculatedMf;
    }

    public void setCalculatedMf(String calculatedMf) {
        this.calculatedMf = calculatedMf;
    }

    /**
     * Code in this package may also assign this field directly, so the returned value can change
     * without a call to setPpreasoncode.
     */
    public String getPpreasoncode() {
        return ppreasoncode;
    }

    public void setPpreasoncode(String ppreasoncode) {
        this.ppreasoncode = ppreasoncode;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    /**
     * Value of key "schemename"; the constructor fills it from its parameter schemename.
     */
    public String getSchemeName() {
        return schemeName;
    }

    /**
     * Overwrites whatever the constructor or a direct package assignment stored.
     */
    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }
}
