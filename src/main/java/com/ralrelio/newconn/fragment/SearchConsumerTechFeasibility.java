/*
 * Shows a search screen that takes an application number, a consumer number or both, and checks
 * them on the device before any request is sent. If the device has network and data, a background
 * task posts both values and parses the JSON reply into an applnResHTTP. A success reply whose
 * info is marked valid opens NCTechnicalFeasibilityActivity with that reply attached. Every other
 * outcome shows a single-button CustomDialog. The two EditText fields are shared state: the click
 * handler and the background task both read them.
 */
package com.ralrelio.newconn.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.NCTechnicalFeasibilityActivity;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class SearchConsumerTechFeasibility extends Fragment {

	/**
	 * Set by onCreateView and initComponent; these stay null until the layout has been inflated.
	 */
	private View rootView;
	private EditText consumerNumber;
	private EditText applicationNumber;
	private Button consumerInfoButton;

	private static final String TAG = "SearchConsumerTechFeasibility - ";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_consumer_tech_feasibility,
				container, false);
		// initComponent runs only when inflation returned a view, so the fields are wired only
		// then.
		if (rootView != null) {
			initComponent();
		}
		return rootView;
	}

	private void initComponent() {
		consumerNumber = (EditText) rootView
				.findViewById(R.id.tech_feas_consumer_no_value_edittext);
		applicationNumber = (EditText) rootView
				.findViewById(R.id.tech_feas_applcation_no_value_edittext);
		consumerInfoButton = (Button) rootView
				.findViewById(R.id.get_con_info_button);
		consumerInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConsumerInformationClick();
			}
		});
	}

	/**
	 * Rules: at least one field must be non-empty; a filled application number must trim to 2 or
	 * more characters; a filled consumer number must trim to exactly 12. The emptiness checks use
	 * the untrimmed text, so an application number of "  " passes the first check, trims to length
	 * 0, and gets the invalid-application dialog. A 10-digit consumer number such as "1234567890"
	 * gets the invalid-consumer dialog.
	 */
	private void onConsumerInformationClick() {
		if (TextUtils.isEmpty(applicationNumber.getText().toString())
				&& TextUtils.isEmpty(consumerNumber.getText().toString())) {
			new CustomDialog(getActivity(), getResources().getString(

					R.string.dialog_text_tech_feas_insufficient_details),

					getResources().getString(R.string.dialog_btn_ok),
					CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
			return;
		}
		if (!TextUtils.isEmpty(applicationNumber.getText().toString())) {
			if (applicationNumber.getText().toString().trim().length() < 2) {
				new CustomDialog(getActivity(), getResources().getString(
						R.string.dialog_text_tech_feas_invalid_application_id),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			}
		}
		if (!TextUtils.isEmpty(consumerNumber.getText().toString())) {
			if (consumerNumber.getText().toString().trim().length() != 12) {
				new CustomDialog(getActivity(), getResources().getString(
						R.string.dialog_text_tech_feas_invalid_consumer_number),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
				return;
			}
		}
		// Both connectivity checks must pass; otherwise a toast is shown and no task starts.
		if (Utils.isNetworkAvailable(getActivity())
				&& Utils.isDataAvailable(getActivity())) {
			// The string argument is ignored; doInBackground reads the fields directly.
			new GetInfoTask().execute("");
		} else {
			Toast.makeText(getActivity(), R.string.toast_internet_unavailable,
					Toast.LENGTH_SHORT).show();
		}
	}

	private class GetInfoTask extends AsyncTask<String, String, applnResHTTP> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loader is created on the UI thread before the request. A failure to show it is
			// swallowed, so the request still goes ahead.
			dialog = MahaEmpProgressDialog.createDialog(getActivity(),
					R.drawable.circular_loader);
			try {
				dialog.show();
			} catch (Exception e) {

			}
		}

		@Override
		protected applnResHTTP doInBackground(String... arg0) {
			applnResHTTP response = null;
			Map<String, String> httpParams = new HashMap<String, String>();
			// A blank field is sent as a single space rather than left out, so the server always
			// gets both the appno and consumerno keys.
			if (TextUtils.isEmpty(applicationNumber.getText().toString()
					.trim())) {
				httpParams.put("appno", " ");
			} else {
				httpParams.put("appno", applicationNumber.getText().toString()
						.trim());
			}
			if (TextUtils
					.isEmpty(consumerNumber.getText().toString().trim())) {
				httpParams.put("consumerno", " ");
			} else {
				httpParams.put("consumerno", consumerNumber.getText()
						.toString().trim());
			}
			// The POST blocks this worker thread until it returns the body or an error message.
			HttpRequestResponse responseFromHttp = AdvanceHttpHandler
					.createHttpConnection(
							"POST",
							"https://mobileapp.utility.example/NewConn/V12/CheckInfo",
							httpParams);
			// A reply is parsed only when there is no error message and the body is non-empty.
			// Otherwise null is returned, which onPostExecute shows as the generic fetch failure.
			if (TextUtils.isEmpty(responseFromHttp.getErrorMessage())
					&& !TextUtils.isEmpty(responseFromHttp.getResponseBody())) {
				Gson gson = new Gson();
				response = gson.fromJson(responseFromHttp.getResponseBody(),
						applnResHTTP.class);
			}
			return response;
		}

		@Override
		protected void onPostExecute(applnResHTTP result) {
			super.onPostExecute(result);
			try {
				// The loader is dismissed before the result is handled, so it never stays over the
				// dialog that follows.
				if (dialog.isShowing())
					dialog.cancel();
			} catch (Exception e) {

			}
			// If the fragment has been detached, getActivity is null, so no dialog or activity can
			// be started from it.
			if (getActivity() == null) {
				return;
			}
			// The status is compared ignoring case, so "success" and "Success" also count.
			if (result != null
					&& result.getResponseStatus() != null
					&& result.getResponseStatus()
							.equalsIgnoreCase("SUCCESS")) {
				// A validInfo of "YES" in any case starts the feasibility screen, passing the
				// whole reply under the key "applicationResponse".
				if (result.getValidInfo().equalsIgnoreCase("YES")) {
					Intent intent = new Intent(getActivity(),
							NCTechnicalFeasibilityActivity.class);
					intent.putExtra("applicationResponse", result);
					startActivity(intent);
				} else {
					// The server's own message is preferred; the local invalid-input text is shown
					// only when the server sent none.
					if (!TextUtils.isEmpty(result.getErrorMessage())) {
						new CustomDialog(getActivity(),
								result.getErrorMessage(),
								getResources().getString(
										R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_INVALID_DETAILS)
								.show();
					} else {
						new CustomDialog(
								getActivity(),
								getResources()
										.getString(
												R.string.dialog_text_tech_feas_con_input_invalid),
								getResources().getString(
										R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_INVALID_DETAILS)
								.show();
					}
				}
			} else if (result != null
					&& !TextUtils.isEmpty(result.getErrorMessage())) {
				new CustomDialog(getActivity(), result.getErrorMessage(),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
			} else {
				new CustomDialog(
						getActivity(),
						getResources().getString(
								R.string.dialog_text_tech_feas_error_con_info),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
			}
		}
	}

	/**
	 * Dialog with a message and either one or two buttons; what a button does depends on the
	 * format code passed in.
	 */
	private class CustomDialog extends Dialog {

		private Button okButton, leftButton, rightButton;
		private TextView dialogTextView;
		private String messageText;
		private String buttonText;
		private int format;

		/**
		 * Format codes compared in the click handlers; this fragment passes only 1, 4 and 5.
		 */
		public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;
		public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;
		public static final int DIALOG_FORMAT_FETCH_FAILURE = 5;
		public static final int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;
		private String LeftButtonText;
		private String RightButtonText;

		public static final int DIALOG_FORMAT_CUSTOM_DTC_SELECTED = 7;
		public static final int DIALOG_FORMAT_DTC_SELECT_CONFIRMATION = 8;

		/**
		 * Leaves messageText and buttonText null, so the button and the text both appear empty.
		 */
		public CustomDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			// Transparent window background, so only the layout's own drawing shows around the
			// content.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent();
		}

		public CustomDialog(Context context, String text, String buttonText,
				int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			messageText = text;
			this.buttonText = buttonText;
			this.format = format;
			// Not cancelable, so back and outside taps are ignored and only the button closes the
			// dialog.
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent();
		}

		/**
		 * Reads messageText, buttonText and format, so it must run after setContentView and after
		 * those fields are assigned.
		 */
		private void initDialogComponent() {
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each format ends by dismissing the dialog.
					if (format == DIALOG_FORMAT_SAVE_SUCCESS
							|| format == DIALOG_FORMAT_FETCH_FAILURE) {
						dismiss();
					} else {
						dismiss();
					}
				}
			});
			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
		}

		// two button dialog
		public CustomDialog(Context context, String text,
				String NegativeButtonText, String PositiveButonText, int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.two_button_dialog);
			messageText = text;
			LeftButtonText = NegativeButtonText;
			RightButtonText = PositiveButonText;
			this.format = format;
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			initDialogComponent2();
		}

		/**
		 * Binds the two-button layout, whose view ids differ from the single-button layout.
		 */
		private void initDialogComponent2() {
			leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);
			// The left button dismisses the dialog for every format.
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {

					} else {
						if (format == DIALOG_FORMAT_INSUFFICIENT_DETAILS) {

						}

					}

					dismiss();
				}
			});
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Format 6 opens the system location settings screen and then dismisses.
					// Formats 7 and 8 only dismiss; for any other format the right button leaves
					// the dialog open.
					if (format == DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
						dismiss();
					} else {

						if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
							dismiss();
						} else if (format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {
							dismiss();
						}
					}
				}
			});
			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);
		}
	}
}
