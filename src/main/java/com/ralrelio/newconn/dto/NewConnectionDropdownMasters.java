/*
 * Carries the option lists for the new-connection screen's dropdowns in one object, with one list
 * for each kind of choice. It does no loading, filtering or checking of its own: each field is
 * null until its setter is called, and each getter returns whatever was last set. The class is
 * only a holder that some other code fills and later reads.
 */
package com.ralrelio.newconn.dto;

import java.util.List;

public class NewConnectionDropdownMasters {

	/**
	 * The thirteen lists are independent; any of them may be null or empty, and nothing here
	 * requires every list to be filled before the object is used.
	 */
	private List<MakeCodeMaster> makeCodeList;
	private List<MeterType> meterTypeList;
	private List<MeterSubType> meterSubTypeList;
	private List<MeterReplacementReason> meterReplacementReasonList;
	private List<SectionDTO> sectionLocationList;
	private List<CtRatio> ctRatioList;
	private List<PtRatio> ptRatioList;
	private List<MaterialScheme> materialSchemeList;
	private List<TodAssessmentReason> todAssessmentReasonList;
	
	private List<MeterPhase> meterPhaseList;
	private List<MeterOwnership> meterOwnershipList;
	private List<MeterAmperage> meterAmperageList;
	private List<MaterialCode> materialCodeList;
	
	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
	 * what every later reader of this object sees.
	 */
	public List<MakeCodeMaster> getMakeCodeList() {
		return makeCodeList;
	}
	/**
	 * Keeps the reference it is given, so later changes the caller makes to that list still show
	 * through this object; passing null clears the field.
	 */
	public void setMakeCodeList(List<MakeCodeMaster> makeCodeList) {
		this.makeCodeList = makeCodeList;
	}
	public List<MeterType> getMeterTypeList() {
		return meterTypeList;
	}
	public void setMeterTypeList(List<MeterType> meterTypeList) {
		this.meterTypeList = meterTypeList;
	}
	public List<MeterSubType> getMeterSubTypeList() {
		return meterSubTypeList;
	}
	public void setMeterSubTypeList(List<MeterSubType> meterSubTypeList) {
		this.meterSubTypeList = meterSubTypeList;
	}
	public List<MeterReplacementReason> getMeterReplacementReasonList() {
		return meterReplacementReasonList;
	}
	public void setMeterReplacementReasonList(List<MeterReplacementReason> meterReplacementReasonList) {
		this.meterReplacementReasonList = meterReplacementReasonList;
	}
	public List<SectionDTO> getSectionLocationList() {
		return sectionLocationList;
	}
	public void setSectionLocationList(List<SectionDTO> sectionLocationList) {
		this.sectionLocationList = sectionLocationList;
	}
	public List<CtRatio> getCtRatioList() {
		return ctRatioList;
	}
	public void setCtRatioList(List<CtRatio> ctRatioList) {
		this.ctRatioList = ctRatioList;
	}
	public List<PtRatio> getPtRatioList() {
		return ptRatioList;
	}
	public void setPtRatioList(List<PtRatio> ptRatioList) {
		this.ptRatioList = ptRatioList;
	}
	public List<MaterialScheme> getMaterialSchemeList() {
		return materialSchemeList;
	}
	public void setMaterialSchemeList(List<MaterialScheme> materialSchemeList) {
		this.materialSchemeList = materialSchemeList;
	}
	public List<TodAssessmentReason> getTodAssessmentReasonList() {
		return todAssessmentReasonList;
	}
	public void setTodAssessmentReasonList(List<TodAssessmentReason> todAssessmentReasonList) {
		this.todAssessmentReasonList = todAssessmentReasonList;
	}
	public List<MeterPhase> getMeterPhaseList() {
		return meterPhaseList;
	}
	public void setMeterPhaseList(List<MeterPhase> meterPhaseList) {
		this.meterPhaseList = meterPhaseList;
	}
	public List<MeterOwnership> getMeterOwnershipList() {
		return meterOwnershipList;
	}
	public void setMeterOwnershipList(List<MeterOwnership> meterOwnershipList) {
		this.meterOwnershipList = meterOwnershipList;
	}
	public List<MeterAmperage> getMeterAmperageList() {
		return meterAmperageList;
	}
	public void setMeterAmperageList(List<MeterAmperage> meterAmperageList) {
		this.meterAmperageList = meterAmperageList;
	}
	public List<MaterialCode> getMaterialCodeList() {
		return materialCodeList;
	}
	public void setMaterialCodeList(List<MaterialCode> materialCodeList) {
		this.materialCodeList = materialCodeList;
	}
	/**
	 * Lists every field in declaration order, so a field added to the class needs adding here too
	 * if it should appear in logs.
	 */
	@Override
	public String toString() {
		// String concatenation prints a missing list as "null" and a present one through that
		// list's own toString, which in turn uses each element's toString.
		return "NewConnectionDropdownMasters{makeCodeList=" + makeCodeList + ", meterTypeList=" + meterTypeList
				+ ", meterSubTypeList=" + meterSubTypeList + ", meterReplacementReasonList="
				+ meterReplacementReasonList + ", sectionLocationList=" + sectionLocationList + ", ctRatioList="
				+ ctRatioList + ", ptRatioList=" + ptRatioList + ", materialSchemeList=" + materialSchemeList
				+ ", todAssessmentReasonList=" + todAssessmentReasonList + ", meterPhaseList=" + meterPhaseList
				+ ", meterOwnershipList=" + meterOwnershipList + ", meterAmperageList=" + meterAmperageList
				+ ", materialCodeList=" + materialCodeList + "}";
	}
}
