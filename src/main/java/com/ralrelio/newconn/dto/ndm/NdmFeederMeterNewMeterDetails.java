/*
 * Holds the details of a newly installed meter as one Gson-mapped object. Eight fields hold
 * selected item objects (meter type, material, make code, digits, phase, ampere, ctRatio,
 * ptRatio), and five are plain strings entered as text. Each @SerializedName repeats its field's
 * own name, so the JSON keys match the Java names, and renaming a field without its annotation
 * leaves the JSON key unchanged. The object is built either through the full constructor or empty
 * and then filled through setters. Nothing is validated or converted on the way in.
 */
package com.ralrelio.newconn.dto.ndm;

import com.google.gson.annotations.SerializedName;

public class NdmFeederMeterNewMeterDetails {

    /**
     * Arguments are stored exactly as given, with no null checks. The last five parameters are all
     * String, so passing initialReading, remark, meterNumber, emf and meterInstallationSource in
     * the wrong order still compiles and silently swaps their values.
     */
    public NdmFeederMeterNewMeterDetails(NdmMeterType meterType, NdmMaterialItem materialItem,
                                         NdmMakeCodeItem makeCodeItem, NdmNoOfDigits noOfDigits,
                                         NdmMeterPhase meterPhase, NdmMeterAmpere meterAmpere,
                                         NdmCtRatio ctRatio, NdmPtRatio ptRatio,
                                         String initialReading, String remark, String meterNumber, String emf,String meterInstallationSource) {
        this.meterType = meterType;
        this.materialItem = materialItem;
        this.makeCodeItem = makeCodeItem;
        this.noOfDigits = noOfDigits;
        this.meterPhase = meterPhase;
        this.meterAmpere = meterAmpere;
        this.ctRatio = ctRatio;
        this.ptRatio = ptRatio;
        this.initialReading = initialReading;
        this.remark = remark;
        this.meterNumber = meterNumber;
        this.emf = emf;
        this.meterInstallationSource = meterInstallationSource;
    }

    /**
     * Leaves every field null. Gson can create the object through this constructor and then set
     * only the keys present in the JSON, so any absent key stays null.
     */
    public NdmFeederMeterNewMeterDetails() {
    }

    @SerializedName("meterType")
    private NdmMeterType meterType;

    @SerializedName("materialItem")
    private NdmMaterialItem materialItem;

    @SerializedName("makeCodeItem")
    private NdmMakeCodeItem makeCodeItem;

    @SerializedName("noOfDigits")
    private NdmNoOfDigits noOfDigits;

    @SerializedName("meterPhase")
    private NdmMeterPhase meterPhase;

    @SerializedName("meterAmpere")
    private NdmMeterAmpere meterAmpere;

    @SerializedName("ctRatio")
    private NdmCtRatio ctRatio;

    @SerializedName("ptRatio")
    private NdmPtRatio ptRatio;

    /**
     * Kept as text rather than a number, so callers must parse it themselves, and any string,
     * including an empty one, is accepted here.
     */
    @SerializedName("initialReading")
    private String initialReading;

    @SerializedName("remark")
    private String remark;

    @SerializedName("meterNumber")
    private String meterNumber;

    @SerializedName("emf")
    private String emf;

    @SerializedName("meterInstallationSource")
    private String meterInstallationSource;

    public NdmMeterType getMeterType() {
        return meterType;
    }

    public void setMeterType(NdmMeterType meterType) {
        this.meterType = meterType;
    }

    public NdmMaterialItem getMaterialItem() {
        return materialItem;
    }

    public void setMaterialItem(NdmMaterialItem materialItem) {
        this.materialItem = materialItem;
    }

    public NdmMakeCodeItem getMakeCodeItem() {
        return makeCodeItem;
    }

    public void setMakeCodeItem(NdmMakeCodeItem makeCodeItem) {
        this.makeCodeItem = makeCodeItem;
    }

    public NdmNoOfDigits getNoOfDigits() {
        return noOfDigits;
    }

    public void setNoOfDigits(NdmNoOfDigits noOfDigits) {
        this.noOfDigits = noOfDigits;
    }

    public NdmMeterPhase getMeterPhase() {
        return meterPhase;
    }

    public void setMeterPhase(NdmMeterPhase meterPhase) {
        this.meterPhase = meterPhase;
    }

    public NdmMeterAmpere getMeterAmpere() {
        return meterAmpere;
    }

    public void setMeterAmpere(NdmMeterAmpere meterAmpere) {
        this.meterAmpere = meterAmpere;
    }

    public NdmCtRatio getCtRatio() {
        return ctRatio;
    }

    public void setCtRatio(NdmCtRatio ctRatio) {
        this.ctRatio = ctRatio;
    }

    public NdmPtRatio getPtRatio() {
        return ptRatio;
    }

    public void setPtRatio(NdmPtRatio ptRatio) {
        this.ptRatio = ptRatio;
    }

    public String getInitialReading() {
        return initialReading;
    }

    public void setInitialReading(String initialReading) {
        this.initialReading = initialReading;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getEmf() {
        return emf;
    }

    public void setEmf(String emf) {
        this.emf = emf;
    }
    public String getMeterInstallationSource() {
        return meterInstallationSource;
    }

    public void setMeterInstallationSource(String meterInstallationSource) {
        this.meterInstallationSource = meterInstallationSource;
    }

    /**
     * String fields are wrapped in single quotes, while object fields print through their own
     * toString. A null String therefore shows as 'null' and a null item object as a bare null.
     */
    @Override
    public String toString() {
        return "NdmFeederMeterNewMeterDetails{" +
                "meterType=" + meterType +
                ", materialItem=" + materialItem +
                ", makeCodeItem=" + makeCodeItem +
                ", noOfDigits=" + noOfDigits +
                ", meterPhase=" + meterPhase +
                ", meterAmpere=" + meterAmpere +
                ", ctRatio=" + ctRatio +
                ", ptRatio=" + ptRatio +
                ", initialReading='" + initialReading + '\'' +
                ", remark='" + remark + '\'' +
                ", meterNumber='" + meterNumber + '\'' +
                ", emf='" + emf + '\'' +
                ", meterInstallationSource='" + meterInstallationSource + '\'' +
                '}';
    }
}
