/*
 * Mirrors one JSON record of a meter replacement, mapping each snake-case key to a camel-case
 * field through Gson's @SerializedName, so the Java names can change while the keys must stay
 * exactly as written. Every field is a String, including dates, readings, ratio parts and flags,
 * so Gson copies the JSON text without parsing or checking format, and any conversion falls to
 * code that reads the getters. The class has only the implicit no-arg constructor. Instances are
 * filled by Gson or one setter at a time, and toString renders the whole state for logs.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class NdmMeterReplacementData {

	/**
	 * Gson matches keys case-sensitively, and these keys mix styles, for example Feeder_Id_N
	 * against Fed_No. Each annotation must match the JSON spelling character for character.
	 */
	@SerializedName("Feeder_Id_N")
	private String feederId;
	@SerializedName("Dtc_Id_N")
	private String dtcId;
	@SerializedName("Installed_By")
	private String installedBy;
	/**
	 * The JSON key is the plural Remarks while the field is the singular remark.
	 */
	@SerializedName("Remarks")
	private String remark;
	@SerializedName("No_Of_Digits")
	private String noOfDigits;
	@SerializedName("EMF")
	private String emf;
	@SerializedName("Phase_Of_Meter")
	private String phaseOfMeter;
	@SerializedName("Meter_Amp")
	private String meterAmpere;
	/**
	 * Ss_No and Fed_No fill substationNumber and feederNumber, which are separate from the
	 * Feeder_Id_N value held in feederId.
	 */
	@SerializedName("Ss_No")
	private String substationNumber;
	@SerializedName("Fed_No")
	private String feederNumber;
	/**
	 * The old meter key ends in a lower-case c (Old_Meter_Ref_c), while the new meter key further
	 * down ends in an upper-case C (Meter_Ref_C). Gson treats them as distinct keys.
	 */
	@SerializedName("Old_Meter_Ref_c")
	private String oldMeterReference;
	@SerializedName("Old_Consumption_At_Removal")
	private String oldMeterConsumptionAtRemoval;
	/**
	 * Despite the field name, this holds only the numerator of the old CT ratio, as the _Num_N key
	 * shows. The denominator is in oldMeterCtRatioDenominator.
	 */
	@SerializedName("Old_Meter_Ct_Ratio_Num_N")
	private String oldMeterCtRatio;
	/**
	 * Likewise this holds only the numerator of the old PT ratio, with its denominator in
	 * oldMeterPtRatioDenominator.
	 */
	@SerializedName("Old_Meter_Pt_Ratio_Num_N")
	private String oldMeterPtRatio;
	@SerializedName("Old_Meter_Ct_Ratio_Den_N")
	private String oldMeterCtRatioDenominator;
	@SerializedName("Old_Meter_Pt_Ratio_Den_N")
	private String oldMeterPtRatioDenominator;
	@SerializedName("Old_Meter_Status")
	private String oldMeterStatus;
	@SerializedName("Material_Code")
	private String materialCode;
	@SerializedName("New_Assigned_by")
	private String newMeterAssignedBy;
	/**
	 * The new CT and PT ratios are each split into numerator and denominator strings. No division
	 * is done in this class, so a "0" or empty denominator reaches the caller unchanged.
	 */
	@SerializedName("New_CT_Ratio_Numerator")
	private String newCtRatioNumerator;
	@SerializedName("New_CT_Ratio_Denominator")
	private String newCtRatioDenominator;
	@SerializedName("New_PT_Ratio_Numerator")
	private String newPtRatioNumerator;
	@SerializedName("New_PT_Ratio_Denominator")
	private String newPtRatioDenominator;
	/**
	 * New_MF is stored on its own and is not derived from or checked against the new ratio parts.
	 */
	@SerializedName("New_MF")
	private String newMf;
	@SerializedName("Testing_Date")
	private String testingDate;
	/**
	 * The short key Bu is bound to billingUnit.
	 */
	@SerializedName("Bu")
	private String billingUnit;
	@SerializedName("Replaced_By_CT_PT")
	private String ctPtReplacedBy;
	@SerializedName("New_Date_Of_CT_PT_Assignment")
	private String newDateOfCtPtAssignment;
	@SerializedName("Reason_For_CT_PT_Replacement")
	private String reasonForCtPtReplacement;
	@SerializedName("Date_Of_CT_PT_Replacement")
	private String dateOfCtPtReplacement;
	/**
	 * Meter_Ref_C has no New_ prefix but is bound to newMeterReference. Swapping it with
	 * Old_Meter_Ref_c would exchange the old and new meter references.
	 */
	@SerializedName("Meter_Ref_C")
	private String newMeterReference;
	@SerializedName("Laboratory_No")
	private String laboratoryNumber;
	/**
	 * Seal_Details, Received_Date and Meter_Make also lack a New_ prefix but are stored in fields
	 * named for the new meter.
	 */
	@SerializedName("Seal_Details")
	private String newMeterSealDetails;
	@SerializedName("Received_Date")
	private String newMeterReceivedDate;
	@SerializedName("Meter_Make")
	private String newMeterMake;
	@SerializedName("Initial_Reading")
	private String initialReading;
	@SerializedName("Initial_Reading_Date")
	private String initialReadingDate;
	@SerializedName("Reusable_Meter")
	private String reusableMeter;
	/**
	 * The add/replace flag is free text, and no set of allowed values is enforced here.
	 */
	@SerializedName("Add_Replace_Flag")
	private String addReplacementFlag;
	@SerializedName("Dtc_Code")
	private String dtcCode;
	/**
	 * Metered_CT maps to meterCt while Metered_PT maps to meteredPt, and the getters follow the
	 * field names, getMeterCt and getMeteredPt.
	 */
	@SerializedName("Metered_CT")
	private String meterCt;
	@SerializedName("Metered_PT")
	private String meteredPt;
	@SerializedName("Meter_Installed_From")
	private String meterInstalledFrom;
	/**
	 * The reading and the consumption at removal come from separate keys, Old_Reading_At_Removal
	 * and Old_Consumption_At_Removal, and nothing here relates one to the other.
	 */
	@SerializedName("Old_Reading_At_Removal")
	private String oldMeterReadingAtRemoval;
	@SerializedName("Old_Replacement_Reason")
	private String oldMeterReplacementReason;
	/**
	 * Within_Guarantee is a string rather than a boolean, so a JSON true arrives as "true" and
	 * callers compare text.
	 */
	@SerializedName("Within_Guarantee")
	private String oldMeterWithinGuarantee;
	@SerializedName("Old_Meter_Replacement_Date")
	private String oldMeterReplacementDate;
	@SerializedName("Old_Assessment_At_Removal")
	private String oldMeterAssessmentAtRemoval;
	@SerializedName("Created_By")
	private String createdBy;
	/**
	 * createdBy and createdDate are plain strings like the other dates, and nothing here fills
	 * them in automatically.
	 */
	@SerializedName("Created_Date")
	private String createdDate;

	/**
	 * The accessors follow an order unrelated to the field declarations. Each getter returns the
	 * field as stored, or null when the key was missing from the JSON, and each setter overwrites
	 * the field without validation.
	 */
	public String getNewPtRatioDenominator() {
		return newPtRatioDenominator;
	}

	public void setNewPtRatioDenominator(String newPtRatioDenominator) {
		this.newPtRatioDenominator = newPtRatioDenominator;
	}

	public String getMeterInstalledFrom() {
		return meterInstalledFrom;
	}

	public void setMeterInstalledFrom(String meterInstalledFrom) {
		this.meterInstalledFrom = meterInstalledFrom;
	}

	public String getMeterAmpere() {
		return meterAmpere;
	}

	public void setMeterAmpere(String meterAmpere) {
		this.meterAmpere = meterAmpere;
	}

	public String getOldMeterReplacementReason() {
		return oldMeterReplacementReason;
	}

	public void setOldMeterReplacementReason(String oldMeterReplacementReason) {
		this.oldMeterReplacementReason = oldMeterReplacementReason;
	}

	public String getOldMeterAssessmentAtRemoval() {
		return oldMeterAssessmentAtRemoval;
	}

	public void setOldMeterAssessmentAtRemoval(String oldMeterAssessmentAtRemoval) {
		this.oldMeterAssessmentAtRemoval = oldMeterAssessmentAtRemoval;
	}

	public String getSubstationNumber() {
		return substationNumber;
	}

	public void setSubstationNumber(String substationNumber) {
		this.substationNumber = substationNumber;
	}

	public String getFeederNumber() {
		return feederNumber;
	}

	public void setFeederNumber(String feederNumber) {
		this.feederNumber = feederNumber;
	}

	public String getOldMeterConsumptionAtRemoval() {
		return oldMeterConsumptionAtRemoval;
	}

	public void setOldMeterConsumptionAtRemoval(String oldMeterConsumptionAtRemoval) {
		this.oldMeterConsumptionAtRemoval = oldMeterConsumptionAtRemoval;
	}

	/**
	 * Returns only the numerator of the old CT ratio. Pair it with getOldMeterCtRatioDenominator
	 * to rebuild the ratio, for example "100" and "5" for 100/5.
	 */
	public String getOldMeterCtRatio() {
		return oldMeterCtRatio;
	}

	public void setOldMeterCtRatio(String oldMeterCtRatio) {
		this.oldMeterCtRatio = oldMeterCtRatio;
	}

	public String getOldMeterStatus() {
		return oldMeterStatus;
	}

	public void setOldMeterStatus(String oldMeterStatus) {
		this.oldMeterStatus = oldMeterStatus;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getNewCtRatioNumerator() {
		return newCtRatioNumerator;
	}

	public void setNewCtRatioNumerator(String newCtRatioNumerator) {
		this.newCtRatioNumerator = newCtRatioNumerator;
	}

	public String getTestingDate() {
		return testingDate;
	}

	public void setTestingDate(String testingDate) {
		this.testingDate = testingDate;
	}

	public String getNewDateOfCtPtAssignment() {
		return newDateOfCtPtAssignment;
	}

	public void setNewDateOfCtPtAssignment(String newDateOfCtPtAssignment) {
		this.newDateOfCtPtAssignment = newDateOfCtPtAssignment;
	}

	/**
	 * Returns the Old_Reading_At_Removal text. The consumption at removal comes from
	 * getOldMeterConsumptionAtRemoval instead.
	 */
	public String getOldMeterReadingAtRemoval() {
		return oldMeterReadingAtRemoval;
	}

	public void setOldMeterReadingAtRemoval(String oldMeterReadingAtRemoval) {
		this.oldMeterReadingAtRemoval = oldMeterReadingAtRemoval;
	}

	/**
	 * Returns the value of the Meter_Ref_C key, not Old_Meter_Ref_c.
	 */
	public String getNewMeterReference() {
		return newMeterReference;
	}

	public void setNewMeterReference(String newMeterReference) {
		this.newMeterReference = newMeterReference;
	}

	public String getOldMeterReplacementDate() {
		return oldMeterReplacementDate;
	}

	public void setOldMeterReplacementDate(String oldMeterReplacementDate) {
		this.oldMeterReplacementDate = oldMeterReplacementDate;
	}

	public String getOldMeterWithinGuarantee() {
		return oldMeterWithinGuarantee;
	}

	public void setOldMeterWithinGuarantee(String oldMeterWithinGuarantee) {
		this.oldMeterWithinGuarantee = oldMeterWithinGuarantee;
	}

	public String getInstalledBy() {
		return installedBy;
	}

	public void setInstalledBy(String installedBy) {
		this.installedBy = installedBy;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getInitialReadingDate() {
		return initialReadingDate;
	}

	public void setInitialReadingDate(String initialReadingDate) {
		this.initialReadingDate = initialReadingDate;
	}

	/**
	 * Returns the New_MF text as received. It is not computed from the new CT and PT ratio parts.
	 */
	public String getNewMf() {
		return newMf;
	}

	public void setNewMf(String newMf) {
		this.newMf = newMf;
	}

	public String getCtPtReplacedBy() {
		return ctPtReplacedBy;
	}

	public void setCtPtReplacedBy(String ctPtReplacedBy) {
		this.ctPtReplacedBy = ctPtReplacedBy;
	}

	public String getInitialReading() {
		return initialReading;
	}

	public void setInitialReading(String initialReading) {
		this.initialReading = initialReading;
	}

	/**
	 * Returns only the numerator of the old PT ratio. The denominator comes from
	 * getOldMeterPtRatioDenominator.
	 */
	public String getOldMeterPtRatio() {
		return oldMeterPtRatio;
	}

	public void setOldMeterPtRatio(String oldMeterPtRatio) {
		this.oldMeterPtRatio = oldMeterPtRatio;
	}

	public String getOldMeterReference() {
		return oldMeterReference;
	}

	public void setOldMeterReference(String oldMeterReference) {
		this.oldMeterReference = oldMeterReference;
	}

	public String getNewCtRatioDenominator() {
		return newCtRatioDenominator;
	}

	public void setNewCtRatioDenominator(String newCtRatioDenominator) {
		this.newCtRatioDenominator = newCtRatioDenominator;
	}

	public String getEmf() {
		return emf;
	}

	public void setEmf(String emf) {
		this.emf = emf;
	}

	public String getMeteredPt() {
		return meteredPt;
	}

	public void setMeteredPt(String meteredPt) {
		this.meteredPt = meteredPt;
	}

	public String getNoOfDigits() {
		return noOfDigits;
	}

	public void setNoOfDigits(String noOfDigits) {
		this.noOfDigits = noOfDigits;
	}

	public String getOldMeterPtRatioDenominator() {
		return oldMeterPtRatioDenominator;
	}

	public void setOldMeterPtRatioDenominator(String oldMeterPtRatioDenominator) {
		this.oldMeterPtRatioDenominator = oldMeterPtRatioDenominator;
	}

	public String getNewMeterAssignedBy() {
		return newMeterAssignedBy;
	}

	public void setNewMeterAssignedBy(String newMeterAssignedBy) {
		this.newMeterAssignedBy = newMeterAssignedBy;
	}

	public String getNewMeterReceivedDate() {
		return newMeterReceivedDate;
	}

	public void setNewMeterReceivedDate(String newMeterReceivedDate) {
		this.newMeterReceivedDate = newMeterReceivedDate;
	}

	public String getAddReplacementFlag() {
		return addReplacementFlag;
	}

	public void setAddReplacementFlag(String addReplacementFlag) {
		this.addReplacementFlag = addReplacementFlag;
	}

	public String getNewMeterSealDetails() {
		return newMeterSealDetails;
	}

	public void setNewMeterSealDetails(String newMeterSealDetails) {
		this.newMeterSealDetails = newMeterSealDetails;
	}

	public String getNewPtRatioNumerator() {
		return newPtRatioNumerator;
	}

	public void setNewPtRatioNumerator(String newPtRatioNumerator) {
		this.newPtRatioNumerator = newPtRatioNumerator;
	}

	public String getLaboratoryNumber() {
		return laboratoryNumber;
	}

	public void setLaboratoryNumber(String laboratoryNumber) {
		this.laboratoryNumber = laboratoryNumber;
	}

	public String getFeederId() {
		return feederId;
	}

	public void setFeederId(String feederId) {
		this.feederId = feederId;
	}

	public String getPhaseOfMeter() {
		return phaseOfMeter;
	}

	public void setPhaseOfMeter(String phaseOfMeter) {
		this.phaseOfMeter = phaseOfMeter;
	}

	/**
	 * Reads the Metered_CT key, although the method name drops the "ed".
	 */
	public String getMeterCt() {
		return meterCt;
	}

	public void setMeterCt(String meterCt) {
		this.meterCt = meterCt;
	}

	/**
	 * Reads the Bu key.
	 */
	public String getBillingUnit() {
		return billingUnit;
	}

	public void setBillingUnit(String billingUnit) {
		this.billingUnit = billingUnit;
	}

	public String getDtcCode() {
		return dtcCode;
	}

	public void setDtcCode(String dtcCode) {
		this.dtcCode = dtcCode;
	}

	public String getNewMeterMake() {
		return newMeterMake;
	}

	public void setNewMeterMake(String newMeterMake) {
		this.newMeterMake = newMeterMake;
	}

	public String getReusableMeter() {
		return reusableMeter;
	}

	public void setReusableMeter(String reusableMeter) {
		this.reusableMeter = reusableMeter;
	}

	/**
	 * Reads Dtc_Id_N, a different key from the Dtc_Code value returned by getDtcCode.
	 */
	public String getDtcId() {
		return dtcId;
	}

	public void setDtcId(String dtcId) {
		this.dtcId = dtcId;
	}

	public String getDateOfCtPtReplacement() {
		return dateOfCtPtReplacement;
	}

	public void setDateOfCtPtReplacement(String dateOfCtPtReplacement) {
		this.dateOfCtPtReplacement = dateOfCtPtReplacement;
	}

	public String getOldMeterCtRatioDenominator() {
		return oldMeterCtRatioDenominator;
	}

	public void setOldMeterCtRatioDenominator(String oldMeterCtRatioDenominator) {
		this.oldMeterCtRatioDenominator = oldMeterCtRatioDenominator;
	}

	public String getReasonForCtPtReplacement() {
		return reasonForCtPtReplacement;
	}

	public void setReasonForCtPtReplacement(String reasonForCtPtReplacement) {
		this.reasonForCtPtReplacement = reasonForCtPtReplacement;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Lists the fields under their Java names in getter order, not JSON key order, and prints null
	 * for any field Gson left unset.
	 */
	@Override
	public String toString() {
		return "NdmMeterReplacementData [newPtRatioDenominator=" + newPtRatioDenominator + ", meterInstalledFrom="
				+ meterInstalledFrom + ", meterAmpere=" + meterAmpere + ", oldMeterReplacementReason="
				+ oldMeterReplacementReason + ", oldMeterAssessmentAtRemoval=" + oldMeterAssessmentAtRemoval
				+ ", substationNumber=" + substationNumber + ", feederNumber=" + feederNumber
				+ ", oldMeterConsumptionAtRemoval=" + oldMeterConsumptionAtRemoval + ", oldMeterCtRatio="
				+ oldMeterCtRatio + ", oldMeterStatus=" + oldMeterStatus + ", materialCode=" + materialCode
				+ ", newCtRatioNumerator=" + newCtRatioNumerator + ", testingDate=" + testingDate
				+ ", newDateOfCtPtAssignment=" + newDateOfCtPtAssignment + ", oldMeterReadingAtRemoval="
				+ oldMeterReadingAtRemoval + ", newMeterReference=" + newMeterReference + ", oldMeterReplacementDate="
				+ oldMeterReplacementDate + ", oldMeterWithinGuarantee=" + oldMeterWithinGuarantee + ", installedBy="
				+ installedBy + ", remark=" + remark + ", initialReadingDate=" + initialReadingDate + ", newMf=" + newMf
				+ ", ctPtReplacedBy=" + ctPtReplacedBy + ", initialReading=" + initialReading + ", oldMeterPtRatio="
				+ oldMeterPtRatio + ", oldMeterReference=" + oldMeterReference + ", newCtRatioDenominator="
				+ newCtRatioDenominator + ", emf=" + emf + ", meteredPt=" + meteredPt
				+ ", noOfDigits=" + noOfDigits + ", oldMeterPtRatioDenominator=" + oldMeterPtRatioDenominator
				+ ", newMeterAssignedBy=" + newMeterAssignedBy + ", newMeterReceivedDate=" + newMeterReceivedDate
				+ ", addReplacementFlag=" + addReplacementFlag + ", newMeterSealDetails=" + newMeterSealDetails
				+ ", newPtRatioNumerator=" + newPtRatioNumerator + ", laboratoryNumber=" + laboratoryNumber
				+ ", feederId=" + feederId + ", phaseOfMeter=" + phaseOfMeter + ", meterCt=" + meterCt
				+ ", billingUnit=" + billingUnit + ", dtcCode=" + dtcCode + ", newMeterMake=" + newMeterMake
				+ ", reusableMeter=" + reusableMeter + ", dtcId=" + dtcId + ", dateOfCtPtReplacement="
				+ dateOfCtPtReplacement + ", oldMeterCtRatioDenominator=" + oldMeterCtRatioDenominator
				+ ", reasonForCtPtReplacement=" + reasonForCtPtReplacement + ", createdBy=" + createdBy
				+ ", createdDate=" + createdDate + "]";
	}

}
