/*
 * Represents one transformer type option as a set of plain strings and exposes it to dropdowns
 * through IDropdownItem. Apart from the getters and setters, its only logic is getDropdownFormat,
 * which builds the item's label from the code and description.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.interfaces.IDropdownItem;

public class TransformerTypes implements IDropdownItem {

	private String typeId;

	private String typeCode;

	private String typeDescription;

	private String statusCode;

	private String dtPt;

	public TransformerTypes() {
		super();
	}

	/**
	 * Stores the five values as given, without validation; the no-argument constructor leaves all
	 * five null.
	 */
	public TransformerTypes(String typeId, String typeCode,
			String typeDescription, String statusCode, String dtPt) {
		super();
		this.typeId = typeId;
		this.typeCode = typeCode;
		this.typeDescription = typeDescription;
		this.statusCode = statusCode;
		this.dtPt = dtPt;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeDescription() {
		return typeDescription;
	}

	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getDtPt() {
		return dtPt;
	}

	public void setDtPt(String dtPt) {
		this.dtPt = dtPt;
	}

	@Override
	public String toString() {
		return "TransformerTypes [typeId=" + typeId + ", typeCode="
				+ typeCode + ", typeDescription=" + typeDescription
				+ ", statusCode=" + statusCode + ", dtPt=" + dtPt + "]";
	}

	/**
	 * Appends a dash and the description only when TextUtils.isEmpty reports it non-null and
	 * non-empty. For example, code T1 with description Oil gives T1-Oil, while T1 with a null or
	 * empty description gives just T1.
	 */
	@Override
	public String getDropdownFormat() {
		return typeCode + (TextUtils.isEmpty(typeDescription) ? "" : "-" + typeDescription);
	}
	
}
