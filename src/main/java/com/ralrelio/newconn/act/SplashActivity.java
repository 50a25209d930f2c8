/*
 * Splash screen that logs the user in again using the credentials saved on the device, then hands
 * off to the next screen. onCreate stops at once on a rooted device. Otherwise it shows the loader
 * and version, reads the stored username and password, Base64-encodes them and schedules doLogin
 * five seconds later. doLogin posts them through Retrofit and routes by HTTP code: to
 * AppUpdateHandler, a blocking CustomDialog, or LoginActivity. handleLogin stores the LoginUser in
 * NewConnApplication and starts getBUSelectablesTask, which fills shared application state with
 * business units, material masters and meter-replacement data.
 */
package com.ralrelio.newconn.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MaterialCodeMaster;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.handler.AppUpdateHandler;
import com.ralrelio.newconn.handler.MainActivityHandler;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.network.NetworkConfigClient;
import com.ralrelio.newconn.network.NetworkConfigInterface;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.EncryptionService;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;
import com.scottyab.rootbeer.RootBeer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both login branches read the same preference flag, so onCreate and doLogin must agree on which
 * credential set is in use.
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity - ";
    /**
     * After onCreate these hold the Base64 forms of the stored values, and those are what doLogin
     * sends.
     */
    private String userName;
    private String password;
    /**
     * Set in doLogin just before the request is queued and read back in the Retrofit callback to
     * choose the response path.
     */
    private boolean employeeUser;
    private NetworkConfigInterface networkConfigInterface;
    private Context context;
    /**
     * Built fresh in each success path of the login callback and given the LoginUser from the
     * response body.
     */
    public AppUpdateHandler updateHandler;
    private MainActivityHandler activityHandler;

    /**
     * Stays null if the package lookup fails, so the label then reads "Version : null".
     */
    private String version;
    private TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);
        context = this;
        // Retrofit service used only by doLogin; it is created before the root check, so it exists
        // even when the activity exits early.
        networkConfigInterface = NetworkConfigClient.getClient().create(NetworkConfigInterface.class);
        activityHandler = new MainActivityHandler(this);

        RootBeer rootBeer = new RootBeer(context);
        // If RootBeer reports the device as rooted, the activity finishes with no message. The
        // return keeps the rest of setup and the delayed login from running.
        if (rootBeer.isRooted()) {
            //we found indication of root
            finish();
            return;
        }

        ImageView imageView = (ImageView) findViewById(R.id.loader);
        imageView.setBackgroundResource(R.drawable.horizonloader);
        // The cast holds only because the horizonloader drawable is set as the background on the
        // line above.
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        anim.start();

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        versionName = (TextView) findViewById(R.id.version_name);

        versionName.setText("Version : " + version);

        // This flag picks the preference file: preference_login for employees,
        // preference_login_agency for agency users. Each file keeps its own username and password.
        boolean isEmployeeUser = AppConfig.getBooleanFromPreferences(this,
                "preference_login", "");
        if (isEmployeeUser) {

            userName = AppConfig.getStringFromPreferences(this, "preference_login",
                    "username");
            password = AppConfig.getStringFromPreferences(this, "preference_login",
                    "password");
        } else {

            userName = AppConfig.getStringFromPreferences(this, "preference_login_agency",
                    "username");
            password = AppConfig.getStringFromPreferences(this, "preference_login_agency",
                    "password");
        }

        try {
            //Base64-encode the stored credentials before sending them
            userName = EncryptionService.getBase64Encoded(userName);
            password = EncryptionService.getBase64Encoded(password);

        } catch (Exception ex) {
            // If encoding throws, the field being encoded keeps its plain value and the login
            // still goes ahead. A field left null still sends the user to LoginActivity.
            Log.e("NEWCONN", TAG + " ex", ex);
        }


        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                doLogin();

            }
        };
        // The splash stays for 5000 ms, and then doLogin runs on the main thread, because the
        // Handler is tied to this thread's looper.
        handler.postDelayed(runnable, 5000L);

    }


    /**
     * Called once by the delayed runnable. Saved credentials lead to a server login, and missing
     * ones lead straight to LoginActivity.
     */
    public void doLogin() {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {

            if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {

                Call<LoginUser> loginUserCall;

                // The numeric versionCode is sent, not the versionName shown on screen. If the
                // lookup fails, "0" is sent.
                int versionCode = 0;
                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0);
                    versionCode = pInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                String version = String.valueOf(versionCode);

                // The flag is read again rather than taken from onCreate. Its result is copied
                // into employeeUser so the async callback can use it.
                boolean isEmployeeUser = AppConfig
                        .getBooleanFromPreferences(this,
                                "preference_login",
                                "");
                if (isEmployeeUser) {
                    employeeUser = true;
                    loginUserCall = networkConfigInterface.postLoginData(userName, password,
                            "NEWCONNAPP", version);
                } else {
                    employeeUser = false;
                    loginUserCall = networkConfigInterface.postAgencyLoginData(userName, password,
                            "NEWCONNAPP", version);
                }
                // Retrofit on Android runs onResponse and onFailure on the main thread, so the
                // callbacks can build dialogs and start activities directly.
                loginUserCall.enqueue(new Callback<LoginUser>() {
                    @Override
                    public void onResponse(Call<LoginUser> call, Response<LoginUser> response) {
                        if (response != null) {
                            if (response.code() == 200) {
                                // Agency users skip the status and password checks and go straight
                                // to AppUpdateHandler. The employee flag is stamped on a non-null
                                // body first.
                                if (!employeeUser) {
                                    updateHandler = new AppUpdateHandler(SplashActivity.this, "SplashActivity");
                                    LoginUser loginUser = response.body();
                                    if (loginUser != null)
                                        loginUser.setEmployeeUser(employeeUser);
                                    updateHandler.handleUpdate(loginUser);
                                } else {
                                    final LoginUser loginUser = response.body();

                                    // Status "D" from the server blocks entry. The server's error
                                    // message is shown, or the generic text if it is blank, and
                                    // pressing OK closes the app.
                                    if (loginUser != null && !TextUtils.isEmpty(loginUser.getStatus()) && loginUser.getStatus().trim().equalsIgnoreCase("D")) {
                                        try {
                                            String message = "";

                                            if (!TextUtils.isEmpty(loginUser.getErrorMessage())) {
                                                message = loginUser.getErrorMessage();
                                            } else {
                                                message = getResources().getString(R.string.dialog_server_not_responding);
                                            }

                                            String buttonText = getResources().getString(R.string.dialog_btn_ok);
                                            CustomDialog customDialog = new CustomDialog(SplashActivity.this, message, buttonText);
                                            customDialog.show();
                                        } catch (Exception e) {
                                        }
                                    } else if (loginUser != null && !TextUtils.isEmpty(loginUser.getForceChangePassword())
                                            && loginUser.getForceChangePassword().trim().equalsIgnoreCase("Y")) {
                                        String message = loginUser.getErrorMessage();
                                        String buttonText = getResources().getString(R.string.dialog_btn_ok);

                                        CustomDialog customDialog = new CustomDialog(SplashActivity.this, message, buttonText);
                                        customDialog.setChangePasswordUserName(userName);
                                        customDialog.setForceChangePasswordEnabled(true);
                                        customDialog.show();
                                    } else {
                                        updateHandler = new AppUpdateHandler(SplashActivity.this, "SplashActivity");
                                        LoginUser loginUser123 = response.body();
                                        if (loginUser123 != null)
                                            loginUser123.setEmployeeUser(employeeUser);
                                        updateHandler.handleUpdate(loginUser123);
                                    }
                                }
                            } else if (response.code() == 408 || response.code() == 404 || response.code() == 502 || response.code() == 405 || response.code() == 401) {
                                try {
                                    LoginUser loginUser = response.body();

                                    String message = "";

                                    if (loginUser != null && !TextUtils.isEmpty(loginUser.getErrorMessage())) {
                                        message = loginUser.getErrorMessage();
                                    } else {
                                        message = getResources().getString(R.string.dialog_server_not_responding);
                                    }

                                    String buttonText = getResources().getString(R.string.dialog_btn_ok);
                                    CustomDialog customDialog = new CustomDialog(SplashActivity.this, message, buttonText);
                                    customDialog.show();
                                } catch (Exception e) {
                                }
                            } else if (response.code() == 403) {
                                Intent testIntent = new Intent(SplashActivity.this, LoginActivity.class);
                                SplashActivity.this.startActivity(testIntent);
                                SplashActivity.this.finish();
                            } else {
                                String message = getResources().getString(R.string.dialog_server_not_responding);
                                String buttonText = getResources().getString(R.string.dialog_btn_ok);
                                CustomDialog customDialog = new CustomDialog(SplashActivity.this, message, buttonText);
                                customDialog.show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<LoginUser> call, Throwable t) {
                        // A dialog is shown only while the activity is not finishing, so no dialog
                        // is attached to a window that is going away.
                        if (!isFinishing()) {
                            try {
                                String message = getResources().getString(R.string.dialog_server_not_responding);
                                String buttonText = getResources().getString(R.string.dialog_btn_ok);
                                CustomDialog customDialog = new CustomDialog(SplashActivity.this, message, buttonText);
                                customDialog.show();
                            } catch (Exception e) {
                                Log.e("NEWCONN", TAG + " onFailure()-->", e);
                            }
                        }
                    }
                });
            } else if (!isFinishing()) {

                try {
                    CustomDialog customDialog = new CustomDialog(this, getResources().getString(R.string.dialog_error_no_network),
                            getResources().getString(R.string.dialog_btn_ok));
                    customDialog.show();
                } catch (Exception e) {
                    Log.e("NEWCONN", "SplashActivity - " + " doLogin()-->", e);
                }

            }

        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Public and not called in this file. It stores the user globally, starts the background data
     * load, and leaves for MainActivity without waiting for the task to finish.
     */
    public void handleLogin(LoginUser loginUser) {

        NewConnApplication.setLoginUser(loginUser);

        // With no connection a short toast is shown and finish() is called. The calls below still
        // run after it.
        if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {
            getBUSelectablesTask getBUSelectablesTask = new getBUSelectablesTask();
            getBUSelectablesTask.execute("");
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
            SplashActivity.this.finish();
        }

        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_login_success), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(intent);
        SplashActivity.this.finish();

    }

    /**
     * Public exit hook, also not called here; the LoginUser argument is ignored and the activity
     * simply closes.
     */
    public void handleExit(LoginUser loginUser) {
        SplashActivity.this.finish();
    }


    /**
     * Single-button dialog with a transparent window background. Its button either closes the
     * splash or, in force-change mode, opens ChangePasswordActivity.
     */
    private class CustomDialog extends Dialog {

        private TextView dialogTextView;
        private Button okButton;
        private String messageText;
        private String buttonText;
        /**
         * Set by the force-change path to the Base64-encoded name. The click handler reads the
         * plain username from preferences instead.
         */
        private String changePasswordUserName;
        private boolean forceChangePasswordEnabled;

        public boolean isForceChangePasswordEnabled() {
            return forceChangePasswordEnabled;
        }

        public void setForceChangePasswordEnabled(boolean forceChangePasswordEnabled) {
            this.forceChangePasswordEnabled = forceChangePasswordEnabled;
        }

        public String getChangePasswordUserName() {
            return changePasswordUserName;
        }

        public void setChangePasswordUserName(String changePasswordUserName) {
            this.changePasswordUserName = changePasswordUserName;
        }

        /**
         * This constructor leaves the dialog cancelable and uses fixed resource strings for the
         * message and button.
         */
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
            // Not cancelable, so back or outside taps do nothing, and the button, which always
            // finishes the activity, is the only way out.
            setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            initDialogComponent();
        }

        /**
         * Needs setContentView to have run first, since both views are looked up in the
         * single_button_dialog layout.
         */
        private void initDialogComponent() {
            okButton = (Button) findViewById(R.id.button_one);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is read at click time, so setForceChangePasswordEnabled may be
                    // called after construction but before show.
                    if (forceChangePasswordEnabled) {
                        //username,force_change_password
                        dismiss();
                        Intent intent = new Intent(SplashActivity.this, ChangePasswordActivity.class);
                        intent.putExtra("FORCE_CHANGE_PASSWORD", "FORCE_CHANGE_PASSWORD");
                        // LOGIN_USER_ID comes from the employee preference file, so this flow
                        // always uses the employee username.
                        intent.putExtra("LOGIN_USER_ID", AppConfig.getStringFromPreferences(SplashActivity.this, "preference_login", "username"));
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.finish();
                    } else {
                        dismiss();
                        SplashActivity.this.finish();
                    }

                }
            });
            dialogTextView = (TextView) findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }

    }


    /**
     * Runs off the main thread and writes its results into NewConnApplication. The returned list
     * matters only to onPostExecute.
     */
    private class getBUSelectablesTask extends AsyncTask<String, String, List<BU>> {

        MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The finishing check is there but has no body, so onPreExecute does nothing beyond
            // the superclass call.
            if (!SplashActivity.this.isFinishing()) {

            }

        }

        @Override
        protected List<BU> doInBackground(String... params) {

            String url = "https://mobileapp.utility.example/NewConn/V12/GetAccess/bu";
            Map<String, String> stringMap = new HashMap<String, String>();

            boolean isEmployeeUser = true;

            // With no stored LoginUser the defaults stay: employee URL and an empty parameter map.
            // Agency users switch URL and send agencyCode, blank when details are missing.
            // Employees send trimmed officecode and officetype, blank when empty.
            LoginUser loginUser = NewConnApplication.getLoginUser();
            if (loginUser != null) {
                if (!loginUser.isEmployeeUser()) {
                    isEmployeeUser = false;
                    url = "https://mobileapp.utility.example/NewConn/V12/agencyBuMap/getMapping";
                    if (loginUser.getUserDetails() != null && !TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                        stringMap.put("agencyCode", loginUser.getUserDetails().getLocationID().trim());
                    } else {
                        stringMap.put("agencyCode", "");
                    }
                } else {
                    isEmployeeUser = true;
                    if (!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                        stringMap.put("officecode", loginUser.getUserDetails().getLocationID().trim());
                    } else {
                        stringMap.put("officecode", "");
                    }

                    if (!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType())) {
                        stringMap.put("officetype", loginUser.getUserDetails().getOfficeType().trim());
                    } else {
                        stringMap.put("officetype", "");
                    }
                }
            }

            // The list is stored globally right away, even if null, before the other requests run.
            List<BU> buList = null;
            if (isEmployeeUser) {
                buList = HttpHandler.getBUSelectables(url, stringMap);
                NewConnApplication.setAccessibleBUs(buList);
            } else {

                buList = HttpHandler.getBUSelectablesAgency(url, stringMap);
                NewConnApplication.setAccessibleBUs(buList);
            }


            /*Get Material Code Master List*/
            Map<String, String> stringMap1 = new HashMap<>();
            // Material masters are requested with type "M", and the stored list is replaced only
            // when the call returns non-null.
            stringMap1.put("type", "M");
            String url2 = "https://mobileapp.utility.example/NewConn/V12/mcm/matMaster";
            List<MaterialCodeMaster> matmasters = HttpHandler.getMatMasters(url2, stringMap1);
            if (matmasters != null) {
                NewConnApplication.setMaterialMasterList(matmasters);
            }


            // The first meter-replacement request puts office code and type into the query string
            // untrimmed. A null result leaves any earlier data in place.
            if (NewConnApplication.getLoginUser() != null && NewConnApplication.getLoginUser().getUserDetails() != null) {
                String URL = "https://mobileapp.utility.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters?officecode=" + NewConnApplication.getLoginUser().getUserDetails().getLocationID() + "&officetype=" + NewConnApplication.getLoginUser().getUserDetails().getOfficeType();
                MeterReplacementDropDownData meterReplacementDropDownData = HttpHandler.getMeterReplacementDropDownData(URL);
                if (meterReplacementDropDownData != null) {
                    NewConnApplication.setMeterReplacementDropDownData(meterReplacementDropDownData);
                }
            }

            // The same endpoint is called again through AdvanceHttpHandler. Its raw body is cached
            // in pref_selection under dropdown_data, but only on HTTP 200 with a non-empty body.
            if (NewConnApplication.getLoginUser() != null && NewConnApplication.getLoginUser().getUserDetails() != null) {
                String url1 = "https://mobileapp.utility.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters";
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("officecode", NewConnApplication.getLoginUser().getUserDetails().getLocationID());
                stringStringHashMap.put("officetype", NewConnApplication.getLoginUser().getUserDetails().getOfficeType());
                HttpRequestResponse httpRequestResponse = AdvanceHttpHandler.createHttpConnection("GET", url1, stringStringHashMap);
                if (httpRequestResponse.getResponseCode() == 200 && !TextUtils.isEmpty(httpRequestResponse.getResponseBody())) {
                    AppConfig.saveStringInPreferences(SplashActivity.this, "pref_selection", "dropdown_data", httpRequestResponse.getResponseBody());
                }
            }
            // This is the business-unit list from the first request, not anything fetched later.
            return buList;
        }

        /**
         * Sets the list again on the main thread, skipping null so an earlier value set in
         * doInBackground is not cleared twice.
         */
        @Override
        protected void onPostExecute(List<BU> buList) {
            super.onPostExecute(buList);


            if (buList != null) {
                NewConnApplication.setAccessibleBUs(buList);
            }
        }
    }
}
