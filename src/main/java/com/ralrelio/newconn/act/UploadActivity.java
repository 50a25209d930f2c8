/*
 * Shows an upload screen whose header reads "Upload Data", with a back button and an upload button
 * that share one click handler. onCreate sets up a custom action bar first, then sets the content
 * view, binds the views and gets the database handler. Pressing upload only shows the
 * no-offline-data toast. Pressing back closes the activity unless the task field holds an upload
 * task that reports RUNNING, in which case a toast is shown instead. The task's progress callbacks
 * read progress and count from the activity's own fields.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;

public class UploadActivity extends Activity implements
		View.OnClickListener {

	private static final String TAG = "UploadActivity - ";
	private ProgressBar progressBarView;
	private TextView progressTextView;
	private TextView headerTextView;
	private Button uploadButton;
	private MahaEmpDatabaseHandler dbHandler;
	private double percentInterval;
	private int progressIndicator;
	private int listSize;
	private int uploadCount;
	private UploadTask task;
	private boolean taskCancelled;
	private TextView uploadCountTextView;
	private ImageButton navigationDrawerButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The action-bar window feature must be requested before setContentView, because
		// requesting a feature after content has been added throws, so actionBarSetup runs ahead
		// of it.
		actionBarSetup();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);
		initComponent();
	}

	private void initComponent() {
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Upload Data");

		dbHandler = MahaEmpDatabaseHandler.getInstance(this);

		// The header's navigation-drawer button is reused as a back button: it is made visible,
		// given the back_selector image and sent to onClick.
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

		uploadButton = (Button) findViewById(R.id.upload_data_button);
		uploadButton.setOnClickListener(this);

		// The cancel flag and progress counter start cleared, so each new instance begins at zero
		// progress.
		taskCancelled = false;
		progressIndicator = 0;
	}

	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		// DISPLAY_SHOW_CUSTOM replaces the whole option set, so only the custom header layout is
		// shown, and home display and home button are switched off as well.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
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
	public void onClick(View view) {
		// Dispatches on the view id, and ids other than the two known buttons are ignored.
		switch (view.getId()) {
		case R.id.upload_data_button:
			onUploadClick();
			break;
		case R.id.ic_navigation_drawer_imagebutton:
			onNavigationButtonClick();
		default:
			break;
		}
	}

	private void onUploadClick() {
		Toast.makeText(this, getResources().getString(R.string.no_offline_data), Toast.LENGTH_SHORT).show();
	}

	private void onNavigationButtonClick(){
		// Leaving is blocked only while a task exists and is RUNNING; a null, pending or finished
		// task lets the activity finish.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			Toast.makeText(UploadActivity.this,
					getResources().getString(R.string.no_uploading_progress),
					Toast.LENGTH_SHORT).show();
		} else {
			finish();
		}
	}

	/**
	 * Uses Integer for params, progress and result. doInBackground returns 0, and the progress
	 * display reads the activity's progressIndicator and uploadCount rather than the values passed
	 * in.
	 */
	private class UploadTask extends AsyncTask<Integer, Integer, Integer>{

		@Override
		protected void onPreExecute() {
			progressBarView.setProgress(progressIndicator);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... integers) {
			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressBarView.setProgress(progressIndicator);
			// The percentage text is the counter plus a percent sign, e.g. progressIndicator 40
			// shows "40%".
			progressTextView.setText(progressIndicator + "%");
			uploadCountTextView.setText(""+ uploadCount);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}
	}
}
