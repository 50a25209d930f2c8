/*
 * Formats an NDM meter type as a dropdown label built from its id and name.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmMeterType;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class MeterType extends NdmMeterType implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// E.g. id T1 with name X gives T1-X; a null name gives T1.
		return getId() + (TextUtils.isEmpty(getName()) ? "" : "-" + getName());
	}
}
