/*
 * Gives a CT ratio a dropdown label of its code, followed by a dash and the name when one is
 * present.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmCtRatio;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class CtRatio extends NdmCtRatio implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// E.g. code C1 with name X gives C1-X; a null or empty name gives C1.
		return getCode() + (TextUtils.isEmpty(getName()) ? "" : "-" + getName());
	}
}
