/*
 * Lets a user change a password. It reads the user id and mode from the launching intent, fills or
 * hides the user id and old password fields, validates the four fields, then posts the request on
 * a background task and reports the outcome in a one-button dialog. In reset mode the user id and
 * old password come from saved login preferences instead of the intent, so both fields can be
 * hidden. A successful change clears the saved credentials and login flags, and the dialog's OK
 * button then opens LoginActivity and finishes this screen. Every other outcome only dismisses the
 * dialog and leaves the form as it was.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.ChangePasswordParams;
import com.ralrelio.newconn.dto.ChangePasswordResponse;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends Activity implements View.OnClickListener
{

	private static final String TAG = "ChangePasswordActivity - ";

	private TextView userNameTextView;
	private EditText userNameEditText;

	private TextView oldPasswordTextView;
	private EditText oldPasswordEditText;

	private TextView newPasswordTextView;
	private EditText newPasswordEditText;

	private TextView confirmPasswordTextView;
	private EditText confirmPasswordEditText;

	private Button submitButton;
	private TextView headerTextView;
	private ImageButton navigationDrawerButton;
	private EditText userNotificationEditText;

	private RadioButton employeeRadioButton;
	private RadioButton agencyRadioButton;

	/**
	 * User id to prefill; when it is non-empty, initComponent hides the user id row.
	 */
	private String loginUserId;
	/**
	 * Holds the string value, not the key, of the last of FORCE_CHANGE_PASSWORD, FORGOT_PASSWORD
	 * and RESET_PASSWORD found in the extras.
	 */
	private String loginAction;

	private Context context;

	private RelativeLayout userNameLayout;
	
	private RelativeLayout oldPasswordLayout;

	/**
	 * Saved old password, set only in reset mode; a non-empty value hides the old password row.
	 */
	private String oldPassword;

	/**
	 * The three action checks run in order and each overwrites loginAction, so when several keys
	 * are present the RESET_PASSWORD value wins, then FORGOT_PASSWORD.
	 */
	private void getExtrasFromIntent()
	{

		if (getIntent() != null && getIntent().getExtras() != null)
		{
			if (getIntent().getExtras().containsKey("FORCE_CHANGE_PASSWORD"))
			{
				loginAction = getIntent().getExtras()
						.getString("FORCE_CHANGE_PASSWORD");
			}
		}

		if (getIntent() != null && getIntent().getExtras() != null)
		{
			if (getIntent().getExtras().containsKey("FORGOT_PASSWORD"))
			{
				loginAction = getIntent().getExtras().getString(
						"FORGOT_PASSWORD");
			}
		}

		if (getIntent() != null && getIntent().getExtras() != null)
		{
			if (getIntent().getExtras().containsKey("RESET_PASSWORD"))
			{
				loginAction = getIntent().getExtras().getString(
						"RESET_PASSWORD");
			}
		}

		if (getIntent() != null && getIntent().getExtras() != null)
		{
			if (getIntent().getExtras().containsKey("LOGIN_USER_ID"))
			{

				// Reset mode is chosen only when loginAction, trimmed and ignoring case, equals
				// RESET_PASSWORD. It then ignores the LOGIN_USER_ID value and reads the
				// credentials from preferences, although the branch still requires that key to be
				// present.
				if(!TextUtils.isEmpty(loginAction) && loginAction.trim().equalsIgnoreCase("RESET_PASSWORD"))
				{
					// A true flag in preference_login takes the saved username and password from
					// preference_login; otherwise both come from preference_login_agency.
					if(AppConfig.getBooleanFromPreferences(context, "preference_login", "")) {
					loginUserId = AppConfig.getStringFromPreferences(context, "preference_login", "username");
					oldPassword = AppConfig.getStringFromPreferences(context, "preference_login", "password");
					} else {
					loginUserId = AppConfig.getStringFromPreferences(context, "preference_login_agency", "username");
					oldPassword = AppConfig.getStringFromPreferences(context, "preference_login_agency", "password");
					}
				}
				else
				{
				loginUserId = getIntent().getExtras().getString(
						"LOGIN_USER_ID");					
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before setContentView adds content, so the action bar
		// is configured first.
		actionBarSetup();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_change_password);

		// context must be set before getExtrasFromIntent, which passes it to the preference reads
		// in reset mode.
		context = ChangePasswordActivity.this;

		getExtrasFromIntent();

		initComponent();

	}

	private void initComponent()
	{
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Change Password");

		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);

		navigationDrawerButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submit_button_change_password);
		submitButton.setOnClickListener(this);

		employeeRadioButton = (RadioButton) findViewById(R.id.radioButton);
		agencyRadioButton = (RadioButton) findViewById(R.id.radioButton2);

		userNameLayout = (RelativeLayout) findViewById(R.id.layout_userid);
		userNameTextView = (TextView) findViewById(R.id.textview_userid);
		userNameEditText = (EditText) findViewById(R.id.edittext_userid);
		
		// With a known user id the field is filled and its row hidden, so the user cannot edit it;
		// otherwise the row is shown empty.
		if (!TextUtils.isEmpty(loginUserId))
		{			
			userNameEditText.setText(loginUserId);
			userNameLayout.setVisibility(RelativeLayout.GONE);			
		} else {
			userNameEditText.setText("");
			userNameLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		
		oldPasswordLayout = (RelativeLayout) findViewById(R.id.old_password_layout);
		oldPasswordTextView = (TextView) findViewById(R.id.old_password_textview);
		oldPasswordEditText = (EditText) findViewById(R.id.old_password_edittext);
		
		// The old password row is hidden only in reset mode with a saved password; in every other
		// case the user types it.
		if(!TextUtils.isEmpty(loginAction) && loginAction.equalsIgnoreCase("RESET_PASSWORD"))
		{
			if(!TextUtils.isEmpty(oldPassword))
			{
				oldPasswordEditText.setText(oldPassword);				
				oldPasswordLayout.setVisibility(RelativeLayout.GONE);
			} else {
				oldPasswordEditText.setText("");				
				oldPasswordLayout.setVisibility(RelativeLayout.VISIBLE);
			}
		} else {
			oldPasswordEditText.setText("");				
			oldPasswordLayout.setVisibility(RelativeLayout.VISIBLE);			
		}

		newPasswordTextView = (TextView) findViewById(R.id.new_password_textview);
		newPasswordEditText = (EditText) findViewById(R.id.new_password_edittext);

		confirmPasswordTextView = (TextView) findViewById(R.id.confirm_password_textview);
		confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password_edittext);

	}

	private void actionBarSetup()
	{
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.header);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}

	@Override
	public void onClick(View v)
	{
		// Clicks from the back button and the submit button share this listener and are routed by
		// view id; other ids are ignored.
		switch (v.getId())
		{

			case R.id.ic_navigation_drawer_imagebutton:
				onNavigationButtonClick();
				break;

			case R.id.submit_button_change_password:
				onSubmitClick();
				break;

			default:
				break;
		}

	}

	private void onSubmitClick() {

		try {
			// Checks run in order and stop at the first failure: any empty field, then a new
			// password equal to the old one ignoring case, then a confirmation that does not match
			// exactly. For example, old "Pass1" and new "pass1" are rejected as the same, while
			// new "Pass2" with confirm "pass2" is rejected as not matching.
			if(TextUtils.isEmpty(userNameEditText.getText()) || TextUtils.isEmpty(oldPasswordEditText.getText()) || TextUtils.isEmpty(newPasswordEditText.getText()) || TextUtils.isEmpty(confirmPasswordEditText.getText())) {
				CustomDialog dialog = new CustomDialog(ChangePasswordActivity.this, getResources().getString(R.string.dialog_text_chng_password_enter_mandatory_details), getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS);
				dialog.show();
			} else if (newPasswordEditText.getText().toString().equalsIgnoreCase(oldPasswordEditText.getText().toString())) {
				CustomDialog dialog = new CustomDialog(ChangePasswordActivity.this, getResources().getString(R.string.dialog_text_chng_password_old_new_passwords_same), getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
				dialog.show();
			} else if(!newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
				CustomDialog dialog = new CustomDialog(ChangePasswordActivity.this, getResources().getString(R.string.dialog_text_chng_password_passwords_dont_match), getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INVALID_DETAILS);
				dialog.show();
			} else {
				// Fields are sent as typed, without trimming.
				ChangePasswordParams changePasswordParams = new ChangePasswordParams();
				changePasswordParams.setUserName(userNameEditText.getText().toString());
				changePasswordParams.setOldPassword(oldPasswordEditText.getText().toString());
				changePasswordParams.setNewPassword(newPasswordEditText.getText().toString());
				changePasswordParams.setUserType("10");

				// The task runs off the main thread and shows a progress dialog until its result
				// arrives in onPostExecute.
				new SubmitChangePasswordTask().execute(changePasswordParams);
			}
		}
		catch (Exception e)
		{
		}
	}

	private void onNavigationButtonClick()
	{
		// The back button only finishes this screen, returning to whatever launched it.
		finish();
	}

	/**
	 * Posts the change request and turns the reply into a dialog; a null result means the request
	 * failed or returned no body.
	 */
	private class SubmitChangePasswordTask extends AsyncTask<ChangePasswordParams, String, ChangePasswordResponse>
	{
		private MahaEmpProgressDialog dialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog = MahaEmpProgressDialog.createDialog(ChangePasswordActivity.this, R.drawable.circular_loader);
			dialog.show();
		}

		@Override
		protected ChangePasswordResponse doInBackground(ChangePasswordParams... params)
		{
			// The whole params object travels as one JSON string in a single form field named
			// params.
			Map<String, String> parameters = new HashMap<String, String>();
			Gson gson = new Gson();
			String paramsJSON = gson.toJson(params[0]);
			parameters.put("params", paramsJSON);

			HttpRequestResponse httpRequestResponse = AdvanceHttpHandler
					.createHttpConnection(
							"POST",
							"https://mobileapp.newconn.example/NewConn/V12/Password/Change",
							parameters);

			// Any error message or an empty body yields null, which onPostExecute reports as the
			// server not responding.
			if (TextUtils.isEmpty(httpRequestResponse.getErrorMessage())
					&& !TextUtils.isEmpty(httpRequestResponse.getResponseBody()))
			{
				Gson gson2 = new Gson();
				ChangePasswordResponse changePasswordResponse = gson2.fromJson(
						httpRequestResponse.getResponseBody(),
						ChangePasswordResponse.class);
				return changePasswordResponse;
			}
			else
			{
				return null;
			}
		}

		@Override
		protected void onPostExecute(ChangePasswordResponse response)
		{
			super.onPostExecute(response);

			try
			{
				// Dismissal is wrapped so that an exception while dismissing does not skip the
				// result handling below.
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
			}
			catch (Exception e)
			{
			}

			// There are three outcomes. A status plus a message shows that message with success or
			// failure behaviour. A status without a message shows a generic failure text. No
			// response or no status shows the server-not-responding text.
			if (response != null && !TextUtils.isEmpty(response.getResponseStatus()))
			{
				if (!TextUtils.isEmpty(response.getMessage()))
				{
					// Only a status of SUCCESS, trimmed and ignoring case, counts as success; any
					// other status shows the server message as a failure.
					if (response.getResponseStatus().trim().equalsIgnoreCase("SUCCESS"))
					{
						// Clear saved login details before returning to login
						AppConfig.saveStringInPreferences(ChangePasswordActivity.this.context, "preference_login", "username", "");
						AppConfig.saveStringInPreferences(ChangePasswordActivity.this.context, "preference_login", "password", "");

						// Sets the flag read in getExtrasFromIntent so the preference_login set is
						// chosen next time, clears the agency flag, and clears the stored loc_id
						// and office_type values.
						AppConfig.saveBooleanInPreferences(ChangePasswordActivity.this.context, "preference_login", "", true);
						AppConfig.saveBooleanInPreferences(ChangePasswordActivity.this.context, "preference_login_agency", "", false);
						AppConfig.saveStringInPreferences(ChangePasswordActivity.this.context, "preference_login", "loc_id", "");
						AppConfig.saveStringInPreferences(ChangePasswordActivity.this.context, "preference_login", "office_type", "");
						// DIALOG_FORMAT_SAVE_SUCCESS makes the OK button open LoginActivity and
						// finish this screen.
						CustomDialog dialog = new CustomDialog(ChangePasswordActivity.this,
								response.getMessage(),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS);
						dialog.show();
					}
					else
					{
						CustomDialog dialog = new CustomDialog(ChangePasswordActivity.this,
								response.getMessage(),
								getResources().getString(R.string.dialog_btn_ok),
								CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
						dialog.show();

					}
				}
				else
				{
					
					CustomDialog dialog = new CustomDialog(ChangePasswordActivity.this,
							getResources().getString(R.string.dialog_text_chng_password_failure),
							getResources().getString(R.string.dialog_btn_ok),
							CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
							dialog.show();

				}
			}
			else
			{
				CustomDialog dialog = new CustomDialog(ChangePasswordActivity.this,
						getResources().getString(R.string.dialog_server_not_responding),
						getResources().getString(R.string.dialog_btn_ok),
						CustomDialog.DIALOG_FORMAT_SAVE_FAILURE);
				dialog.show();
			}
		}
	}

	/**
	 * Non-cancelable dialog in a one-button or two-button layout; format decides what the single
	 * button does, and only DIALOG_FORMAT_SAVE_SUCCESS differs from a plain dismiss.
	 */
	private class CustomDialog extends Dialog
	{
		public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
		public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;
		public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;
		public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;

		private String messageText;
		private String buttonText;

		private String LeftButtonText;
		private String RightButtonText;

		private TextView dialogTextView;

		private Button okButton;

		private Button leftButton;
		private Button rightButton;

		private int format;

		public CustomDialog(Context context)
		{

			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			initDialogComponent();
		}

		// for One button
		public CustomDialog(Context context, String messageText, String buttonText, int format)
		{
			super(context);

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);

			this.messageText = messageText;
			this.buttonText = buttonText;

			this.format = format;

			// Not cancelable, so neither back nor an outside tap can close it; only the button
			// does.
			setCancelable(false);

			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			initDialogComponent();
		}

		private void initDialogComponent()
		{
			// The button and message views exist only in single_button_dialog, which both
			// one-button constructors set before calling here.
			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);

			okButton.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// finish runs on the enclosing activity, so after a successful change the user
					// cannot go back to this form.
					if (format == CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS)
					{
						dismiss();
						Intent login = new Intent(ChangePasswordActivity.this, LoginActivity.class);
						startActivity(login);
						finish();
					}
					else
					{
						dismiss();
					}
				}
			});

			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);

		}

		// for 2 button
		public CustomDialog(Context context, String message, String LeftButtonText, String RightButtonText, int format2)
		{
			super(context);

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.two_button_dialog);

			messageText = message;
			this.LeftButtonText = LeftButtonText;
			this.RightButtonText = RightButtonText;

			setCancelable(false);

			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			initDialogComponent2();
		}

		private void initDialogComponent2()
		{
			// These ids belong to two_button_dialog, which the constructor sets before this runs.
			leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
			rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);

			leftButton.setText(LeftButtonText);
			rightButton.setText(RightButtonText);

			leftButton.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
				}

			});

			// The right button opens the system location settings, then dismisses the dialog and
			// finishes this activity; the left button only dismisses.
			rightButton.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
					dismiss();
					finish();
				}
			});
			dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);

			dialogTextView.setText(messageText);

		}
	}

}
