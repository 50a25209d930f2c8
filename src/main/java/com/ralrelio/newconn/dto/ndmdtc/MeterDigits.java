/*
 * Formats a digits entry from NdmNoOfDigits as a dropdown label of code and description.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import android.text.TextUtils;

import com.ralrelio.newconn.dto.ndm.NdmNoOfDigits;
import com.ralrelio.newconn.interfaces.IDropdownItem;

public class MeterDigits extends NdmNoOfDigits implements IDropdownItem {

	@Override
	public String getDropdownFormat() {
		// TextUtils.isEmpty covers both null and empty, so either one yields the code alone.
		return getCode() + (TextUtils.isEmpty(getDescription()) ? "" : "-" + getDescription());
	}
}
