/*
 * Gives a PT ratio a dropdown label of its code, followed by a dash and the name when one is
 * present.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmPtRatio;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class PtRatio extends NdmPtRatio implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// E.g. code P1 with name X gives P1-X; an empty name gives P1.
		return getCode() + (TextUtils.isEmpty(getName()) ? "" : "-" + getName());
	}
}
