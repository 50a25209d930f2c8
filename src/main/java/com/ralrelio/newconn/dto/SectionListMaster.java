package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The Class SectionListMaster.
 */
public class SectionListMaster {
	
	/** The Constant KEY_BU_CODE. */
	public static final String KEY_BU_CODE = "BUCode";
	
	/** The Constant KEY_SECTION_ID. */
	public static final String KEY_SECTION_ID = "SectionId";
	
	/** The Constant KEY_SECTION_CODE. */
	public static final String KEY_SECTION_CODE = "SectionCode";
	
	/** The Constant KEY_SECTION_NAME. */
	public static final String KEY_SECTION_NAME = "SectionName";
	
	/** The bu code. */
	@SerializedName("BUCode")
	private String buCode;
	
	/** The section id. */
	@SerializedName("SectionId")
	private String sectionId;
	
	/** The section code. */
	@SerializedName("SectionCode")
	private String sectionCode;
	
	/** The section name. */
	@SerializedName("SectionName")
	private String sectionName;
	
	/**
	 * Instantiates a new section list master.
	 */
	public SectionListMaster() {
		// Gson can build objects through this constructor; keys missing from the JSON leave their
		// fields null.
		super();
	}

	/**
	 * Instantiates a new section list master.
	 *
	 * @param buCode the bu code
	 * @param sectionId the section id
	 * @param sectionCode the section code
	 * @param sectionName the section name
	 */
	public SectionListMaster(String buCode, String sectionId,
			String sectionCode, String sectionName) {
		// Arguments are stored in the same order as the fields, with no checks.
		super();
		this.buCode = buCode;
		this.sectionId = sectionId;
		this.sectionCode = sectionCode;
		this.sectionName = sectionName;
	}

	/**
	 * Gets the bu code.
	 *
	 * @return the bu code
	 */
	public String getBuCode() {
		return buCode;
	}

	/**
	 * Sets the bu code.
	 *
	 * @param buCode the new bu code
	 */
	public void setBuCode(String buCode) {
		this.buCode = buCode;
	}

	/**
	 * Gets the section id.
	 *
	 * @return the section id
	 */
	public String getSectionId() {
		return sectionId;
	}

	/**
	 * Sets the section id.
	 *
	 * @param sectionId the new section id
	 */
	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * Gets the section code.
	 *
	 * @return the section code
	 */
	public String getSectionCode() {
		return sectionCode;
	}

	/**
	 * Sets the section code.
	 *
	 * @param sectionCode the new section code
	 */
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	/**
	 * Gets the section name.
	 *
	 * @return the section name
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * Sets the section name.
	 *
	 * @param sectionName the new section name
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "SectionListMaster [buCode=" + buCode + ", sectionId="
				+ sectionId + ", sectionCode=" + sectionCode + ", sectionName="
				+ sectionName + "]";
	}
	
}
