/*
 * Collects an inspection result for one HVDS quality-check record passed in through the intent,
 * then posts it to the server. initComponents shows the record's details and wires three photo
 * slots and the submit button. onResume and onPause start and stop a location tracker that keeps
 * latitude and longitude current. Each photo slot launches the camera with its own request code,
 * and onActivityResult turns the captured file into a compressed, Base64, URL-encoded string kept
 * in photos. On submit the inputs are checked, copied into the same record object, serialized with
 * Gson and handed to submit, which runs the upload task when a connection is available.
 */
package com.ralrelio.newconn.act;

import Decoder.BASE64Encoder;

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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HvdsQualityCheckSubmitActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "HvdsQualityCheckSubmitActivity - ";
	/**
	 * Base request code for camera captures; slot i uses CAMERA_REQUEST + i, so the three slots
	 * use 1888, 1889 and 1890.
	 */
	private static final int CAMERA_REQUEST = 1888;
	/**
	 * Index 0 is a placeholder: onSubmitButtonClicked rejects a submit while the spinner still
	 * sits at position 0, and for the other entries the visible text is sent as the inspection
	 * option.
	 */
	private static final String[] RESOLUTION_OPTIONS = {"---SELECT---", "Initial Inspection", "After Rectification"};
	protected Context context;
	/**
	 * Record received from the caller; it is shown in the details text and later filled with the
	 * user's inputs before being serialized for upload.
	 */
	protected QualityCheckListDetails qualityCheckListDetails;
	private Spinner resolutionOptionSpinner;
	private EditText remarkEditText;
	private TextView locationTextView;
	private ImageView[] photoImageViews;
	/**
	 * One encoded JPEG per slot, null until that slot has a successful capture; at least one must
	 * be set before a submit goes through.
	 */
	private String[] photos = new String[3];
	/**
	 * A single temporary file is shared by all slots; each capture overwrites it, so only the most
	 * recent camera request has a file to read.
	 */
	private File photoFile;
	private ProviderLocationTracker tracker;
	/**
	 * Both stay 0.0 until a fix arrives, and the submit check treats 0, 0 as no location.
	 */
	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so the action bar is set up
		// ahead of super.onCreate and setContentView.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hvds_quality_check_submit);
		initComponents();
		if (savedInstanceState != null) {
			// the photos are too large for the saved state; they wait in a cache file
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(getCacheDir(), "quality_check_photos")))) {
				photos = (String[]) in.readObject();
			} catch (Exception e) {
				Log.e("NEWCONN", TAG + "photos", e);
			}
			// Restoring the pending capture path lets onActivityResult still find the photo when
			// the activity was recreated while the camera was open.
			String savedPhotoPath = savedInstanceState.getString("photoFile");
			if (savedPhotoPath != null) {
				photoFile = new File(savedPhotoPath);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written on every save so that a later onCreate with a saved state can read the current
		// slots back; a failure here is only logged.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getCacheDir(), "quality_check_photos")))) {
			out.writeObject(photos);
		} catch (Exception e) {
			Log.e("NEWCONN", TAG + "photos", e);
		}
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	private void actionBarSetup() {
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	private void initComponents() {
		context = this;
		TextView headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.hvds_quality_check_header);

		ImageButton navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		// The caller must put a QualityCheckListDetails under the key data, since every getter
		// below is called on it directly.
		qualityCheckListDetails = (QualityCheckListDetails) getIntent().getSerializableExtra("data");
		QualityCheckListDetails qd = qualityCheckListDetails;
		String details = "DTC Code : " + qd.getDtc_code()
				+ "\nJMC No : " + qd.getJmc_no()
				+ "\nMaterial : " + qd.getMaterial()
				+ "\nSerial No : " + qd.getSerial_no()
				+ "\nFunctional Location : " + qd.getFunctional_loc()
				+ "\nVendor : " + qd.getVendor_code() + " - " + qd.getVendor_name();
		// The consumer lines are added only when a first consumer number is present; otherwise the
		// text goes straight from vendor to zone.
		if (!TextUtils.isEmpty(qd.getConsumer_number1())) {
			details += "\nConsumer : " + qd.getConsumer_number1() + " - " + qd.getConsumer_name1() + "\n" + qd.getConsumer_address1();
		}
		details += "\nZone : " + qd.getZone_name() + "\nCircle : " + qd.getCircle_name() + "\nDivision : " + qd.getDivision_name()
				+ "\nSub Division : " + qd.getSuvdiv_name() + "\nSection : " + qd.getSection_name();
		((TextView) findViewById(R.id.qualityCheckDetailsTextView)).setText(details);

		resolutionOptionSpinner = (Spinner) findViewById(R.id.resolutionOptionSpinner);
		ArrayAdapter<String> resolutionOptionAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, RESOLUTION_OPTIONS);
		resolutionOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		resolutionOptionSpinner.setAdapter(resolutionOptionAdapter);

		remarkEditText = (EditText) findViewById(R.id.remarkEditText);
		locationTextView = (TextView) findViewById(R.id.locationTextView);
		photoImageViews = new ImageView[]{(ImageView) findViewById(R.id.photo1ImageView),
				(ImageView) findViewById(R.id.photo2ImageView), (ImageView) findViewById(R.id.photo3ImageView)};
		for (int i = 0; i < photoImageViews.length; i++) {
			// Copied into a final local so each lambda keeps its own slot index rather than the
			// loop variable.
			final int photoIndex = i;
			photoImageViews[i].setOnClickListener(v -> onTakePhotoClick(photoIndex));
		}
		findViewById(R.id.submitButton).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		ProviderLocationTracker.ProviderType providerType = null;
		// Network location is preferred when both providers are enabled; GPS is used only when
		// network is off, and with neither the user is told and no tracker is made.
		if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			providerType = ProviderLocationTracker.ProviderType.NETWORK;
		} else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			providerType = ProviderLocationTracker.ProviderType.GPS;
		}
		if (providerType == null) {
			Toast.makeText(context, R.string.location_service_disabled_text, Toast.LENGTH_LONG).show();
			return;
		}
		try {
			tracker = new ProviderLocationTracker(context, providerType);
			// The listener updates the screen on each new fix, and the immediate call shows the
			// best known location so the text is not blank until the first callback; the possibly
			// stale fix is used only when there is no current one.
			tracker.start((oldLoc, oldTime, newLoc, newTime) -> updateLocation(newLoc));
			updateLocation(tracker.getLocation() != null ? tracker.getLocation() : tracker.getPossiblyStaleLocation());
		} catch (Exception e) {
			Log.e("NEWCONN", TAG + "trackLocation", e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (tracker != null) {
			// Pairs with the start in onResume so location updates stop while the activity is
			// paused.
			tracker.stop();
		}
	}

	private void updateLocation(Location location) {
		// A null location leaves the previous coordinates and text unchanged.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			locationTextView.setText(latitude + ", " + longitude);
		}
	}

	private void onTakePhotoClick(int photoIndex) {
		photoFile = new File(getExternalFilesDir(null), "quality_check_temp.jpg");
		// The camera app writes the full-size image to this file through a content URI from the
		// FileProvider, which is why write permission on the URI is granted below.
		Uri photoUri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider", photoFile);
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Adding the slot index to the request code is how onActivityResult learns which slot the
		// result belongs to.
		startActivityForResult(takePictureIntent, CAMERA_REQUEST + photoIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: requestCode 1890 gives photoIndex 2, filling photos[2] and the third image
		// view; codes outside 1888 to 1890 fail the bounds check and are ignored, as are cancelled
		// captures.
		int photoIndex = requestCode - CAMERA_REQUEST;
		if (photoIndex >= 0 && photoIndex < photos.length && resultCode == RESULT_OK && photoFile != null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Sample size 2 halves each dimension, so a 4000 x 3000 photo decodes to 2000 x
				// 1500, a quarter of the pixels, before it is recompressed as JPEG at quality 50.
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
				// The Base64 text is URL-encoded as well, so characters such as plus, slash and
				// equals travel as percent escapes.
				photos[photoIndex] = URLEncoder.encode(new BASE64Encoder().encode(stream.toByteArray()), "UTF-8");
				photoImageViews[photoIndex].setImageBitmap(bitmap);
				// The temporary file is removed only after a successful encode; on failure the
				// slot keeps its previous value.
				photoFile.delete();
			} catch (Exception | OutOfMemoryError e) {
				Log.e("NEWCONN", TAG + "photo", e);
				Toast.makeText(context, "Unexpected error occured.Please restart the app.", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitButton:
			onSubmitButtonClicked();
			break;
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		}
	}

	private void onSubmitButtonClicked() {
		String remark = remarkEditText.getText().toString().trim();
		// Checks run in order and stop at the first failure: inspection option, remark, at least
		// one photo, then location.
		if (resolutionOptionSpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(context, "Please select inspection option", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(remark)) {
			Toast.makeText(context, "Please enter remark", Toast.LENGTH_SHORT).show();
			return;
		}
		if (photos[0] == null && photos[1] == null && photos[2] == null) {
			Toast.makeText(context, "Please capture photo", Toast.LENGTH_SHORT).show();
			return;
		}
		if (latitude == 0 && longitude == 0) {
			Toast.makeText(context, R.string.dialog_text_ag_connection_location_not_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}
		// The option sent is the visible label, for example Initial Inspection, not the spinner
		// position.
		String resolutionOption = resolutionOptionSpinner.getSelectedItem().toString();
		qualityCheckListDetails.setResolution_option(resolutionOption);
		qualityCheckListDetails.setRemark(remark);
		// Empty slots are passed as null, and Gson by default leaves null fields out of the JSON.
		qualityCheckListDetails.setPhoto1(photos[0]);
		qualityCheckListDetails.setPhoto2(photos[1]);
		qualityCheckListDetails.setPhoto3(photos[2]);
		qualityCheckListDetails.setLatitude(String.valueOf(latitude));
		qualityCheckListDetails.setLongitude(String.valueOf(longitude));
		submit(resolutionOption, new Gson().toJson(qualityCheckListDetails));
	}

	/** Sends the remark now; HvdsQualityCheckDownloadSubmitActivity stores it for upload instead */
	protected void submit(String resolutionOption, String jsonData) {
		// Both connectivity checks must pass; otherwise nothing is sent and the inputs stay on
		// screen for another try.
		if (Utils.isNetworkAvailable(context) && Utils.isDataAvailable(context)) {
			new HvdsQualityCheckSubmitAsyncTask().execute(jsonData, resolutionOption);
		} else {
			Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
		}
	}

	private class HvdsQualityCheckSubmitAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Created on the UI thread before the request and cancelled in onPostExecute whatever the
		 * outcome.
		 */
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(context, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> nameValuePair = new HashMap<String, String>();
			// Parameter order matters: submit passes the JSON first and the resolution option
			// second.
			nameValuePair.put("request", params[0]);
			nameValuePair.put("inspection_option", params[1]);
			// Marks this request as an online upload.
			nameValuePair.put("upload_type", "ONLINE");
			String url = "https://api.example/NewConn/V12/HVDS/SaveQualityCheckRemark";
			return HttpHandler.saveHvdsQualityCheckRemarkHttpHandler(url, nameValuePair);
		}

		@Override
		protected void onPostExecute(String jsonResponse) {
			super.onPostExecute(jsonResponse);
			try {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			} catch (Exception e) {
			}

			// Only the exact, case-sensitive text SUCCESS closes the screen; any other body counts
			// as a failure, and null is reported as a communication problem, leaving the form for
			// a retry.
			if (jsonResponse != null) {
				if (jsonResponse.equals("SUCCESS")) {
					Toast.makeText(context, "Quality Check Remark Submitted Successfully", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(context, "Failed to submit Quality Check", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context, "Problem while communicating with server.Please try again later.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
