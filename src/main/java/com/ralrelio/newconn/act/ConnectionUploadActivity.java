/*
 * Lists the connection-release records of an unfinished "NC" job that the local database still
 * shows as not uploaded, and sends them to a server. On creation it filters the records from the
 * database handler and joins each one with its job details to get the consumer name. It then shows
 * them in a list. The upload button starts a background task that posts each pending record in
 * turn, marks each success in the database and ticks it in the list. Tapping a row opens a dialog
 * that uploads only that record through a second background task. Every request body is built by
 * turning a record into a string map, copying that map into a parameters object and serializing it
 * with Gson under the form key "request".
 */
package com.ralrelio.newconn.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.ConnectionUploadAdapter;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.ConnectionReleaseData;
import com.ralrelio.newconn.dto.JobDetails;
import com.ralrelio.newconn.dto.JobMaster;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.network.ConnectionReleaseParameters;
import com.ralrelio.newconn.network.NetworkConfigClient;
import com.ralrelio.newconn.network.NetworkConfigInterface;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener so that one onClick handles both the upload button and the header's
 * back button, told apart by view id.
 */
public class ConnectionUploadActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "ConnectionUploadActivity - ";
	private TextView headerTextView;
	private Button uploadButton;
	private MahaEmpDatabaseHandler dbHandler;
	/**
	 * When initComponent completes, this holds either the filtered records or a new empty list;
	 * onUploadClick still checks for null because onCreate swallows setup exceptions.
	 */
	private List<ConnectionReleaseData> connectionReleaseData;
	private NetworkConfigInterface networkConfigInterface;
	
	private ListView connectionReleaseList;
	private ConnectionUploadAdapter connectionUploadAdapter;
	
	/**
	 * The field has the same name as the widget class. In the casts in initComponent the name
	 * resolves to the type; elsewhere it refers to this field.
	 */
	private ImageButton ImageButton;

	MahaEmpProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so the action bar setup
		// runs first, ahead of setContentView.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		// Any exception from the layout or from initComponent is only logged, so a failure leaves
		// the screen partly set up instead of closing the activity.
		try {
			setContentView(R.layout.activity_upload);
			initComponent();
		} catch (Exception ex) {
			Log.e("NEWCONN", TAG, ex);
		}
	}

	/**
	 * The upload button is looked up before the records are filtered because the filtering step
	 * hides or shows it. The adapter and the row-tap listener are attached last, once the final
	 * list exists.
	 */
	private void initComponent() {
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Upload Data");

		dbHandler = MahaEmpDatabaseHandler.getInstance(this);
		networkConfigInterface = NetworkConfigClient.getClient().create(
				NetworkConfigInterface.class);

		ImageButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
		ImageButton.setVisibility(View.VISIBLE);
		ImageButton.setImageResource(R.drawable.back_selector);
		ImageButton.setOnClickListener(this);

		uploadButton = (Button) findViewById(R.id.upload_data_button);
		uploadButton.setOnClickListener(this);
		findViewById(R.id.langauge_change).setVisibility(View.GONE);

		// Records are loaded only when a job of type "NC" exists and its finished flag is "NO" in
		// any case. Otherwise the field stays null and the empty-list branch below runs.
		JobMaster job = dbHandler.getJobStatus("NC");
		if (job != null && job.getFinished().equalsIgnoreCase("NO")) {
			connectionReleaseData = dbHandler.getConnectionReleasedList(job
					.getJobId());
		}
		
		if (connectionReleaseData != null) {
			List<ConnectionReleaseData> filteredList = new ArrayList<ConnectionReleaseData>();
			for(ConnectionReleaseData releaseData : connectionReleaseData){
				if(releaseData != null){
					// A record with an empty connRelease value and a paid-pending reason of "N" is
					// dropped by the empty branch. Any other non-null record is kept only when its
					// job details exist and their uploaded marker is empty. For example, a record
					// whose details hold "Y" is left out.
					if(TextUtils.isEmpty(releaseData.getConnRelease()) && "N".equalsIgnoreCase(releaseData.getPaidPendingReason())){
						
					}else{
						// The details are matched by application number and consumer number. The
						// consumer name is copied from them onto the record, where the list rows,
						// the detail dialog and the request map all read it.
						JobDetails details = dbHandler.getJobDetails(releaseData.getApplicationNo(),releaseData.getConsumerNo());
						Log.d("NEWCONN",TAG + "details : " + details);
						if(details != null){
							if(TextUtils.isEmpty(details.getUploaded())){
								
								releaseData.setConsumerName(details.getConsumerName());
								// The in-memory flag is reset so that the bulk task treats every
								// listed record as pending.
								releaseData.setUploaded(false);
								filteredList.add(releaseData);
							}
						}
					}
				}
			}
			
			// The field is replaced so that the bulk task iterates only over the records shown in
			// the list.
			connectionReleaseData = filteredList;
			// An empty filtered list hides the upload button. In the null branch below, the button
			// keeps the visibility it has in the layout.
			if(filteredList.size() == 0){
				Toast.makeText(this, "No connection pending for upload", Toast.LENGTH_SHORT).show();
				uploadButton.setVisibility(View.GONE);
			}else{
				uploadButton.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(this, "No connection pending for upload", Toast.LENGTH_SHORT).show();
			connectionReleaseData = new ArrayList<ConnectionReleaseData>();
		}
		
		connectionReleaseList = (ListView) findViewById(R.id.consumer_list_view);
		// The adapter receives the filtered list. Row taps and progress updates read records back
		// through getConnectionData().
		connectionUploadAdapter = new ConnectionUploadAdapter(this, connectionReleaseData);
		connectionReleaseList.setAdapter(connectionUploadAdapter);
		
		connectionReleaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The position indexes the adapter's data, so the dialog receives the record shown
				// in the tapped row.
				ConnectionReleaseData selectionConnectionReleaseData = connectionUploadAdapter.getConnectionData().get(position);
				
				if(selectionConnectionReleaseData != null){
					CustomDialog dialog = new CustomDialog(ConnectionUploadActivity.this,selectionConnectionReleaseData);
					dialog.show();
				}
			}
		});
	}

	private void actionBarSetup() {
		/* --- customize action bar --- */
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		// Setting only DISPLAY_SHOW_CUSTOM replaces the default display options, so the bar shows
		// just the inflated header_main view, with no title and no home icon.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header_main);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id: the upload button starts a bulk upload, and the header button
		// closes the activity.
		switch (v.getId()) {
		case R.id.upload_data_button:
			onUploadClick();
			break;
		case R.id.ic_navigation_drawer_menu_button:
			onNavigationButtonClick();
			break;
		}		
	}

	private void onUploadClick() {
		// No task is started when nothing is listed. Records already uploaded in this session stay
		// in the list and are skipped inside the task.
		if (connectionReleaseData == null || connectionReleaseData.size() == 0) {
			Toast.makeText(this, "No connection pending for upload", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A new task is created on every click because an AsyncTask instance can run only once;
		// calling execute a second time throws IllegalStateException. The empty-string argument is
		// not read by doInBackground.
		ConnectionUploadTask connectionUploadTask = new ConnectionUploadTask();
		connectionUploadTask.execute("");
	}
	
	/**
	 * Runs a sequential bulk upload. The progress type carries one record at a time, and the
	 * result maps application numbers to the responses that were not "SUCCESS", with null where no
	 * response came back.
	 */
	private class ConnectionUploadTask extends AsyncTask<String, ConnectionReleaseData, HashMap<String, NcUploadHttpResponse>> {
		
		private Bitmap rotatedBitmap;
		private MahaEmpProgressDialog dialog;
		/**
		 * Counts the records attempted in the current run, not the successes. It is written in
		 * doInBackground and read in onPostExecute; AsyncTask makes background writes visible to
		 * onPostExecute.
		 */
		private int count;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before any background work starts, and dismissed in
			// onPostExecute.
			dialog = MahaEmpProgressDialog.createDialog(ConnectionUploadActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(ConnectionReleaseData... releaseData) {
			super.onProgressUpdate(releaseData);

			try {
				// Runs on the UI thread. It marks every adapter row whose trimmed application
				// number matches the uploaded one, ignoring case, then redraws the list. For
				// example, " A12 " matches "a12".
				ConnectionReleaseData connReleaseData = releaseData[0];
				List<ConnectionReleaseData> paramsList = connectionUploadAdapter.getConnectionData();
				
				for(ConnectionReleaseData selectedConnReleaseData : paramsList){
					if(connReleaseData.getApplicationNo().trim().equalsIgnoreCase(selectedConnReleaseData.getApplicationNo().trim())){
						selectedConnReleaseData.setUploaded(true);
					}
				}
				
				connectionUploadAdapter.setConnectionData(paramsList);
				connectionUploadAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				Log.e("NEWCONN", TAG + "onProgressUpdate()-->EXCPTION ", ex);
			}
		}

		/**
		 * Posts one pending record after another, in list order, with a blocking HTTP call for
		 * each one on the background thread.
		 */
		protected HashMap<String, NcUploadHttpResponse> doInBackground( String... path) {
			HashMap<String, NcUploadHttpResponse> errorMap = new HashMap<String, NcUploadHttpResponse>();
			
			count = 0;
			
			for (ConnectionReleaseData connRelease : connectionReleaseData) {
				// Records already flagged in this session are skipped, so a second click resends
				// only the failures. For example, if 2 of 3 records succeed, the next run posts
				// only the remaining one.
				if(connRelease.isUploaded()){
					continue;
				}
				
				count++;
				
				// Building the parameters also reads and compresses the meter photo from disk,
				// which stays on this background thread.
				String param = new Gson().toJson(getConnectionReleaseParameters(connRelease));					
				Map<String, String> formParams = new HashMap<String, String>();
				formParams.put("request", param);
				
				NcUploadHttpResponse uploadResponse = HttpHandler.postConnectionReleaseRequest("https://mobileapp.example/NewConn/V12/ConnRelease/SaveDetailsRequest", formParams);
				
				// A missing response is stored with a null value, so it counts as a failure in
				// onPostExecute.
				if(uploadResponse == null){
					errorMap.put(connRelease.getApplicationNo(), null);
				}
				
				if(uploadResponse != null){
					// Only a status of "SUCCESS", in any case, marks both tables with "Y", sets
					// the in-memory flag and pushes the record to onProgressUpdate. Any other
					// status is stored with its response.
					if(uploadResponse.getResponseStatus() != null && uploadResponse.getResponseStatus().equalsIgnoreCase("SUCCESS")){
						dbHandler.updateUploadedConnReleaseData(connRelease.getApplicationNo(), "Y");
						dbHandler.updateUploadedJobDetails(connRelease.getApplicationNo(), "Y");
						// The flag makes later runs in this activity skip this record.
						connRelease.setUploaded(true);
						publishProgress(connRelease);
					}else{
						errorMap.put(connRelease.getApplicationNo(), uploadResponse);
					}
				}				
			}

			return errorMap;
		}

		@Override
		protected void onPostExecute(HashMap<String, NcUploadHttpResponse> resultMap) {
			super.onPostExecute(resultMap);

			try{
				// Any exception thrown while dismissing the dialog is ignored.
				if(dialog.isShowing())dialog.dismiss();
			}catch(Exception e){}
			
			// doInBackground always returns a map, so this block runs after every completed run.
			if(resultMap != null){
				// Successes equal attempts minus failures. For example, 5 attempts with 2 failures
				// gives 3 and the message "Total Uploaded Connections 3". For 1 attempt that
				// fails, both branches leave the value at 1 - 1 = 0.
				int uploadedCount = count - resultMap.size();
				
				if(resultMap.size() == 1 && count == 1){

				}else{
					uploadedCount = count - resultMap.size();
				}
								
				// Exactly one success shows the singular message. Any other count, including 0,
				// shows the total.
				if(uploadedCount == 1){
					Toast.makeText(ConnectionUploadActivity.this, "Connection Uploaded Successfully", Toast.LENGTH_LONG).show();					
				}else{
					Toast.makeText(ConnectionUploadActivity.this, "Total Uploaded Connections " + (uploadedCount), Toast.LENGTH_LONG).show();	
				}
				
				// The button is hidden after every finished run, whether or not some records
				// failed.
				uploadButton.setVisibility(View.GONE);
			}
		}
	}

	private void onNavigationButtonClick() {
		finish();
	}

	/**
	 * Builds the string map for one record. Most nullable fields are replaced by "" so their
	 * entries are not null. The meter readings are copied exactly as the getters return them.
	 */
	private Map<String, String> createRequestParametersMap(
			ConnectionReleaseData connRelease) {
		Map<String, String> formParams = new HashMap<String, String>();

		if (connRelease.getApplicationNo() != null)
			formParams.put("appno", connRelease.getApplicationNo());
		else
			formParams.put("appno", "");

		if (connRelease.getConsumerNo() != null)
			formParams.put("consumerno", connRelease.getConsumerNo());
		else
			formParams.put("consumerno", "");
		
		if (connRelease.getConsumerName() != null)
			formParams.put("consumerName", connRelease.getConsumerName());
		else
			formParams.put("consumerName", "");

		if (connRelease.getBillingUnit() != null)
			formParams.put("bu", connRelease.getBillingUnit());
		else
			formParams.put("bu", "");

		if (connRelease.getLatitude() != null)
			formParams.put("latitude", connRelease.getLatitude());
		else
			formParams.put("latitude", "");

		if (connRelease.getLongitude() != null)
			formParams.put("longitude", connRelease.getLongitude());
		else
			formParams.put("longitude", "");

		// The photo is found by an exact name, "<applicationNo>_<consumerNo>.jpg", in the app's
		// external files directory, and the first match is used. For example, application "A1" and
		// consumer "C9" give "A1_C9.jpg".
		String encodedImageData = "";
		try {
			File directory = getExternalFilesDir(null);
			File tempImageFile = null;
			// If the directory or its file listing is null, the resulting NullPointerException is
			// caught below and the photo value stays "".
			for (File f : directory.listFiles()) {
				if (f.getName().equals(
						connRelease.getApplicationNo()
								+ "_"
								+ connRelease.getConsumerNo()
								+ ".jpg")) {
					tempImageFile = f;
					break;
				}
			}
			
			if(tempImageFile != null){
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 2 decodes the image at half its width and half its height. For
				// example, 4000x3000 is decoded as 2000x1500, a quarter of the pixels.
				options.inSampleSize = 2;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				Bitmap bm = BitmapFactory.decodeFile(
						tempImageFile.getAbsolutePath(), options);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG quality 10 on the 0–100 scale produces a small, heavily compressed image.
				bm.compress(Bitmap.CompressFormat.JPEG, 10, baos); // bm is the
																	// bitmap
																	// object

				byte[] b = baos.toByteArray();

				// The Base64 text is then URL-encoded as UTF-8, which turns "+", "/" and "=" into
				// percent escapes before the value goes into the JSON.
				encodedImageData = new BASE64Encoder().encode(b);
				encodedImageData = URLEncoder.encode(encodedImageData, "UTF-8");
				baos.close();
			}
			
		} catch (Exception e) {
		}
		
		if (encodedImageData != null )
			formParams.put("meterphoto", encodedImageData);
		else
			formParams.put("meterphoto", " ");

		if (connRelease.getRemark() != null)
			formParams.put("remark", connRelease.getRemark());
		else
			formParams.put("remark", "OFFLINE UPLOAD REMARK");

		String isLoggedIn = connRelease.getLogin();
		String userName = "";
		// The login comes from preferences, not from the record. When the boolean read from
		// "preference_login" is true, the username stored there is used; otherwise the one in
		// "preference_login_agency" is used.
		if(AppConfig.getBooleanFromPreferences(this,
				"preference_login", "")){
			userName = AppConfig.getStringFromPreferences(this,
					"preference_login","username");
		}else{
			userName = AppConfig.getStringFromPreferences(this,
					"preference_login_agency","username");
		}
		if (userName != null)
			formParams.put("login", userName.trim());
		else
			formParams.put("login", "");

		String installationType = connRelease.getInstallationType();

		// A null installation type is treated as "11".
		if (installationType == null) {
			installationType = "11";
		}

		// For "11", only the kWh reading is sent and the other five readings are blank. For "71",
		// all six readings are copied. Any other non-empty type, for example "12", adds neither
		// the readings nor an installationType key, so getConnectionReleaseParameters gets null
		// for them.
		if (!TextUtils.isEmpty(installationType)
				&& installationType.trim().equalsIgnoreCase("11")) {
			formParams.put("headerReadingKwh", connRelease.getKwhReading());

			formParams.put("headerReadingKw", "");

			formParams.put("headerReadingKva", "");

			formParams.put("headerReadingKvah", "");

			formParams.put("headerReadingRkvahLag", "");

			formParams.put("headerReadingRkvahLead", "");

			formParams.put("installationType", "11");
		} else if (!TextUtils.isEmpty(installationType)
				&& installationType.trim().equalsIgnoreCase("71")) {
			formParams.put("headerReadingKwh", connRelease.getKwhReading());

			formParams.put("headerReadingKw", connRelease.getKwReading());

			formParams.put("headerReadingKva", connRelease.getKvaReading());

			formParams.put("headerReadingKvah", connRelease.getKvahReading());

			formParams.put("headerReadingRkvahLag",
					connRelease.getRkvahLagReading());

			formParams.put("headerReadingRkvahLead",
					connRelease.getRkvahLeadReading());

			formParams.put("installationType", "71");
		}

		// The connrelease value is always "Y" and the recieptFlag value is always "16", whatever
		// the record holds.
		formParams.put("connrelease", "Y");

		if (connRelease.getPaidPendingReason() != null)
			formParams.put("ppreason", connRelease.getPaidPendingReason());
		else
			formParams.put("ppreason", "");

		if (connRelease.getMaterialCode() != null)
			formParams.put("materialcode", connRelease.getMaterialCode());
		else
			formParams.put("materialcode", "");

		if (connRelease.getIsMeterAssigned() != null)
			formParams.put("IsMeterAssigned", connRelease.getIsMeterAssigned());
		else
			formParams.put("IsMeterAssigned", "");

		if (connRelease.getDivisionCode() != null)
			formParams.put("DivisionCode", connRelease.getDivisionCode());
		else
			formParams.put("DivisionCode", "".trim());

		if (connRelease.getSubDivisionCode() != null)
			formParams.put("SubDivisionCode", connRelease.getSubDivisionCode());
		else
			formParams.put("SubDivisionCode", "".trim());

		if (connRelease.getSectionId() != null)
			formParams.put("SectionID", connRelease.getSectionId());
		else
			formParams.put("SectionID", "".trim());

		if (connRelease.getApplicationDate() != null)
			formParams.put("ApplicationDate",
					connRelease.getApplicationDate());
		else
			formParams.put("ApplicationDate", "".trim());

		if (connRelease.getMeterNumber() != null)
			formParams.put("meternumber", connRelease.getMeterNumber());
		else
			formParams.put("meternumber", "");

		if (connRelease.getMakeCode() != null)
			formParams.put("makecode", connRelease.getMakeCode());
		else
			formParams.put("makecode", "");

		if (connRelease.getReleaseDate() != null)
			formParams.put("releasedate", connRelease.getReleaseDate());
		else
			formParams.put("releasedate", "");

		if (connRelease.getIsCapacitorInstalled() != null)
			formParams.put("isCapInstalled",
					connRelease.getIsCapacitorInstalled());
		else
			formParams.put("isCapInstalled", "");

		if (connRelease.getJobId() != null)
			formParams.put("jobid", connRelease.getJobId());
		else
			formParams.put("jobid", "");

		formParams.put("recieptFlag", "16");
		
		// These five values are concatenated with "", so a null getter result is sent as the text
		// "null" rather than as an empty string.
		formParams.put("test_result_to_earth", connRelease.getTestingResultToEarth()+"");
		
		formParams.put("test_result_btn_phases", connRelease.getTestingResultBetweenPhases()+"");
		
		formParams.put("pole_num", connRelease.getPoleNumber()+"");
		
		formParams.put("meterMf",connRelease.getMeterMf()+"");
		formParams.put("calculatedMf",connRelease.getCalculatedMf()+"");
		
		// The scheme fields and ppreasoncode are blank here, and they are set blank again directly
		// on the parameters object.
		formParams.put("schemecode", "");

		formParams.put("schemename", "");

		formParams.put("ppreasoncode", "");

		return formParams;
	}

	/**
	 * Produces the object that both upload tasks serialize with Gson. Only the keys copied here
	 * reach the request; the map's consumerName entry is not carried over.
	 */
	private ConnectionReleaseParameters getConnectionReleaseParameters(
			ConnectionReleaseData connRelease) {
		Map<String, String> formParams = createRequestParametersMap(connRelease);
		
		ConnectionReleaseParameters connectionReleaseParameters = new ConnectionReleaseParameters();
		connectionReleaseParameters.setAppno(formParams.get("appno"));
		connectionReleaseParameters.setConsumerno(formParams.get("consumerno"));
		connectionReleaseParameters.setBu(formParams.get("bu"));
		connectionReleaseParameters.setLatitude(formParams.get("latitude"));
		connectionReleaseParameters.setLongitude(formParams.get("longitude"));
		connectionReleaseParameters.setReleasedate(formParams.get("releasedate"));
		connectionReleaseParameters.setMeterphoto(formParams.get("meterphoto"));
		connectionReleaseParameters.setRemark(formParams.get("remark"));
		connectionReleaseParameters.setLogin(formParams.get("login"));
		connectionReleaseParameters.setInstallationType(formParams.get("installationType"));
		connectionReleaseParameters.setHeaderReadingKw(formParams.get("headerReadingKw"));
		connectionReleaseParameters.setHeaderReadingKwh(formParams.get("headerReadingKwh"));
		connectionReleaseParameters.setHeaderReadingKva(formParams.get("headerReadingKva"));
		connectionReleaseParameters.setHeaderReadingKvah(formParams.get("headerReadingKvah"));
		connectionReleaseParameters.setHeaderReadingRkvahLag(formParams.get("headerReadingRkvahLag"));
		connectionReleaseParameters.setHeaderReadingRkvahLead(formParams.get("headerReadingRkvahLead"));
		
		connectionReleaseParameters.setMeternumber(formParams.get("meternumber"));
		connectionReleaseParameters.setMakecode(formParams.get("makecode"));
		connectionReleaseParameters.setPpreason(formParams.get("ppreason"));
		connectionReleaseParameters.setPpreasoncode("");
		connectionReleaseParameters.setSchemeCode("");
		connectionReleaseParameters.setSchemeName("");
		connectionReleaseParameters.setConnrelease(formParams.get("connrelease"));
		connectionReleaseParameters.setIsCapInstalled(formParams.get("isCapInstalled"));
		connectionReleaseParameters.setMaterialcode(formParams.get("materialcode"));
		connectionReleaseParameters.setIsMeterAssigned(formParams.get("IsMeterAssigned"));
		connectionReleaseParameters.setDivisionCode(formParams.get("DivisionCode"));
		connectionReleaseParameters.setSubDivisionCode(formParams.get("SubDivisionCode"));
		connectionReleaseParameters.setSectionID(formParams.get("SectionID"));
		connectionReleaseParameters.setApplicationDate(formParams.get("ApplicationDate"));
		connectionReleaseParameters.setJobid(formParams.get("jobid"));
		connectionReleaseParameters.setRecieptFlag(formParams.get("recieptFlag"));
		connectionReleaseParameters.setTestResultToEarth(formParams.get("test_result_to_earth"));
		connectionReleaseParameters.setTestResultBetweenPhase(formParams.get("test_result_btn_phases"));
		connectionReleaseParameters.setPoleNumber(formParams.get("pole_num"));
		connectionReleaseParameters.setMeterMf(formParams.get("meterMf"));
		connectionReleaseParameters.setCalculatedMf(formParams.get("calculatedMf"));
		return connectionReleaseParameters;
	}

	/**
	 * Posts one record through the Retrofit interface. It builds the parameters object like
	 * getConnectionReleaseParameters, but without the installation type and the header readings.
	 */
	private void retrofitConnectionReleaseCall(final ConnectionReleaseData connRelease) {
		final MahaEmpProgressDialog mahaEmpProgressDialog = MahaEmpProgressDialog
				.createDialog(ConnectionUploadActivity.this,
						R.drawable.circular_loader);
		mahaEmpProgressDialog.show();

		Map<String, String> formParams = createRequestParametersMap(connRelease);

		ConnectionReleaseParameters connectionReleaseParameters = new ConnectionReleaseParameters();
		connectionReleaseParameters.setAppno(formParams.get("appno"));
		connectionReleaseParameters.setConsumerno(formParams.get("consumerno"));
		connectionReleaseParameters.setBu(formParams.get("bu"));
		connectionReleaseParameters.setLatitude(formParams.get("latitude"));
		connectionReleaseParameters.setLongitude(formParams.get("longitude"));
		connectionReleaseParameters.setReleasedate(formParams.get("releasedate"));
		connectionReleaseParameters.setMeterphoto(formParams.get("meterphoto"));
		connectionReleaseParameters.setRemark(formParams.get("remark"));
		connectionReleaseParameters.setLogin(formParams.get("login"));
		connectionReleaseParameters.setMeternumber(formParams.get("meternumber"));
		connectionReleaseParameters.setMakecode(formParams.get("makecode"));
		connectionReleaseParameters.setPpreason(formParams.get("ppreason"));
		connectionReleaseParameters.setPpreasoncode("");
		connectionReleaseParameters.setSchemeCode("");
		connectionReleaseParameters.setSchemeName("");
		connectionReleaseParameters.setConnrelease(formParams.get("connrelease"));
		connectionReleaseParameters.setIsCapInstalled(formParams.get("isCapInstalled"));
		connectionReleaseParameters.setMaterialcode(formParams.get("materialcode"));
		connectionReleaseParameters.setIsMeterAssigned(formParams.get("IsMeterAssigned"));
		connectionReleaseParameters.setDivisionCode(formParams.get("DivisionCode"));
		connectionReleaseParameters.setSubDivisionCode(formParams.get("SubDivisionCode"));
		connectionReleaseParameters.setSectionID(formParams.get("SectionID"));
		connectionReleaseParameters.setApplicationDate(formParams.get("ApplicationDate"));
		connectionReleaseParameters.setJobid(formParams.get("jobid"));
		connectionReleaseParameters.setRecieptFlag(formParams.get("recieptFlag"));
		connectionReleaseParameters.setTestResultToEarth(formParams.get("test_result_to_earth"));
		connectionReleaseParameters.setTestResultBetweenPhase(formParams.get("test_result_btn_phases"));
		connectionReleaseParameters.setPoleNumber(formParams.get("pole_num"));
		connectionReleaseParameters.setMeterMf(formParams.get("meterMf"));
		connectionReleaseParameters.setCalculatedMf(formParams.get("calculatedMf"));
		
		Call<NcUploadHttpResponse> call = networkConfigInterface
				.postConnectionRelease(connectionReleaseParameters);

		// enqueue returns at once. The request runs off the main thread, and one of the two
		// callbacks later dismisses the dialog.
		call.enqueue(new Callback<NcUploadHttpResponse>() {

			// On a failed call only the dialog is dismissed. The record stays pending and no
			// message is shown.
			@Override
			public void onFailure(Call<NcUploadHttpResponse> call, Throwable t) {

				try {
					if (mahaEmpProgressDialog != null
							&& mahaEmpProgressDialog.isShowing()) {
						mahaEmpProgressDialog.dismiss();
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void onResponse(Call<NcUploadHttpResponse> call,
					Response<NcUploadHttpResponse> response) {

				NcUploadHttpResponse body = response.body();

				// With a null body neither the dismissal nor the database update runs, and the
				// record stays pending.
				if (body != null) {
					try {
						if (mahaEmpProgressDialog != null
								&& mahaEmpProgressDialog.isShowing()) {
							mahaEmpProgressDialog.dismiss();
						}
					} catch (Exception e) {

					}

					if (body != null && body.getResponseStatus() != null
							&& body.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
						// A success updates both tables and the in-memory flag, but does not
						// refresh the adapter.
						dbHandler.updateUploadedConnReleaseData(connRelease.getApplicationNo(), "Y");
						dbHandler.updateUploadedJobDetails(connRelease.getApplicationNo(), "Y");
						connRelease.setUploaded(true);
					}
				}
			}
		});
	}
	
	/**
	 * The layout depends on the constructor: a one-button message, a two-button message, or a
	 * record's details with upload and cancel buttons.
	 */
	private class CustomDialog extends Dialog{
		
		public static final int DIALOG_FORMAT_UPLOAD_CONNECTION_NO = 11;
		public static final int DIALOG_FORMAT_UPLOAD_CONNECTION_YES = 10;
		private String messageText ;
		private String buttonText;
		private TextView dialogTextView;
		private Button okButton;
		private int format;
		private Button rightButton;
		private Button leftButton;
		private String LeftButtonText,RightButtonText;
		
		private TextView applicationNoValueTextView; 
		private TextView consumerNumberTextView;
		private TextView consumerNameTextView;
		private TextView materialCodeTextView;
		private TextView meterNoTextView;
		private TextView uploadedTextView;
		private Button uploadSingleButton;
		private Button cancelSingleButton;
		
		private ConnectionReleaseData selectionConnectionReleaseData;
		
		public CustomDialog(Context context) {
			super(context);
			// The title bar is removed before setContentView, because window features cannot be
			// requested after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			initDialogComponent();
		}
		
		public CustomDialog(Context context,String messageText,String buttonText,int format) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			this.format = format;
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			initDialogComponent();
		}

/**
 * This dialog is not cancelable, so the back key and touches outside it do not close it; only its
 * two buttons do.
 */
public CustomDialog(Context context,ConnectionReleaseData selectionConnectionReleaseData) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_connection_release_dialog);
			setCancelable(false);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			this.selectionConnectionReleaseData = selectionConnectionReleaseData;
			
			initSingleConnectionReleaseDialogComponent();
		}
		
public CustomDialog(Context context,String messageText, String leftButtonText,
		String rightButtonText, int format) {
	super(context);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.two_button_dialog);
	this.messageText = messageText;
	LeftButtonText = leftButtonText;
	RightButtonText = rightButtonText;
	this.format = format;
	setCancelable(false);
	
	getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	initDialogComponent2();
}
		
		
private void initSingleConnectionReleaseDialogComponent() {
			
			applicationNoValueTextView = (TextView) findViewById(R.id.application_number_value_edittext);
			applicationNoValueTextView.setText(selectionConnectionReleaseData.getApplicationNo());
			
			consumerNumberTextView = (TextView) findViewById(R.id.consumer_number_value_edittext);
			consumerNumberTextView.setText(selectionConnectionReleaseData.getConsumerNo());
			
			consumerNameTextView = (TextView) findViewById(R.id.consumer_name_value_edittext);
			consumerNameTextView.setText(selectionConnectionReleaseData.getConsumerName());
			
			materialCodeTextView = (TextView) findViewById(R.id.meter_code_value_edittext);
			materialCodeTextView.setText(selectionConnectionReleaseData.getMaterialCode());
			
			meterNoTextView = (TextView) findViewById(R.id.meter_no_value_edittext);
			// The make code and the meter number are joined with "-", for example "M1-12345". A
			// null part appears as the text "null".
			meterNoTextView.setText(selectionConnectionReleaseData.getMakeCode() + "-" + selectionConnectionReleaseData.getMeterNumber());
			
			uploadedTextView = (TextView) findViewById(R.id.upload_status_value_edittext);
			
			uploadSingleButton = (Button) findViewById(R.id.button_upload);
			uploadSingleButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The task starts first and this dialog then closes at once. The task holds
					// the record and shows its own progress dialog on the activity, so it does not
					// depend on this dialog.
					SingleConnectionUploadTask singleConnectionUploadTask = new SingleConnectionUploadTask();
					singleConnectionUploadTask.execute(selectionConnectionReleaseData);
					dismiss();
				}
			});
			cancelSingleButton = (Button) findViewById(R.id.button_cancel);
			cancelSingleButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * Reads buttonText and messageText, so constructors must assign those fields before
		 * calling it.
		 */
		private void initDialogComponent() {
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);
			
		}
		
/**
 * Reads LeftButtonText, RightButtonText and messageText, which the four-argument constructor
 * assigns just before the call.
 */
private void initDialogComponent2() {
			
			leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);
			
			leftButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			rightButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
			dialogTextView.setText(messageText);		
	
}

	}
	
/**
 * Uploads one record and returns the raw response, or null when no response came back.
 * onPostExecute turns it into a toast.
 */
private class SingleConnectionUploadTask extends AsyncTask<ConnectionReleaseData, ConnectionReleaseData, NcUploadHttpResponse> {
		
		private Bitmap rotatedBitmap;
		private MahaEmpProgressDialog dialog;
		private int count;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(ConnectionUploadActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(ConnectionReleaseData... releaseData) {
			super.onProgressUpdate(releaseData);

			try {
				// Uses the same matching as the bulk task. Because the tapped record came from the
				// adapter's list, this is where its uploaded flag gets set.
				ConnectionReleaseData connReleaseData = releaseData[0];
				List<ConnectionReleaseData> paramsList = connectionUploadAdapter.getConnectionData();
				
				for(ConnectionReleaseData selectedConnReleaseData : paramsList){
					if(connReleaseData.getApplicationNo().trim().equalsIgnoreCase(selectedConnReleaseData.getApplicationNo().trim())){
						selectedConnReleaseData.setUploaded(true);
					}
				}
				
				connectionUploadAdapter.setConnectionData(paramsList);
				connectionUploadAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				Log.e("NEWCONN", TAG + "onProgressUpdate()-->EXCPTION ", ex);
			}
		}

		/**
		 * Only the first argument is used.
		 */
		protected NcUploadHttpResponse doInBackground( ConnectionReleaseData... path) {
			HashMap<String, NcUploadHttpResponse> errorMap = new HashMap<String, NcUploadHttpResponse>();
			
			NcUploadHttpResponse uploadResponse = null;
			
			ConnectionReleaseData connRelease = path[0];							
				
				String param = new Gson().toJson(getConnectionReleaseParameters(connRelease));					
				Map<String, String> formParams = new HashMap<String, String>();
				formParams.put("request", param);
				
				uploadResponse = HttpHandler.postConnectionReleaseRequest("https://mobileapp.example/NewConn/V12/ConnRelease/SaveDetailsRequest", formParams);
				
				// On "SUCCESS", both tables are marked with "Y" and the record is pushed to
				// onProgressUpdate to update the list.
				if(uploadResponse != null){
					if(uploadResponse.getResponseStatus() != null && uploadResponse.getResponseStatus().equalsIgnoreCase("SUCCESS")){
						dbHandler.updateUploadedConnReleaseData(connRelease.getApplicationNo(), "Y");
						dbHandler.updateUploadedJobDetails(connRelease.getApplicationNo(), "Y");
						publishProgress(connRelease);
					}else{
						errorMap.put(connRelease.getApplicationNo(), uploadResponse);
					}
				}				

			return uploadResponse;
		}

		@Override
		protected void onPostExecute(NcUploadHttpResponse resultMap) {
			super.onPostExecute(resultMap);

			try{
				if(dialog.isShowing())dialog.dismiss();
			}catch(Exception e){}
			
			if(resultMap != null){
				
				// A successful status shows a fixed message; any other status shows the server's
				// error message. When there is no response, no toast appears.
				if(resultMap.getResponseStatus() != null && resultMap.getResponseStatus().equalsIgnoreCase("SUCCESS")){
					Toast.makeText(ConnectionUploadActivity.this, "Uploaded successfully", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(ConnectionUploadActivity.this, resultMap.getErrorMessage(), Toast.LENGTH_LONG).show();
				}
				
			}
		}
	}
}
