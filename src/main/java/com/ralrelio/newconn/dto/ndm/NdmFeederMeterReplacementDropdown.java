/*
 * Bundles every lookup list for a meter replacement form into one Gson-mapped object: eleven typed
 * lists of item objects, plus a response string and a message string. Two construction paths
 * exist. The list-taking constructor stores the given lists directly, while the empty one starts
 * every list as an empty ArrayList, so callers can add to them without null checks. response and
 * message are set only through their setters or by deserialization.
 */
package com.ralrelio.newconn.dto.ndm;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NdmFeederMeterReplacementDropdown{

    /**
     * The annotations below repeat these keys as string literals instead of using the constants.
     * Changing a value here does not change the JSON key, so the constant and its annotation must
     * be edited together.
     */
    public static final String KEY_METER_TYPE_LIST = "meterTypeList";
    public static final String KEY_MATERIAL_ITEM_LIST = "materialItemList";
    public static final String KEY_MAKE_CODE_ITEM_LIST = "makeCodeItemList";
    public static final String KEY_TOWN_LIST = "townList";
    /**
     * The key is noOfDigitList with a singular Digit, matching the field name but not the element
     * type NdmNoOfDigits.
     */
    public static final String KEY_NO_OF_DIGITS_LIST = "noOfDigitList";
    public static final String KEY_METER_PHASE_LIST = "meterPhaseList";
    public static final String KEY_METER_AMPERE_LIST = "meterAmpereList";
    public static final String KEY_CT_RATIO_LIST = "ctRatioList";
    public static final String KEY_PT_RATIO_LIST = "ptRatioList";
    public static final String KEY_METER_STATUS_LIST = "meterStatusList";
    /**
     * Replacement reasons travel under the key reasonList, which is shorter than this constant's
     * name suggests.
     */
    public static final String KEY_METER_REPLACEMENT_REASON_LIST = "reasonList";
    /**
     * KEY_RESPONSE and KEY_MESSAGE match the two status fields, which neither constructor sets.
     */
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_MESSAGE = "message";

    /**
     * Lists are stored by reference, not copied, so later changes to a caller's list show up here.
     * A null argument leaves that field null, unlike with the empty constructor. response and
     * message stay null on this path.
     */
    public NdmFeederMeterReplacementDropdown(List<NdmMeterType> meterTypeList,
                                             List<NdmMaterialItem> materialItemList,
                                             List<NdmMakeCodeItem> makeCodeItemList,
                                             List<NdmTown> townList,
                                             List<NdmNoOfDigits> noOfDigitList,
                                             List<NdmMeterPhase> meterPhaseList,
                                             List<NdmMeterAmpere> meterAmpereList,
                                             List<NdmCtRatio> ctRatioList,
                                             List<NdmPtRatio> ptRatioList,
                                             List<NdmMeterStatus> meterStatusList,
                                             List<NdmReplacementReason> reasonList) {

        this.meterTypeList = meterTypeList;
        this.materialItemList = materialItemList;
        this.makeCodeItemList = makeCodeItemList;
        this.townList = townList;
        this.noOfDigitList = noOfDigitList;
        this.meterPhaseList = meterPhaseList;
        this.meterAmpereList = meterAmpereList;
        this.ctRatioList = ctRatioList;
        this.ptRatioList = ptRatioList;
        this.meterStatusList = meterStatusList;
        this.reasonList = reasonList;
    }

    /**
     * Every list starts empty instead of null. When Gson builds the object through this
     * constructor, a list whose key is missing from the JSON keeps this empty list.
     */
    public NdmFeederMeterReplacementDropdown() {
        meterTypeList = new ArrayList<>();
        materialItemList = new ArrayList<>();
        makeCodeItemList = new ArrayList<>();
        townList = new ArrayList<>();
        noOfDigitList = new ArrayList<>();
        meterPhaseList = new ArrayList<>();
        meterAmpereList = new ArrayList<>();
        ctRatioList = new ArrayList<>();
        ptRatioList = new ArrayList<>();
        meterStatusList = new ArrayList<>();
        reasonList = new ArrayList<>();
    }

    @SerializedName("meterTypeList")
    private List<NdmMeterType> meterTypeList;

    @SerializedName("materialItemList")
    private List<NdmMaterialItem> materialItemList;

    @SerializedName("makeCodeItemList")
    private List<NdmMakeCodeItem> makeCodeItemList;

    @SerializedName("townList")
    private List<NdmTown> townList;

    @SerializedName("noOfDigitList")
    private List<NdmNoOfDigits> noOfDigitList;

    @SerializedName("meterPhaseList")
    private List<NdmMeterPhase> meterPhaseList;

    @SerializedName("meterAmpereList")
    private List<NdmMeterAmpere> meterAmpereList;

    @SerializedName("ctRatioList")
    private List<NdmCtRatio> ctRatioList;

    @SerializedName("ptRatioList")
    private List<NdmPtRatio> ptRatioList;

    @SerializedName("meterStatusList")
    private List<NdmMeterStatus> meterStatusList;

    @SerializedName("reasonList")
    private List<NdmReplacementReason> reasonList;

    /**
     * Both status fields start null under either constructor and are filled only by
     * deserialization or the setters.
     */
    @SerializedName("response")
    private String response;

    @SerializedName("message")
    private String message;

    /**
     * Getters return the live list, so adding to the result changes this object's contents.
     */
    public List<NdmMeterType> getMeterTypeList() {
        return meterTypeList;
    }

    public void setMeterTypeList(List<NdmMeterType> meterTypeList) {
        this.meterTypeList = meterTypeList;
    }

    public List<NdmMaterialItem> getMaterialItemList() {
        return materialItemList;
    }

    public void setMaterialItemList(List<NdmMaterialItem> materialItemList) {
        this.materialItemList = materialItemList;
    }

    public List<NdmMakeCodeItem> getMakeCodeItemList() {
        return makeCodeItemList;
    }

    public void setMakeCodeItemList(List<NdmMakeCodeItem> makeCodeItemList) {
        this.makeCodeItemList = makeCodeItemList;
    }

    public List<NdmTown> getTownList() {
        return townList;
    }

    public void setTownList(List<NdmTown> townList) {
        this.townList = townList;
    }

    public List<NdmNoOfDigits> getNoOfDigitList() {
        return noOfDigitList;
    }

    public void setNoOfDigitList(List<NdmNoOfDigits> noOfDigitList) {
        this.noOfDigitList = noOfDigitList;
    }

    public List<NdmMeterPhase> getMeterPhaseList() {
        return meterPhaseList;
    }

    public void setMeterPhaseList(List<NdmMeterPhase> meterPhaseList) {
        this.meterPhaseList = meterPhaseList;
    }

    public List<NdmMeterAmpere> getMeterAmpereList() {
        return meterAmpereList;
    }

    public void setMeterAmpereList(List<NdmMeterAmpere> meterAmpereList) {
        this.meterAmpereList = meterAmpereList;
    }

    public List<NdmCtRatio> getCtRatioList() {
        return ctRatioList;
    }

    public void setCtRatioList(List<NdmCtRatio> ctRatioList) {
        this.ctRatioList = ctRatioList;
    }

    public List<NdmPtRatio> getPtRatioList() {
        return ptRatioList;
    }

    public void setPtRatioList(List<NdmPtRatio> ptRatioList) {
        this.ptRatioList = ptRatioList;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<NdmMeterStatus> getMeterStatusList() {
        return meterStatusList;
    }

    public void setMeterStatusList(List<NdmMeterStatus> meterStatusList) {
        this.meterStatusList = meterStatusList;
    }

    public List<NdmReplacementReason> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<NdmReplacementReason> reasonList) {
        this.reasonList = reasonList;
    }

    /**
     * Lists print through their own toString, so each element's toString decides the text.
     * response and message are printed unquoted.
     */
    @Override
    public String toString() {
        return "NdmFeederMeterReplacementDropdown [meterTypeList=" + meterTypeList + ", materialItemList="
                + materialItemList + ", makeCodeItemList=" + makeCodeItemList + ", townList=" + townList
                + ", noOfDigitList=" + noOfDigitList + ", meterPhaseList=" + meterPhaseList + ", meterAmpereList="
                + meterAmpereList + ", ctRatioList=" + ctRatioList + ", ptRatioList=" + ptRatioList
                + ", meterStatusList=" + meterStatusList + ", reasonList=" + reasonList + ", response=" + response
                + ", message=" + message + "]";
    }
}
