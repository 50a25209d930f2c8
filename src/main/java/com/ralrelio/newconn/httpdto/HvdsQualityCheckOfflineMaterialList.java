/*
 * Carries one material row for the offline quality check: three code/name pairs for zone, circle
 * and division, and names for subdivision and section. It also holds a JMC number, the material
 * and its serial number, a functional location, vendor code and name, and a DTC code. Every field
 * is a String stored as given, so no parsing or checking takes place here. It implements
 * Serializable, and all its fields are Strings, so instances can be written with Java object
 * streams.
 */
package com.ralrelio.newconn.httpdto;

import java.io.Serializable;

public class HvdsQualityCheckOfflineMaterialList implements Serializable {

	/**
	 * Codes and their display names are separate fields, such as zone and zone_name, and nothing
	 * here keeps a pair consistent with each other.
	 */
	private String zone;

	private String zone_name;

	private String circle;

	private String circle_name;

	private String division;

	private String division_name;

	/**
	 * Subdivision and section come only as names, with no code field beside them.
	 */
	private String suvdiv_name;

	private String section_name;

	private String jmc_no;

	private String material;

	private String serial_no;

	private String functional_loc;

	private String vendor_code;

	private String vendor_name;

	/**
	 * HvdsQualityCheckOfflineDtcConsumerList carries a dtc_code field too, the one field the two
	 * row types have in common.
	 */
	private String dtc_code;

	public HvdsQualityCheckOfflineMaterialList() {
		super();
	}

	/**
	 * Fifteen String parameters in field order; any two can be swapped without a compile error, so
	 * callers must match this order exactly. For example, circle comes before circle_name and
	 * serial_no sits between material and functional_loc.
	 */
	public HvdsQualityCheckOfflineMaterialList(String zone, String zone_name,
			String circle, String circle_name, String division,
			String division_name, String suvdiv_name, String section_name,
			String jmc_no, String material, String serial_no,
			String functional_loc, String vendor_code, String vendor_name,
			String dtc_code) {
		super();
		this.zone = zone;
		this.zone_name = zone_name;
		this.circle = circle;
		this.circle_name = circle_name;
		this.division = division;
		this.division_name = division_name;
		this.suvdiv_name = suvdiv_name;
		this.section_name = section_name;
		this.jmc_no = jmc_no;
		this.material = material;
		this.serial_no = serial_no;
		this.functional_loc = functional_loc;
		this.vendor_code = vendor_code;
		this.vendor_name = vendor_name;
		this.dtc_code = dtc_code;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public String getCircle_name() {
		return circle_name;
	}

	public void setCircle_name(String circle_name) {
		this.circle_name = circle_name;
	}

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public String getDivision_name() {
		return division_name;
	}

	public void setDivision_name(String division_name) {
		this.division_name = division_name;
	}

	public String getSuvdiv_name() {
		return suvdiv_name;
	}

	public void setSuvdiv_name(String suvdiv_name) {
		this.suvdiv_name = suvdiv_name;
	}

	public String getSection_name() {
		return section_name;
	}

	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}

	public String getJmc_no() {
		return jmc_no;
	}

	public void setJmc_no(String jmc_no) {
		this.jmc_no = jmc_no;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getFunctional_loc() {
		return functional_loc;
	}

	public void setFunctional_loc(String functional_loc) {
		this.functional_loc = functional_loc;
	}

	public String getVendor_code() {
		return vendor_code;
	}

	public void setVendor_code(String vendor_code) {
		this.vendor_code = vendor_code;
	}

	public String getVendor_name() {
		return vendor_name;
	}

	public void setVendor_name(String vendor_name) {
		this.vendor_name = vendor_name;
	}

	public String getDtc_code() {
		return dtc_code;
	}

	public void setDtc_code(String dtc_code) {
		this.dtc_code = dtc_code;
	}

	/**
	 * Lists all fifteen fields in declaration order, which makes a logged row easy to line up
	 * against the constructor.
	 */
	@Override
	public String toString() {
		return "HvdsQualityCheckOfflineMaterialList [zone=" + zone
				+ ", zone_name=" + zone_name + ", circle=" + circle
				+ ", circle_name=" + circle_name + ", division=" + division
				+ ", division_name=" + division_name + ", suvdiv_name="
				+ suvdiv_name + ", section_name=" + section_name + ", jmc_no="
				+ jmc_no + ", material=" + material + ", serial_no="
				+ serial_no + ", functional_loc=" + functional_loc
				+ ", vendor_code=" + vendor_code + ", vendor_name="
				+ vendor_name + ", dtc_code=" + dtc_code + "]";
	}

}
