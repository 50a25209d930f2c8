/*
 * Shows one consumer's unmetered connection release form, records the device location and an
 * optional photo, and posts everything to the server in one background request. The consumer
 * arrives as the "consumer_details" Parcelable extra. onResume fills latitude and longitude, and
 * updateImage fills imageStringEncoded. getRequestParameters reads all three when the save button
 * is pressed. The request is sent only when the location is not exactly 0,0, and only a "SUCCESS"
 * reply closes the screen.
 */
package com.ralrelio.newconn.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.interfaces.IImageUpdater;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.location.ProviderLocationTracker.ProviderType;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Release of an unmetered (AG policy) connection found by the connection release search. */
public class AgPolicyUnmeteredConnectionReleaseActivity extends FragmentActivity implements View.OnClickListener, IImageUpdater {

	private static final String TAG = "AgPolicyUnmeteredConnectionReleaseActivity - ";
	private Consumer consumer;
	private ProviderLocationTracker tracker;
	/**
	 * Both stay 0 until onResume gets a fix, and onClick treats the exact pair 0,0 as "no
	 * location".
	 */
	private double latitude, longitude;
	/**
	 * Holds the photo as Base64 text that is then URL-encoded; it stays null until a photo is
	 * decoded, and the request then sends a single space instead.
	 */
	private String imageStringEncoded;
	private TextView latitudeTextView, longitudeTextView;
	private EditText poleNumberEditText, remarkEditText;
	private ImageView photoImageView;
	private View takePhotoButton, submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header_main);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ag_policy_unmetered_conn_release);

		consumer = getIntent().getParcelableExtra("consumer_details");
		// Without a consumer there is nothing to show or send, so the screen closes and the return
		// skips every view lookup that would dereference it.
		if (consumer == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.header_text)).setText(R.string.menu_item_ag_connection);
		ImageButton backButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
		backButton.setImageResource(R.drawable.back_selector);
		backButton.setOnClickListener(this);
		findViewById(R.id.langauge_change).setVisibility(View.GONE);

		((TextView) findViewById(R.id.ag_connection_info_application_no_value_textview)).setText(consumer.getApplicationID() + " / "
				+ consumer.getConsumerNumber() + " / " + consumer.getConsumerName() + " / " + consumer.getBillingUnit());
		latitudeTextView = (TextView) findViewById(R.id.latitude_value_textview);
		longitudeTextView = (TextView) findViewById(R.id.longitude_value_textview);
		poleNumberEditText = (EditText) findViewById(R.id.pole_number_value_editext);
		remarkEditText = (EditText) findViewById(R.id.ag_connection_remark_value_edittext);
		photoImageView = (ImageView) findViewById(R.id.photo_imageview);
		takePhotoButton = findViewById(R.id.take_photo_button);
		takePhotoButton.setOnClickListener(this);
		submitButton = findViewById(R.id.save_ag_connection_data_button);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The network provider is preferred over GPS; when both are off the type is null, a toast
		// is shown and no tracker is started, so the coordinates keep their earlier values.
		ProviderType type = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? ProviderType.NETWORK
				: locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? ProviderType.GPS : null;
		if (type == null) {
			Toast.makeText(this, R.string.location_service_disabled_text, Toast.LENGTH_LONG).show();
			return;
		}
		// Any exception from the tracker is caught here and ignored, leaving latitude and
		// longitude unchanged.
		try {
			tracker = new ProviderLocationTracker(this, type);
			tracker.start();
			// A fresh fix is used when there is one, otherwise the last possibly stale one; if
			// both are null nothing is updated.
			Location location = tracker.getLocation() != null ? tracker.getLocation() : tracker.getPossiblyStaleLocation();
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				latitudeTextView.setText("" + latitude);
				longitudeTextView.setText("" + longitude);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The tracker is stopped on every pause, and a new one is built on the next resume.
		if (tracker != null) {
			tracker.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ic_navigation_drawer_menu_button:
				finish();
				break;
			case R.id.take_photo_button:
				onTakePhotoClick();
				break;
			case R.id.save_ag_connection_data_button:
				// A position of exactly 0,0 counts as missing and gets the same message as a
				// disabled location service.
				if (latitude == 0 && longitude == 0) {
					Toast.makeText(this, R.string.location_service_disabled_text, Toast.LENGTH_LONG).show();
				} else {
					// The parameter map is built on the UI thread at click time, so later edits to
					// the form do not reach this request.
					new SaveUnmeteredReleaseTask().execute(getRequestParameters());
				}
				break;
		}
	}

	/**
	 * Both the camera output file and the later decode use this name, for example application "A1"
	 * and consumer "C2" give "A1_C2.jpg", so the two must match.
	 */
	private String getPhotoName() {
		return consumer.getApplicationID() + "_" + consumer.getConsumerNumber() + ".jpg";
	}

	private void onTakePhotoClick() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The FileProvider authority is the package name plus a fixed suffix, and it has to match
		// a provider declared for the app or getUriForFile throws.
		Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider",
				new File(getExternalFilesDir(null), getPhotoName()));
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Besides the intent flag, read and write access to the output URI is granted to each
		// package that can handle the capture intent.
		List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfoList) {
			grantUriPermission(resolveInfo.activityInfo.packageName, photoUri,
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// The request code constant is shared with the search screen, which declares it and
		// decodes the photo for both release forms.
		startActivityForResult(cameraIntent, ConnectionReleaseJobSearchActivity.CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture is ignored, so a previously shown photo stays in place.
		if (requestCode == ConnectionReleaseJobSearchActivity.CAMERA_REQUEST && resultCode == RESULT_OK) {
			ConnectionReleaseJobSearchActivity.deliverPhoto(this, getPhotoName(), this);
		}
	}

	@Override
	public void updateImage(Bitmap photo, ByteArrayOutputStream photoStream) {
		photoImageView.setImageBitmap(photo);
		// Hiding the button after the first decoded photo allows only one photo per visit to this
		// screen.
		takePhotoButton.setVisibility(View.GONE);
		try {
			// The compressed JPEG bytes are Base64 encoded and then URL-encoded as UTF-8 for the
			// form post; if encoding throws, the previous value is kept.
			imageStringEncoded = URLEncoder.encode(new BASE64Encoder().encode(photoStream.toByteArray()), "UTF-8");
		} catch (Exception e) {
		}
	}

	private Map<String, String> getRequestParameters() {
		Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("connrelease", "Y");
		reqParams.put("unmeteredConnectionRelease", "YES");
		reqParams.put("appno", consumer.getApplicationID());
		reqParams.put("consumerno", consumer.getConsumerNumber());
		reqParams.put("consumerName", consumer.getConsumerName());
		reqParams.put("bu", consumer.getBillingUnit());
		reqParams.put("latitude", "" + latitude);
		reqParams.put("longitude", "" + longitude);
		// The trimmed remark is sent, or "DEFAULT REMARK" when it is empty or only whitespace.
		reqParams.put("remark", TextUtils.isEmpty(remarkEditText.getText().toString().trim()) ? "DEFAULT REMARK" : remarkEditText.getText().toString().trim());
		String login = AppConfig.getStringFromPreferences(this, "preference_login", "username");
		// The user name comes from preference_login, falling back to the agency login when that is
		// empty.
		reqParams.put("login", TextUtils.isEmpty(login) ? AppConfig.getStringFromPreferences(this, "preference_login_agency", "username") : login);
		reqParams.put("releasedate", AppConfig.getCurrentFormattedDateTime());
		reqParams.put("meterphoto", imageStringEncoded == null ? " " : imageStringEncoded);
		// Meter number, make and material are sent empty, because no meter fields exist on this
		// form.
		reqParams.put("meternumber", "");
		reqParams.put("makecode", "");
		reqParams.put("materialcode", "");
		reqParams.put("IsMeterAssigned", consumer.getMeterAssignedYN());
		reqParams.put("DivisionCode", consumer.getDivisionCode());
		reqParams.put("SubDivisionCode", consumer.getSubDivisionCode());
		reqParams.put("SectionID", consumer.getSectionID());
		try {
			// The application date is reparsed from the "dd-MMM-yyyy HH:mm:ss" pattern into
			// "yyyy-MM-dd"; if parsing fails, the key is left out of the map.
			reqParams.put("ApplicationDate", new SimpleDateFormat("yyyy-MM-dd").format(
					new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").parse(consumer.getApplicationDate())));
		} catch (Exception e) {
		}
		// String concatenation turns a null scheme code, name or flow status into the text "null".
		reqParams.put("schemecode", "" + consumer.getSchemeCode());
		reqParams.put("schemename", "" + consumer.getSchemeName());
		reqParams.put("pole_num", "" + poleNumberEditText.getText());
		reqParams.put("jobid", "");
		reqParams.put("recieptFlag", "" + consumer.getFlowStatusID());
		return reqParams;
	}

	/**
	 * Shows a progress dialog, posts the map off the UI thread, then reports the outcome on the UI
	 * thread.
	 */
	private class SaveUnmeteredReleaseTask extends AsyncTask<Map<String, String>, String, NcUploadHttpResponse> {
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(AgPolicyUnmeteredConnectionReleaseActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected NcUploadHttpResponse doInBackground(Map<String, String>... params) {
			return HttpHandler.postConRelease(AgPolicyUnmeteredConnectionReleaseActivity.this,
					"https://newconn.example/NewConn/V12/ConnRelease/SaveDetails", params[0]);
		}

		@Override
		protected void onPostExecute(NcUploadHttpResponse dto) {
			super.onPostExecute(dto);
			// A failure while dismissing the dialog is ignored, so the result is still reported.
			try {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			// The status is compared without regard to case. A null reply or one with no error
			// text falls through to the generic failure message.
			if (dto != null && "SUCCESS".equalsIgnoreCase(dto.getResponseStatus())) {
				Toast.makeText(AgPolicyUnmeteredConnectionReleaseActivity.this, R.string.dialog_text_ag_connection_post_success, Toast.LENGTH_LONG).show();
				finish();
			} else if (dto != null && !TextUtils.isEmpty(dto.getErrorMessage())) {
				Toast.makeText(AgPolicyUnmeteredConnectionReleaseActivity.this, dto.getErrorMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(AgPolicyUnmeteredConnectionReleaseActivity.this, R.string.dialog_text_ag_connection_post_failure, Toast.LENGTH_LONG).show();
			}
		}
	}
}
