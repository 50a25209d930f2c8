/*
 * Older splash screen that logs in with the saved employee username and password through
 * HttpHandler inside an AsyncTask. All setup happens in onResume: it applies the language,
 * inflates the layout, starts the loader and schedules doLogin five seconds out. onPause cancels
 * that pending call, so leaving early stops the login and coming back starts the delay again. The
 * result leads to MainActivity on 200, LoginActivity on 401, and a dialog that closes the app
 * otherwise.
 */
package com.ralrelio.newconn.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.FontUtils;
import com.ralrelio.newconn.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class SplashActivityOld extends Activity {

	private static final String TAG = "SplashActivity - ";
	private TextView mahaTextView;
	private TextView vitranTextView;
	private TextView subAppNameTextView;
	private String userName;
	private String password;

	private FontUtils fontUtils;
	private Handler loginHandler;
	private Runnable loginRunnable;

	/**
	 * Only calls the superclass. The layout and views are built in onResume, so nothing may touch
	 * views before then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
	}

	/**
	 * Runs on every onResume, so views, fonts and the delayed login are set up again each time the
	 * screen comes back.
	 */
	private void initComponent() {

		fontUtils = FontUtils.getInstance(this);
		mahaTextView = (TextView) findViewById(R.id.maha_name);
		vitranTextView = (TextView) findViewById(R.id.pay_name);
		subAppNameTextView = (TextView) findViewById(R.id.subappname);

		ImageView img = (ImageView) findViewById(R.id.loader);
		img.setBackgroundResource(R.drawable.horizonloader);
		AnimationDrawable anim = (AnimationDrawable) img.getBackground();
		anim.start();

		// Only the employee preference file is read here. Credentials are kept as stored,
		// unencoded.
		userName = AppConfig.getStringFromPreferences(this, "preference_login",
				"username");
		password = AppConfig.getStringFromPreferences(this, "preference_login",
				"password");

		mahaTextView.setTypeface(FontUtils.getFont(4096));
		vitranTextView.setTypeface(FontUtils.getFont(4096));
		subAppNameTextView.setTypeface(FontUtils.getFont(8192));

		Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				doLogin();

			}
		};
		handler.postDelayed(runnable, 5000L);
		// The handler and runnable are kept so onPause can remove exactly this pending login.
		loginHandler = handler;
		loginRunnable = runnable;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The language is applied before setContentView so the inflated layout picks up the
		// current locale strings.
		AppConfig.setCurrentLanguage(null, this);
		setContentView(R.layout.activity_splash);
		initComponent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving within the 5000 ms window cancels the login. A later onResume schedules a new
		// one.
		if (loginHandler != null && loginRunnable != null) {
			loginHandler.removeCallbacks(loginRunnable);
		}
	}

	/**
	 * Empty credentials go to LoginActivity. Otherwise the login runs in LoginTask if network and
	 * data are available, and a no-network dialog is shown if not.
	 */
	public void doLogin() {
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			
			if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {
				new LoginTask().execute("");
			} else {
				CustomDialog customDialog = new CustomDialog(this,
						getResources().getString(R.string.dialog_error_no_network),
						getResources().getString(R.string.dialog_btn_ok));
				customDialog.show();
			}

		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Unlike the newer dialog, both constructors leave it cancelable. OK dismisses it and finishes
	 * the activity.
	 */
	private class CustomDialog extends Dialog {

		private TextView dialogTextView;
		private Button okButton;
		private String messageText;
		private String buttonText;

		public CustomDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = getResources().getString(R.string.dialog_text_wrong_cons_info);
			this.buttonText = getResources().getString(R.string.dialog_btn_ok);
			getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			initDialogComponent();
		}

		public CustomDialog(Context context, String messageText, String buttonText) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.single_button_dialog);
			this.messageText = messageText;
			this.buttonText = buttonText;
			getWindow().setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			initDialogComponent();
		}

		private void initDialogComponent() {

			okButton = (Button) findViewById(R.id.button_one);
			okButton.setText(buttonText);
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					SplashActivityOld.this.finish();

				}
			});

			dialogTextView = (TextView) findViewById(R.id.dialog_textview);
			dialogTextView.setText(messageText);

		}

	}

	/**
	 * Posts login, password and the app name to the employee login endpoint in the background. It
	 * routes on getLoginResponse in onPostExecute on the main thread.
	 */
	private class LoginTask extends AsyncTask<String, String, LoginUser> {
		@Override
		protected LoginUser doInBackground(String... params) {

			String url = "https://mobileapp.utility.example/empapp/GetEmpLogin";
			Map<String, String> stringMap = new HashMap<String, String>();

			stringMap.put("login", userName);
			stringMap.put("password", password);
			stringMap.put("appname", "NEWCONNAPP");

			return HttpHandler.postLoginData(url, stringMap);
		}

		@Override
		protected void onPostExecute(LoginUser loginUser) {
			super.onPostExecute(loginUser);
			// A null user or any code other than 200 or 401 falls to the server-not-responding
			// dialog.
			if (loginUser != null && loginUser.getLoginResponse() == 200) {
				NewConnApplication.setLoginUser(loginUser);
				Toast.makeText(
						SplashActivityOld.this,
						SplashActivityOld.this.getResources().getString(R.string.toast_login_success),
						Toast.LENGTH_SHORT).show();
				Intent mainIntent = new Intent(SplashActivityOld.this, MainActivity.class);
				SplashActivityOld.this.startActivity(mainIntent);
				SplashActivityOld.this.finish();
			} else if (loginUser != null && loginUser.getLoginResponse() == 401) {
				Intent testIntent = new Intent(SplashActivityOld.this, LoginActivity.class);
				SplashActivityOld.this.startActivity(testIntent);
				SplashActivityOld.this.finish();
			} else {
				String message = getResources().getString(R.string.dialog_server_not_responding);
				String buttonText = getResources().getString(R.string.dialog_btn_ok);
				CustomDialog customDialog = new CustomDialog(SplashActivityOld.this, message,
						buttonText);
				customDialog.show();
			}

		}
	}
}
