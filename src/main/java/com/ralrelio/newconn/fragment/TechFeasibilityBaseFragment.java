/*
 * Shared base for fragments that record a technical feasibility decision on an application. It
 * tracks device location through the fused location provider. It loads the billing units,
 * substations, feeders and DTCs the logged-in office may choose from. It posts the decision to the
 * server. Each loader is an AsyncTask that shows a progress dialog, calls the server off the main
 * thread, turns the result into "code - name" strings and hands them to the
 * ITechFeasibilityCallbacks held in callbacks. Subclasses supply location handling, the submit
 * action and the application response, fill requestParameters and then run one of the two submit
 * tasks, whose outcome appears as a toast or an NcSubmitResponseDialog.
 */
package com.ralrelio.newconn.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.DTC;
import com.ralrelio.newconn.dto.Feeder;
import com.ralrelio.newconn.dto.JsonCommonResponse;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.NPFeasibilityProcessDataResponse;
import com.ralrelio.newconn.dto.NcTechFeasibilityParams;
import com.ralrelio.newconn.dto.NcTechFeasibilitySaveResponse;
import com.ralrelio.newconn.dto.NpTechFeasibilitySubmitLog;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.interfaces.ITechFeasibilityCallbacks;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java class file for
 * base fragment for the "Technical Feasibility",
 * unsuitability rejection
 * and
 * save application
 * functionality
 *
 */
public abstract class TechFeasibilityBaseFragment extends Fragment {
	
	/**
	 * Prefix for this class's log lines, also returned by getTAG().
	 */
	private static final String TAG = "TechFeasibilityBaseFragment - ";
	protected View rootView;

	/**
	 * Context for every dialog, toast, network check and preference read in this class, all of
	 * which go through getBaseActivity(). It must be set with setBaseActivity before any loader or
	 * submit task starts.
	 */
	protected Activity baseActivity;
	protected Button submitButton;
	/**
	 * Receives each populated list. When it is null the lists are still built, but nothing is
	 * notified.
	 */
	protected ITechFeasibilityCallbacks callbacks;
	/**
	 * The raw server objects are kept in the *List fields and their display strings in the
	 * *StringList fields. The populate methods replace a string list with a new object rather than
	 * clearing it, so any reference held elsewhere keeps the older contents.
	 */
	protected List<BU> accessibleBUList;
	protected List<DTC> billingUnitDtcList;
	protected applnResHTTP applicationResponse;
	protected EditText remarksEditText;
	protected List<String> billingUnitStringList;
	protected List<String> billingUnitDtcStringList;
	protected List<Feeder> accessibleFeederList;
	protected List<String> subStationStringList;
	protected List<String> subStationFeederStringList;
	protected String isPDInPremises;
	protected String areArrearsInPremises;
	protected String isSysAugReqd;
	protected String isfeasible;
	protected String rejectApplicationFromMobileApp;
	protected String systemAugmentationReason;
	protected String techFeasibilityDate;
	protected double latitude;
	protected double longitude;
	// ---------------------------
	private final long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
	/**
	 * A 10 000 ms requested interval with a 2 000 ms floor lets fixes arrive up to five times per
	 * requested period when other clients produce them.
	 */
	private final long FASTEST_INTERVAL = 2000; /* 2 sec */
	private LocationRequest mLocationRequest;
	/**
	 * Non-null only while updates are registered. stopLocationUpdates uses it both as the handle
	 * to remove and as the "registered" flag.
	 */
	private LocationCallback mLocationCallback;
	public static final int FOR_RETURN_OF_DATA_CORRECTION = 3;
	/**
	 * Request code sent with the permission prompt. Because the prompt is raised on the activity,
	 * the grant comes back to the activity's onRequestPermissionsResult with this code.
	 */
	private static final int REQUEST_FINE_LOCATION=1024;
	/**
	 * Form body for both submit tasks. SubmitTechFeasibilityTask also expects the key
	 * "requestParams" to hold JSON that parses into NcTechFeasibilityParams.
	 */
	protected Map<String, String> requestParameters;
	protected boolean IS_SS_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_BU_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_FED_CUSTOM_TEXT_ADDED = false;
	protected boolean IS_DTC_CUSTOM_TEXT_ADDED = false;
    protected RelativeLayout remarksLayout;
	protected TextView lattitudeValueTextView;
	protected TextView longitudeValueTextView;
	protected TextView remarkMandatorySymbol;
	public static final int APPROVAL_ON_APPLIED_CAPACITY = 1;
	public static final int APPROVAL_ON_LOWER_CAPACITY = 2;
	public static final int FEASIBILITY_REJECTED = 3;
	protected boolean isNewDTCAdded = false;
	protected boolean isLT = true;
	/**
	 * Static, so one flag is shared by every instance in the process. It is set when a feeder
	 * fetch starts and cleared in that task's onPostExecute, which keeps a second fetch from
	 * starting while one is running.
	 */
	private static boolean ACCESSIBLE_FEEDERS_SETUP_ACTIVE = false;
	//-------------------------------
	protected void startLocationUpdates() {

		// Builds a high-accuracy request, asks the settings client to check it, and then decides
		// on permission alone. If ACCESS_FINE_LOCATION is granted, it registers a callback.
		// Otherwise it only raises the permission prompt.
		mLocationRequest = new LocationRequest();

		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		mLocationRequest.setInterval(UPDATE_INTERVAL);

		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

		// Create LocationSettingsRequest object using location request
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

		builder.addLocationRequest(mLocationRequest);

		LocationSettingsRequest locationSettingsRequest = builder.build();


		// Check whether location settings are satisfied

		SettingsClient settingsClient = LocationServices.getSettingsClient(getActivity());

		// This check runs asynchronously. The permission test below, not this check, decides
		// whether updates start.
		settingsClient.checkLocationSettings(locationSettingsRequest);


		if(ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

			// Removes any earlier registration first, so calling this method twice leaves one
			// callback instead of two.
			stopLocationUpdates();
			// The callback is stored in mLocationCallback at the same time so it can be removed
			// later. Looper.myLooper() ties delivery to the calling thread, so a call made on the
			// main thread runs onLocationChanged on the UI thread.
			LocationServices.getFusedLocationProviderClient(getActivity()).requestLocationUpdates(mLocationRequest, mLocationCallback = new LocationCallback() {

						/**
						 * This is the callback that is triggered when the
						 * FusedLocationClient updates your location.
						 * @param locationResult The result containing the device location.
						 */
						@Override
						public void onLocationResult(LocationResult locationResult) {
							// Only the newest location of each batch reaches the subclass.
							onLocationChanged(locationResult.getLastLocation());
						}
					},
					Looper.myLooper());
		}
		else {

			// No updates are registered on this path. Nothing in this class calls
			// startLocationUpdates again after the grant.
			requestPermissions();

		}

	}

	private void requestPermissions() {

		ActivityCompat.requestPermissions(getActivity(),
				new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
				REQUEST_FINE_LOCATION);

	}

	private void stopLocationUpdates() {
		// getActivity() is null once the fragment is detached, and removal needs a context to
		// obtain the client.
		if (mLocationCallback != null && getActivity() != null) {
			LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(mLocationCallback);
			mLocationCallback = null;
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters so the fused provider stops calling into this fragment once it is destroyed.
		stopLocationUpdates();
		super.onDestroy();
	}

	/**
	 * Receives the latest fix from the callback registered in startLocationUpdates.
	 */
	protected abstract void onLocationChanged(Location location);

	//-------------------------------

	protected boolean isLTConsumer(Consumer consumer){
		// The category id takes precedence: "2" or "3" gives false and "1" gives true, ignoring
		// case and surrounding spaces. The names are checked only when the id is empty or some
		// other value.
		boolean isLT = false;
		String consumerType = "";
		// Java string concatenation turns a null name into the text "null", so this line does not
		// fail on null names.
		consumerType = consumer.getCategoryName() + " , " + consumer.getSubCategoryName();
		if(!TextUtils.isEmpty(consumer.getCategoryID()) && (consumer.getCategoryID().trim().equalsIgnoreCase("2") || consumer.getCategoryID().trim().equalsIgnoreCase("3"))){
			isLT = false;
		}else if(!TextUtils.isEmpty(consumer.getCategoryID()) && consumer.getCategoryID().trim().equalsIgnoreCase("1")){
			isLT = true;
        }else if(consumerType.trim().contains("LT") && !consumerType.trim().contains("HT-LT")) {
			isLT = true;
		}
		return isLT;
	}

	protected void hideKeyboard(View view, Context activityContext) {
		// Hides the keyboard attached to the view's window, using flag 0 (no special hide
		// options).
		InputMethodManager inputMethodManager = (InputMethodManager) activityContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
	}

	/**
	 * Called by subclasses when the user submits. Implementations are expected to fill
	 * requestParameters and start a submit task.
	 */
	abstract protected void onSubmitButtonClick();
	
	public Activity getBaseActivity() {
		return baseActivity;
	}
	public void setBaseActivity(Activity baseActivity) {
		this.baseActivity = baseActivity;
	}

	protected void setupAccessibleBillingUnits() {
		// Seeds the list from the application-level copy so a value exists before the network call
		// returns, or if the device is offline.
		if (NewConnApplication.getAccessibleBUs() != null) {
			accessibleBUList = NewConnApplication.getAccessibleBUs();
		}
		// The fetch runs even when a cached list exists, and its result replaces accessibleBUList
		// in onPostExecute.
		if(Utils.isNetworkAvailable(getBaseActivity()) && Utils.isDataAvailable(getBaseActivity())){
			new GetAccessibleBillingUnitTask().execute();
		}else {
			Toast.makeText(getActivity(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
		}
	}

	protected void setupAccessibleFeeders() {
		// A fetch starts only when the network is up and no fetch is in flight. The flag is set
		// before execute() so a repeated call during the request is turned away.
		if(Utils.isNetworkAvailable(getBaseActivity()) && Utils.isDataAvailable(getBaseActivity()) && !ACCESSIBLE_FEEDERS_SETUP_ACTIVE) {
			ACCESSIBLE_FEEDERS_SETUP_ACTIVE = true;
			new GetAccessibleFeedersTask().execute("");
		}else {
			Toast.makeText(getBaseActivity(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * Fetches the billing units accessible to the logged in user.
	 * */
	private class GetAccessibleBillingUnitTask extends AsyncTask<String, String, List<BU>> {
		/**
		 * Progress dialog created in onPreExecute and cancelled in onPostExecute. It lives only as
		 * long as one task run.
		 */
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getBaseActivity(), R.drawable.circular_loader);
			dialog.show();
		}
		@Override
		protected List<BU> doInBackground(String... params) {
			// The office code and office type are trimmed, and an empty string is sent when either
			// is missing. Without a logged-in user the map stays empty and the request carries no
			// office filter.
			Map<String, String> requestParams = new HashMap<>();
			LoginUser loginUser = NewConnApplication.getLoginUser();
			if (loginUser != null){
				if(!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
					requestParams.put("officecode", loginUser.getUserDetails().getLocationID().trim());
				}else {
					requestParams.put("officecode", "");
				}
				if(!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType())) {
					requestParams.put("officetype", loginUser.getUserDetails().getOfficeType().trim());
				}else {
					requestParams.put("officetype", "");
				}
			}
			// A null result means the fetch failed and leads to the failure toast. A non-null
			// empty list counts as success.
			List<BU> accessibleBUList = HttpHandler.getBUSelectables("https://mobileapp.utility.example/NewConn/V12/GetAccess/bu", requestParams);

			// Builds billingUnitStringList on the worker thread. AsyncTask makes this write
			// visible to onPostExecute, which reads the list on the UI thread.
			if (accessibleBUList != null && accessibleBUList.size() > 0) {
				populateBillingUnitList(accessibleBUList);
			}
			return accessibleBUList;
		}
		@Override
		protected void onPostExecute(List<BU> result) {
			super.onPostExecute(result);
			try {
				// Any exception from the dialog is swallowed so that result handling below still
				// runs.
				if(dialog.isShowing())
					dialog.cancel();
			}catch(Exception ex){
				// ignored
			}
			if (result != null) {
				Log.e("NEWCONN", TAG + " GetAccessibleBillingUnitTask-->onPostExecute()-->REUSLT =" + result);
				// Writes the fragment field. The same-named local in doInBackground is a separate
				// variable.
				accessibleBUList = result;
				// For an empty result the populate step was skipped, so the callback gets whatever
				// list an earlier run built. If no run has built one, the callback is skipped.
				if (callbacks != null && billingUnitStringList != null) {
					callbacks.onBillingUnitListPopulate(billingUnitStringList);
				}
			}else {
				// Failed to fetch BU selectables
				Toast.makeText(getBaseActivity(), getResources().getString(R.string.dialog_text_tech_feas_get_selectables_failure), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the substations and feeders accessible to the logged in user.
	 * */
	private class GetAccessibleFeedersTask extends AsyncTask<String, String, List<Feeder>> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getBaseActivity(), R.drawable.circular_loader);
			dialog.show();
		}
		@Override
		protected List<Feeder> doInBackground(String... params) {
			Map<String, String> requestParams = new HashMap<>();
			LoginUser loginUser = NewConnApplication.getLoginUser();
			if (loginUser != null) {
				if(!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
					requestParams.put("officecode", loginUser.getUserDetails().getLocationID().trim());
				}else {
					requestParams.put("officecode", "");
				}
				if(!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType())) {
					requestParams.put("officetype", loginUser.getUserDetails().getOfficeType().trim());
				}else {
					requestParams.put("officetype", "");
				}
			}
			List<Feeder> accessibleFeederList = HttpHandler.getFeederSelectables("https://mobileapp.utility.example/NewConn/V12/GetAccess/SubStationFeeder", requestParams);

			if (accessibleFeederList != null &&  accessibleFeederList.size() > 0) {
				populateSubstationStringList(accessibleFeederList);
			}
			return accessibleFeederList;
		}

		@Override
		protected void onPostExecute(List<Feeder> result) {
			super.onPostExecute(result);
			// Cleared before anything else, so a later fetch can start even if the steps below
			// throw.
			ACCESSIBLE_FEEDERS_SETUP_ACTIVE = false;
			try {
				if(dialog.isShowing())
					dialog.cancel();
			}catch(Exception ex){
				// ignored
			}
			Log.e("NEWCONN", TAG + " GetAccessibleBillingUnitTask-->onPostExecute()-->REUSLT =" + result);
			if(result != null) {
				// As with billing units, an empty result leaves subStationStringList from an
				// earlier run unchanged.
				accessibleFeederList = result;
				if (callbacks != null && subStationStringList != null) {
					callbacks.onSubstationListPopulate(subStationStringList);
				}
			}else {
				// Failed to fetch feeder selectables
				Toast.makeText(getBaseActivity(), getResources().getString(R.string.dialog_text_tech_feas_get_selectables_failure), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void populateBillingUnitList(List<BU> accessibleBUList) {
		// Each call starts a fresh list, so entries from an earlier fetch never carry over.
		billingUnitStringList = new ArrayList<>();
		if(accessibleBUList != null && accessibleBUList.size() > 0){
			for (BU bu : accessibleBUList) {
				// Entries with a null code or name are dropped. Duplicates are detected by
				// comparing the formatted strings, so two units that share a trimmed code and name
				// appear once.
				if(bu != null && bu.getBuCode() != null && bu.getBuName() != null && !billingUnitStringList.contains(getFormattedSelectable(bu.getBuCode(), bu.getBuName())) ) {
					billingUnitStringList.add(getFormattedSelectable(bu.getBuCode(), bu.getBuName()));
				}
			}
		}
	}

	private void populateSubstationStringList(List<Feeder>  accessibleFeedersList) {
		subStationStringList = new ArrayList<>();
		if(accessibleFeedersList != null && accessibleFeedersList.size() > 0){
			for(Feeder feeder : accessibleFeedersList){
				// Unlike the billing-unit filter, this one uses isEmpty, so empty codes or names
				// are dropped as well as nulls. Many feeders share one substation, and the
				// contains check collapses them to a single entry.
				if(feeder != null && !TextUtils.isEmpty(feeder.getSubStationCode()) && !TextUtils.isEmpty(feeder.getSubStationName()) && !subStationStringList.contains(getFormattedSelectable(feeder.getSubStationCode(), feeder.getSubStationName()))){
					subStationStringList.add(getFormattedSelectable(feeder.getSubStationCode(), feeder.getSubStationName()));
				}
			}
		}
	}

	protected void populateSubstationFeederList(String selectedSubstationCode) {
		// Picks the feeders whose trimmed substation code matches the selection, ignoring case.
		// For example, a selection of " ss01 " matches a feeder with code "SS01".
		List<String> filteredFeeedrList = new ArrayList<>();
		if(accessibleFeederList != null && accessibleFeederList.size() > 0){
			for(Feeder feeder: accessibleFeederList){
				// selectedSubstationCode must not be null once any feeder with a non-empty
				// substation code is examined, because trim() is called on it here.
				if(feeder != null && !TextUtils.isEmpty(feeder.getSubStationCode()) && feeder.getSubStationCode().trim().equalsIgnoreCase(selectedSubstationCode.trim())){
					if(!TextUtils.isEmpty(feeder.getFeederCode()) && !TextUtils.isEmpty(feeder.getFeederName()) && !filteredFeeedrList.contains(getFormattedSelectable(feeder.getFeederCode(), feeder.getFeederName()))){
						filteredFeeedrList.add(getFormattedSelectable(feeder.getFeederCode(), feeder.getFeederName()));
					}
				}
			}
		}
		// The list is replaced and the callback is fired even when nothing matches, so the UI
		// receives an empty list rather than keeping the previous substation's feeders.
		subStationFeederStringList = filteredFeeedrList;
		if(callbacks != null) {
			callbacks.onSubstationFeederListPopulate(subStationFeederStringList);
		}
	}

	/**
	 * Sets up the DTCs that belong under the supplied {@link BU BillingUnit}
	 * */
	protected void setupAccessibleDtc(BU billingUnit) {
		if(Utils.isNetworkAvailable(getBaseActivity()) && Utils.isDataAvailable(getBaseActivity())){
			// A null unit or an empty unit code is skipped silently, with no toast and no request.
			if(billingUnit != null && !TextUtils.isEmpty(billingUnit.getBuCode())){
				new GetDTCListTask().execute(billingUnit);
			}
		}else {
			Toast.makeText(getBaseActivity(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * Task for getting list of DTC under selected Billing unit
	 * */
	private class GetDTCListTask extends AsyncTask<BU, String, List<DTC>> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getBaseActivity(), R.drawable.circular_loader);
			dialog.show();
		}
		@Override
		protected List<DTC> doInBackground(BU... params) {
			// params[0] is non-null because setupAccessibleDtc starts this task only after
			// checking the unit and its code.
			return HttpHandler.getDTCList("https://mobileapp.utility.example/NewConn/V12/GetDTCListBU" ,params[0].getBuCode());
		}
		@Override
		protected void onPostExecute(List<DTC> result) {
			super.onPostExecute(result);
			try {
				if(dialog.isShowing())
					dialog.cancel();
			}catch(Exception ex){
				// ignored
			}
			if(result != null){
				// Unlike the other loaders, this one stores the list and rebuilds the strings on
				// the UI thread.
				billingUnitDtcList = result;
				populateDtcStringList(billingUnitDtcList);
			}else {
				// Failed to fetch DTC list
				Toast.makeText(getBaseActivity(), getResources().getString(R.string.dialog_text_tech_feas_get_selectables_failure), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void populateDtcStringList(List<DTC> billingUnitDtcList) {
		// Same filtering as billing units: entries with a null code or name are dropped and
		// duplicate formatted strings are removed.
		billingUnitDtcStringList = new ArrayList<>();
		if(billingUnitDtcList != null && billingUnitDtcList.size() > 0){
			for (DTC dtc : billingUnitDtcList) {
				if(dtc != null && dtc.getDTCCode() != null && dtc.getDTCName() != null && !billingUnitDtcStringList.contains(getFormattedSelectable(dtc.getDTCCode(), dtc.getDTCName()))){
					billingUnitDtcStringList.add(getFormattedSelectable(dtc.getDTCCode(), dtc.getDTCName()));
				}
			}
		}
		// Fires even for an empty list, so the UI is told that the selected unit has no DTCs.
		if(callbacks != null) {
			callbacks.onBuDtcListPopulated(billingUnitDtcStringList);
		}
	}

	private String getFormattedSelectable(final String value, final String valueName){
		// Both parts are trimmed before joining; for example, code "B12" and name " Main " give
		// "B12 - Main". Both arguments must be non-null, which every caller checks first.
		String formattedValue = value.trim() + " - " + valueName.trim();
		return formattedValue;
	}
	
	/**
	 * Return the {@link String} format of the current
	 * Technical Feasibility Creation Date and Time.
	 * @return Formatted date and time
	 *
	 * */
	protected String getTechFeasibilityDate() {
		// Reads each field from one Calendar instance, so all fields describe the same moment.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		// Keeps the last two digits of the four-digit year.
		String yearStr = String.valueOf(year).substring(2);
		// Calendar months count from 0, hence the +1; a Calendar month of 0 becomes "1".
		String monthStr = String.valueOf(month + 1);
		String dateStr = String.valueOf(date);
		String hourStr = String.valueOf(hour);
		String minuteStr = String.valueOf(minute);
		String secondStr = String.valueOf(second);

		// Each value has at most two digits, so one leading zero is enough: "1" becomes "01", and
		// 9 o'clock becomes "09".
		if (monthStr.trim().length() != 2) {
			monthStr = "0" + monthStr;
		}
		if (dateStr.trim().length() != 2) {
			dateStr = "0" + dateStr;
		}
		if (hourStr.trim().length() != 2) {
			hourStr = "0" + hourStr;
		}
		if (minuteStr.trim().length() != 2) {
			minuteStr = "0" + minuteStr;
		}
		if (secondStr.trim().length() != 2) {
			secondStr = "0" + secondStr;
		}
		// The two-digit month is replaced by its value in AppConfig's month map. A key missing
		// from the map yields null, which concatenation prints as "null".
		monthStr = AppConfig.getMonthReverseMap().get(monthStr);
		// The result has the shape day-month-yy hh:mm:ss, in a 24-hour clock.
		return (dateStr + "-" + monthStr + "-" + yearStr + " " + hourStr + ":" + minuteStr + ":" + secondStr);
	}

	public abstract void setApplicationResponse(applnResHTTP applicationResponse);
	public abstract applnResHTTP getApplicationResponse();

	public static String getTAG() {
		return TAG;
	}
	/**
	 * Plain accessors for the form answers. Values are stored as given, including null.
	 */
	public String getIsPDInPremises() {
		return isPDInPremises;
	}
	public void setIsPDInPremises(String isPDInPremises) {
		this.isPDInPremises = isPDInPremises;
	}
	public String getAreArrearsInPremises() {
		return areArrearsInPremises;
	}
	public void setAreArrearsInPremises(String areArrearsInPremises) {
		this.areArrearsInPremises = areArrearsInPremises;
	}
	public String getIsSysAugReqd() {
		return isSysAugReqd;
	}
	public void setIsSysAugReqd(String isSysAugReqd) {
		this.isSysAugReqd = isSysAugReqd;
	}
	public String getIsfeasible() {
		return isfeasible;
	}
	public void setIsfeasible(String isfeasible) {
		this.isfeasible = isfeasible;
	}
	public String getRejectApplicationFromMobileApp() {
		return rejectApplicationFromMobileApp;
	}
	public void setRejectApplicationFromMobileApp(String rejectApplicationFromMobileApp) {
		this.rejectApplicationFromMobileApp = rejectApplicationFromMobileApp;
	}
	public String getSystemAugmentationReason() {
		return systemAugmentationReason;
	}
	public void setSystemAugmentationReason(String systemAugmentationReason) {
		this.systemAugmentationReason = systemAugmentationReason;
	}

	private String getLoggedInUser() {
		// Uses the flag stored in the "preference_login" preferences to choose between the
		// normal-login and agency-login preference files. The username is read from the chosen
		// file.
		String userName = "";
		if (AppConfig.getBooleanFromPreferences(getBaseActivity(), "preference_login" , "")) {
			// Fetch username from normal login preference
			userName = AppConfig.getStringFromPreferences(getBaseActivity(), "preference_login", "username");
		} else {
			// Fetch username from agency login preference
			userName= AppConfig.getStringFromPreferences(getBaseActivity(), "preference_login_agency", "username");
		}
		return userName;
	}

	protected class SubmitNCTAsk extends AsyncTask<String, String, NcTechFeasibilitySaveResponse> {

		/**
		 * Values for setTechnicalFeasibilityType. Only 3 and 4 change behaviour, by selecting the
		 * rooftop success text. An unset type stays 0 and gets the standard text.
		 */
		public static final int SUBMIT_NON_SOLAR_TECHNICAL_FEASIBILITY = 1;
		public static final int REJECT_NON_SOLAR_TECHNICAL_FEASIBILITY = 2;
		public static final int SUBMIT_SOLAR_TECHNICAL_FEASIBILITY = 3;
		public static final int REJECT_SOLAR_TECHNICAL_FEASIBILITY = 4;
		private MahaEmpProgressDialog dialog;
		private int technicalFeasibilityType ;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getBaseActivity(), R.drawable.circular_loader);
			dialog.show();
		}
		@Override
		protected NcTechFeasibilitySaveResponse doInBackground(String... params) {
			 // A single POST of requestParameters, which the subclass must fill before execute().
			 HttpRequestResponse serverResponse = AdvanceHttpHandler.createHttpConnection("POST" , "https://mobileapp.utility.example/NewConn/V12/TechFeasibility/Save"  , requestParameters);
			 NcTechFeasibilitySaveResponse saveApplicationResponse = null;
			// The body is parsed only for HTTP 200 with a non-empty body. Any other outcome
			// returns null, which onPostExecute reports as a failure.
			if(serverResponse!= null && serverResponse.getResponseCode() == 200 && !TextUtils.isEmpty(serverResponse.getResponseBody())){
				saveApplicationResponse = new Gson().fromJson(serverResponse.getResponseBody(), NcTechFeasibilitySaveResponse.class);
			}
			return saveApplicationResponse;
		}
		@Override
		protected void onPostExecute(NcTechFeasibilitySaveResponse result) {
			super.onPostExecute(result);
			try {
				if(dialog.isShowing())
					dialog.cancel();
			}catch(Exception ex){
				// ignored
			}
			if(result != null){
				// "SUCCESS" is matched ignoring case. Any other status, including an empty one,
				// goes to the failure branch.
				if(!TextUtils.isEmpty(result.getResponseStatus()) && result.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
					if(technicalFeasibilityType == SubmitNCTAsk.SUBMIT_SOLAR_TECHNICAL_FEASIBILITY || technicalFeasibilityType == SubmitNCTAsk.REJECT_SOLAR_TECHNICAL_FEASIBILITY){
						new NcSubmitResponseDialog(getBaseActivity(), getResources().getString(R.string.dialog_text_tech_feas_post_success_re_rooftop), getResources().getString(R.string.dialog_btn_ok), NcSubmitResponseDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();
					}else{
						new NcSubmitResponseDialog(getBaseActivity(), getResources().getString(R.string.dialog_text_tech_feas_post_success), getResources().getString(R.string.dialog_btn_ok), NcSubmitResponseDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();
					}
				}else{
					// The server's error text is preferred, with the generic failure string used
					// when it is empty.
					String errorMessage = result.getErrorMessage();
					if (!TextUtils.isEmpty(errorMessage)) {
						new NcSubmitResponseDialog(getBaseActivity(), errorMessage, getResources().getString(R.string.dialog_btn_ok), NcSubmitResponseDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
					} else {
						new NcSubmitResponseDialog(getBaseActivity(),getResources().getString(R.string.dialog_text_tech_feas_post_failure), getResources().getString(R.string.dialog_btn_ok), NcSubmitResponseDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
					}
				}
			}else{
				// A null result covers transport errors, non-200 codes, empty bodies and JSON that
				// parsed to null.
				new NcSubmitResponseDialog(getBaseActivity(),getResources().getString(R.string.dialog_text_tech_feas_post_failure), getResources().getString(R.string.dialog_btn_ok), NcSubmitResponseDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
			}
		}
		public int getTechnicalFeasibilityType() {
			return technicalFeasibilityType;
		}
		public void setTechnicalFeasibilityType(int technicalFeasibilityType) {
			this.technicalFeasibilityType = technicalFeasibilityType;
		}
	}

	protected class SubmitTechFeasibilityTask extends AsyncTask<String, String, NcTechFeasibilitySaveResponse> {
		public static final int SUBMIT_NON_SOLAR_TECHNICAL_FEASIBILITY = 1;
		public static final int REJECT_NON_SOLAR_TECHNICAL_FEASIBILITY = 2;
		public static final int SUBMIT_SOLAR_TECHNICAL_FEASIBILITY = 3;
		public static final int REJECT_SOLAR_TECHNICAL_FEASIBILITY = 4;

		/**
		 * Must be set before execute() for the follow-up push to run. When it is null, only the
		 * first save is performed.
		 */
		private NpTechFeasibilitySubmitLog npSubmitLog;

		private MahaEmpProgressDialog dialog;
		private int technicalFeasibilityType ;

		public NpTechFeasibilitySubmitLog getNpSubmitLog() {
			return npSubmitLog;
		}
		public void setNpSubmitLog(NpTechFeasibilitySubmitLog npSubmitLog) {
			this.npSubmitLog = npSubmitLog;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(getBaseActivity(), R.drawable.circular_loader);
			dialog.show();
		}
		@Override
		protected NcTechFeasibilitySaveResponse doInBackground(String... params) {

			// First POST operation: save the technical feasibility
			HttpRequestResponse serverResponse = AdvanceHttpHandler.createHttpConnection("POST" , "https://mobileapp.utility.example/NewConn/V12/TechFeasibility/SaveRequest"  , requestParameters);

			// Up to three POSTs run in sequence on the worker thread: save the decision, push it
			// to the external submit URL, then store a log of that push. Each step runs only if
			// the one before it succeeded.
			NcTechFeasibilitySaveResponse saveApplicationResponse = null;
			// Parsed only for HTTP 200 with a non-empty body. Otherwise saveApplicationResponse
			// stays null and the later steps are skipped.
			if(serverResponse.getResponseCode() == 200 && !TextUtils.isEmpty(serverResponse.getResponseBody())){
				saveApplicationResponse = new Gson().fromJson(serverResponse.getResponseBody(), NcTechFeasibilitySaveResponse.class);
			}

			// FIRST CALL is success, Application saved successfully.
			// Now if the application is made through National Portal, then push response to National Portal

			if(saveApplicationResponse != null && !TextUtils.isEmpty(saveApplicationResponse.getResponseStatus()) && saveApplicationResponse.getResponseStatus().equalsIgnoreCase("SUCCESS")){
				// Its a application created from National Portal
				if(applicationResponse != null && applicationResponse.getConsumerDetail() != null && applicationResponse.getConsumerDetail().isAppliedOnNationalPortal() && !TextUtils.isEmpty(applicationResponse.getConsumerDetail().getNationalPortalDataSubmitUrl())){
					// The push happens only when the save succeeded, the consumer detail marks the
					// application as applied on the national portal with a non-empty submit URL,
					// and npSubmitLog has been set.
					if(npSubmitLog != null){
						// This path always sends feasibility status "1".
						npSubmitLog.setFeasibilityStatus("1");
						npSubmitLog.setRequestUrl(applicationResponse.getConsumerDetail().getNationalPortalDataSubmitUrl());

						NcTechFeasibilityParams ncTechFeasibilityParams = null;
						String requestParamsJSON = requestParameters.get("requestParams");
						// The remark is taken from the JSON already sent in the first call, so the
						// pushed remark matches the saved one. A missing or empty remark becomes
						// "No user remark".
						ncTechFeasibilityParams = new Gson().fromJson(requestParamsJSON,NcTechFeasibilityParams.class);
						if(ncTechFeasibilityParams != null && !TextUtils.isEmpty(ncTechFeasibilityParams.getRemark())){
							npSubmitLog.setRemarks(ncTechFeasibilityParams.getRemark().trim());
						}else{
							npSubmitLog.setRemarks("No user remark");
						}

						// The token comes from the consumer detail, the reference codes from
						// npSubmitLog, and lower capacity and report file are sent empty.
						Map<String,String> requestParams  = new HashMap<>();
						String registrationNumber = npSubmitLog.getRegistrationReferenceCode();
						requestParams.put("token", applicationResponse.getConsumerDetail().getToken());
						// The registration reference code must be non-null because it is trimmed
						// here.
						requestParams.put("registration_reference_code", registrationNumber.trim());
						requestParams.put("application_reference_code", npSubmitLog.getApplicationReferenceCode());
						requestParams.put("feasibility_status", npSubmitLog.getFeasibilityStatus());
						requestParams.put("remarks", npSubmitLog.getRemarks());
						requestParams.put("lower_capacity", "");
						requestParams.put("file_discom_feasibility_report","");

						HttpRequestResponse serverResponseWebApp = AdvanceHttpHandler.createHttpConnection("POST" , applicationResponse.getConsumerDetail().getNationalPortalDataSubmitUrl() , requestParams);
						NPFeasibilityProcessDataResponse npFeasibilityProcessDataResponse = null;
						// The raw body is kept in the log only on HTTP 200 with a non-empty body.
						// Otherwise an empty string is stored, and the parsed response stays null,
						// which skips the logging step.
						if(serverResponseWebApp.getResponseCode() == 200 && !TextUtils.isEmpty(serverResponseWebApp.getResponseBody())){
							npSubmitLog.setResponseJson(serverResponseWebApp.getResponseBody());
							npFeasibilityProcessDataResponse = new Gson().fromJson(serverResponseWebApp.getResponseBody(), NPFeasibilityProcessDataResponse.class);
						}else{
							// Method Failure or Bad Request or Internet failure
							npSubmitLog.setResponseJson("");
						}

						// SECOND CALL is success, Response pushed to National Portal successfully.
						// Now if response is SUCCESS, start logging.
						if( npFeasibilityProcessDataResponse != null && !TextUtils.isEmpty(npFeasibilityProcessDataResponse.getStatus()) && npFeasibilityProcessDataResponse.getStatus().equalsIgnoreCase("SUCCESS")){
							// The log step runs only when the push status is "SUCCESS", matched
							// ignoring case.
							npSubmitLog.setResponseStatus("SUCCESS");
							if(!TextUtils.isEmpty(npFeasibilityProcessDataResponse.getStatusCode())){
								npSubmitLog.setStatusCode(npFeasibilityProcessDataResponse.getStatusCode());
							}else{
								npSubmitLog.setStatusCode("");
							}
							// An empty username is recorded as an empty string.
							if(!TextUtils.isEmpty(getLoggedInUser())){
								npSubmitLog.setCreatedBy(getLoggedInUser());
							}else{
								npSubmitLog.setCreatedBy("");
							}
							npSubmitLog.setRetryRequired("NO");

							Map<String, String> requestParam = new HashMap<>();
							// The whole log object is sent as JSON under the single form key
							// "nptechfeaslog".
							requestParam.put("nptechfeaslog", new Gson().toJson(npSubmitLog));

							// The log call's response is parsed but not used, so a failed log does
							// not change what the task returns.
							HttpRequestResponse serverResponseNCP = AdvanceHttpHandler.createHttpConnection("POST", "https://mobileapp.utility.example/NewConn/V12/TechFeasibility/saveNpTechFeasibilityLog" , requestParam);
							JsonCommonResponse npSubmitLogResponse = null;
							if(serverResponseNCP.getResponseCode() == 200 && !TextUtils.isEmpty(serverResponseNCP.getResponseBody())){
								npSubmitLogResponse = new Gson().fromJson(serverResponseNCP.getResponseBody(), JsonCommonResponse.class);
							}

						}

					}
				}
			}
			// Only the first save decides the returned value, so the UI reports success even when
			// the push or the log step fails.
			return saveApplicationResponse;
		}
		@Override
		protected void onPostExecute(NcTechFeasibilitySaveResponse result) {
			super.onPostExecute(result);
			try {
				if(dialog.isShowing())
					dialog.cancel();
			}catch(Exception ex){
				// ignored
			}
			Log.e("NEWCONN", TAG + "onPostExecute() --> NcTechFeasibilitySaveResponse = " + result);
			if(result != null){
				if(!TextUtils.isEmpty(result.getResponseStatus()) && result.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
					if(technicalFeasibilityType == SubmitTechFeasibilityTask.SUBMIT_SOLAR_TECHNICAL_FEASIBILITY || technicalFeasibilityType == SubmitTechFeasibilityTask.REJECT_SOLAR_TECHNICAL_FEASIBILITY){
						Toast.makeText(getBaseActivity(), getResources().getString(R.string.dialog_text_tech_feas_post_success_re_rooftop), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(getBaseActivity(), getResources().getString(R.string.dialog_text_tech_feas_post_success), Toast.LENGTH_LONG).show();
					}
					// On success the hosting activity is closed right after the toast.
					getBaseActivity().finish();
				}
				else{
					// On failure the activity stays open and a non-cancelable dialog shows either
					// the server's error text or the generic failure string.
					String errorMessage = result.getErrorMessage();
					if (!TextUtils.isEmpty(errorMessage)) {
						new NcSubmitResponseDialog(getBaseActivity(), errorMessage, getResources().getString(R.string.dialog_btn_ok), NcSubmitResponseDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
					} else {
						new NcSubmitResponseDialog(getBaseActivity(),getResources().getString(R.string.dialog_text_tech_feas_post_failure), getResources().getString(R.string.dialog_btn_ok), NcSubmitResponseDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
					}
				}
			}else{
				new NcSubmitResponseDialog(getBaseActivity(),getResources().getString(R.string.dialog_text_tech_feas_post_failure), getResources().getString(R.string.dialog_btn_ok), NcSubmitResponseDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
			}
		}
		public int getTechnicalFeasibilityType() {
			return technicalFeasibilityType;
		}
		public void setTechnicalFeasibilityType(int technicalFeasibilityType) {
			this.technicalFeasibilityType = technicalFeasibilityType;
		}
	}

	/**
	 * A single-button message dialog built on the single_button_dialog layout.
	 */
	private class NcSubmitResponseDialog extends Dialog {

		private TextView dialogTextView;
		private Button okButton;
		private String messageText;
		private String buttonText;
		private int format;
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 1;
		public static final int DIALOG_FORMAT_FETCH_FAILURE = 2;
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;

		/**
		 * This constructor leaves the message and button text null and keeps the dialog
		 * cancelable.
		 */
		public NcSubmitResponseDialog(Context context) {
			super(context);
			// The window feature must be requested before setContentView, which Android requires.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			initDialogComponent();
		}

		/**
		 * Fields are assigned before initDialogComponent so the views receive the message and
		 * button text.
		 */
		public NcSubmitResponseDialog(Context context, String messageText, String buttonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = format;
			// Result dialogs cannot be dismissed with back or an outside touch; only the button
			// closes them.
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			initDialogComponent();
		}

		private void initDialogComponent() {
			// findViewById works here only because setContentView has already run in the
			// constructor.
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every format, including any other value, just dismisses the dialog.
					if (format == DIALOG_FORMAT_SAVE_SUCCESS) {
						dismiss();
					}else if(format == DIALOG_FORMAT_FETCH_FAILURE){
						dismiss();
					}else {
						dismiss();
					}
				}
			});

			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}
	}
}
