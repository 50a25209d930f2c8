/*
 * Carries one connection-release record: application and consumer identifiers, office codes,
 * location, meter details, test results, meter readings and an upload flag, with everything except
 * the id and the flag held as text. The full constructor fills every field at once but pins both
 * multiplying factors to "1". The no-arg constructor plus setters builds a record field by field
 * and leaves those factors null. The KEY_ constants give one string key for each stored field
 * except consumerName and uploaded, and their spelling often differs from the field name. toString
 * prints every field.
 */
package com.ralrelio.newconn.dto;

public class ConnectionReleaseData {

    /**
     * Defaults to 0 when the no-arg constructor is used and no setter runs; its key constant is
     * KEY_CONNECTION_RELEASE_ID.
     */
    private int conrelDataId;
    /**
     * Its key constant is KEY_APPLICATION_ID, whose value "appno" is not built from the field
     * name.
     */
    private String applicationNo;
    private String jobId;
    private String consumerNo;
    /**
     * Keyed by KEY_BILLING_UNIT, whose value is "bu".
     */
    private String billingUnit;
    /**
     * Coordinates are stored as text; nothing here parses or range-checks them.
     */
    private String latitude;
    private String longitude;
    private String remark;
    private String login;
    /**
     * Kept as a String under KEY_METER_PHOTO; this class neither reads nor checks its content.
     */
    private String meterphoto;
    private String connRelease;
    /**
     * Keyed as "ppreason" through KEY_PAID_PENDING_REASON.
     */
    private String paidPendingReason;
    private String sectionId;
    private String subDivisionCode;
    private String divisionCode;
    /**
     * Held as a String rather than a boolean, so the values it may take are set by whoever fills
     * it; the getter is getIsMeterAssigned, and isCapacitorInstalled below works the same way.
     */
    private String isMeterAssigned;
    private String materialCode;
    private String makeCode;
    private String meterNumber;
    /**
     * Both dates are plain strings, and no format is parsed or enforced here, so comparing or
     * ordering them needs parsing first.
     */
    private String applicationDate;
    private String releaseDate;
    private String isCapacitorInstalled;
    /**
     * Test results are free text with no checks on content.
     */
    private String testingResultToEarth;
    private String testingResultBetweenPhases;
    private String poleNumber;
    /**
     * Holds "1" after the full constructor and null after the no-arg one; setMeterMf and
     * setCalculatedMf are the only way to store any other value.
     */
    private String meterMf;
    private String calculatedMf;
    /**
     * Readings are kept as text with no numeric checks, so any code that does arithmetic with them
     * must parse them and handle null or blank values.
     */
    private String kwReading;
    private String kwhReading;
    private String kvaReading;
    private String kvahReading;
    private String rkvahLagReading;
    private String rkvahLeadReading;
    private String installationType;

    /**
     * Has no KEY_ constant, unlike every stored field above it.
     */
    private String consumerName;
    /**
     * Defaults to false and, like consumerName, has no KEY_ constant.
     */
    private boolean uploaded;

    /**
     * The key values are fixed strings whose case and wording often differ from the field names,
     * for example "conrel_data_ID" for conrelDataId, so look a key up here rather than deriving
     * it.
     */
    public static final String KEY_CONNECTION_RELEASE_ID = "conrel_data_ID";

    public static final String KEY_CONN_RELEASE = "connrelease";

    public static final String KEY_SECTION_ID = "SectionID";

    public static final String KEY_SUB_DIVISION_CODE = "SubDivisionCode";

    public static final String KEY_DIVISION_CODE = "DivisionCode";

    public static final String KEY_METER_ASSIGNED = "IsMeterAssigned";

    public static final String KEY_MATERIAL_CODE = "materialcode";

    public static final String KEY_MAKE_CODE = "makecode";

    public static final String KEY_METER_NUMBER = "meternumber";

    public static final String KEY_APPLICATION_DATE = "ApplicationDate";

    public static final String KEY_RELEASE_DATE = "releasedate";

    /**
     * The capacitor and testing keys are shortened forms, for example testingResultBetweenPhases
     * maps to "resBetweenPhase".
     */
    public static final String KEY_CAPACITOR_INSTALLED = "isCapInstalled";
    public static final String KEY_TESTING_RESULT_TO_EARTH = "resultToEarth";
    public static final String KEY_TESTING_RESULT_BETWEEN_PHASES = "resBetweenPhase";
    public static final String KEY_POLE_NUMBER = "poleNumber";
    public static final String KEY_PAID_PENDING_REASON = "ppreason";
    public static final String KEY_METER_PHOTO = "meterphoto";
    public static final String KEY_APPLICATION_ID = "appno";
    public static final String KEY_CONSUMER_NO = "consumerno";
    public static final String KEY_JOB_ID = "jobid";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LOGIN = "login";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_BILLING_UNIT = "bu";
    /**
     * From here on, each key value equals its field name exactly, unlike most of the keys above.
     */
    public static final String KEY_METER_MF = "meterMf";
    public static final String KEY_CALCULATED_MF = "calculatedMf";
    public static final String KEY_KW_READING = "kwReading";
    public static final String KEY_KWH_READING = "kwhReading";
    public static final String KEY_KVA_READING= "kvaReading";
    public static final String KEY_KVAH_READING = "kvahReading";
    public static final String KEY_RKVAH_LAG_READING= "rkvahLagReading";
    public static final String KEY_RKVAH_LEAD_READING= "rkvahLeadReading";
    public static final String KEY_INSTALLATION_TYPE= "installationType";


    /**
     * Arguments are positional: the int id, then 34 String values in field declaration order, then
     * the boolean flag. Because nearly all of them are Strings, swapping two arguments still
     * compiles and silently stores values in the wrong fields.
     */
    public ConnectionReleaseData(int conrelDataId, String applicationNo, String jobId, String consumerNo, String billingUnit, String latitude, String longitude, String remark, String login, String meterphoto, String connRelease, String paidPendingReason, String sectionId, String subDivisionCode, String divisionCode, String isMeterAssigned, String materialCode, String makeCode, String meterNumber, String applicationDate, String releaseDate, String isCapacitorInstalled, String testingResultToEarth, String testingResultBetweenPhases, String poleNumber, String meterMf, String calculatedMf, String kwReading, String kwhReading, String kvaReading, String kvahReading, String rkvahLagReading, String rkvahLeadReading, String installationType, String consumerName, boolean uploaded) {
        this.conrelDataId = conrelDataId;
        this.applicationNo = applicationNo;
        this.jobId = jobId;
        this.consumerNo = consumerNo;
        this.billingUnit = billingUnit;
        this.latitude = latitude;
        this.longitude = longitude;
        this.remark = remark;
        this.login = login;
        this.meterphoto = meterphoto;
        this.connRelease = connRelease;
        this.paidPendingReason = paidPendingReason;
        this.sectionId = sectionId;
        this.subDivisionCode = subDivisionCode;
        this.divisionCode = divisionCode;
        this.isMeterAssigned = isMeterAssigned;
        this.materialCode = materialCode;
        this.makeCode = makeCode;
        this.meterNumber = meterNumber;
        this.applicationDate = applicationDate;
        this.releaseDate = releaseDate;
        this.isCapacitorInstalled = isCapacitorInstalled;
        this.testingResultToEarth = testingResultToEarth;
        this.testingResultBetweenPhases = testingResultBetweenPhases;
        this.poleNumber = poleNumber;
        // multiplying factors always start at "1"; the passed values are not used
        this.meterMf="1";
        this.calculatedMf="1";
        this.kwReading = kwReading;
        this.kwhReading = kwhReading;
        this.kvaReading = kvaReading;
        this.kvahReading = kvahReading;
        this.rkvahLagReading = rkvahLagReading;
        this.rkvahLeadReading = rkvahLeadReading;
        this.installationType = installationType;
        this.consumerName = consumerName;
        this.uploaded = uploaded;
    }

    /**
     * Leaves every String null, the id 0 and uploaded false, and that includes meterMf and
     * calculatedMf, which the full constructor would set to "1".
     */
    public ConnectionReleaseData() {}

    public int getConrelDataId() {
        return conrelDataId;
    }

    /**
     * Setters store values exactly as given, with no trimming, validation or null checks.
     */
    public void setConrelDataId(int conrelDataId) {
        this.conrelDataId = conrelDataId;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public void setConsumerNo(String consumerNo) {
        this.consumerNo = consumerNo;
    }

    public String getBillingUnit() {
        return billingUnit;
    }

    public void setBillingUnit(String billingUnit) {
        this.billingUnit = billingUnit;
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

    public String getMeterphoto() {
        return meterphoto;
    }

    public void setMeterphoto(String meterphoto) {
        this.meterphoto = meterphoto;
    }

    public String getConnRelease() {
        return connRelease;
    }

    public void setConnRelease(String connRelease) {
        this.connRelease = connRelease;
    }

    public String getPaidPendingReason() {
        return paidPendingReason;
    }

    public void setPaidPendingReason(String paidPendingReason) {
        this.paidPendingReason = paidPendingReason;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSubDivisionCode() {
        return subDivisionCode;
    }

    public void setSubDivisionCode(String subDivisionCode) {
        this.subDivisionCode = subDivisionCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getIsMeterAssigned() {
        return isMeterAssigned;
    }

    public void setIsMeterAssigned(String isMeterAssigned) {
        this.isMeterAssigned = isMeterAssigned;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getIsCapacitorInstalled() {
        return isCapacitorInstalled;
    }

    public void setIsCapacitorInstalled(String isCapacitorInstalled) {
        this.isCapacitorInstalled = isCapacitorInstalled;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getTestingResultToEarth() {
        return testingResultToEarth;
    }

    public void setTestingResultToEarth(String testingResultToEarth) {
        this.testingResultToEarth = testingResultToEarth;
    }

    public String getTestingResultBetweenPhases() {
        return testingResultBetweenPhases;
    }

    public void setTestingResultBetweenPhases(String testingResultBetweenPhases) {
        this.testingResultBetweenPhases = testingResultBetweenPhases;
    }

    public String getPoleNumber() {
        return poleNumber;
    }

    public void setPoleNumber(String poleNumber) {
        this.poleNumber = poleNumber;
    }

    /**
     * Returns "1" for a record built by the full constructor until setMeterMf runs, and null for
     * one built by the no-arg constructor.
     */
    public String getMeterMf() {
        return meterMf;
    }

    public void setMeterMf(String meterMf) {
        this.meterMf = meterMf;
    }

    public String getCalculatedMf() {
        return calculatedMf;
    }

    public void setCalculatedMf(String calculatedMf) {
        this.calculatedMf = calculatedMf;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String getKwReading() {
        return kwReading;
    }

    public void setKwReading(String kwReading) {
        this.kwReading = kwReading;
    }

    public String getKwhReading() {
        return kwhReading;
    }

    public void setKwhReading(String kwhReading) {
        this.kwhReading = kwhReading;
    }

    public String getKvaReading() {
        return kvaReading;
    }

    public void setKvaReading(String kvaReading) {
        this.kvaReading = kvaReading;
    }

    public String getKvahReading() {
        return kvahReading;
    }

    public void setKvahReading(String kvahReading) {
        this.kvahReading = kvahReading;
    }

    public String getRkvahLagReading() {
        return rkvahLagReading;
    }

    public void setRkvahLagReading(String rkvahLagReading) {
        this.rkvahLagReading = rkvahLagReading;
    }

    public String getRkvahLeadReading() {
        return rkvahLeadReading;
    }

    public void setRkvahLeadReading(String rkvahLeadReading) {
        this.rkvahLeadReading = rkvahLeadReading;
    }

    public String getInstallationType() {
        return installationType;
    }

    public void setInstallationType(String installationType) {
        this.installationType = installationType;
    }

    /**
     * String fields print in single quotes, so a null one shows as 'null'; for example, a no-arg
     * record prints meterMf='null'. The id and flag print unquoted, as in conrelDataId=0 and
     * uploaded=false.
     */
    @Override
    public String toString() {
        return "ConnectionReleaseData{" +
                "conrelDataId=" + conrelDataId +
                ", applicationNo='" + applicationNo + '\'' +
                ", jobId='" + jobId + '\'' +
                ", consumerNo='" + consumerNo + '\'' +
                ", billingUnit='" + billingUnit + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", remark='" + remark + '\'' +
                ", login='" + login + '\'' +
                ", meterphoto='" + meterphoto + '\'' +
                ", connRelease='" + connRelease + '\'' +
                ", paidPendingReason='" + paidPendingReason + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", subDivisionCode='" + subDivisionCode + '\'' +
                ", divisionCode='" + divisionCode + '\'' +
                ", isMeterAssigned='" + isMeterAssigned + '\'' +
                ", materialCode='" + materialCode + '\'' +
                ", makeCode='" + makeCode + '\'' +
                ", meterNumber='" + meterNumber + '\'' +
                ", applicationDate='" + applicationDate + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", isCapacitorInstalled='" + isCapacitorInstalled + '\'' +
                ", testingResultToEarth='" + testingResultToEarth + '\'' +
                ", testingResultBetweenPhases='" + testingResultBetweenPhases + '\'' +
                ", poleNumber='" + poleNumber + '\'' +
                ", meterMf='" + meterMf + '\'' +
                ", calculatedMf='" + calculatedMf + '\'' +
                ", kwReading='" + kwReading + '\'' +
                ", kwhReading='" + kwhReading + '\'' +
                ", kvaReading='" + kvaReading + '\'' +
                ", kvahReading='" + kvahReading + '\'' +
                ", rkvahLagReading='" + rkvahLagReading + '\'' +
                ", rkvahLeadReading='" + rkvahLeadReading + '\'' +
                ", installationType='" + installationType + '\'' +
                ", consumerName='" + consumerName + '\'' +
                ", uploaded=" + uploaded +
                '}';
    }
}
