/*
 * Formats an installed-from entry as a dropdown label and relies on the parent's no-argument
 * constructor.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmMeterInstalledFrom;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class MeterInstalledFrom extends NdmMeterInstalledFrom implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// E.g. code S1 with description X gives S1-X; an empty description gives S1.
		return getCode() + (TextUtils.isEmpty(getDescription()) ? "" : "-" + getDescription());
	}
}
