/*
 * Lets the user enter a consumer number, fetches that consumer's meter-replacement details over
 * HTTP on a background task, shows them, and hands an eligible result to the host through
 * IMeterReplacementCallbacks. onCreateView binds the views and hides the details block and Next
 * button, then draws any response already given through setConsumerInfoResponse. The fetch button
 * validates the input and starts MeterReplacementConsumerInfoTask, whose onPostExecute notifies
 * the callback and then fills the same views. The host controls the Next button through
 * setNextButtonVisible, which is applied when details are drawn and again on every onResume. The
 * host also supplies the activity used for preference reads and may preset
 * selectedInstallationType, which the task can overwrite from the response.
 */
package com.ralrelio.newconn.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.MeterReplacementFullActivity;
import com.ralrelio.newconn.dto.ConsumerInfo;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class MeterReplacementConsumerInfoFragment extends Fragment implements View.OnClickListener {
	
	private Button 					getConsumerInfoButton;
	private EditText				consumerNumberEditText;
	
	private Button 					nextButton;
	
	/**
	 * Context for the login preference reads in the background task; it is only assigned through
	 * setmActivity.
	 */
	private MeterReplacementFullActivity 	mActivity;
	
	private IMeterReplacementCallbacks 	meterReplacementCallbacks;
	
	/**
	 * Response preset by the host through setConsumerInfoResponse and drawn once in initComponent;
	 * the task passes its own result straight to updateConsumerInformation and does not store it
	 * here.
	 */
	private MeterReplacementConsInfo			consumerInfoResponse;
	
	private TextView 			consumerNumberTextView;
	private TextView 			consumerNameTextView;
	private TextView 			consumerTypeTextView;
	private TextView 			billingUnitTextView;
	private TextView 			makeCodeTextView;
	private TextView 			meterNumberTextView;
	private TextView 			tariffCodeTextView;
	private TextView 			consumerStatusTextView;
	private TextView 			billMonthTextView;
	
	private TextView			meterSubTypeTextView;
	private TextView			mobileNumberTextView;
	private TextView			solarRooftopTextView;
	private TextView 			lastReadingTextView;
	private TextView 			lastReadingDateTextView;
	
	private LinearLayout		consumerInformationLayout;

	private TextView 			zoneTextView;
	private TextView 			circleTextView;
	private TextView 			divisionTextView;
	private TextView 			subdivisionTextView;
	
	private boolean				offlineMode;
	
	/**
	 * Host-set flag applied to the Next button both when details are drawn and in onResume.
	 */
	private boolean				nextButtonVisible;
	
	/**
	 * Either preset by the host or replaced by the installation type from the latest fetched
	 * response; the TOD comparison in the task reads it.
	 */
	private String	selectedInstallationType;

	private final String TAG = "MeterReplacementConsumerInfoFragment - ";
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both the details block and the Next button start hidden here; initComponent reveals them
		// only when there is a response to show.
		View view = inflater.inflate(R.layout.fragment_mtr_repl_cons_info,null);
		
		initComponent(view);
		
		return view;

	}
    
    private void initComponent(View view){
		
    	consumerNumberEditText = (EditText) view.findViewById(R.id.tech_feas_consumer_no_value_edittext);
		getConsumerInfoButton = (Button) view.findViewById(R.id.get_con_info_button);
    	getConsumerInfoButton.setOnClickListener(this);
    	
    	nextButton = (Button) view.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
    	
    	nextButton.setVisibility(View.GONE);
    	
        consumerNumberTextView = (TextView) view.findViewById(R.id.tech_feas_info_consumer_no_value_textview);
        consumerNameTextView = (TextView) view.findViewById(R.id.tech_feas_info_name_value_textview);
        consumerTypeTextView = (TextView) view.findViewById(R.id.tech_feas_info_adress_value_textview);
        billingUnitTextView = (TextView) view.findViewById(R.id.tech_feas_info_bu_value_textview);
        makeCodeTextView = (TextView) view.findViewById(R.id.tech_feas_info_email_value_textview);
        meterNumberTextView = (TextView) view.findViewById(R.id.tech_feas_info_mobile_value_textview);
        tariffCodeTextView = (TextView) view.findViewById(R.id.tech_feas_info_category_value_textview);
        consumerStatusTextView = (TextView) view.findViewById(R.id.tech_feas_info_service_type_value_textview);
        billMonthTextView = (TextView) view.findViewById(R.id.tech_feas_info_flow_status_value_textview);
        
        
        meterSubTypeTextView = (TextView) view.findViewById(R.id.meter_replacemnet_subtype_value_textview);
        mobileNumberTextView = (TextView) view.findViewById(R.id.cons_mobile_number_value_textview);
        solarRooftopTextView = (TextView) view.findViewById(R.id.solar_consumer_type_value_textview);
        lastReadingTextView = (TextView) view.findViewById(R.id.last_reading_value_textview);
        lastReadingDateTextView = (TextView) view.findViewById(R.id.last_reading_date_value_textview);
        
        zoneTextView = (TextView) view.findViewById(R.id.zone_value_textview);
        circleTextView = (TextView) view.findViewById(R.id.circle_value_textview);
        divisionTextView = (TextView) view.findViewById(R.id.division_value_textview);
        subdivisionTextView = (TextView) view.findViewById(R.id.subdivision_value_textview);
        
        consumerInformationLayout = (LinearLayout) view.findViewById(R.id.tech_feas_consumer_info_layout);
        
        consumerInformationLayout.setVisibility(View.GONE);
        
        // Runs after every view is bound, because updateConsumerInformation writes to all of them;
        // with a null preset it only logs and the details stay hidden.
        updateConsumerInformation(consumerInfoResponse);
	}
    
    /**
     * Fills every detail view from the response, substituting "NA" for any empty or null field. A
     * null response only logs; a response without ConsumerInfo shows a "Consumer Not Exists" toast
     * and leaves the details hidden.
     */
    private void updateConsumerInformation(MeterReplacementConsInfo consumerInfoResponse){
    	
    	if (consumerInfoResponse != null) {
    		
    		ConsumerInfo consumerInfo = consumerInfoResponse.getConsumerInfo();
    		
			if (consumerInfo != null) {

				consumerInformationLayout.setVisibility(View.VISIBLE);
				
				if (isNextButtonVisible()) {
					nextButton.setVisibility(View.VISIBLE);
				} else {
					nextButton.setVisibility(View.GONE);
				}

				// The input box is overwritten with the returned number and disabled, so once
				// details are shown the number cannot be edited and refetched from this screen.
				consumerNumberEditText.setText("" + consumerInfo.getConsumerNumber());
				consumerNumberEditText.setEnabled(false);
				
				consumerNumberTextView.setText("" + consumerInfo.getConsumerNumber());
				consumerNameTextView.setText("" + consumerInfo.getConsumerName());
				String consumerType = consumerInfo.getConsumerType();
				
				if (!TextUtils.isEmpty(consumerType)) {
					consumerTypeTextView.setText(consumerType);
				}else{
					consumerTypeTextView.setText("NA");
				}
				
				String billUnit = consumerInfo.getBillUnit();
				if (!TextUtils.isEmpty(billUnit)) {
					billingUnitTextView.setText("" + billUnit);
				}else{
					billingUnitTextView.setText("NA");
				}
				
				String makeCode = consumerInfo.getMakeCode();
				if (!TextUtils.isEmpty(makeCode)) {
					makeCodeTextView.setText("" + makeCode);
				}else{
					makeCodeTextView.setText("NA");
				}
				String meterNumber = consumerInfo.getMeterNumber();
				if (!TextUtils.isEmpty(meterNumber)) {
					meterNumberTextView.setText("" + meterNumber);
				}else{
					meterNumberTextView.setText("NA");
				}
				
				String tariffCode = consumerInfo.getTariffCode();
				if (!TextUtils.isEmpty(tariffCode)) {
					tariffCodeTextView.setText(tariffCode);
				}else{
					tariffCodeTextView.setText("NA");
				}
				
				
				String consumerStatus = consumerInfo.getConsumerStatus();
				
				// Only a trimmed status of "0" or "C" (either case) shows as LIVE; any other
				// value, empty or not, shows "NA". For example " c " becomes LIVE, while "1"
				// becomes NA.
				if (!TextUtils.isEmpty(consumerStatus)
						&& (consumerStatus.trim().equalsIgnoreCase("0") || consumerStatus
								.trim().equalsIgnoreCase("C"))) {
					
					consumerStatusTextView.setText("LIVE");
					
				} else {
					consumerStatusTextView.setText("NA");
				}
				
				String billMonth = consumerInfo.getBillMonth();
				
				if (!TextUtils.isEmpty(billMonth)) {
					billMonthTextView.setText("" + billMonth);
				}else{
					billMonthTextView.setText("NA");
				}
				
				String meterSubType = consumerInfo.getMeterSubType();
				
				if (!TextUtils.isEmpty(meterSubType)) {
					meterSubTypeTextView.setText("" + meterSubType);
				}else{
					meterSubTypeTextView.setText("NA");
				}
				
				String mobileNumber = consumerInfo.getMobileNumber();
				
				if (!TextUtils.isEmpty(mobileNumber)) {
					mobileNumberTextView.setText("" + mobileNumber);
				}else{
					mobileNumberTextView.setText("NA");
				}
				
				String solarRooftopFlag = consumerInfo.getSolarRooftopFlag();
				
				// Three outcomes: "Y" in either case after trimming gives YES, any other non-empty
				// value gives NO, and an empty or null flag gives NA.
				if (!TextUtils.isEmpty(solarRooftopFlag)) {
					
					if (solarRooftopFlag.trim().equalsIgnoreCase("Y")) {
						solarRooftopTextView.setText("YES");
					} else {
						solarRooftopTextView.setText("NO");
					}
					
				}else{
					solarRooftopTextView.setText("NA");
				}
				
				String lastReading = consumerInfo.getLastReading();
				
				if (!TextUtils.isEmpty(lastReading)) {
					lastReadingTextView.setText("" + lastReading);
				}else{
					lastReadingTextView.setText("NA");
				}
				
				String lastReadingDate = consumerInfo.getLastReadingDate();
				
				if (!TextUtils.isEmpty(lastReadingDate)) {
					lastReadingDateTextView.setText("" + lastReadingDate);
				}else{
					lastReadingDateTextView.setText("NA");
				}
				
				String zoneName = consumerInfo.getZoneName();
				
				if (!TextUtils.isEmpty(zoneName)) {
					zoneTextView.setText("" + zoneName);
				}else{
					zoneTextView.setText("NA");
				}
				
				String circleName = consumerInfo.getCircleName();
				
				if (!TextUtils.isEmpty(circleName)) {
					circleTextView.setText("" + circleName);
				}else{
					circleTextView.setText("NA");
				}
				
				String divisionName = consumerInfo.getDivisionName();
				
				if (!TextUtils.isEmpty(divisionName)) {
					divisionTextView.setText("" + divisionName);
				}else{
					divisionTextView.setText("NA");
				}
				
				String subDivisionName = consumerInfo.getSubDivisionName();
				
				if (!TextUtils.isEmpty(subDivisionName)) {
					subdivisionTextView.setText("" + subDivisionName);
				}else{
					subdivisionTextView.setText("NA");
				}
				
			}else{
				// Reached when the server answered with an object that has no ConsumerInfo.
				Toast.makeText(getActivity(),"Consumer Not Exists", Toast.LENGTH_SHORT).show();
			}
		}else{
			Log.e("NEWCONN", TAG+" updateConsumerInformation()--> consumerInfoResponse = "+consumerInfoResponse);
		}
    	
    }
    

	/**
	 * Routes the fetch and Next buttons; both were registered in initComponent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_con_info_button:
			onConsumerInfoButtonClick();
			break;
		case R.id.next_button:
			nextButtonClick();
			break;
		}
	}
	
	/**
	 * Nothing happens when no callback has been registered.
	 */
	private void nextButtonClick(){
		if (meterReplacementCallbacks != null) {
			meterReplacementCallbacks.onConsumerInfoNextButtonClick();
		}
	}
    
    private void onConsumerInfoButtonClick(){
		
		// Appending "" turns the Editable into a String. Trimming is used only for the emptiness
		// check, so " 123 " passes and is sent with its spaces, while "   " is rejected with a
		// toast.
		String consumerNumber = consumerNumberEditText.getText()
				+ "";
		
		if (!TextUtils.isEmpty(consumerNumber.trim())) {
			
			new MeterReplacementConsumerInfoTask().execute(consumerNumber);
			
			
		} else {

			Toast.makeText(getActivity(), "Please enter consumer number.",Toast.LENGTH_SHORT).show();
		}
	}
    
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and show and dismiss the progress dialog
	 * around the network work in doInBackground.
	 */
	private class MeterReplacementConsumerInfoTask extends AsyncTask<String, String, MeterReplacementConsInfo>{
		
		
		private MahaEmpProgressDialog 	dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected MeterReplacementConsInfo doInBackground(String... params) {
			String modifiedUrl = "https://api.utility.example/NewConn/V12/MeterReplacement/GetInfo";

			Map<String, String> parameterMap = new HashMap<String, String>();

			parameterMap.put("consumer", params[0] + "");
			
			// userType defaults to EMPLOYEE; when the employee login preference has no username,
			// the agency login preference is read instead and userType becomes AGENCY.
			String empUsername = AppConfig.getStringFromPreferences(mActivity,
					"preference_login",
					"username");

			parameterMap.put("userType", "EMPLOYEE");

			if (TextUtils.isEmpty(empUsername)) {
				empUsername = AppConfig.getStringFromPreferences(mActivity,
						"preference_login_agency",
						"username");
				parameterMap.put("userType", "AGENCY");
			}
			
			HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("GET", modifiedUrl, parameterMap);
			
			MeterReplacementConsInfo meterReplacementConsInfo = null;
			
			// Parsing runs only when the handler reports no error and the body is non-empty; a
			// Gson failure is swallowed and yields null, just like a failed request.
			if (TextUtils.isEmpty(response.getErrorMessage()) && !TextUtils.isEmpty(response.getResponseBody())) {
				
				try{
					meterReplacementConsInfo = new Gson().fromJson(response.getResponseBody(), MeterReplacementConsInfo.class);
				}catch(Exception e){
					meterReplacementConsInfo = null;
				}
				
			}
			
			// The field is replaced only when the response carries a non-empty installation type,
			// trimmed; otherwise the value preset by the host remains.
			if (meterReplacementConsInfo != null && meterReplacementConsInfo.getConsumerInfo() != null) {
				if (!TextUtils.isEmpty(meterReplacementConsInfo.getConsumerInfo().getInstallationType())) {
					selectedInstallationType = meterReplacementConsInfo.getConsumerInfo().getInstallationType().trim();
				}
				
			}
			
			// For a TOD installation type a second GET is sent, with the raw, unencoded consumer
			// number appended as the single query parameter, for example "?consumerNumber=123".
			// The object returned below is the same whatever this request answers.
			if (selectedInstallationType != null && selectedInstallationType.equalsIgnoreCase(MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_TOD_METER)) {
				// check LTIP is captured or not against given consumer number
				
				String baseUrl = "https://api.utility.example/NewConn/V12/ConnRelease/checkLtipMapping";
				
				StringBuilder sb = new StringBuilder(baseUrl);
				sb.append("?").append("consumerNumber").append("=").append(params[0]);
				
				HttpRequestResponse mRequestResponse = AdvanceHttpHandler.createHttpConnection("GET", sb.toString(), null);
				
				if (mRequestResponse.getResponseCode() == 200) {
					
					String ltipCapturedResponse = mRequestResponse.getResponseBody();
					
				}
					
			}
			
			return meterReplacementConsInfo;
		}


		@Override
		protected void onPostExecute(MeterReplacementConsInfo result) {
			super.onPostExecute(result);
			
			// Any exception from dismissing the dialog is ignored so that the result is still
			// handled.
			try{
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}catch(Exception ex){
				
			}
			
			// A null result, from a network error, an empty body or a parse failure, ends here
			// silently apart from the dismissed dialog.
			if (result != null) {
				
				// For an eligible consumer the host is told first and the details are drawn
				// afterwards, and both happen only when a callback is registered; without one, the
				// result is only logged.
				if (result.isEligibleForMeterReplacement()) {
					if (meterReplacementCallbacks != null) {
						meterReplacementCallbacks.onConsumerInfoReceived(result);
						updateConsumerInformation(result);
					}else{
						Log.e("NEWCONN", TAG+" onPostExecute()-->MeterReplacementConsInfo = No meterReplacementCallbacks registered");
					}
				}else if (getActivity() != null) {
					if (!TextUtils.isEmpty(result.getErrorMessage())) {
						Toast.makeText(getActivity(), result.getErrorMessage(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "Consumer is not valid for Meter Replacement. Kindly submit meter replacement request through Web Console.", Toast.LENGTH_SHORT).show();
					}
				}
					
			}
			
		}
		
	}
    
    
    public IMeterReplacementCallbacks getMeterReplacementCallbacks() {
		return meterReplacementCallbacks;
	}

	public void setMeterReplacementCallbacks(IMeterReplacementCallbacks meterReplacementCallbacks) {
		this.meterReplacementCallbacks = meterReplacementCallbacks;
	}


	public MeterReplacementConsInfo getConsumerInfoResponse() {
		return consumerInfoResponse;
	}

	public void setConsumerInfoResponse(MeterReplacementConsInfo consumerInfoResponse) {
		this.consumerInfoResponse = consumerInfoResponse;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reapplies the host flag on each resume so that a change made through
		// setNextButtonVisible while the fragment was paused takes effect.
		if (isNextButtonVisible()) {
			nextButton.setVisibility(View.VISIBLE);
		} else {
			nextButton.setVisibility(View.GONE);
		}
		
	}

	public MeterReplacementFullActivity getmActivity() {
		return mActivity;
	}

	public void setmActivity(MeterReplacementFullActivity mActivity) {
		this.mActivity = mActivity;
	}

	public boolean isOfflineMode() {
		return offlineMode;
	}

	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
	}

	public boolean isNextButtonVisible() {
		return nextButtonVisible;
	}

	public void setNextButtonVisible(boolean nextButtonVisible) {
		this.nextButtonVisible = nextButtonVisible;
	}

	public String getSelectedInstallationType() {
		return selectedInstallationType;
	}

	public void setSelectedInstallationType(String selectedInstallationType) {
		this.selectedInstallationType = selectedInstallationType;
	}

}
