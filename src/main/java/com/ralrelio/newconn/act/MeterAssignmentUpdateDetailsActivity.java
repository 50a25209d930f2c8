/*
 * Lets the user check and correct the meter details of one consumer chosen earlier, attach one
 * meter photo and the current location, and post them to the meter verification update service.
 * The consumer arrives as JSON in the intent and prefills the serial number, make and type fields.
 * A location tracker runs between onResume and onPause. The camera writes to a fixed temporary
 * file that onActivityResult shrinks into a Base64 string. onSubmitClick validates the inputs,
 * builds a MeterAssignmentUpdateMeterDetails and starts UpdateMeterAssignmentDetailsTask, whose
 * parsed result decides whether the screen closes.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.JsonCommonResponse;
import com.ralrelio.newconn.dto.MeterAssignmentUpdateMeterDetails;
import com.ralrelio.newconn.dto.MeterAssignmentVerificationConsumer;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MeterAssignmentUpdateDetailsActivity extends Activity {

	private static final String TAG = "MeterAssignmentUpdateDetailsActivity - ";
	/**
	 * Only one photo is taken, so a single request code is enough.
	 */
	private static final int CAMERA_REQUEST = 1888;
	private Context context;
	private MeterAssignmentVerificationConsumer selectedConsumer;
	/**
	 * All of these are sent trimmed, but only the serial number is required, so the rest may go as
	 * empty strings.
	 */
	private EditText serialNumberEditText, makeCodeEditText, meterTypeEditText, meterSubTypeEditText, meterPhaseEditText,
			ctRatioEditText, ptRatioEditText, installationTypeEditText, meterDigitEditText, kwReadingEditText,
			kwhReadingEditText, kvaReadingEditText, kvahReadingEditText, rkvahLagReadingEditText, rkvahLeadReadingEditText;
	private TextView locationTextView;
	private ImageView photoImageView;
	private File photoFile;
	/**
	 * Base64 text of the last good capture; while it is null or empty, submit is refused.
	 */
	private String meterPhoto;
	private ProviderLocationTracker tracker;
	/**
	 * Both are 0.0 until a fix arrives, and 0, 0 is read as no location at submit.
	 */
	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar feature has to be requested before window content exists, hence before
		// super.onCreate.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meter_assignment_update_details);
		initComponent();
	}

	/** Sets up the custom action bar header */
	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		// getActionBar returns null when the window has no action bar, and the custom header is
		// then skipped instead of failing.
		if(actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.header_main);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setHomeButtonEnabled(false);
		}
	}

	/** Finding Components and adding handlers */
	private void initComponent() {
		context = this;

		TextView headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.meter_assignment_update);

		ImageButton navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		// The back image in the header simply closes this screen.
		navigationDrawerButton.setOnClickListener(v -> finish());
		findViewById(R.id.langauge_change).setVisibility(View.GONE);

		// The caller passes the consumer as a JSON string under selectedConsumer, and the code
		// below assumes it parses to a non-null object.
		selectedConsumer = new Gson().fromJson(getIntent().getStringExtra("selectedConsumer"), MeterAssignmentVerificationConsumer.class);

		TextView consumerDetailsTextView = (TextView) findViewById(R.id.consumer_details_value);
		consumerDetailsTextView.setText(selectedConsumer.getConsumerNumber() + " - " + selectedConsumer.getConsumerName()
				+ "\nBU: " + selectedConsumer.getBillingUnit() + "   PC: " + selectedConsumer.getPc() + "   DTC: " + selectedConsumer.getDtcCode()
				+ "\n" + selectedConsumer.getAddress());

		serialNumberEditText = (EditText) findViewById(R.id.meter_serial_number_edittext);
		// Only the serial number, make and type are prefilled; the other fields start empty.
		serialNumberEditText.setText(selectedConsumer.getMeterNumber());
		makeCodeEditText = (EditText) findViewById(R.id.meter_make_code_edittext);
		makeCodeEditText.setText(selectedConsumer.getMeterMake());
		meterTypeEditText = (EditText) findViewById(R.id.meter_type_edittext);
		meterTypeEditText.setText(selectedConsumer.getNewMeterType());
		meterSubTypeEditText = (EditText) findViewById(R.id.meter_sub_type_edittext);
		meterPhaseEditText = (EditText) findViewById(R.id.meter_phase_edittext);
		ctRatioEditText = (EditText) findViewById(R.id.ct_ratio_edittext);
		ptRatioEditText = (EditText) findViewById(R.id.pt_ratio_edittext);
		installationTypeEditText = (EditText) findViewById(R.id.installation_type_edittext);
		meterDigitEditText = (EditText) findViewById(R.id.meter_digit_edittext);
		kwReadingEditText = (EditText) findViewById(R.id.initial_reading_kw_edittext);
		kwhReadingEditText = (EditText) findViewById(R.id.initial_reading_kwh_edittext);
		kvaReadingEditText = (EditText) findViewById(R.id.initial_reading_kva_edittext);
		kvahReadingEditText = (EditText) findViewById(R.id.initial_reading_kvah_edittext);
		rkvahLagReadingEditText = (EditText) findViewById(R.id.initial_reading_rkvah_lag_edittext);
		rkvahLeadReadingEditText = (EditText) findViewById(R.id.initial_reading_rkvah_lead_edittext);

		locationTextView = (TextView) findViewById(R.id.location_value);
		photoImageView = (ImageView) findViewById(R.id.photo_imageview);
		findViewById(R.id.take_photo_button).setOnClickListener(v -> onTakePhotoClick());
		findViewById(R.id.submit_button).setOnClickListener(v -> onSubmitClick());
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		ProviderLocationTracker.ProviderType providerType = null;
		// Network wins when both providers are on, GPS is the fallback, and with neither the user
		// is warned and no tracking starts.
		if(lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			providerType = ProviderLocationTracker.ProviderType.NETWORK;
		}
		else if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			providerType = ProviderLocationTracker.ProviderType.GPS;
		}
		if(providerType == null) {
			Toast.makeText(context, R.string.location_service_disabled_text, Toast.LENGTH_LONG).show();
			return;
		}
		try {
			tracker = new ProviderLocationTracker(context, providerType);
			tracker.start((oldLoc, oldTime, newLoc, newTime) -> updateLocation(newLoc));
			// Shows the best fix at once instead of waiting for the first callback; the possibly
			// stale one is used only when no current fix exists.
			updateLocation(tracker.getLocation() != null ? tracker.getLocation() : tracker.getPossiblyStaleLocation());
		} catch (Exception e) {
			Log.e("NEWCONN", TAG + "trackLocation", e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(tracker != null) {
			// Pairs with the start in onResume so location updates stop while paused.
			tracker.stop();
		}
	}

	private void updateLocation(Location location) {
		// A null location leaves the previous coordinates in place.
		if(location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			locationTextView.setText(latitude + ", " + longitude);
		}
	}

	private void onTakePhotoClick() {
		// The same fixed file is reused for every capture, which lets onActivityResult rebuild
		// this path when the field is empty.
		photoFile = new File(getExternalFilesDir(null), "meter_assignment_temp.jpg");
		Uri photoUri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider", photoFile);
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(takePictureIntent, CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// photoFile is not kept in any saved state here, so if it is null when a successful result
		// arrives, for example after recreation while the camera was open, the same fixed path
		// used by onTakePhotoClick is rebuilt.
		if(requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && photoFile == null) {
			photoFile = new File(getExternalFilesDir(null), "meter_assignment_temp.jpg");
		}
		if(requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && photoFile != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Halving each side, for example 3000 x 4000 down to 1500 x 2000, quarters the
				// pixels before the quality-50 JPEG is made.
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
				// NO_WRAP keeps the Base64 text on a single line, with no line breaks inside the
				// JSON value.
				meterPhoto = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
				photoImageView.setImageBitmap(bitmap);
				// The file is deleted only after a successful encode; on failure meterPhoto keeps
				// any earlier photo.
				photoFile.delete();
			} catch (Exception | OutOfMemoryError e) {
				Log.e("NEWCONN", TAG + "photo", e);
				Toast.makeText(context, "Unexpected error occured.Please restart the app.", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void onSubmitClick() {
		// Checks stop at the first failure: serial number, photo, then location.
		if(TextUtils.isEmpty(serialNumberEditText.getText().toString().trim())) {
			Toast.makeText(context, "Please enter meter serial number", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(meterPhoto)) {
			Toast.makeText(context, R.string.dialog_text_ag_connection_take_meter_photo, Toast.LENGTH_SHORT).show();
			return;
		}
		if(latitude == 0 && longitude == 0) {
			Toast.makeText(context, R.string.dialog_text_ag_connection_location_not_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}

		// The regular login name is preferred; the agency login is read only when the first one is
		// empty.
		String login = AppConfig.getStringFromPreferences(context, "preference_login", "username");
		if(TextUtils.isEmpty(login)) {
			login = AppConfig.getStringFromPreferences(context, "preference_login_agency", "username");
		}

		MeterAssignmentUpdateMeterDetails meterDetails = new MeterAssignmentUpdateMeterDetails();
		// The identifying fields come from the consumer passed in, not from the editable inputs.
		meterDetails.setConsumerNumber(selectedConsumer.getConsumerNumber());
		meterDetails.setBillingUnit(selectedConsumer.getBillingUnit());
		meterDetails.setPc(selectedConsumer.getPc());
		meterDetails.setDtcCode(selectedConsumer.getDtcCode());
		meterDetails.setMeterPhoto(meterPhoto);
		meterDetails.setSerialNumber(serialNumberEditText.getText().toString().trim());
		meterDetails.setMakeCode(makeCodeEditText.getText().toString().trim());
		meterDetails.setMeterType(meterTypeEditText.getText().toString().trim());
		meterDetails.setMeterSubType(meterSubTypeEditText.getText().toString().trim());
		meterDetails.setMeterPhase(meterPhaseEditText.getText().toString().trim());
		meterDetails.setCtRatio(ctRatioEditText.getText().toString().trim());
		meterDetails.setPtRatio(ptRatioEditText.getText().toString().trim());
		meterDetails.setInstallationType(installationTypeEditText.getText().toString().trim());
		meterDetails.setMeterDigit(meterDigitEditText.getText().toString().trim());
		meterDetails.setInitialReadingKw(kwReadingEditText.getText().toString().trim());
		meterDetails.setInitialReadingKwh(kwhReadingEditText.getText().toString().trim());
		meterDetails.setInitialReadingKva(kvaReadingEditText.getText().toString().trim());
		meterDetails.setInitialReadingKvah(kvahReadingEditText.getText().toString().trim());
		meterDetails.setInitialReadingRKvahLag(rkvahLagReadingEditText.getText().toString().trim());
		meterDetails.setInitialReadingRKvahLead(rkvahLeadReadingEditText.getText().toString().trim());
		meterDetails.setLatitude(latitude);
		meterDetails.setLongitude(longitude);
		meterDetails.setLogin(login);

		// With no connection nothing is sent and the form stays filled for a retry.
		if(Utils.isNetworkAvailable(context) && Utils.isDataAvailable(context)) {
			new UpdateMeterAssignmentDetailsTask().execute(new Gson().toJson(meterDetails));
		}
		else {
			Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * submit the verified meter details of the selected consumer
	 */
	private class UpdateMeterAssignmentDetailsTask extends AsyncTask<String,String,JsonCommonResponse> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(context,R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected JsonCommonResponse doInBackground(String... params) {
			Map<String,String> parameterMap = new HashMap<String, String>();
			// The whole record travels as one JSON string under the key request.
			parameterMap.put("request", params[0]);
			HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("POST", "https://newconn.example/NewConn/V12/MeterVerification/update", parameterMap);

			// A non-empty error message, an empty body or a body Gson cannot parse all end in
			// null, so onPostExecute sees a single failure case for all three.
			if(TextUtils.isEmpty(response.getErrorMessage()) && !TextUtils.isEmpty(response.getResponseBody())) {
				try {
					return new Gson().fromJson(response.getResponseBody(), JsonCommonResponse.class);
				} catch (Exception e) {
					Log.e("NEWCONN", TAG + "parse", e);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(JsonCommonResponse updateResponse) {
			super.onPostExecute(updateResponse);
			try{
				// The dialog is closed before any message is shown, whatever the result.
				if(dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
			}catch (Exception e) {
			}

			// Success is matched case-insensitively after trimming, so " success " also counts;
			// the server message is shown if there is one, otherwise a default text, and the
			// screen closes.
			if(updateResponse != null && !TextUtils.isEmpty(updateResponse.getResponseStatus()) && updateResponse.getResponseStatus().trim().equalsIgnoreCase("SUCCESS")) {
				Toast.makeText(context, !TextUtils.isEmpty(updateResponse.getMessage()) ? updateResponse.getMessage().trim() : "Meter details updated successfully", Toast.LENGTH_SHORT).show();
				finish();
			}
			else if(updateResponse != null && !TextUtils.isEmpty(updateResponse.getMessage())) {
				Toast.makeText(context, updateResponse.getMessage().trim(), Toast.LENGTH_SHORT).show();
			}
			else {
				Toast.makeText(context, context.getResources().getString(R.string.unable_to_process_your_request), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
