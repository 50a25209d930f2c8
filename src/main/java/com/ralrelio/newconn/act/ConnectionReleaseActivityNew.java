/*
 * Builds a job connection's release form from the locally stored job, checks it and saves the
 * release offline for later upload. onCreate loads JobDetails by the "ApplicationID" and
 * "ConsumerNo" extras and opens the release-specific sections of a shared layout. onResume records
 * the location, and updateImage records the path of the camera file. onSaveClick validates fields
 * in a fixed order and writes a ConnectionReleaseData row. The new row's id is then stored against
 * the job's application.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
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

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.ConnectionReleaseData;
import com.ralrelio.newconn.dto.JobDetails;
import com.ralrelio.newconn.interfaces.IImageUpdater;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.location.ProviderLocationTracker.ProviderType;
import com.ralrelio.newconn.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * Release of one connection of a downloaded job (JobsFragment): the connection release form, filled from the job's
 * application (job_detail), keeps the release in conrel_data for ConnectionUploadActivity and marks the application
 * released in the job (fk_conn_rel_dataid).
 */
public class ConnectionReleaseActivityNew extends Activity implements View.OnClickListener, IImageUpdater {

	/**
	 * Sections of the shared layout that onCreate makes visible for a job release, in addition to
	 * the input parameters block.
	 */
	private static final int[] RELEASE_LAYOUTS = {R.id.ag_connection_location_layout, R.id.ag_connection_meter_number_layout,
			R.id.ag_connection_confirm_meter_number_layout, R.id.meter_relacement_New_Meter_InitialReading_rl,
			R.id.testing_result_to_earth_layout, R.id.testing_result_between_phase_layout, R.id.pole_number_layout,
			R.id.meter_mf_layout, R.id.calculated_mf_layout, R.id.ag_connection_remarks_layout, R.id.ag_connection_photo_layout};
	private MahaEmpDatabaseHandler dbHandler;
	private JobDetails jobDetails;
	private ProviderLocationTracker tracker;
	/**
	 * Zero until onResume gets a fix; onSaveClick refuses to save while both are exactly 0.
	 */
	private double latitude, longitude;
	/**
	 * Stays null until a captured photo has been decoded, and onSaveClick blocks saving until
	 * then; it stores the file path, not encoded image data.
	 */
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header_main);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conn_release_including_amisp);
		dbHandler = MahaEmpDatabaseHandler.getInstance(this);
		jobDetails = dbHandler.getJobDetails(getIntent().getStringExtra("ApplicationID"), getIntent().getStringExtra("ConsumerNo"));
		// When no job matches the two extras, the screen closes before any view is filled.
		if (jobDetails == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.header_text)).setText(R.string.menu_item_ag_connection);
		ImageButton backButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
		backButton.setImageResource(R.drawable.back_selector);
		backButton.setOnClickListener(this);
		findViewById(R.id.langauge_change).setVisibility(View.GONE);

		// The consumer search input is hidden, because the consumer is already known from the job.
		findViewById(R.id.ag_connection_con_info_input_layout).setVisibility(View.GONE);
		findViewById(R.id.ag_connection_input_params_layout).setVisibility(View.VISIBLE);
		// a job connection is released with a non-ToD meter: the release choice is not asked
		((View) findViewById(R.id.conn_can_be_released_yes).getParent()).setVisibility(View.GONE);
		for (int layout : RELEASE_LAYOUTS) {
			findViewById(layout).setVisibility(View.VISIBLE);
		}
		setText(R.id.ag_connection_info_application_no_value_textview, jobDetails.getApplicationId());
		setText(R.id.ag_connection_info_consumer_no_value_textview, jobDetails.getConsumerNo());
		setText(R.id.ag_connection_info_bu_value_textview, jobDetails.getBillUnit());
		setText(R.id.ag_connection_info_name_value_textview, jobDetails.getConsumerName());
		setText(R.id.ag_connection_info_adress_value_textview, jobDetails.getAddress());
		setText(R.id.ag_connection_info_category_value_textview, jobDetails.getCategoryName() + " , " + jobDetails.getSubCategoryName());
		setText(R.id.ag_connection_info_flow_status_value_textview, jobDetails.getFlowStatus());
		// When a meter is assigned ("Y" in any case), both meter number fields get the assigned
		// serial and are locked, so the confirm-number check in onSaveClick always matches.
		if ("Y".equalsIgnoreCase(jobDetails.getIsMeterAssigned())) {
			for (int meterNumber : new int[]{R.id.ag_connection_meter_number_value_editext, R.id.ag_connection_confirm_meter_number_value_editext}) {
				setText(meterNumber, jobDetails.getMeterSerialNo());
				findViewById(meterNumber).setEnabled(false);
			}
		}
		findViewById(R.id.take_photo_button).setOnClickListener(this);
		findViewById(R.id.save_ag_connection_data_button).setOnClickListener(this);
		((TextView) findViewById(R.id.save_ag_connection_data_button)).setText(R.string.save_offline);
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Values are trimmed, so a field holding only spaces counts as empty in the checks.
	 */
	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The network provider is preferred over GPS; with both off the user is told, and no
		// tracker is created.
		ProviderType type = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? ProviderType.NETWORK
				: locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? ProviderType.GPS : null;
		if (type == null) {
			Toast.makeText(this, R.string.location_service_disabled_text, Toast.LENGTH_LONG).show();
			return;
		}
		try {
			tracker = new ProviderLocationTracker(this, type);
			tracker.start();
			// A fresh fix is used when available, otherwise a possibly stale one; if both are null
			// the earlier coordinates stay, and exceptions below are ignored.
			Location location = tracker.getLocation() != null ? tracker.getLocation() : tracker.getPossiblyStaleLocation();
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				setText(R.id.latitude_value_textview, "" + latitude);
				setText(R.id.longitude_value_textview, "" + longitude);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A new tracker is created on each resume, so the current one is stopped here.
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
				onSaveClick();
				break;
		}
	}

	private void onTakePhotoClick() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The FileProvider authority must match a provider declared for the app; the output file
		// sits in the app's external files folder under getPhotoName().
		Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider",
				new File(getExternalFilesDir(null), getPhotoName()));
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Read and write access to the output URI is granted to each package that can handle the
		// capture intent.
		List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfoList) {
			grantUriPermission(resolveInfo.activityInfo.packageName, photoUri,
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		startActivityForResult(cameraIntent, ConnectionReleaseJobSearchActivity.CAMERA_REQUEST);
	}

	// the name ConnectionUploadActivity looks the photo up by
	private String getPhotoName() {
		return jobDetails.getApplicationId() + "_" + jobDetails.getConsumerNo() + ".jpg";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves photoPath as it was, so a save still needs an earlier
		// successful photo.
		if (requestCode == ConnectionReleaseJobSearchActivity.CAMERA_REQUEST && resultCode == RESULT_OK) {
			ConnectionReleaseJobSearchActivity.deliverPhoto(this, getPhotoName(), this);
		}
	}

	@Override
	public void updateImage(Bitmap photo, ByteArrayOutputStream photoStream) {
		((ImageView) findViewById(R.id.photo_imageview)).setImageBitmap(photo);
		findViewById(R.id.take_photo_button).setVisibility(View.GONE);
		// Only the path of the file the camera wrote is kept; the upload step reads the image from
		// that file.
		photoPath = new File(getExternalFilesDir(null), getPhotoName()).getAbsolutePath();
	}

	/**
	 * The checks run in order and stop at the first failure: location, then the five mandatory
	 * fields, then a case-insensitive meter number confirmation, then the photo. Remark, meter MF
	 * and calculated MF are optional.
	 */
	private void onSaveClick() {
		String meterNumber = text(R.id.ag_connection_meter_number_value_editext);
		if (latitude == 0 && longitude == 0) {
			Toast.makeText(this, R.string.dialog_text_ag_connection_location_not_unavailable, Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(meterNumber) || TextUtils.isEmpty(text(R.id.meter_relacement_New_Meter_InitialReading_value))
				|| TextUtils.isEmpty(text(R.id.testing_result_to_earth_value_editext))
				|| TextUtils.isEmpty(text(R.id.testing_result_between_phase_value_editext))
				|| TextUtils.isEmpty(text(R.id.pole_number_value_editext))) {
			Toast.makeText(this, R.string.dialog_text_ag_connection_enter_mandatory_details, Toast.LENGTH_LONG).show();
		} else if (!meterNumber.equalsIgnoreCase(text(R.id.ag_connection_confirm_meter_number_value_editext))) {
			Toast.makeText(this, R.string.dialog_text_serial_number_confirm_serial_number_not_matching, Toast.LENGTH_LONG).show();
		} else if (photoPath == null) {
			Toast.makeText(this, R.string.dialog_text_ag_connection_take_meter_photo, Toast.LENGTH_LONG).show();
		} else {
			ConnectionReleaseData release = new ConnectionReleaseData();
			release.setJobId(jobDetails.getJobId());
			release.setApplicationNo(jobDetails.getApplicationId());
			release.setConsumerNo(jobDetails.getConsumerNo());
			release.setBillingUnit(jobDetails.getBillUnit());
			release.setLatitude("" + latitude);
			release.setLongitude("" + longitude);
			// A blank remark is saved as "DEFAULT REMARK".
			release.setRemark(TextUtils.isEmpty(text(R.id.ag_connection_remark_value_edittext)) ? "DEFAULT REMARK"
					: text(R.id.ag_connection_remark_value_edittext));
			// A boolean read through AppConfig chooses whether the user name comes from the
			// preference_login or the preference_login_agency preferences.
			release.setLogin(AppConfig.getStringFromPreferences(this,
					AppConfig.getBooleanFromPreferences(this, "preference_login", "") ? "preference_login" : "preference_login_agency",
					"username"));
			release.setMeterphoto(photoPath);
			release.setKwhReading(text(R.id.meter_relacement_New_Meter_InitialReading_value));
			release.setInstallationType("11");
			release.setConnRelease("Y");
			release.setSectionId(jobDetails.getSectionId());
			release.setSubDivisionCode(jobDetails.getSubDivisionCode());
			release.setDivisionCode(jobDetails.getDivisionCode());
			release.setIsMeterAssigned(jobDetails.getIsMeterAssigned());
			release.setMaterialCode(jobDetails.getMaterialCode());
			release.setMakeCode(jobDetails.getMakeCode());
			release.setMeterNumber(meterNumber);
			release.setApplicationDate(jobDetails.getApplicationDate());
			release.setReleaseDate(AppConfig.getCurrentFormattedDateTime());
			release.setTestingResultToEarth(text(R.id.testing_result_to_earth_value_editext));
			release.setTestingResultBetweenPhases(text(R.id.testing_result_between_phase_value_editext));
			release.setPoleNumber(text(R.id.pole_number_value_editext));
			release.setMeterMf(text(R.id.meter_mf_value_editext));
			release.setCalculatedMf(text(R.id.calculated_mf_value_editext));
			// Saving must come first because its returned id, turned into a string, is the value
			// stored against the job's application.
			dbHandler.updateFKConReleaseData(jobDetails.getApplicationId(), "" + dbHandler.saveConnectionReleaseData(release));
			Toast.makeText(this, "Connection release saved for upload", Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
