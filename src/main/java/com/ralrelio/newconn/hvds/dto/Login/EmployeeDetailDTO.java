/*
 * Holds the officer details nested under USER_INFO in the login reply: location ID, office type,
 * name, designation, email and contact number, each a string bound by Gson to the key in its
 * annotation.
 */
package com.ralrelio.newconn.hvds.dto.Login;

import com.google.gson.annotations.SerializedName;

public final class EmployeeDetailDTO {

	@SerializedName("LocationID")
	private String LocationID;
	
	@SerializedName("OfficeType")
	private String OfficeType;
	
	@SerializedName("OfficerName")
	private String OfficerName;
	
	@SerializedName("OfficerDesignation")
	private String OfficerDesignation;
	
	@SerializedName("OfficerEmailID")
	private String OfficerEmailID;
	
	/**
	 * Stored as text, which keeps leading zeros or a plus sign that a numeric type would lose.
	 */
	@SerializedName("OfficerContactNo")
	private String OfficerContactNo;
	

	/**
	 * Used by Gson when parsing, so every field begins null and stays null for any key the JSON
	 * omits.
	 */
	public EmployeeDetailDTO() {
		super();
	}
	
	/**
	 * Takes the six values in declaration order; since all are strings, passing two in the wrong
	 * order compiles and swaps them silently.
	 */
	public EmployeeDetailDTO(String locationID, String officeType, String officerName, String officerDesignation,
			String officerEmailID, String officerContactNo) {
		super();
		LocationID = locationID;
		OfficeType = officeType;
		OfficerName = officerName;
		OfficerDesignation = officerDesignation;
		OfficerEmailID = officerEmailID;
		OfficerContactNo = officerContactNo;
	}

	public String getLocationID() {
		return LocationID;
	}

	public void setLocationID(String locationID) {
		LocationID = locationID;
	}

	public String getOfficeType() {
		return OfficeType;
	}

	public void setOfficeType(String officeType) {
		OfficeType = officeType;
	}

	public String getOfficerName() {
		return OfficerName;
	}

	public void setOfficerName(String officerName) {
		OfficerName = officerName;
	}

	public String getOfficerDesignation() {
		return OfficerDesignation;
	}

	public void setOfficerDesignation(String officerDesignation) {
		OfficerDesignation = officerDesignation;
	}

	public String getOfficerEmailID() {
		return OfficerEmailID;
	}

	public void setOfficerEmailID(String officerEmailID) {
		OfficerEmailID = officerEmailID;
	}

	public String getOfficerContactNo() {
		return OfficerContactNo;
	}

	public void setOfficerContactNo(String officerContactNo) {
		OfficerContactNo = officerContactNo;
	}

}
