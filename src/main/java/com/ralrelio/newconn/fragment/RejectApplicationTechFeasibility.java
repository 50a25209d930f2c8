/*
 * Lets a field user reject a new-connection application at the technical-feasibility step. The
 * screen loads rejection reasons from a server into a spinner, tracks the device location, and on
 * submit validates the inputs, builds an NcTechFeasibilityParams request and hands it to
 * SubmitTechFeasibilityTask. onCreateView calls initComponent, which wires the spinner and submit
 * button and starts RejectionReasonTask. The task's result replaces the adapter list, with a
 * placeholder entry put first, and can preselect a code given earlier through setRejectionReason.
 * The spinner listener keeps rejectionReasonCode in step with the selection, and onLocationChanged
 * fills the latitude and longitude that onSubmitButtonClick checks first; validation failures
 * appear in the inner CustomDialog.
 */
package com.ralrelio.newconn.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.adapter.TechFeasibilityReasonAdapter;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.NcTechFeasibilityParams;
import com.ralrelio.newconn.dto.TechFeasibilityReason;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields such as rootView, applicationResponse, latitude, longitude, remarksEditText,
 * isSysAugReqd, systemAugmentationReason and requestParameters are inherited from
 * TechFeasibilityBaseFragment; this class fills and reads them.
 */
public class RejectApplicationTechFeasibility extends TechFeasibilityBaseFragment {

	private static final String TAG = " RejectApplicationTechFeasibility - ";

	private CustomDialog dialog;

	private TextView remarkMandSymbol;
	
	private Spinner rejectionReasonSpinner;
	private RelativeLayout rejectionReasonLayout;

	private TechFeasibilityReasonAdapter reasonAdapter;
	private CustomSpinnerAdapter rejectionReasonAdapter;

	/**
	 * Stays null while the placeholder row is selected or no server reasons have loaded; submit
	 * stops with a dialog while it is empty.
	 */
	private String rejectionReasonCode;
	/**
	 * Code supplied through setRejectionReason, compared case-insensitively after trimming, to
	 * pick the initial spinner row once the reasons arrive.
	 */
	private String selectedRejectionReason;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.reject_application_tech_feasibility, container, false);
		// Without an application response there is no consumer to reject, so the host activity is
		// finished and the bare view returned, without listeners or location updates.
		if (applicationResponse == null) {
			getActivity().finish();
			return rootView;
		}
		if (rootView != null) {
			initComponent();
		}

		// Runs after initComponent, so the latitude and longitude text views that
		// onLocationChanged writes to are already looked up.
		startLocationUpdates();
		return rootView;
	}

	private void initComponent() {
		remarkMandSymbol = (TextView) rootView.findViewById(R.id.start10);
		
		rejectionReasonLayout = (RelativeLayout) rootView.findViewById(R.id.tech_feas_rejection_reason_layout);
		rejectionReasonSpinner = (Spinner) rootView.findViewById(R.id.tech_feas_rejection_reason_spinner);
		// Makes the drop-down as wide as the display, using the x of the size AppConfig returns,
		// so long reason descriptions have room.
		rejectionReasonSpinner.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
		rejectionReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View selectedItemView,
					int itemPosition, long itemId) {
				if(itemPosition == 5) {
					remarkMandSymbol.setVisibility(View.VISIBLE);
				}else {
					remarkMandSymbol.setVisibility(View.INVISIBLE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// The spinner starts with only the "0000" placeholder, so it is never empty while the
		// server call runs.
		List<TechFeasibilityReason> reasons = new ArrayList<TechFeasibilityReason>();
		TechFeasibilityReason select = new TechFeasibilityReason();
		select.setReasonCode("0000");
		select.setReasonDescription("----SELECT-----");
		reasons.add(0, select);
		reasonAdapter = new TechFeasibilityReasonAdapter(getBaseActivity(), reasons);
		rejectionReasonSpinner.setAdapter(reasonAdapter);
		rejectionReasonSpinner.setSelection(0);

		// replaces the listener set above
		rejectionReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View selectedItemView,
					int itemPosition, long itemId) {
				List<TechFeasibilityReason> reasonList = reasonAdapter.getReasonList();
				// Position 0 is the placeholder, and a list of one entry or fewer holds only the
				// placeholder, so no real code is recorded; e.g. choosing position 2 in
				// [placeholder, A, B] stores B's code.
				if(itemPosition == 0 || reasonList.size() <= 1) {
					rejectionReasonCode = null;
				} else {
					rejectionReasonCode = reasonList.get(itemPosition).getReasonCode();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		lattitudeValueTextView = (TextView) rootView.findViewById(R.id.latitude_value_textview);
		longitudeValueTextView = (TextView) rootView.findViewById(R.id.longitude_value_textview);

		//initialize the layouts
		remarksLayout = (RelativeLayout) rootView.findViewById(R.id.tech_feas_remarks_layout);
		remarksEditText = (EditText) rootView.findViewById(R.id.tech_feas_remark_value_edittext);
		//initialize the submit button
		submitButton = (Button) rootView.findViewById(R.id.save_tech_feas_data_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSubmitButtonClick();
			}
		});
		if(applicationResponse != null) {
			applicationResponse.getConsumerDetail();
		}
		//fetch the rejection reasons, doing a empty task param call
		RejectionReasonTask rejectionReasonTask = new RejectionReasonTask();
		// The argument is ignored, because doInBackground builds its own URL.
		rejectionReasonTask.execute("");
	}

	@Override
	protected void onSubmitButtonClick() {
		//validate the application details
		if(latitude == 0 || longitude == 0) {
			dialog = new CustomDialog(getBaseActivity(), 
					getResources().getString(R.string.dialog_text_tech_feas_location_not_unavailable),
					getResources().getString(R.string.dialog_btn_yes),
					CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
			dialog.show();
			return;
		}

		// Remarks are required for every rejection, whichever reason is chosen.
		if(TextUtils.isEmpty(remarksEditText.getText())) {
			dialog = new CustomDialog(getBaseActivity(), 
					getResources().getString(R.string.dialog_text_tech_feas_enter_mandatory_details),
					getResources().getString(R.string.dialog_btn_ok), 
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
			dialog.show();
			return;
		}

		// Checked after the remarks, so when both are missing the same mandatory-details message
		// appears only once.
		if(TextUtils.isEmpty(rejectionReasonCode)) {
			dialog = new CustomDialog(getBaseActivity(), 
					getResources().getString(R.string.dialog_text_tech_feas_enter_mandatory_details),
					getResources().getString(R.string.dialog_btn_ok), 
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
			dialog.show();
			return;
		}

		// When the augmentation flag is "2", an augmentation reason must also have been set
		// through setSystemAugmentationReason.
		if(!TextUtils.isEmpty(isSysAugReqd) && isSysAugReqd.trim().equalsIgnoreCase("2")&& TextUtils.isEmpty(systemAugmentationReason)) {
			dialog = new CustomDialog(getBaseActivity(), 
					getResources().getString(R.string.dialog_text_tech_feas_select_augmentation_reason),
					getResources().getString(R.string.dialog_btn_ok), 
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
			dialog.show();
			return;
		}
		// applicationResponse is non-null here because onCreateView finishes the activity before
		// wiring this button when it is null.
		Consumer consumerDetail = applicationResponse.getConsumerDetail();

		NcTechFeasibilityParams parameterObject = new NcTechFeasibilityParams();
		// isSolarConsumer returns the string "YES" or "NO", which is sent as is.
		parameterObject.setIsSolarConsumer(isSolarConsumer(consumerDetail));//if service type is 8, 08 or 40
		parameterObject.setApplicationNumber(consumerDetail.getApplicationID().trim());
		parameterObject.setConsumerNumber(consumerDetail.getConsumerNumber().trim());
		parameterObject.setBillingUnit(consumerDetail.getBillingUnit().trim());
		parameterObject.setCategoryId(consumerDetail.getCategoryID());
		parameterObject.setLogin(AppConfig.getStringFromPreferences(getBaseActivity(), 
				"preference_login", "username"));
		parameterObject.setRemark(remarksEditText.getText().toString().trim());
		parameterObject.setLatitude(lattitudeValueTextView.getText().toString().trim());
		parameterObject.setLongitude(longitudeValueTextView.getText().toString().trim());
		// Both branches send "N" for all four yes/no flags; they differ only in that solar
		// consumers pass their own solar scheme code and other consumers pass an empty string.
		if(isSolarConsumer(consumerDetail).equalsIgnoreCase("YES")) {
			parameterObject.setConsumerConsentYn("N");//--> "Y"or "N"
			parameterObject.setCapacityReductionFlagYn("N");//--> "Y"or "N"
			parameterObject.setAgencyFreeQuotaAvailableYn("N");//--> "Y"or "N"
			parameterObject.setTechFeasibility("N");//--> "Y"or "N"	
			parameterObject.setSolarSchemeCode(consumerDetail.getSolarSchemeCode());
		}else {
			parameterObject.setConsumerConsentYn("N");//--> "Y"or "N"
			parameterObject.setCapacityReductionFlagYn("N");//--> "Y"or "N"
			parameterObject.setAgencyFreeQuotaAvailableYn("N");//--> "Y"or "N"
			parameterObject.setTechFeasibility("N");//--> "Y"or "N"	
			parameterObject.setSolarSchemeCode("");//pass empty string	
		}
		parameterObject.setSystemAugmentationRequest(isSysAugReqd);
		// The augmentation reason is forwarded only when the flag is "2"; otherwise an empty
		// string is sent even if a reason was set.
		if(!TextUtils.isEmpty(isSysAugReqd) && !TextUtils.isEmpty(systemAugmentationReason) && isSysAugReqd.trim().equalsIgnoreCase("2")) {
			parameterObject.setAugmentationReason(systemAugmentationReason);
		}else {
			parameterObject.setAugmentationReason("");
		}
		parameterObject.setRejectApplicationFromMobileApp(rejectApplicationFromMobileApp);
		parameterObject.setRejectionReasonCd(rejectionReasonCode);

		// A new map is built on each submit, and the whole parameter object travels as one JSON
		// string under the key "requestParams".
		requestParameters = new HashMap<String, String>();
		Gson gson = new Gson();
		String parameters = gson.toJson(parameterObject);
		Log.e("NEWCONN", TAG+ "onSubmitButtonClick() - parameterObject = "+parameters);
		requestParameters.put("requestParams", parameters);

		SubmitTechFeasibilityTask submitTechFeasibilityTask = new SubmitTechFeasibilityTask();
		submitTechFeasibilityTask.execute("");
	}//end of save button click event handler

	/**
	 * Returns "YES" only when the service type id equals "8", "08" or "40" (case-insensitive, no
	 * trimming), and "NO" for a null consumer, an empty id or anything else; e.g. " 40" with a
	 * leading space gives "NO".
	 */
	private String isSolarConsumer(Consumer consumer) {
		if(consumer != null) {
			if((!TextUtils.isEmpty(consumer.getServiceTypeId())) 
					&& (consumer.getServiceTypeId().equalsIgnoreCase("8")
							|| consumer.getServiceTypeId().equalsIgnoreCase("08") 
							|| consumer.getServiceTypeId().equalsIgnoreCase("40"))) {
				return "YES";
			}
		}
		return "NO";
	}

	@Override
	public void onLocationChanged(Location location) {
		// The raw doubles feed the zero check on submit, while the text view strings, built with
		// Double's default formatting, are what the request actually carries.
		if(location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			lattitudeValueTextView.setText(""+location.getLatitude());
			longitudeValueTextView.setText(""+location.getLongitude());
		}
	}

	/**
	 * Fetches the rejection reasons once per initComponent call and fills the adapter that
	 * initComponent already attached to the spinner.
	 */
	private class RejectionReasonTask extends AsyncTask<String, String, List<TechFeasibilityReason>> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown on the UI thread before the network call and closed in
			// onPostExecute.
			dialog = MahaEmpProgressDialog.createDialog(getBaseActivity(), R.drawable.circular_loader);
			dialog.show();
		};

		@Override
		protected List<TechFeasibilityReason> doInBackground(String... urls) {
			String url = "https://mobileapp.utility.example/NewConn/V12/SolarTechFeas/reason";
			// Plain GET with no request body; the returned object carries the response code and
			// body.
			HttpRequestResponse requestresponse = AdvanceHttpHandler.createHttpConnection("GET", url, null);
			//check if status code is 200
			if(requestresponse.getResponseCode() == 200 
					&& !TextUtils.isEmpty(requestresponse.getResponseBody())) {
				//deserialize into TechFeasibilityReason objects 
				Type listType = new TypeToken<List<TechFeasibilityReason>>() {}.getType();
				Gson gson = new Gson();
				// Gson needs the TypeToken so the generic list element type survives erasure and
				// each entry becomes a TechFeasibilityReason.
				return gson.fromJson(requestresponse.getResponseBody(), listType);
			}
			// A non-200 status or an empty body yields null, which onPostExecute treats like an
			// empty list.
			return null;
		}

		@Override
		protected void onPostExecute(List<TechFeasibilityReason> reasonList) {
			super.onPostExecute(reasonList);
			// Any exception from closing the progress dialog is swallowed, so the list update
			// below still runs.
			try {
				if(dialog.isShowing())
					dialog.cancel();
			} catch (Exception e) {}
			Log.e("NEWCONN", TAG+ " onPostExecute() --> reasonList = " + reasonList);
			// On a null or empty result the spinner keeps only its initial placeholder and
			// rejectionReasonCode stays null, so submit cannot pass the reason check.
			if(reasonList == null || reasonList.isEmpty()) {
				//do nothing for now
			}
			else {
				//update UI
				TechFeasibilityReason defaultSelect = new TechFeasibilityReason();
				defaultSelect.setReasonCode("0000");
				defaultSelect.setReasonDescription("----SELECT-----");
				// The placeholder goes at index 0 so spinner positions match list indices, which
				// the selection listener relies on.
				reasonList.add(0, defaultSelect);
				reasonAdapter.setReasonList(reasonList);
				reasonAdapter.notifyDataSetChanged();
				if(!TextUtils.isEmpty(selectedRejectionReason)) {
					// i counts the entries before the first code match and ends equal to the list
					// size when nothing matches; e.g. with [placeholder, "R1", "R2"] and a stored
					// "r2 ", i stops at 2.
					int i = 0;
					for(TechFeasibilityReason reason : reasonList) {
						if(reason!=null && !TextUtils.isEmpty(reason.getReasonCode()) 
								&& reason.getReasonCode().trim().equalsIgnoreCase(selectedRejectionReason.trim())) {
							break;
						}
						++i;
					}
					// The index is used directly as a spinner position because the adapter now
					// holds this same list.
					if(i < reasonList.size()) {
						//setting value of selected reason in spinner
						rejectionReasonSpinner.setSelection(i);
					} else {
						//setting value of default select reason in spinner <- this case should not arise technically
						rejectionReasonSpinner.setSelection(0);
					}
				}
			}
		}
	}//end of RejectionReasonTask

	@Override
	public applnResHTTP getApplicationResponse() {
		return applicationResponse;
	}

	@Override
	public void setApplicationResponse(applnResHTTP applicationResponse) {
		this.applicationResponse = applicationResponse;
	}

	/**
	 * Only takes effect if called before RejectionReasonTask finishes, since the stored code is
	 * read just once, in onPostExecute.
	 */
	public void setRejectionReason(String rejectionReason) {
		this.selectedRejectionReason = rejectionReason;
	}

	@Override
	public String getSystemAugmentationReason() {
		return systemAugmentationReason;
	}

	@Override
	public void setSystemAugmentationReason(String systemAugmentationReason) {
		this.systemAugmentationReason = systemAugmentationReason;
	}

	/**
	 * Non-titled message dialog with a transparent window background; the constructor chosen
	 * decides between the one-button and two-button layouts and their click handling.
	 */
	private class CustomDialog extends Dialog {

		private String messageText;
		private String buttonText;
		private int format;

		private TextView dialogTextView;
		private Button okButton;
		private Button leftButton;
		private Button rightButton;

		/**
		 * Format values are compared only in the click handlers below; in the two-button layout
		 * only 6, 7 and 8 give the right button any action.
		 */
		public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;//mostly used in Ok button format
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;//mostly used in Ok button format
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;//mostly used in Ok button format
		public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;//mostly used in Ok button format, but can be used in Yes No Format
		public static final int DIALOG_FORMAT_FETCH_FAILURE = 5;//mostly used in Ok button format
		public static final int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;//used in Yes/No format
		public static final int DIALOG_FORMAT_CUSTOM_DTC_SELECTED = 7;//used in Yes/No format
		public static final int DIALOG_FORMAT_DTC_SELECT_CONFIRMATION = 8;//used in Yes/No format

		private String LeftButtonText;
		private String RightButtonText;

		/**
		 * Leaves message and button text null, and unlike the other constructors does not call
		 * setCancelable(false).
		 */
		public CustomDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			initDialogComponent();
		}

		/**
		 * One-button layout; not cancelable, so the dialog closes only through its button.
		 */
		public CustomDialog(Context context, String messageText, String buttonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = format;
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			initDialogComponent();
		}

		private void initDialogComponent() {
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both branches dismiss, so in the one-button layout every format simply
					// closes the dialog.
					if(format == DIALOG_FORMAT_SAVE_SUCCESS || format == DIALOG_FORMAT_FETCH_FAILURE) {
						dismiss();
					}
					else {//nothing on return	
						dismiss();
					}
				}
			});
			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}

		/**
		 * Two-button layout; the left and right texts are stored before initDialogComponent2 reads
		 * them.
		 */
		public CustomDialog(Context context, String messageText, String LeftButtonText,String RightButtonText ,int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.two_button_dialog);
			this.messageText = messageText;
			this.LeftButtonText = LeftButtonText;
			this.RightButtonText = RightButtonText;
			this.format = format;
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			initDialogComponent2();
		}


		private void initDialogComponent2() {
			leftButton = (Button)findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);
			leftButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every branch is empty, so the left button dismisses whatever the format.
					if(format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						//do nothing
					}
					else if(format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
						//do nothing
					}
					else {//nothing on return	//for latlong/location services check dailog

					}
					dismiss();
				}
			});
			rightButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Format 6 opens the system location-source settings through the fragment's
					// startActivity; formats 7 and 8 only dismiss, and any other format leaves the
					// dialog open.
					if(format == DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE) {
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
						dismiss();
					}
					else if(format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
						dismiss();
					}
					else if(format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
						dismiss();
					}

				}
			});
			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);
		}
	}//end of CustomDialog

	
}
