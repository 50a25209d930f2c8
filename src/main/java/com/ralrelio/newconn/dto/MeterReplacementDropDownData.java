/*
 * Collects the master lists used to fill the meter replacement choices, bound to JSON keys through
 * Gson's SerializedName, with the key names exposed as public constants. Each list is filled by
 * Gson, by the full constructor or by setters, and read through getters. Only getMakeCodeList
 * guards against null. Every other getter returns the field as stored, which is null when its key
 * was missing from the JSON.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MeterReplacementDropDownData {

    public static final String KEY_MATERIAL_SCHEME_MASTER = "MaterialSchemeMaster";
    public static final String KEY_PT_RATIO_MASTER = "PTRatioMaster";
    public static final String KEY_CT_RATIO_MASTER = "CTRatioMaster";
    public static final String KEY_SECTION_LIST_MASTER = "SectionListMaster";
    public static final String KEY_METER_REPLACEMENT_REASON_MASTER = "MeterReplacementReasonMaster";
    /**
     * The constant's name says meter type, but its value is "MeterSubTypeMaster", so meterTypeList
     * is read from that key.
     */
    public static final String KEY_METER_TYPE_MASTER = "MeterSubTypeMaster";
    public static final String KEY_METER_MAKE_CODE_MASTER = "MakeCodeMaster";
    public static final String KEY_METER_TYPE_PHASE_MASTER = "MeterTypePhaseMaster";
    /**
     * The value is "TodAssessmentReasons", which differs from the constant's name. The JSON key
     * text is what matters when matching incoming data.
     */
    public static final String KEY_TOD_METER_ASSIGNMENT_REASONS = "TodAssessmentReasons";

    /**
     * Gson leaves a list field null when its key is absent and stores an empty list when the key
     * holds an empty array, so null and empty mean different things in this class.
     */
    @SerializedName(KEY_MATERIAL_SCHEME_MASTER)
    private List<MaterialSchemeMaster> materialSchemeList;

    @SerializedName(KEY_PT_RATIO_MASTER)
    private List<PTRatioMaster> ptRatioList;

    @SerializedName(KEY_CT_RATIO_MASTER)
    private List<CTRatioMaster> ctRatioList;

    @SerializedName(KEY_SECTION_LIST_MASTER)
    private List<SectionListMaster> sectionMasterList;

    @SerializedName(KEY_METER_REPLACEMENT_REASON_MASTER)
    private List<MeterReplacementReasonMaster> meterReplacementReasonList;

    @SerializedName(KEY_METER_TYPE_MASTER)
    private List<MeterTypeMaster> meterTypeList;

    @SerializedName(KEY_METER_MAKE_CODE_MASTER)
    private List<MakeCodeMaster> makeCodeList;

    @SerializedName(KEY_METER_TYPE_PHASE_MASTER)
    private List<MeterTypePhaseMaster> meterTypePhaseMaster;

    @SerializedName(KEY_TOD_METER_ASSIGNMENT_REASONS)
    private List<TodAssessmentReason> todAssessmentReasonList;

    public MeterReplacementDropDownData() {
    }

    /**
     * Each argument has a distinct element type, so the compiler rejects a list passed in the
     * wrong position. A null argument is stored as is.
     */
    public MeterReplacementDropDownData(List<MaterialSchemeMaster> materialSchemeList,
                                        List<PTRatioMaster> ptRatioList,
                                        List<CTRatioMaster> ctRatioList,
                                        List<SectionListMaster> sectionMasterList,
                                        List<MeterReplacementReasonMaster> meterReplacementReasonList,
                                        List<MeterTypeMaster> meterTypeList,
                                        List<MakeCodeMaster> makeCodeList,
                                        List<MeterTypePhaseMaster> meterTypePhaseMaster,
                                        List<TodAssessmentReason> todAssessmentReasonList) {
        this.materialSchemeList = materialSchemeList;
        this.ptRatioList = ptRatioList;
        this.ctRatioList = ctRatioList;
        this.sectionMasterList = sectionMasterList;
        this.meterReplacementReasonList = meterReplacementReasonList;
        this.meterTypeList = meterTypeList;
        this.makeCodeList = makeCodeList;
        this.meterTypePhaseMaster = meterTypePhaseMaster;
        this.todAssessmentReasonList = todAssessmentReasonList;
    }

    public List<MaterialSchemeMaster> getMaterialSchemeList() {
        return materialSchemeList;
    }

    public void setMaterialSchemeList(List<MaterialSchemeMaster> materialSchemeList) {
        this.materialSchemeList = materialSchemeList;
    }

    public List<PTRatioMaster> getPtRatioList() {
        return ptRatioList;
    }

    public void setPtRatioList(List<PTRatioMaster> ptRatioList) {
        this.ptRatioList = ptRatioList;
    }

    public List<CTRatioMaster> getCtRatioList() {
        return ctRatioList;
    }

    public void setCtRatioList(List<CTRatioMaster> ctRatioList) {
        this.ctRatioList = ctRatioList;
    }

    public List<SectionListMaster> getSectionMasterList() {
        return sectionMasterList;
    }

    public void setSectionMasterList(List<SectionListMaster> sectionMasterList) {
        this.sectionMasterList = sectionMasterList;
    }

    public List<MeterReplacementReasonMaster> getMeterReplacementReasonList() {
        return meterReplacementReasonList;
    }

    public void setMeterReplacementReasonList(List<MeterReplacementReasonMaster> meterReplacementReasonList) {
        this.meterReplacementReasonList = meterReplacementReasonList;
    }

    public List<MeterTypeMaster> getMeterTypeList() {
        return meterTypeList;
    }

    public void setMeterTypeList(List<MeterTypeMaster> meterTypeList) {
        this.meterTypeList = meterTypeList;
    }

    public List<MakeCodeMaster> getMakeCodeList() {
        // A null field yields a fresh empty ArrayList that is not stored, so items added to the
        // returned list are lost and each call returns a different instance. Once a list is set,
        // the stored list itself is returned, and changes to it persist.
        return makeCodeList == null ? new ArrayList<>() : makeCodeList;
    }

    public void setMakeCodeList(List<MakeCodeMaster> makeCodeList) {
        this.makeCodeList = makeCodeList;
    }

    public List<MeterTypePhaseMaster> getMeterTypePhaseMaster() {
        return meterTypePhaseMaster;
    }

    public void setMeterTypePhaseMaster(List<MeterTypePhaseMaster> meterTypePhaseMaster) {
        this.meterTypePhaseMaster = meterTypePhaseMaster;
    }

    public List<TodAssessmentReason> getTodAssessmentReasonList() {
        return todAssessmentReasonList;
    }

    public void setTodAssessmentReasonList(List<TodAssessmentReason> todAssessmentReasonList) {
        this.todAssessmentReasonList = todAssessmentReasonList;
    }

    /**
     * Reads makeCodeList directly rather than through its getter, so an unset make-code list
     * prints as null here even though getMakeCodeList returns an empty list.
     */
    @Override
    public String toString() {
        // Each list prints through its own toString, so the output for every entry depends on that
        // element type's toString.
        return "MeterReplacementDropDownData{" +
                "materialSchemeList=" + materialSchemeList +
                ", ptRatioList=" + ptRatioList +
                ", ctRatioList=" + ctRatioList +
                ", sectionMasterList=" + sectionMasterList +
                ", meterReplacementReasonList=" + meterReplacementReasonList +
                ", meterTypeList=" + meterTypeList +
                ", makeCodeList=" + makeCodeList +
                ", meterTypePhaseMaster=" + meterTypePhaseMaster +
                ", todAssessmentReasonList=" + todAssessmentReasonList +
                '}';
    }

}
