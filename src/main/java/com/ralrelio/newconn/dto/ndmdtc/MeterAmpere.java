/*
 * Formats a meter ampere entry as its code, a dash and its description for dropdown display.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmMeterAmpere;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class MeterAmpere extends NdmMeterAmpere implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// E.g. A1 with description X gives A1-X; without a description the label is just A1.
		return getCode() + (TextUtils.isEmpty(getDescription()) ? "" : "-" + getDescription());
	}
}
