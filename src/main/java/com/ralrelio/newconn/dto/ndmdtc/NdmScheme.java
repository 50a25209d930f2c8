/*
 * Scheme code and name pair that formats itself as a dropdown label.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.interfaces.IDropdownItem;

public class NdmScheme implements IDropdownItem {

	private String schemeCode;

	private String schemeName;

	@Override
	public String getDropdownFormat() {
		// Reads the private fields directly; a null code prints as null, e.g. null-X.
		return schemeCode + (TextUtils.isEmpty(schemeName) ? "" : "-" + schemeName);
	}
}
