/*
 * Holds one consumer's installation record as a set of flat strings plus two nested lists of panel
 * and inverter entries, and passes it between Android components as a Parcelable. writeToParcel
 * writes every field in a fixed sequence. The Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence, so the two methods form one format and must be changed
 * together. The nested NpSolarPanelDetails and NpInverterDetails lists travel as typed lists that
 * use those classes' own CREATOR objects. The rest of the class is getters and setters with no
 * checks, plus a toString that renders most fields.
 */
package com.ralrelio.newconn.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of decrypted national portal consumer installation data
 *
 */
public class NpConsumerInstallationDataDecrypted implements Parcelable{

    /**
     * Every scalar value is a String, even numeric-looking ones such as load, capacity, pin and
     * coordinates. This class parses, trims and range-checks nothing.
     */
    private String applicationReferenceNumber;
    private String sanctionedLoad;
    private String consumerName;
    private String installationAddress;
    private String installationPin;
    private String capacity;
    private String existingCapacity;
    private String discomFile;
    private String premisesFile;
    private String proposedSolarConnection;
    private String residentialCategory;
    private String latitude;
    private String longitude;
    private String typeOfConnection;
    private String applicantCategory;
    private String submissionDate;
    private String consumerNumber;
    private String mobile;
    private String email;
    private String discomName;
    private String state;
    private String stateCode;
    private String districtOfInstallation;
    private String districtCode;
    private String totalModuleCapacity;
    private String totalInverterCapacity;
    private String isSpdAvailable;
    private String isMcbAvailable;
    private String isEarthingAvailable;
    private String isLightningArrester ;
    private String vendorName ;
    private String filePhotoPlant;
    private String fileConsumerVendorAgreement ;
    /**
     * Neither list has an initializer, so both are null after the no-argument constructor until a
     * setter runs. After unparcelling, neither is ever null.
     */
    private List<NpSolarPanelDetails> npSolarPanelDetailsList;
    private List<NpInverterDetails> inverterDetailsList;
    /**
     * status, statusCode and message are parcelled after the two lists, not together with the
     * other strings, and their position in the stream is part of the format.
     */
    private String status;
    private String statusCode;
    private String message;

    /**
     * The six fields ending in InNc are written last and read last. Any new field must be inserted
     * at the same position in both writeToParcel and the Parcel constructor.
     */
    private String applicationIdInNc;
    private String applicationDateInNc;
    private String billingUnitInNc;
    private String currentWorkflowStatusIdInNc;
    private String currentWorkflowStatusInNc;
    private String applicationStatusInNc;

    /**
     * Leaves every field null, both lists included, so callers fill the object through the
     * setters.
     */
    public NpConsumerInstallationDataDecrypted(){

    }

    /**
     * Rebuilds an instance by calling readString once per field, in the order writeToParcel wrote
     * them. Parcel values carry no names, so a swap here shifts values silently: reading
     * consumerName before sanctionedLoad would put the load text into the name field and the name
     * into the load. A null written by writeString is read back as null.
     */
    public NpConsumerInstallationDataDecrypted(Parcel in){
        this.applicationReferenceNumber=in.readString();
        this.sanctionedLoad=in.readString();
        this.consumerName=in.readString();
        this.installationAddress=in.readString();
        this.installationPin=in.readString();
        this.capacity=in.readString();
        this.existingCapacity=in.readString();
        this.discomFile=in.readString();
        this.premisesFile=in.readString();
        this.proposedSolarConnection=in.readString();
        this.residentialCategory=in.readString();
        this.latitude=in.readString();
        this.longitude=in.readString();
        this.typeOfConnection=in.readString();
        this.applicantCategory=in.readString();
        this.submissionDate=in.readString();
        this.consumerNumber=in.readString();
        this.mobile=in.readString();
        this.email=in.readString();
        this.discomName=in.readString();
        this.state=in.readString();
        this.stateCode=in.readString();
        this.districtOfInstallation=in.readString();
        this.districtCode=in.readString();
        this.totalModuleCapacity=in.readString();
        this.totalInverterCapacity=in.readString();
        this.isSpdAvailable=in.readString();
        this.isMcbAvailable=in.readString();
        this.isEarthingAvailable=in.readString();
        this.isLightningArrester=in.readString();
        this.vendorName=in.readString();
        this.filePhotoPlant=in.readString();
        this.fileConsumerVendorAgreement=in.readString();
        // In a freshly constructed object both fields are still null at this point, so the lists
        // are always created here. readTypedList fills the list it is handed and does not create
        // one.
        if(npSolarPanelDetailsList==null){
            npSolarPanelDetailsList=new ArrayList<NpSolarPanelDetails>();
        }
        if(inverterDetailsList==null){
            inverterDetailsList=new ArrayList<NpInverterDetails>();
        }
        // Each list appears in the stream as an element count followed by the elements, and each
        // element is decoded with the given CREATOR. The CREATOR must belong to the same type that
        // writeTypedList wrote for that slot.
        in.readTypedList(npSolarPanelDetailsList,NpSolarPanelDetails.CREATOR);
        in.readTypedList(inverterDetailsList,NpInverterDetails.CREATOR);
        // After the 33 leading strings and the two lists come 9 trailing strings, from status to
        // applicationStatusInNc. The reader must consume exactly these in this order to stay
        // aligned with writeToParcel.
        this.status=in.readString();
        this.statusCode=in.readString();
        this.message=in.readString();
        this.applicationIdInNc=in.readString();
        this.applicationDateInNc=in.readString();
        this.billingUnitInNc=in.readString();
        this.currentWorkflowStatusIdInNc=in.readString();
        this.currentWorkflowStatusInNc=in.readString();
        this.applicationStatusInNc=in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel, for example out of an Intent extra or a Bundle. createFromParcel simply delegates
     * to the Parcel constructor.
     */
    public static final Creator<NpConsumerInstallationDataDecrypted> CREATOR = new Creator<NpConsumerInstallationDataDecrypted>() {
        @Override
        public NpConsumerInstallationDataDecrypted createFromParcel(Parcel in) {
            return new NpConsumerInstallationDataDecrypted(in);
        }

        @Override
        public NpConsumerInstallationDataDecrypted[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which Parcel uses when it
            // reads arrays of this type.
            return new NpConsumerInstallationDataDecrypted[size];
        }
    };

    public String getApplicationReferenceNumber() {
        return applicationReferenceNumber;
    }

    public void setApplicationReferenceNumber(String applicationReferenceNumber) {
        this.applicationReferenceNumber = applicationReferenceNumber;
    }

    public String getSanctionedLoad() {
        return sanctionedLoad;
    }

    public void setSanctionedLoad(String sanctionedLoad) {
        this.sanctionedLoad = sanctionedLoad;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getInstallationAddress() {
        return installationAddress;
    }

    public void setInstallationAddress(String installationAddress) {
        this.installationAddress = installationAddress;
    }

    public String getInstallationPin() {
        return installationPin;
    }

    public void setInstallationPin(String installationPin) {
        this.installationPin = installationPin;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getExistingCapacity() {
        return existingCapacity;
    }

    public void setExistingCapacity(String existingCapacity) {
        this.existingCapacity = existingCapacity;
    }

    public String getDiscomFile() {
        return discomFile;
    }

    public void setDiscomFile(String discomFile) {
        this.discomFile = discomFile;
    }

    public String getPremisesFile() {
        return premisesFile;
    }

    public void setPremisesFile(String premisesFile) {
        this.premisesFile = premisesFile;
    }

    public String getProposedSolarConnection() {
        return proposedSolarConnection;
    }

    public void setProposedSolarConnection(String proposedSolarConnection) {
        this.proposedSolarConnection = proposedSolarConnection;
    }

    public String getResidentialCategory() {
        return residentialCategory;
    }

    public void setResidentialCategory(String residentialCategory) {
        this.residentialCategory = residentialCategory;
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

    public String getTypeOfConnection() {
        return typeOfConnection;
    }

    public void setTypeOfConnection(String typeOfConnection) {
        this.typeOfConnection = typeOfConnection;
    }

    public String getApplicantCategory() {
        return applicantCategory;
    }

    public void setApplicantCategory(String applicantCategory) {
        this.applicantCategory = applicantCategory;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(String submissionDate) {
        this.submissionDate = submissionDate;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDiscomName() {
        return discomName;
    }

    public void setDiscomName(String discomName) {
        this.discomName = discomName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getDistrictOfInstallation() {
        return districtOfInstallation;
    }

    public void setDistrictOfInstallation(String districtOfInstallation) {
        this.districtOfInstallation = districtOfInstallation;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getTotalModuleCapacity() {
        return totalModuleCapacity;
    }

    public void setTotalModuleCapacity(String totalModuleCapacity) {
        this.totalModuleCapacity = totalModuleCapacity;
    }

    public String getTotalInverterCapacity() {
        return totalInverterCapacity;
    }

    public void setTotalInverterCapacity(String totalInverterCapacity) {
        this.totalInverterCapacity = totalInverterCapacity;
    }

    public String getIsSpdAvailable() {
        return isSpdAvailable;
    }

    public void setIsSpdAvailable(String isSpdAvailable) {
        this.isSpdAvailable = isSpdAvailable;
    }

    public String getIsMcbAvailable() {
        return isMcbAvailable;
    }

    public void setIsMcbAvailable(String isMcbAvailable) {
        this.isMcbAvailable = isMcbAvailable;
    }

    public String getIsEarthingAvailable() {
        return isEarthingAvailable;
    }

    public void setIsEarthingAvailable(String isEarthingAvailable) {
        this.isEarthingAvailable = isEarthingAvailable;
    }

    public String getIsLightningArrester() {
        return isLightningArrester;
    }

    public void setIsLightningArrester(String isLightningArrester) {
        this.isLightningArrester = isLightningArrester;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getFilePhotoPlant() {
        return filePhotoPlant;
    }

    public void setFilePhotoPlant(String filePhotoPlant) {
        this.filePhotoPlant = filePhotoPlant;
    }

    public String getFileConsumerVendorAgreement() {
        return fileConsumerVendorAgreement;
    }

    public void setFileConsumerVendorAgreement(String fileConsumerVendorAgreement) {
        this.fileConsumerVendorAgreement = fileConsumerVendorAgreement;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object and
     * in the next writeToParcel.
     */
    public List<NpSolarPanelDetails> getNpSolarPanelDetailsList() {
        return npSolarPanelDetailsList;
    }

    /**
     * Stores the given reference as is. A null list is accepted, and the getter then returns null.
     */
    public void setNpSolarPanelDetailsList(List<NpSolarPanelDetails> npSolarPanelDetailsList) {
        this.npSolarPanelDetailsList = npSolarPanelDetailsList;
    }

    public List<NpInverterDetails> getInverterDetailsList() {
        return inverterDetailsList;
    }

    public void setInverterDetailsList(List<NpInverterDetails> inverterDetailsList) {
        this.inverterDetailsList = inverterDetailsList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApplicationIdInNc() {
        return applicationIdInNc;
    }

    public void setApplicationIdInNc(String applicationIdInNc) {
        this.applicationIdInNc = applicationIdInNc;
    }

    public String getApplicationDateInNc() {
        return applicationDateInNc;
    }

    public void setApplicationDateInNc(String applicationDateInNc) {
        this.applicationDateInNc = applicationDateInNc;
    }

    public String getBillingUnitInNc() {
        return billingUnitInNc;
    }

    public void setBillingUnitInNc(String billingUnitInNc) {
        this.billingUnitInNc = billingUnitInNc;
    }

    public String getCurrentWorkflowStatusIdInNc() {
        return currentWorkflowStatusIdInNc;
    }

    public void setCurrentWorkflowStatusIdInNc(String currentWorkflowStatusIdInNc) {
        this.currentWorkflowStatusIdInNc = currentWorkflowStatusIdInNc;
    }

    public String getCurrentWorkflowStatusInNc() {
        return currentWorkflowStatusInNc;
    }

    public void setCurrentWorkflowStatusInNc(String currentWorkflowStatusInNc) {
        this.currentWorkflowStatusInNc = currentWorkflowStatusInNc;
    }

    public String getApplicationStatusInNc() {
        return applicationStatusInNc;
    }

    public void setApplicationStatusInNc(String applicationStatusInNc) {
        this.applicationStatusInNc = applicationStatusInNc;
    }

    @Override
    public String toString() {
        // Builds a one-line text of most fields, and the two lists print through their elements'
        // own toString. message and the six InNc fields are not included.
        return "NpConsumerInstallationDataDecrypted [applicationReferenceNumber=" + applicationReferenceNumber
                + ", sanctionedLoad=" + sanctionedLoad
                + ", consumerName=" + consumerName
                + ", installationAddress=" + installationAddress
                + ", installationPin=" + installationPin
                + ", capacity=" + capacity
                + ", existingCapacity=" + existingCapacity
                + ", discomFile=" + discomFile
                + ", premisesFile=" + premisesFile
                + ", proposedSolarConnection=" + proposedSolarConnection
                + ", residentialCategory=" + residentialCategory
                + ", latitude=" + latitude
                + ", longitude=" + longitude
                + ", typeOfConnection=" + typeOfConnection
                + ", applicantCategory=" + applicantCategory
                + ", submissionDate=" + submissionDate
                + ", consumerNumber=" + consumerNumber
                + ", mobile=" + mobile
                + ", email=" + email
                + ", discomName=" + discomName
                + ", state=" + state
                + ", stateCode=" + stateCode
                + ", districtOfInstallation=" + districtOfInstallation
                + ", districtCode=" + districtCode
                + ", totalModuleCapacity=" + totalModuleCapacity
                + ", totalInverterCapacity=" + totalInverterCapacity
                + ", isSpdAvailable=" + isSpdAvailable
                + ", isMcbAvailable=" + isMcbAvailable
                + ", isEarthingAvailable=" + isEarthingAvailable
                + ", isLightningArrester=" + isLightningArrester
                + ", vendorName=" + vendorName
                + ", filePhotoPlant=" + filePhotoPlant
                + ", fileConsumerVendorAgreement=" + fileConsumerVendorAgreement
                + ", npSolarPanelDetailsList=" + npSolarPanelDetailsList
                + ", inverterDetailsList=" + inverterDetailsList
                + ", status=" + status
                + ", statusCode=" + statusCode
                + "]";
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format and must stay identical to the reading order
        // in the Parcel constructor. The flags argument is not used.
        dest.writeString(this.applicationReferenceNumber);
        dest.writeString(this.sanctionedLoad);
        dest.writeString(this.consumerName);
        dest.writeString(this.installationAddress);
        dest.writeString(this.installationPin);
        dest.writeString(this.capacity);
        dest.writeString(this.existingCapacity);
        dest.writeString(this.discomFile);
        dest.writeString(this.premisesFile);
        dest.writeString(this.proposedSolarConnection);
        dest.writeString(this.residentialCategory);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.typeOfConnection);
        dest.writeString(this.applicantCategory);
        dest.writeString(this.submissionDate);
        dest.writeString(this.consumerNumber);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.discomName);
        dest.writeString(this.state);
        dest.writeString(this.stateCode);
        dest.writeString(this.districtOfInstallation);
        dest.writeString(this.districtCode);
        dest.writeString(this.totalModuleCapacity);
        dest.writeString(this.totalInverterCapacity);
        dest.writeString(this.isSpdAvailable);
        dest.writeString(this.isMcbAvailable);
        dest.writeString(this.isEarthingAvailable);
        dest.writeString(this.isLightningArrester);
        dest.writeString(this.vendorName);
        dest.writeString(this.filePhotoPlant);
        dest.writeString(this.fileConsumerVendorAgreement);
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output. A null list is written as a count of -1, which reads back into the constructor's
        // fresh list as an empty list.
        dest.writeTypedList(npSolarPanelDetailsList);
        dest.writeTypedList(inverterDetailsList);
        dest.writeString(this.status);
        dest.writeString(this.statusCode);
        dest.writeString(this.message);
        dest.writeString(this.applicationIdInNc);
        dest.writeString(this.applicationDateInNc);
        dest.writeString(this.billingUnitInNc);
        dest.writeString(this.currentWorkflowStatusIdInNc);
        dest.writeString(this.currentWorkflowStatusInNc);
        dest.writeString(this.applicationStatusInNc);
    }
}
