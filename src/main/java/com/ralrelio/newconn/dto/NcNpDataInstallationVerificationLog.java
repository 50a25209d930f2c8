/*
 * Carries one installation-verification record as plain mutable fields: applicant and consumer
 * identifiers, site location, declared capacities, safety-equipment flags, document references,
 * lists of panel and inverter entries, status values and inspection details. Every scalar is a
 * String, so the class does no parsing, unit handling or validation, and whatever a caller sets is
 * stored and returned unchanged. Beyond getters and setters, its only behaviour is toString, which
 * prints every field. Fields start null and stay null until their setter runs, so readers must
 * allow for missing values.
 */
package com.ralrelio.newconn.dto;

import java.util.List;

public class NcNpDataInstallationVerificationLog {

	/**
	 * Application, consumer and the two reference numbers are separate fields; nothing here ties
	 * them together or checks that they match.
	 */
	private String applicationNumber;
	private String consumerNumber;
	private String consumerName;
	private String applicationReferenceNumber;
	private String registrationReferenceNumber;
	/**
	 * Sanctioned load is kept as text with no unit, so any comparison with the capacity fields
	 * needs parsing elsewhere.
	 */
	private String sanctionedLoad;
	private String installationAddress;
	/**
	 * The PIN is a String, which keeps any leading zeros that a numeric type would drop.
	 */
	private String installationPin;
	/**
	 * capacity and existingCapacity are distinct values; neither is derived from the other or from
	 * the module and inverter totals below.
	 */
	private String capacity;
	private String existingCapacity;
	/**
	 * Connection type and the category fields hold whatever codes or labels the caller sets; no
	 * list of allowed values is enforced.
	 */
	private String typeOfConnection;
	private String applicantCategory;
	private String proposedSolarConnection;
	private String residentialCategory;
	/**
	 * The submission date is stored as text with no fixed format, so sorting or comparing dates as
	 * strings only works if every writer uses the same pattern.
	 */
	private String submissionDate;
	/**
	 * Mobile and email are included verbatim in toString, so logging this object writes them out.
	 */
	private String mobile;
	private String email;
	private String discomName;
	/**
	 * The code and name pairs for state and district are set independently, so a caller can set
	 * one without the other.
	 */
	private String stateCode;
	private String state;
	private String districtCode;
	private String installationDistrict;
	/**
	 * The totals are stored values, not sums of the panel and inverter lists, so updating a list
	 * leaves them unchanged.
	 */
	private String totalModuleCapacity;
	private String totalInverterCapacity;
	/**
	 * Each is* flag is a String rather than a boolean, so it can hold any text, and null means its
	 * setter was never called.
	 */
	private String isSpdAvailable;
	private String isMcbAvailable;
	private String isEarthingAvailable;
	private String isLighteningArrester;
	/**
	 * vendorName is free text and is not linked to any vendor record in this class.
	 */
	private String vendorName;
	/**
	 * Coordinates are text, so no range check applies, and a value outside -90..90 or -180..180 is
	 * stored as given.
	 */
	private String latitude;
	private String longitude;

	/**
	 * The file fields hold strings only; this class neither reads nor writes the files they name.
	 */
	private String filePhotoPlant;
	private String fileConsumerVendorAgreement;
	private String fileDiscom;
	private String filePremises;

	/**
	 * Both lists start null, not empty, so iterating over them without a null check throws
	 * NullPointerException.
	 */
	private List<NpSolarPanelDetails> npSolarPanelDetailsList;
	private List<NpInverterDetails> npInverterDetailsList;

	/**
	 * status and statusCode are set separately, and nothing keeps them consistent.
	 */
	private String status;
	private String statusCode;

	/**
	 * The NPC inspection fields are distinct from inspectionDate below, and each has its own
	 * setter.
	 */
	private String npcInspectionStatus;
	private String npcInspectionDate;
	private String npcRemark;

	/**
	 * retryRequired is a String, not a boolean, so any flag meaning depends on the code that reads
	 * it.
	 */
	private String updateUrl;
	private String retryRequired;
	private String createdBy;
	private String updatedBy;

	/**
	 * inspectionDate and netMeteringDate are free text, like submissionDate.
	 */
	private String inspectionDate;
	private String netMeteringDate;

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

	public String getConsumerName() {
		return consumerName;
	}

	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}

	public String getApplicationReferenceNumber() {
		return applicationReferenceNumber;
	}

	public void setApplicationReferenceNumber(String applicationReferenceNumber) {
		this.applicationReferenceNumber = applicationReferenceNumber;
	}

	public String getRegistrationReferenceNumber() {
		return registrationReferenceNumber;
	}

	public void setRegistrationReferenceNumber(String registrationReferenceNumber) {
		this.registrationReferenceNumber = registrationReferenceNumber;
	}

	public String getSanctionedLoad() {
		return sanctionedLoad;
	}

	public void setSanctionedLoad(String sanctionedLoad) {
		this.sanctionedLoad = sanctionedLoad;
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

	public String getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(String submissionDate) {
		this.submissionDate = submissionDate;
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

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getInstallationDistrict() {
		return installationDistrict;
	}

	public void setInstallationDistrict(String installationDistrict) {
		this.installationDistrict = installationDistrict;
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

	public String getIsLighteningArrester() {
		return isLighteningArrester;
	}

	public void setIsLighteningArrester(String isLighteningArrester) {
		this.isLighteningArrester = isLighteningArrester;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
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

	public String getFileDiscom() {
		return fileDiscom;
	}

	public void setFileDiscom(String fileDiscom) {
		this.fileDiscom = fileDiscom;
	}

	public String getFilePremises() {
		return filePremises;
	}

	public void setFilePremises(String filePremises) {
		this.filePremises = filePremises;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object's contents.
	 */
	public List<NpSolarPanelDetails> getNpSolarPanelDetailsList() {
		return npSolarPanelDetailsList;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes to that list show up
	 * here, and passing null clears the field.
	 */
	public void setNpSolarPanelDetailsList(List<NpSolarPanelDetails> npSolarPanelDetailsList) {
		this.npSolarPanelDetailsList = npSolarPanelDetailsList;
	}

	/**
	 * Shares its list the same way as the panel list: the returned reference is the live list.
	 */
	public List<NpInverterDetails> getNpInverterDetailsList() {
		return npInverterDetailsList;
	}

	public void setNpInverterDetailsList(List<NpInverterDetails> npInverterDetailsList) {
		this.npInverterDetailsList = npInverterDetailsList;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the code exactly as set; it is not derived from status.
	 */
	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getNpcInspectionStatus() {
		return npcInspectionStatus;
	}

	public void setNpcInspectionStatus(String npcInspectionStatus) {
		this.npcInspectionStatus = npcInspectionStatus;
	}

	/**
	 * npcInspectionDate is a string like the other dates, so its format is whatever the writer
	 * used.
	 */
	public String getNpcInspectionDate() {
		return npcInspectionDate;
	}

	public void setNpcInspectionDate(String npcInspectionDate) {
		this.npcInspectionDate = npcInspectionDate;
	}

	public String getNpcRemark() {
		return npcRemark;
	}

	public void setNpcRemark(String npcRemark) {
		this.npcRemark = npcRemark;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getRetryRequired() {
		return retryRequired;
	}

	/**
	 * Stores the value as given, with no normalisation of case or spelling.
	 */
	public void setRetryRequired(String retryRequired) {
		this.retryRequired = retryRequired;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getInspectionDate() {
		return inspectionDate;
	}

	public void setInspectionDate(String inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	public String getNetMeteringDate() {
		return netMeteringDate;
	}

	public void setNetMeteringDate(String netMeteringDate) {
		this.netMeteringDate = netMeteringDate;
	}

	@Override
	public String toString() {
		// Builds one line listing every field. Scalars appear inside single quotes, so a null
		// prints as 'null', while the two lists are appended unquoted through their own toString,
		// or as null when unset. Example: applicationNumber A1 with no email gives
		// applicationNumber='A1' and email='null'.
		return "NcNpDataInstallationVerificationLog{" +
				"applicationNumber='" + applicationNumber + '\'' +
				", consumerNumber='" + consumerNumber + '\'' +
				", consumerName='" + consumerName + '\'' +
				", applicationReferenceNumber='" + applicationReferenceNumber + '\'' +
				", registrationReferenceNumber='" + registrationReferenceNumber + '\'' +
				", sanctionedLoad='" + sanctionedLoad + '\'' +
				", installationAddress='" + installationAddress + '\'' +
				", installationPin='" + installationPin + '\'' +
				", capacity='" + capacity + '\'' +
				", existingCapacity='" + existingCapacity + '\'' +
				", typeOfConnection='" + typeOfConnection + '\'' +
				", applicantCategory='" + applicantCategory + '\'' +
				", proposedSolarConnection='" + proposedSolarConnection + '\'' +
				", residentialCategory='" + residentialCategory + '\'' +
				", submissionDate='" + submissionDate + '\'' +
				", mobile='" + mobile + '\'' +
				", email='" + email + '\'' +
				", discomName='" + discomName + '\'' +
				", stateCode='" + stateCode + '\'' +
				", state='" + state + '\'' +
				", districtCode='" + districtCode + '\'' +
				", installationDistrict='" + installationDistrict + '\'' +
				", totalModuleCapacity='" + totalModuleCapacity + '\'' +
				", totalInverterCapacity='" + totalInverterCapacity + '\'' +
				", isSpdAvailable='" + isSpdAvailable + '\'' +
				", isMcbAvailable='" + isMcbAvailable + '\'' +
				", isEarthingAvailable='" + isEarthingAvailable + '\'' +
				", isLighteningArrester='" + isLighteningArrester + '\'' +
				", vendorName='" + vendorName + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				", filePhotoPlant='" + filePhotoPlant + '\'' +
				", fileConsumerVendorAgreement='" + fileConsumerVendorAgreement + '\'' +
				", fileDiscom='" + fileDiscom + '\'' +
				", filePremises='" + filePremises + '\'' +
				", npSolarPanelDetailsList=" + npSolarPanelDetailsList +
				", npInverterDetailsList=" + npInverterDetailsList +
				", status='" + status + '\'' +
				", statusCode='" + statusCode + '\'' +
				", npcInspectionStatus='" + npcInspectionStatus + '\'' +
				", npcInspectionDate='" + npcInspectionDate + '\'' +
				", npcRemark='" + npcRemark + '\'' +
				", updateUrl='" + updateUrl + '\'' +
				", retryRequired='" + retryRequired + '\'' +
				", createdBy='" + createdBy + '\'' +
				", updatedBy='" + updatedBy + '\'' +
				", inspectionDate='" + inspectionDate + '\'' +
				", netMeteringDate='" + netMeteringDate + '\'' +
				'}';
	}
}
