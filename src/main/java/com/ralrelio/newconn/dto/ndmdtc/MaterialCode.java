/*
 * Formats an NDM material item as a dropdown label of code and description.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmMaterialItem;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class MaterialCode extends NdmMaterialItem implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// An empty or null description drops the dash, while a null code still prints as null.
		return getMaterialCode() + (TextUtils.isEmpty(getMaterialDescription()) ? "" : "-" + getMaterialDescription());
	}
}
