/*
 * Shows the first meter replacement job assigned to the logged-in user, with its counts and
 * per-consumer list, and lets the user open a consumer for processing or mark the whole job
 * finished. DownloadReplacementJobTask runs from onResume while jobDownloadTaskCalled is false. In
 * the background it fetches the job list, takes the first job, fetches that job's details and
 * tallies completed against pending. Its onPostExecute then fills the header through
 * updateJobInformation and loads the adapter. Tapping a row clears the flag and starts
 * MeterReplacementJobProcessActivity, so the job is downloaded again on return, and the finish
 * button posts a status change through FinishJobTask using the job id cached by
 * updateJobInformation.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.MeterReplacementJobDetailsAdapter;
import com.ralrelio.newconn.dto.JsonCommonResponse;
import com.ralrelio.newconn.dto.MeterReplacementJob;
import com.ralrelio.newconn.dto.MeterReplacementJobDetail;
import com.ralrelio.newconn.dto.MeterReplacementJobDetailResponse;
import com.ralrelio.newconn.dto.MeterReplacementJobResponse;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterReplacementFullJobActivity extends Activity implements
		OnClickListener {

	private static final String TAG = "MeterReplacementFullJobActivity - ";

	/**
	 * False until a download has finished, whatever its outcome; onResume starts a download only
	 * while it is false, and a list row tap resets it so the screen refreshes when the user comes
	 * back.
	 */
	private boolean jobDownloadTaskCalled;

	private Activity mActivity;

	/**
	 * The first job of the last successful download, set in updateJobInformation; the finish
	 * button does nothing while this is null or has an empty job id.
	 */
	private MeterReplacementJob downloadedMeterReplacementJob;

	/**
	 * The detail list last handed to the adapter; it is replaced only when a download returns a
	 * non-empty detail list for a job that is not fully completed.
	 */
	private List<MeterReplacementJobDetail> meterReplacementJobDetailList;

	private TextView warningTextView;
	private RelativeLayout jobInformationLayout;
	private TextView jobIdValueTextView;
	private TextView jobNameValueTextView;
	private TextView jobCreatedDateValueTextView;

	/**
	 * These three views hold the counts as text, and onPostExecute parses them back into ints, so
	 * they must always contain integer strings.
	 */
	private TextView replacementTotalValueTextView;
	private TextView replacementCompletedValueTextView;
	private TextView replacementPendingValueTextView;

	private Button finishJobButton;
	private ListView replacementListView;
	private MeterReplacementJobDetailsAdapter meterReplacementJobDetailsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature in actionBarSetup must run before setContentView, otherwise Android
		// throws; here it also runs before super.onCreate.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mtr_repl_job_details);
		initComponent();
	}

	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header_main);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	private void initComponent() {
		mActivity = MeterReplacementFullJobActivity.this;

		TextView headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText(R.string.mtr_replacement_header);
		ImageButton navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);
		TextView languageChange = (TextView) findViewById(R.id.langauge_change);
		languageChange.setVisibility(View.GONE);

		warningTextView = (TextView) findViewById(R.id.warning_textview);
		jobInformationLayout = (RelativeLayout) findViewById(R.id.job_information_layout);
		jobIdValueTextView = (TextView) findViewById(R.id.job_number_value_edittext);
		jobNameValueTextView = (TextView) findViewById(R.id.job_name_value_edittext);
		jobCreatedDateValueTextView = (TextView) findViewById(R.id.job_date_value_edittext);
		replacementTotalValueTextView = (TextView) findViewById(R.id.job_connection_count_value_edittext);
		replacementCompletedValueTextView = (TextView) findViewById(R.id.job_replacement_completed_value_edittext);
		replacementPendingValueTextView = (TextView) findViewById(R.id.job_replacement_pending_value_edittext);

		finishJobButton = (Button) findViewById(R.id.finish_job_button);
		finishJobButton.setOnClickListener(this);

		replacementListView = (ListView) findViewById(R.id.meter_replacement_job_listview);

		// The adapter starts empty; rows appear only after DownloadReplacementJobTask supplies the
		// detail list.
		meterReplacementJobDetailsAdapter = new MeterReplacementJobDetailsAdapter(
				mActivity, new ArrayList<MeterReplacementJobDetail>());
		replacementListView.setAdapter(meterReplacementJobDetailsAdapter);
		replacementListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are looked up in the adapter's own list by position, so this guard keeps a
				// tap from indexing a null or empty list.
				if (meterReplacementJobDetailsAdapter
						.getMeterReplacementJobDetailList() != null
						&& meterReplacementJobDetailsAdapter
								.getMeterReplacementJobDetailList().size() > 0) {
					MeterReplacementJobDetail selectedMeterReplacementJobDetail = (MeterReplacementJobDetail) meterReplacementJobDetailsAdapter
							.getMeterReplacementJobDetailList()
							.get(position);
					// Rows without a consumer number are ignored; the number is trimmed before it
					// is passed as the "consumer" extra.
					if (selectedMeterReplacementJobDetail != null
							&& !TextUtils
									.isEmpty(selectedMeterReplacementJobDetail
											.getConsumerNumber())) {
						// Clearing the flag makes onResume download the job again when this
						// activity returns to the front, so the counts reflect work done on the
						// consumer.
						jobDownloadTaskCalled = false;
						Intent meterReplacementIntent = new Intent(
								MeterReplacementFullJobActivity.this,
								MeterReplacementJobProcessActivity.class);
						meterReplacementIntent.putExtra("consumer",
								selectedMeterReplacementJobDetail
										.getConsumerNumber().trim());
						startActivity(meterReplacementIntent);
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this starts the first download; the string
		// passed in is never read by the task.
		if (!jobDownloadTaskCalled) {
			new DownloadReplacementJobTask().execute("");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ic_navigation_drawer_menu_button:
			onNavigationButtonClick();
			break;
		case R.id.finish_job_button:
			onFinishButtonClick();
			break;
		default:
			break;
		}
	}

	private void onNavigationButtonClick() {
		finish();
	}

	/**
	 * Does nothing until a download has cached a job with a non-empty id; the trimmed id becomes
	 * params[0] of FinishJobTask.
	 */
	private void onFinishButtonClick() {
		if (downloadedMeterReplacementJob != null
				&& !TextUtils
						.isEmpty(downloadedMeterReplacementJob.getJobId())) {
			new FinishJobTask().execute(downloadedMeterReplacementJob
					.getJobId().trim());
		}
	}

	private class DownloadReplacementJobTask extends
			AsyncTask<String, String, MeterReplacementJobResponse> {

		private MahaEmpProgressDialog dialog;

		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the UI thread; it stays null when the details call fails or is never made.
		 */
		private MeterReplacementJobDetailResponse replacementJobDetailResponse;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(mActivity,
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected MeterReplacementJobResponse doInBackground(String... params) {
			// Null is returned on a network error, an empty body or unparseable JSON, and
			// onPostExecute treats null as the server not responding.
			MeterReplacementJobResponse jobResponse = null;
			Map<String, String> parameters = new HashMap<String, String>();
			// The user id comes from the login preferences and falls back to the agency login when
			// the first value is empty.
			String username = AppConfig.getStringFromPreferences(
					MeterReplacementFullJobActivity.this, "preference_login",
					"username");
			if (TextUtils.isEmpty(username)) {
				username = AppConfig.getStringFromPreferences(
						MeterReplacementFullJobActivity.this,
						"preference_login_agency", "username");
			}
			parameters.put("userId", username);
			final HttpRequestResponse httpResponse = AdvanceHttpHandler
					.createHttpConnection(
							"GET",
							"https://api.service.example/NewConn/V12/MrJob/job",
							parameters);
			if (httpResponse != null
					&& TextUtils.isEmpty(httpResponse.getErrorMessage())
					&& !TextUtils.isEmpty(httpResponse.getResponseBody())) {
				try {
					jobResponse = new Gson().fromJson(
							httpResponse.getResponseBody(),
							MeterReplacementJobResponse.class);
				} catch (JsonParseException e) {
					jobResponse = null;
				}
			}
			// Take the first job from the response and download its details
			if (jobResponse != null
					&& jobResponse.getReplacementJobList() != null
					&& jobResponse.getReplacementJobList().size() > 0) {
				// Only the first job of the list is used, here and in updateJobInformation; any
				// further jobs are ignored.
				MeterReplacementJob retrievedJob = jobResponse
						.getReplacementJobList().get(0);
				if (retrievedJob != null
						&& !TextUtils.isEmpty(retrievedJob.getJobId())) {
					Map<String, String> detailParameters = new HashMap<String, String>();
					detailParameters.put("jobId",
							retrievedJob.getJobId().trim() + "");

					final HttpRequestResponse httpDetailResponse = AdvanceHttpHandler
							.createHttpConnection(
									"GET",
									"https://api.service.example/NewConn/V12/MrJob/jobDetails",
									detailParameters);
					if (httpDetailResponse != null
							&& TextUtils.isEmpty(httpDetailResponse
									.getErrorMessage())
							&& !TextUtils.isEmpty(httpDetailResponse
									.getResponseBody())) {
						try {
							replacementJobDetailResponse = new Gson().fromJson(
									httpDetailResponse.getResponseBody(),
									MeterReplacementJobDetailResponse.class);
						} catch (JsonParseException e) {
							replacementJobDetailResponse = null;
						}
						// If the details call fails or returns no rows, the job keeps whatever
						// completed and pending values came from the server.
						if (replacementJobDetailResponse != null
								&& replacementJobDetailResponse
										.getMeterReplacementJobDetailList() != null
								&& replacementJobDetailResponse
										.getMeterReplacementJobDetailList()
										.size() > 0) {
							// Example: three details where two carry an application id give
							// completed 2 and pending 1; both are stored on the job as strings,
							// replacing the server's values, and updateJobInformation later
							// displays them.
							int completed = 0;
							int pending = 0;
							// A detail with an application id counts as completed
							for (MeterReplacementJobDetail meterReplacementJobDetail : replacementJobDetailResponse
									.getMeterReplacementJobDetailList()) {
								if (!TextUtils
										.isEmpty(meterReplacementJobDetail
												.getMeterReplacementApplicationId())) {
									completed++;
								} else {
									pending++;
								}
							}
							retrievedJob.setPending(pending + "");
							retrievedJob.setCompleted(completed + "");
						}
					}
				}
			}

			return jobResponse;
		}

		@Override
		protected void onPostExecute(
				MeterReplacementJobResponse jobResponse) {
			super.onPostExecute(jobResponse);
			try {
				// Any error while dismissing is swallowed so that the result below is still
				// handled.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			// Set for every outcome, failures included, so onResume does not retry a failed
			// download until a row tap clears the flag or the activity is created anew.
			jobDownloadTaskCalled = true;
			if (jobResponse != null) {
				// Success needs a non-null status equal to SUCCESS ignoring case and surrounding
				// spaces, plus an empty error message; otherwise the server's error message is
				// shown if present, else the generic not-responding text.
				if (jobResponse.getResponseStatus() != null
						&& TextUtils.isEmpty(jobResponse.getErrorMessage())
						&& jobResponse.getResponseStatus().trim()
								.equalsIgnoreCase("SUCCESS")) {
					if (jobResponse.getReplacementJobList() != null
							&& jobResponse.getReplacementJobList().size() > 0) {
						warningTextView.setVisibility(View.GONE);
						finishJobButton.setVisibility(View.VISIBLE);
						replacementListView.setVisibility(View.VISIBLE);
						jobInformationLayout.setVisibility(View.VISIBLE);
						updateJobInformation(jobResponse);
						// The counts are read back from the views that updateJobInformation just
						// filled; parseInt needs each to be a plain integer string, which the "0"
						// fallbacks ensure only for empty values.
						int total = Integer
								.parseInt(replacementTotalValueTextView
										.getText().toString().trim());
						int completed = Integer
								.parseInt(replacementCompletedValueTextView
										.getText().toString().trim());
						int pending = Integer
								.parseInt(replacementPendingValueTextView
										.getText().toString().trim());
						// Rows are loaded only while work remains: total 10 with completed 7 shows
						// the list, while total 10, completed 10 and pending 0 only shows a toast
						// and leaves the adapter's earlier rows; equal totals with a non-zero
						// pending do neither.
						if (total != completed) {
							if (replacementJobDetailResponse != null
									&& replacementJobDetailResponse
											.getMeterReplacementJobDetailList() != null
									&& replacementJobDetailResponse
											.getMeterReplacementJobDetailList()
											.size() > 0) {
								meterReplacementJobDetailList = replacementJobDetailResponse
										.getMeterReplacementJobDetailList();
								meterReplacementJobDetailsAdapter
										.setMeterReplacementJobDetailList(meterReplacementJobDetailList);
								meterReplacementJobDetailsAdapter
										.notifyDataSetChanged();
							}
						} else if (total == completed && pending == 0) {
							Toast.makeText(
									mActivity,
									getResources()
											.getString(
													R.string.all_assigned_meter_replacement_are_completed),
									Toast.LENGTH_SHORT).show();
						}
					} else {

						// An empty job list hides the job views and shows the warning text
						// instead.
						warningTextView.setVisibility(View.VISIBLE);
						finishJobButton.setVisibility(View.GONE);
						replacementListView.setVisibility(View.GONE);
						jobInformationLayout.setVisibility(View.GONE);
					}

				} else if (!TextUtils.isEmpty(jobResponse.getErrorMessage())) {
					Toast.makeText(mActivity, jobResponse.getErrorMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							mActivity,
							getResources().getString(
									R.string.dialog_server_not_responding),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						mActivity,
						getResources().getString(
								R.string.dialog_server_not_responding),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Callers must pass a response with a non-empty job list, since element 0 is read without a
	 * check. Besides filling the views it caches the job for the finish button; text fields fall
	 * back to the not-available string and counts to "0".
	 */
	private void updateJobInformation(MeterReplacementJobResponse jobResponse) {
		MeterReplacementJob retrieveJob = jobResponse.getReplacementJobList()
				.get(0);
		if (retrieveJob != null) {

			downloadedMeterReplacementJob = retrieveJob;

			if (!TextUtils.isEmpty(retrieveJob.getJobId())) {
				jobIdValueTextView.setText(retrieveJob.getJobId());
			} else {
				jobIdValueTextView.setText(mActivity.getResources().getString(
						R.string.not_available));
			}

			if (!TextUtils.isEmpty(retrieveJob.getJobName())) {
				jobNameValueTextView.setText(retrieveJob.getJobName());
			} else {
				jobNameValueTextView.setText(mActivity.getResources().getString(
						R.string.not_available));
			}

			if (!TextUtils.isEmpty(retrieveJob.getJobDate())) {
				jobCreatedDateValueTextView.setText(retrieveJob.getJobDate());
			} else {
				jobCreatedDateValueTextView.setText(mActivity.getResources()
						.getString(R.string.not_available));
			}

			if (!TextUtils.isEmpty(retrieveJob.getConnectionCount())) {
				replacementTotalValueTextView.setText(retrieveJob
						.getConnectionCount());
			} else {
				replacementTotalValueTextView.setText("0");
			}

			if (!TextUtils.isEmpty(retrieveJob.getCompleted())) {
				replacementCompletedValueTextView.setText(retrieveJob
						.getCompleted());
			} else {
				replacementCompletedValueTextView.setText("0");
			}

			if (!TextUtils.isEmpty(retrieveJob.getPending())) {
				replacementPendingValueTextView.setText(retrieveJob
						.getPending());
			} else {
				replacementPendingValueTextView.setText("0");
			}

		}
	}

	/**
	 * Posts a status change for the job whose id arrives as params[0] and reports the outcome with
	 * a toast.
	 */
	private class FinishJobTask extends
			AsyncTask<String, String, JsonCommonResponse> {

		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(mActivity,
					R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected JsonCommonResponse doInBackground(String... params) {
			JsonCommonResponse jsonCommonResponse = null;
			// The keys sent here are jobid and login, unlike the userId and jobId keys of the
			// download calls.
			String jobId = params[0];
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("jobid", jobId);
			parameters.put("status", "5"); // fixed value five to finish the job
			String username = AppConfig.getStringFromPreferences(
					MeterReplacementFullJobActivity.this, "preference_login",
					"username");
			if (TextUtils.isEmpty(username)) {
				username = AppConfig.getStringFromPreferences(
						MeterReplacementFullJobActivity.this,
						"preference_login_agency", "username");
			}
			parameters.put("login", username);
			final HttpRequestResponse httpResponse = AdvanceHttpHandler
					.createHttpConnection(
							"POST",
							"https://api.service.example/NewConn/V12/MrJob/changeJobStatus",
							parameters);
			if (httpResponse != null
					&& TextUtils.isEmpty(httpResponse.getErrorMessage())
					&& !TextUtils.isEmpty(httpResponse.getResponseBody())) {
				try {
					jsonCommonResponse = new Gson().fromJson(
							httpResponse.getResponseBody(),
							JsonCommonResponse.class);
				} catch (JsonParseException e) {
					jsonCommonResponse = null;
				}
			}

			return jsonCommonResponse;
		}

		@Override
		protected void onPostExecute(JsonCommonResponse jsonCommonResponse) {
			super.onPostExecute(jsonCommonResponse);
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
			}
			if (jsonCommonResponse != null) {
				// Only a case-insensitive SUCCESS status gives feedback; a parsed response with
				// any other status shows nothing, and the screen is not reloaded in either case.
				if (jsonCommonResponse.getResponseStatus() != null
						&& jsonCommonResponse.getResponseStatus()
								.equalsIgnoreCase("SUCCESS")) {
					Toast.makeText(
							mActivity,
							getResources().getString(
									R.string.meter_replacement_job_finished),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						mActivity,
						getResources().getString(
								R.string.dialog_server_not_responding),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
