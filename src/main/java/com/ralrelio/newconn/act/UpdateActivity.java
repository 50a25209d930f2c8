/*
 * Shows an update prompt built from the LOGIN_USER and UPDATE_TYPE intent extras. The note text
 * and the second button's label and action depend on whether the update is mandatory or optional.
 * The update button opens the app's store listing. The second button finishes the activity and
 * hands the user to AppUpdateHandler to either exit or continue to login. Back is ignored, so the
 * user has to pick one of the buttons.
 */
package com.ralrelio.newconn.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.handler.AppUpdateHandler;

public class UpdateActivity extends Activity implements View.OnClickListener {

	/**
	 * Bundle keys for keeping the user and update type across recreation.
	 */
	private static final String STATE_LOGIN_USER = "STATE_LOGIN_USER";

	private static final String STATE_UPDATE_TYPE = "STATE_UPDATE_TYPE";

	private LoginUser user;

	private Button updateButton, inAppActionButton;

	private TextView updateNoteTextView;

	private String updateType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);

	}

	@Override
	protected void onResume() {
		super.onResume();		

		// Extras and views are read on every resume. Any exception, such as a null updateType when
		// the extra is missing, finishes the activity.
		try {
			Bundle data = getIntent().getExtras();

			if (data != null) {
				user = data.getParcelable("LOGIN_USER");
				updateType = data.getString("UPDATE_TYPE");
			}

			updateNoteTextView = (TextView) findViewById(R.id.update_note);

			inAppActionButton = (Button) findViewById(R.id.in_app_action_button);
			inAppActionButton.setOnClickListener(this);

			updateButton = (Button) findViewById(R.id.update_button);
			updateButton.setOnClickListener(this);

			// Both branches fill the $app_name$ and $app_build_version$ placeholders. Any other
			// update type leaves the default texts.
			if (updateType
					.equalsIgnoreCase("MANDATORY_UPDATE")) {

				String str = getResources().getString(
						R.string.mandatory_update_note)
						.replace(
								"$app_name$",
								getResources().getString(
										R.string.app_name));
				str = str
						.replace("$app_build_version$",
						user.getLatestverName());

				updateNoteTextView.setText(str);
				inAppActionButton
						.setText(R.string.update_in_app_action_exit);
			} else if (updateType
					.equalsIgnoreCase("OPTIONAL_UPDATE")) {

				String str = getResources()
						.getString(R.string.optional_update_note)
						.replace("$app_name$",
								getResources().getString(R.string.app_name));
				str = str.replace("$app_build_version$",
						user.getLatestverName());

				updateNoteTextView.setText(str);
				inAppActionButton
						.setText(R.string.update_in_app_action_skip);
			}

		} catch (Exception e) {				
			finish();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Extras, when present, overwrite these restored values in the onResume that follows.
		user = (LoginUser) savedInstanceState.getParcelable(STATE_LOGIN_USER);
		updateType = savedInstanceState.getString(STATE_UPDATE_TYPE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable(STATE_LOGIN_USER, user);
		outState.putString(STATE_UPDATE_TYPE, updateType);
	}

	@Override
	public void onBackPressed() {
		// Do nothing.
	}

	/*
	 * Button Click Handler
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.update_button:
			onUpdateClick();
			break;

		case R.id.in_app_action_button:
			// Any type other than the two known ones makes this button do nothing.
			if (updateType
					.equalsIgnoreCase("MANDATORY_UPDATE")) {
				onExitClick();
			} else if (updateType
					.equalsIgnoreCase("OPTIONAL_UPDATE")) {
				onSkipClick();
			}
			break;
		}
	}

	private void onUpdateClick() {
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.ralrelio.newconn");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Finishes first, then passes the user on. Exceptions from the handler are ignored.
	 */
	private void onSkipClick() {
		finish();
		try {
			AppUpdateHandler.getInstance().instructHandleLogin(user);
		} catch (Exception e) {

		}
	}

	private void onExitClick() {	
		finish();
		try {
			AppUpdateHandler.getInstance().instructHandleExit(user);
		} catch (Exception e) {

		}
	}
}
