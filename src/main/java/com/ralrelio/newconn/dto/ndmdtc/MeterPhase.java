/*
 * Formats a meter phase entry as a dropdown label of code and description.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmMeterPhase;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class MeterPhase extends NdmMeterPhase implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// An empty or null description yields the code alone, with no trailing dash.
		return getCode() + (TextUtils.isEmpty(getDescription()) ? "" : "-" + getDescription());
	}
}
