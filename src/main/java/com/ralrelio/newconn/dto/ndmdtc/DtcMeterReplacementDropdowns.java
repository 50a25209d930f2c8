/*
 * Groups ten independent lists of option items, one list per option type, into a single bundle
 * that a response object can carry. Each list is set either all at once through the ten-argument
 * constructor or one at a time through its setter, and is read back through the matching getter.
 * No list is checked, copied or defaulted, so any of them may be null until it is assigned.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import java.util.List;

public class DtcMeterReplacementDropdowns {
	/**
	 * All ten list fields follow the same rule: each starts null and holds whatever reference was
	 * last passed in, so callers can still tell an empty list from a missing one.
	 */
	private List<MeterInstalledFrom> meterInstalledFromList;
	private List<MeterType> meterTypeList;
	private List<MaterialCode> materialCodeList;
	private List<MakeCode> makeCodeList;
	private List<MeterDigits> meterDigitsList;
	private List<MeterPhase> meterPhaseList;
	private List<MeterAmpere> meterAmpereList;
	private List<NdmScheme> ndmSchemeList;
	private List<CtRatio> ctRatioList;
	private List<PtRatio> ptRatioList;

	/**
	 * Leaves every list null; use it with the setters when the lists are filled one at a time.
	 */
	public DtcMeterReplacementDropdowns() {
		super();
	}

	/**
	 * Stores each argument by reference, in field order; because every parameter has a distinct
	 * element type, passing a list in the wrong slot fails to compile instead of silently mixing
	 * the lists.
	 */
	public DtcMeterReplacementDropdowns(
			List<MeterInstalledFrom> meterInstalledFromList,
			List<MeterType> meterTypeList,
			List<MaterialCode> materialCodeList,
			List<MakeCode> makeCodeList,
			List<MeterDigits> meterDigitsList,
			List<MeterPhase> meterPhaseList,
			List<MeterAmpere> meterAmpereList, List<NdmScheme> ndmSchemeList,
			List<CtRatio> ctRatioList, List<PtRatio> ptRatioList) {
		super();
		this.meterInstalledFromList = meterInstalledFromList;
		this.meterTypeList = meterTypeList;
		this.materialCodeList = materialCodeList;
		this.makeCodeList = makeCodeList;
		this.meterDigitsList = meterDigitsList;
		this.meterPhaseList = meterPhaseList;
		this.meterAmpereList = meterAmpereList;
		this.ndmSchemeList = ndmSchemeList;
		this.ctRatioList = ctRatioList;
		this.ptRatioList = ptRatioList;
	}

	/**
	 * The getters return the stored list itself, so a caller that adds or removes items changes
	 * the contents held by this bundle.
	 */
	public List<MeterInstalledFrom> getMeterInstalledFromList() {
		return meterInstalledFromList;
	}

	public void setMeterInstalledFromList(
			List<MeterInstalledFrom> meterInstalledFromList) {
		this.meterInstalledFromList = meterInstalledFromList;
	}

	public List<MeterType> getMeterTypeList() {
		return meterTypeList;
	}

	public void setMeterTypeList(List<MeterType> meterTypeList) {
		this.meterTypeList = meterTypeList;
	}

	public List<MaterialCode> getMaterialCodeList() {
		return materialCodeList;
	}

	public void setMaterialCodeList(List<MaterialCode> materialCodeList) {
		this.materialCodeList = materialCodeList;
	}

	public List<MakeCode> getMakeCodeList() {
		return makeCodeList;
	}

	public void setMakeCodeList(List<MakeCode> makeCodeList) {
		this.makeCodeList = makeCodeList;
	}

	public List<MeterDigits> getMeterDigitsList() {
		return meterDigitsList;
	}

	public void setMeterDigitsList(List<MeterDigits> meterDigitsList) {
		this.meterDigitsList = meterDigitsList;
	}

	public List<MeterPhase> getMeterPhaseList() {
		return meterPhaseList;
	}

	public void setMeterPhaseList(List<MeterPhase> meterPhaseList) {
		this.meterPhaseList = meterPhaseList;
	}

	public List<MeterAmpere> getMeterAmpereList() {
		return meterAmpereList;
	}

	public void setMeterAmpereList(List<MeterAmpere> meterAmpereList) {
		this.meterAmpereList = meterAmpereList;
	}

	public List<NdmScheme> getNdmSchemeList() {
		return ndmSchemeList;
	}

	public void setNdmSchemeList(List<NdmScheme> ndmSchemeList) {
		this.ndmSchemeList = ndmSchemeList;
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

	/**
	 * Delegates to each list's toString, which prints every item through that item's own toString;
	 * a list that was never set prints as null.
	 */
	@Override
	public String toString() {
		return "DtcMeterReplacementDropdowns [meterInstalledFromList="
				+ meterInstalledFromList + ", meterTypeList=" + meterTypeList
				+ ", materialCodeList=" + materialCodeList + ", makeCodeList="
				+ makeCodeList + ", meterDigitsList=" + meterDigitsList
				+ ", meterPhaseList=" + meterPhaseList + ", meterAmpereList="
				+ meterAmpereList + ", ndmSchemeList=" + ndmSchemeList
				+ ", ctRatioList=" + ctRatioList + ", ptRatioList="
				+ ptRatioList + "]";
	}

}
