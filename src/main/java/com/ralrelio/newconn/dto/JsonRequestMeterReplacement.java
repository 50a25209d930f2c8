/*
 * Holds a meter replacement request and the fields that report its result. These include
 * application and consumer numbers, creator, old and new meter details and photos, CMRI reading
 * flags for each meter, new meter serial, make, material and scheme values, and optional external
 * CT/PT details. Access is uneven: applicationStatus, message and isRecordSaved have only getters,
 * while createdBy, both photos, both CMRI flags, the material type and the CT/PT details have only
 * setters. No method here sets the getter-only fields or reads the setter-only ones.
 */
package com.ralrelio.newconn.dto;

public class JsonRequestMeterReplacement {

    private String applicationNumber;
    private String consumerNumber;
    private String applicationStatus;
    private String message;
    /**
     * Defaults to false and has no setter, so it stays false unless filled by means outside these
     * methods.
     */
    private boolean isRecordSaved;
    private String createdBy;
    private OldMeterDetails oldMeterDetails;
    private String oldMeterPhoto;
    /**
     * The uppercase underscore name is kept as is in the field and in its setter's suffix, so the
     * two still match by name.
     */
    private String OLD_MTR_RDNG_USING_CMRI_FLAG_YN;
    private NewMeterDetails newMeterDetails;
    private String newMeterSerialNumber;
    private String newMeterMakeCode;
    private String newMeterMaterialCode;
    /**
     * The lowercase "m" in newMetermaterialScheme carries through to its getter and setter, so
     * lookups by name must use this exact spelling.
     */
    private String newMetermaterialScheme;
    private String newMeterMaterialType;
    private String newMeterPhoto;
    private String NEW_MTR_RDNG_USING_CMRI_FLAG_YN;
    /**
     * Defaults to false; its setter is named setExternalCtPtDetailsExists while the getter keeps
     * the "is" prefix.
     */
    private boolean isExternalCtPtDetailsExists;
    /**
     * Null until setConnectionCTPTDetails is called, and no getter reads it back.
     */
    private ConnectionCTPTDetails connectionCTPTDetails;

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns false unless the field was filled some way other than this class's methods, since
     * nothing here sets it.
     */
    public boolean isRecordSaved() {
        return isRecordSaved;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public OldMeterDetails getOldMeterDetails() {
        return oldMeterDetails;
    }

    /**
     * Stores the caller's object by reference, so later changes made to it through that reference
     * show up here too.
     */
    public void setOldMeterDetails(OldMeterDetails oldMeterDetails) {
        this.oldMeterDetails = oldMeterDetails;
    }

    public void setOldMeterPhoto(String oldMeterPhoto) {
        this.oldMeterPhoto = oldMeterPhoto;
    }

    public void setOLD_MTR_RDNG_USING_CMRI_FLAG_YN(String OLD_MTR_RDNG_USING_CMRI_FLAG_YN) {
        this.OLD_MTR_RDNG_USING_CMRI_FLAG_YN = OLD_MTR_RDNG_USING_CMRI_FLAG_YN;
    }

    public NewMeterDetails getNewMeterDetails() {
        return newMeterDetails;
    }

    public void setNewMeterDetails(NewMeterDetails newMeterDetails) {
        this.newMeterDetails = newMeterDetails;
    }

    public String getNewMeterSerialNumber() {
        return newMeterSerialNumber;
    }

    public void setNewMeterSerialNumber(String newMeterSerialNumber) {
        this.newMeterSerialNumber = newMeterSerialNumber;
    }

    public String getNewMeterMakeCode() {
        return newMeterMakeCode;
    }

    public void setNewMeterMakeCode(String newMeterMakeCode) {
        this.newMeterMakeCode = newMeterMakeCode;
    }

    public String getNewMeterMaterialCode() {
        return newMeterMaterialCode;
    }

    public void setNewMeterMaterialCode(String newMeterMaterialCode) {
        this.newMeterMaterialCode = newMeterMaterialCode;
    }

    public String getNewMetermaterialScheme() {
        return newMetermaterialScheme;
    }

    public void setNewMetermaterialScheme(String newMetermaterialScheme) {
        this.newMetermaterialScheme = newMetermaterialScheme;
    }

    public void setNewMeterMaterialType(String newMeterMaterialType) {
        this.newMeterMaterialType = newMeterMaterialType;
    }

    public void setNewMeterPhoto(String newMeterPhoto) {
        this.newMeterPhoto = newMeterPhoto;
    }

    public void setNEW_MTR_RDNG_USING_CMRI_FLAG_YN(String NEW_MTR_RDNG_USING_CMRI_FLAG_YN) {
        this.NEW_MTR_RDNG_USING_CMRI_FLAG_YN = NEW_MTR_RDNG_USING_CMRI_FLAG_YN;
    }

    public boolean isExternalCtPtDetailsExists() {
        return isExternalCtPtDetailsExists;
    }

    /**
     * Sets the flag without touching connectionCTPTDetails, so the flag and the details object can
     * disagree.
     */
    public void setExternalCtPtDetailsExists(boolean isExternalCtPtDetailsExists) {
        this.isExternalCtPtDetailsExists = isExternalCtPtDetailsExists;
    }

    /**
     * Accepts null, which leaves the request without CT/PT details.
     */
    public void setConnectionCTPTDetails(ConnectionCTPTDetails connectionCTPTDetails) {
        this.connectionCTPTDetails = connectionCTPTDetails;
    }
}
