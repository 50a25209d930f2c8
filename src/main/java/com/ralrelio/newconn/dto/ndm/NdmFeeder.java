/*
 * Describes one feeder as ten String attributes plus the list of NdmFeederMeter records attached
 * to it. It is built either through the positional constructor or through setters after the
 * no-argument constructor. Values pass through untouched: no method parses, validates or derives a
 * field, and toString prints the whole tree including every meter.
 */
package com.ralrelio.newconn.dto.ndm;

import java.util.List;

public class NdmFeeder {

    private String id;
    private String code;
    private String name;
    private String bu;
    private String buName;
    private String subStation;
    private String subStationName;
    private String kV;
    private String type;
    /**
     * This field is text set independently of meterList, and nothing here keeps it equal to
     * meterList.size(), so a feeder holding three meters may report any count.
     */
    private String noOfMeters;

    /**
     * The constructor and setter keep the caller's list object itself, not a copy. Later changes
     * to that list show through getMeterList, and a null list stays null.
     */
    private List<NdmFeederMeter> meterList;

    public NdmFeeder(String id, String code, String name, String bu, String buName, String subStation,
	    String subStationName, String kV, String type, String noOfMeters, List<NdmFeederMeter> meterList) {
	super();
	this.id = id;
	this.code = code;
	this.name = name;
	this.bu = bu;
	this.buName = buName;
	this.subStation = subStation;
	this.subStationName = subStationName;
	this.kV = kV;
	this.type = type;
	this.noOfMeters = noOfMeters;
	this.meterList = meterList;
    }

    public NdmFeeder() {
    }

    public String getId() {
	return id;
    }

    public void setId(String id) {
	this.id = id;
    }

    public String getCode() {
	return code;
    }

    public void setCode(String code) {
	this.code = code;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getBu() {
	return bu;
    }

    public void setBu(String bu) {
	this.bu = bu;
    }

    public String getBuName() {
	return buName;
    }

    public void setBuName(String buName) {
	this.buName = buName;
    }

    public String getSubStation() {
	return subStation;
    }

    public void setSubStation(String subStation) {
	this.subStation = subStation;
    }

    public String getSubStationName() {
	return subStationName;
    }

    public void setSubStationName(String subStationName) {
	this.subStationName = subStationName;
    }

    /**
     * The accessor names keep the field's lower-case k, hence getkV and setkV.
     */
    public String getkV() {
	return kV;
    }

    public void setkV(String kV) {
	this.kV = kV;
    }

    public String getType() {
	return type;
    }

    public void setType(String type) {
	this.type = type;
    }

    public String getNoOfMeters() {
	return noOfMeters;
    }

    public void setNoOfMeters(String noOfMeters) {
	this.noOfMeters = noOfMeters;
    }

    public List<NdmFeederMeter> getMeterList() {
	return meterList;
    }

    public void setMeterList(List<NdmFeederMeter> meterList) {
	this.meterList = meterList;
    }

    @Override
    public String toString() {
	// List.toString calls each meter's own toString, so a feeder with many meters yields one long
	// string that holds all their fields.
	return "NdmFeeder [id=" + id + ", code=" + code + ", name=" + name + ", bu=" + bu + ", buName=" + buName
		+ ", subStation=" + subStation + ", subStationName=" + subStationName + ", kV=" + kV + ", type=" + type
		+ ", noOfMeters=" + noOfMeters + ", meterList=" + meterList + "]";
    }

}
