/*
 * Saves the quality check remark to the local database instead of sending it. The user name is
 * taken from the login preferences, falling back to the agency login when empty. The screen closes
 * only when the save reports success.
 */
package com.ralrelio.newconn.act;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.util.AppConfig;

/** Offline variant: the remark is stored for HvdsQualityCheckDownloadUploadActivity to send */
public class HvdsQualityCheckDownloadSubmitActivity extends HvdsQualityCheckSubmitActivity {

	@Override
	protected void submit(String resolutionOption, String jsonData) {
		String username = AppConfig.getStringFromPreferences(context, "preference_login", "username");
		if (TextUtils.isEmpty(username)) {
			username = AppConfig.getStringFromPreferences(context, "preference_login_agency", "username");
		}
		if (MahaEmpDatabaseHandler.getInstance(context).saveHvdsQualityCheckRemark(qualityCheckListDetails, resolutionOption, username, jsonData)) {
			Toast.makeText(context, "Quality Check Remark Saved Successfully", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(context, "Failed to save Quality Check Remark", Toast.LENGTH_LONG).show();
		}
	}
}
