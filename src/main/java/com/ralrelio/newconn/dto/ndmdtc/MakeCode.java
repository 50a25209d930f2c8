/*
 * Formats a make code item as a dropdown label from its make code and short name.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmMakeCodeItem;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class MakeCode extends NdmMakeCodeItem implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// A null or empty short name leaves the make code alone, e.g. M1; otherwise the label is
		// M1-ABC.
		return getMakeCode() + (TextUtils.isEmpty(getShortName()) ? "" : "-" + getShortName());
	}
}
