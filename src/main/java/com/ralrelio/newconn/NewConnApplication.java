/*
 * Keeps process-wide session state in static fields so any screen can read what another stored:
 * the logged-in user, the current receipt, office lists keyed by string, accessible BUs, material
 * codes, meter replacement dropdown data and a new-connection flag. Each value is a plain get and
 * set with no copying or synchronization. A value stays null (or false) until its setter runs, and
 * lasts only as long as the process. The one derived value is the agency id, read through the
 * stored login user.
 */
package com.ralrelio.newconn;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MaterialCodeMaster;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.Office;
import com.ralrelio.newconn.dto.Receipt;

import java.util.List;
import java.util.Map;

public class NewConnApplication extends Application {
	
	private static final String TAG = "NewConnApplication - ";
	
	private static Receipt currentReceipt;
	/**
	 * Office lists grouped by a string key; what the keys mean is decided by whoever calls
	 * setObjectMap.
	 */
	private static Map<String, List<Office>> objectMap;
	private static LoginUser loginUser;
	private static boolean newConnection;
	private static List<BU> accessibleBUs;
	
	private static List<MaterialCodeMaster> materialMasterList;
	
	//Store meter replacement dropdown data
	private static MeterReplacementDropDownData meterReplacementDropDownData;

	public static boolean isNewConnection() {
		return newConnection;
	}

	public static void setNewConnection(boolean newConnection) {
		NewConnApplication.newConnection = newConnection;
	}

	public static LoginUser getLoginUser() {
		return loginUser;
	}

	public static void setLoginUser(LoginUser loginUser) {
		NewConnApplication.loginUser = loginUser;
	}
	
	/**
	 * Returns the agency code as stored, untrimmed, only when the user and its details exist and
	 * the code has non-space content. For example " A12 " comes back as " A12 ", while "   " or a
	 * missing user yields null.
	 */
	public static String getAgencyId() {
		if( loginUser != null && loginUser.getUserDetails() != null ) {
			String agencyCode = loginUser.getUserDetails().getAgencyCode();
			if( agencyCode != null && ! TextUtils.isEmpty(agencyCode.trim()) ) {
				return agencyCode;
			}
		}
		return null;
	}

	public static Receipt getCurrentReceipt() {
		return currentReceipt;
	}

	public static void setCurrentReceipt(Receipt currentReceipt) {
		NewConnApplication.currentReceipt = currentReceipt;
	}

	public static Map<String, List<Office>> getObjectMap() {
		return objectMap;
	}

	public static void setObjectMap(Map<String, List<Office>> objectMap) {
		NewConnApplication.objectMap = objectMap;
	}
	
	public static List<BU> getAccessibleBUs() {
		return accessibleBUs;
	}

	public static void setAccessibleBUs(List<BU> accessibleBUs) {
		NewConnApplication.accessibleBUs = accessibleBUs;
		Log.e("NEWCONN", "setAccessibleBUs()-->" + accessibleBUs);
	}

	public static List<MaterialCodeMaster> getMaterialMasterList() {
		return materialMasterList;
	}

	public static void setMaterialMasterList(
			List<MaterialCodeMaster> materialMasterList) {
		NewConnApplication.materialMasterList = materialMasterList;
	}

	public static MeterReplacementDropDownData getMeterReplacementDropDownData() {
		return meterReplacementDropDownData;
	}

	public static void setMeterReplacementDropDownData(
			MeterReplacementDropDownData meterReplacementDropDownData) {
		NewConnApplication.meterReplacementDropDownData = meterReplacementDropDownData;
	}
}
