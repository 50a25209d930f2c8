/*
 * Loads the pending connection records of the technical feasibility job from the local database,
 * shows them in a paging view, and uploads them when the upload button is pressed. The upload runs
 * on a background task that posts one request per record, one after another. Records the server
 * accepts are marked uploaded in the database. The others go into a map keyed by application
 * number, and the map's size sets the count in the closing toast. The record list is loaded once
 * in initComponent and then read by the click handler and every stage of the task.
 */
package com.ralrelio.newconn.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.UploadInfinitePagerAdapter;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.ConnectionReleaseData;
import com.ralrelio.newconn.dto.JobMaster;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;
import com.ralrelio.newconn.widget.infiniteviewpager.InfiniteViewPager;
import com.ralrelio.newconn.widget.infiniteviewpager.indicator.CirclePageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechFeasibilityUploadActivity extends Activity implements
		View.OnClickListener{


	private static final String TAG = "TechFeasibilityUploadActivity - ";
	private MahaEmpDatabaseHandler dbHandler;
	private Button uploadButton;
	private ImageButton navigationDrawerButton;
	private InfiniteViewPager infiniteViewPager;
	private CirclePageIndicator mCircleIndicator;
	private List<ConnectionReleaseData> connectionReleaseData;
	private TextView headerTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Runs before setContentView because a window feature can only be requested before content
		// is added to the window.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);
		initComponent();
	}

	private void initComponent() {

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Upload Data");
		dbHandler = MahaEmpDatabaseHandler.getInstance(this);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);
		// The list is loaded only when a job record exists and its finished flag equals "NO",
		// ignoring case; otherwise the list stays null, the adapter receives null and the upload
		// button does nothing.
		JobMaster jobDownloadStatus = dbHandler
				.getJobStatus("TECH_FEASE");
		if (jobDownloadStatus != null
				&& jobDownloadStatus.getFinished().equalsIgnoreCase(
						"NO")) {
			connectionReleaseData = dbHandler
					.getConnectionReleasedList(jobDownloadStatus.getJobId());
		} else {
			Toast.makeText(this, "Job Not Finished", Toast.LENGTH_SHORT).show();
		}

		infiniteViewPager = (InfiniteViewPager) findViewById(R.id.viewpager2);

		// Init CircleIndicator
		mCircleIndicator = (CirclePageIndicator) findViewById(R.id.indicator2);

		// The adapter gets both the record list and this activity, so the pages it builds can
		// reach the activity.
		UploadInfinitePagerAdapter adapter = new UploadInfinitePagerAdapter(
				TechFeasibilityUploadActivity.this);
		adapter.setConnectionData(connectionReleaseData);
		adapter.setmActivity(TechFeasibilityUploadActivity.this);
		infiniteViewPager.setAdapter(adapter);

		// Binds the Indicator to the ViewPager
		mCircleIndicator.setViewPager(infiniteViewPager);

		uploadButton = (Button) findViewById(R.id.upload_data_button);
		uploadButton.setOnClickListener(this);
	}

	private void actionBarSetup() {

		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		mActionBar.setCustomView(R.layout.header);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setHomeButtonEnabled(false);
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onClick(View arg0) {

		int id = arg0.getId();
		if (id == R.id.ic_navigation_drawer_imagebutton) {
			onNavigationButtonClick();
		} else if (id == R.id.upload_data_button) {
			onUploadClick();
		}
	}

	private void onUploadClick() {

		// A null or empty list starts no task, so no progress dialog or toast appears.
		if(connectionReleaseData!=null && connectionReleaseData.size()!=0){
			new ConnectionUploadTask().execute("");
		}
		
	}

	private void onNavigationButtonClick() {

		finish();
	}

	/**
	 * The string parameter is ignored; the result maps each application number that did not upload
	 * to the server response, or to null when there was none.
	 */
	private class ConnectionUploadTask extends
			AsyncTask<String, String, HashMap<String, NcUploadHttpResponse>> {

		/**
		 * The dialog is created in onPreExecute and dismissed in onPostExecute.
		 */
		private MahaEmpProgressDialog dialog;
		/**
		 * Kept across loop iterations so the previous record's bitmap can be recycled before the
		 * next photo is decoded.
		 */
		private Bitmap rotatedBitmap;
		/**
		 * Record count taken on the UI thread before the upload starts, later used as the total in
		 * the toast.
		 */
		private int count;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			count = connectionReleaseData.size();
			dialog = MahaEmpProgressDialog.createDialog(
					TechFeasibilityUploadActivity.this,
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected HashMap<String, NcUploadHttpResponse> doInBackground(
				String... params) {

			// Only failed records are added, so an empty map means every record uploaded.
			HashMap<String, NcUploadHttpResponse> responseMap = new HashMap<>();

			for (ConnectionReleaseData connReleaseData : connectionReleaseData) {

				// A new map for each record; every key is always put, with "" for a null value, so
				// each request carries the same set of fields.
				Map<String, String> connReleaseMap = new HashMap<>();

				String appno = connReleaseData.getApplicationNo();

				if (appno != null) {
					connReleaseMap.put("appno", appno);
				} else
					connReleaseMap.put("appno", "");

				String consumerno = connReleaseData.getConsumerNo();

				if (consumerno != null) {
					connReleaseMap.put("consumerno", consumerno);
				} else
					connReleaseMap.put("consumerno", "");

				String bu = connReleaseData.getBillingUnit();

				if (bu != null) {
					connReleaseMap.put("bu", bu);
				} else
					connReleaseMap.put("bu", "");

				String latitude = connReleaseData.getLatitude();

				if (latitude != null) {
					connReleaseMap.put("latitude", latitude);
				} else
					connReleaseMap.put("latitude", "");

				String longitude = connReleaseData.getLongitude();

				if (longitude != null) {
					connReleaseMap.put("longitude", longitude);
				} else
					connReleaseMap.put("longitude", "");

				// get uploaded photos
				String encodedImages = "";
				try {
					// The photo is looked up in the app's external files directory by the name
					// "<applicationNo>_<consumerNo>.jpg", and the first match is used. If the
					// directory or its listing is null, the exception is caught below and the
					// photo is sent as "".
					File file = getExternalFilesDir(null);
					File matchingFile = null;
					for (File mfile : file.listFiles()) {
						if (mfile.getName().equals(
								connReleaseData.getApplicationNo() + "_"
										+ connReleaseData.getConsumerNo()
										+ ".jpg")) {

							matchingFile = mfile;
							break;
						}
					}

					if (matchingFile != null) {

						if (rotatedBitmap != null) {
							rotatedBitmap.recycle();
							rotatedBitmap = null;
						}
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 2 halves width and height, so a 4000x3000 photo decodes
						// to 2000x1500, about a quarter of the pixels.
						options.inSampleSize = 2;
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						rotatedBitmap = BitmapFactory.decodeFile(
								matchingFile.getAbsolutePath(), options);

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// Re-encodes at JPEG quality 100. The bytes are then Base64-encoded, and
						// the result is URL-encoded as UTF-8, which turns the '+', '/' and '='
						// characters into percent escapes.
						rotatedBitmap.compress(Bitmap.CompressFormat.JPEG,
								100, baos);
						byte[] b = baos.toByteArray();

						BASE64Encoder base64Encoder = new BASE64Encoder();
						String Basecode = base64Encoder.encode(b);
						Basecode = URLEncoder.encode(Basecode, "UTF-8");
						encodedImages = Basecode;
					} else {
						encodedImages = "";
					}
				}

				catch (Exception e) {
					// Any failure while finding, decoding or encoding the photo still uploads the
					// record, just without a photo.
					encodedImages = "";
				}

				if (encodedImages != null) {
					connReleaseMap.put("meterphoto", encodedImages + "");
				} else
					connReleaseMap.put("meterphoto", "");

				String remark = connReleaseData.getRemark();

				if (remark != null) {
					connReleaseMap.put("remark", remark);
				} else
					connReleaseMap.put("remark", "");

				String login = connReleaseData.getLogin();

				if (login != null) {
					connReleaseMap.put("login", login);
				} else
					connReleaseMap.put("login", "");

				String reading = connReleaseData.getKwhReading();

				if (reading != null) {
					connReleaseMap.put("reading", reading);
				} else
					connReleaseMap.put("reading", "");

				// Always "Y" for every record.
				connReleaseMap.put("connrelease", "Y");

				String ppreason = connReleaseData.getPaidPendingReason();

				if (ppreason != null) {
					connReleaseMap.put("ppreason", ppreason);
				} else
					connReleaseMap.put("ppreason", "");

				String materialcode = connReleaseData.getMaterialCode();

				if (materialcode != null) {
					connReleaseMap.put("materialcode", materialcode);
				} else
					connReleaseMap.put("materialcode", "");

				String IsMeterAssigned = connReleaseData.getIsMeterAssigned();

				if (IsMeterAssigned != null) {
					connReleaseMap.put("IsMeterAssigned", IsMeterAssigned);
				} else
					connReleaseMap.put("IsMeterAssigned", "");

				String DivisionCode = connReleaseData.getDivisionCode();

				if (DivisionCode != null) {
					connReleaseMap.put("DivisionCode", DivisionCode);
				} else
					connReleaseMap.put("DivisionCode", "");

				String SubDivisionCode = connReleaseData.getSubDivisionCode();

				if (SubDivisionCode != null) {
					connReleaseMap.put("SubDivisionCode", SubDivisionCode);
				} else
					connReleaseMap.put("SubDivisionCode", "");

				String SectionID = connReleaseData.getSectionId();

				if (SectionID != null) {
					connReleaseMap.put("SectionID", SectionID);
				} else
					connReleaseMap.put("SectionID", "");

				String ApplicationDate = connReleaseData.getApplicationDate();

				if (ApplicationDate != null) {
					connReleaseMap.put("ApplicationDate", ApplicationDate);
				} else
					connReleaseMap.put("ApplicationDate", "");

				String metnum = connReleaseData.getMeterNumber();

				if (metnum != null) {
					connReleaseMap.put("meternumber", metnum);
				} else
					connReleaseMap.put("meternumber", "");

				String makecode = connReleaseData.getMakeCode();

				if (makecode != null) {
					connReleaseMap.put("makecode", makecode);
				} else
					connReleaseMap.put("makecode", "");

				String releasedate = connReleaseData.getReleaseDate();

				if (releasedate != null) {
					connReleaseMap.put("releasedate", releasedate);
				} else
					connReleaseMap.put("releasedate", "");

				String isCapInstalled = connReleaseData
						.getIsCapacitorInstalled();

				if (isCapInstalled != null) {
					connReleaseMap.put("isCapInstalled", isCapInstalled);
				} else
					connReleaseMap.put("isCapInstalled", "");

				String jobid = connReleaseData.getJobId();

				if (jobid != null) {
					connReleaseMap.put("jobid", jobid);
				} else
					connReleaseMap.put("jobid", "");

				// Blocking call made on the background thread, so records are sent strictly in
				// list order.
				NcUploadHttpResponse ncUploadHttpResponse = HttpHandler
						.postConRelease(TechFeasibilityUploadActivity.this,
								"https://mobile.example/NewConn/V12/TechFeasibility/Save", connReleaseMap);
				if (ncUploadHttpResponse != null) {
					// Success needs all three checks, each ignoring case: status "SUCCESS", valid
					// info "YES" and saved "true". Only then are both the connection release row
					// and the job details row for this application number marked "Y".
					if (ncUploadHttpResponse.getResponseStatus().equalsIgnoreCase(
							"SUCCESS")
							&& ncUploadHttpResponse.getValidInfo().equalsIgnoreCase(
									"YES")
							&& ncUploadHttpResponse.getSaved().equalsIgnoreCase("true")) {
						// update local db
						dbHandler.updateUploadedConnReleaseData(
								connReleaseData.getApplicationNo(),
								"Y");
						dbHandler.updateUploadedJobDetails(
								connReleaseData.getApplicationNo(),
								"Y");
					} else {
						// add to response map for informing user
						responseMap.put(connReleaseData.getApplicationNo(),
								ncUploadHttpResponse);
					}
				} else {
					// no response received, count as not uploaded
					responseMap.put(connReleaseData.getApplicationNo(), null);
				}
			}

		
			return responseMap;
		}


		@Override
		protected void onPostExecute(HashMap<String, NcUploadHttpResponse> responseMap) {
			super.onPostExecute(responseMap);

			// Any exception from dismissing the dialog is swallowed so the result toast is still
			// shown.
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}

			if (responseMap != null) {

				int total = count;

				// Uploaded count is the total minus the failures; for example, 10 records with 3
				// failures show "Total Uploaded Connections 7 out of total connections 10".
				int uploadedConnections = total - responseMap.size();
				String toastMessage = "Total Uploaded Connections "
						+ uploadedConnections + "\n out of total connections "
						+ total;
				Toast.makeText(TechFeasibilityUploadActivity.this, toastMessage, Toast.LENGTH_LONG).show();
				// After one run the button stays disabled for the rest of this activity's life.
				uploadButton.setEnabled(false);

			}
		}
	}

	

}
