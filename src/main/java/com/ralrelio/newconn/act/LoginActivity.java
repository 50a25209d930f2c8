/*
 * Runs the login screen: each resume rebuilds the layout and wires the Enter key, login and
 * change-password controls. LoginTask copies the form and the employee or agency radio choice on
 * the UI thread, posts base64-encoded credentials with the app name and version code, and turns
 * the HTTP result into a LoginUser. Its onPostExecute branches on the HTTP code and status fields,
 * passing a 200 result to AppUpdateHandler or showing a CustomDialog or toast. handleLogin stores
 * the user in NewConnApplication and preferences, starts getBUSelectablesTask to load access lists
 * and master data, and opens MainActivity. The radio buttons are re-read at each stage.
 */
package com.ralrelio.newconn.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MaterialCodeMaster;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.handler.AppUpdateHandler;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.network.NetworkConfigClient;
import com.ralrelio.newconn.network.NetworkConfigInterface;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.EncryptionService;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity  extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "LoginActivity";
    /**
     * View and context fields are filled in onResume, so they are null until the first resume
     * completes; context is used by onLoginClick, LoginTask and handleLogin for network checks and
     * preference writes.
     */
    EditText passwordEditText;

    Context context;

    Button loginButton;

    EditText usernameEditText;

    private RadioButton employeeRadioButton;
    private RadioButton agencyRadioButton;
    private TextView versionTextView;
    private String version;
    private Button changePassButton;
    private NetworkConfigInterface networkConfigInterface;


    /**
     * Public, and replaced on each 200 login response in LoginTask.onPostExecute, where it is
     * built with this activity and then handed the LoginUser.
     */
    public AppUpdateHandler updateHandler;


    /**
     * Only calls super; all view setup happens in onResume.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.setCurrentLanguage(null, this);
        // The layout is inflated on every resume, after the language call, so the text fields come
        // back empty and listeners are bound to the new views each time the screen returns to the
        // front.
        setContentView(R.layout.activity_login);
        context = this;

        // A fresh service interface is built on each resume and kept in a field.
        networkConfigInterface = NetworkConfigClient.getClient().create(NetworkConfigInterface.class);

        employeeRadioButton = (RadioButton) findViewById(R.id.radioButton);
        employeeRadioButton.setOnCheckedChangeListener(this);


        agencyRadioButton = (RadioButton) findViewById(R.id.radioButton2);
        agencyRadioButton.setOnCheckedChangeListener(this);


        loginButton = (Button) findViewById(R.id.loginButton);
        usernameEditText = (EditText)findViewById(R.id.UserNameEditText);
        passwordEditText = (EditText)findViewById(R.id.PasswordEditText);
        // Enter on the password field consumes both key down and key up by returning true, but
        // only the down event starts a login, so one press starts one LoginTask rather than two.
        passwordEditText.setOnKeyListener((view,keyCode,event) ->{

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        onLoginClick();
                    }
                    return true;
                }

            return false;
        });
        loginButton.setOnClickListener(this);

        // If the package lookup fails, version stays null and the label reads "Version : null".
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        versionTextView = findViewById(R.id.version_text);
        versionTextView.setText("Version : " + version);

        changePassButton = findViewById(R.id.changePassword);
        changePassButton.setOnClickListener(this);

        fillDefaultData();
    }

    private void fillDefaultData() {

    }

    /**
     * Dispatches by view id; only the login and change-password buttons are registered with this
     * listener, and any other id falls through.
     */
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.loginButton:{
                onLoginClick();
                break;
            }
            case R.id.changePassword:
            {
                onChangePassClick();
                break;
            }
        }
    }

    /**
     * Opens ChangePasswordActivity in forgot-password mode with an empty user id, since nobody has
     * logged in yet; the forced path in CustomDialog passes the typed user name instead.
     */
    private void onChangePassClick() {
        //task to be performed on click of change password button
        Intent intent = new Intent(LoginActivity.this,
                ChangePasswordActivity.class);

        intent.putExtra("FORGOT_PASSWORD","FORGOT_PASSWORD");
        intent.putExtra("LOGIN_USER_ID","");
        startActivity(intent);

    }

    /**
     * Checks run in order, blank fields first and then connectivity, so a user with no network and
     * an empty form sees only the credentials toast. Text is trimmed, so a password of only spaces
     * counts as empty.
     */
    private void onLoginClick(){

        //login click logic starts here

        if(TextUtils.isEmpty(usernameEditText.getText().toString().trim())||TextUtils.isEmpty(passwordEditText.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), R.string.toast_enter_credentials, Toast.LENGTH_SHORT).show();

        } else if (!(Utils.isNetworkAvailable(context)&&Utils.isDataAvailable(context))) {
            Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
        } else {

            // Each tap builds a new task because an AsyncTask instance can execute only once; the
            // string argument is not read by doInBackground.
            new LoginTask().execute("");

        }

    }


    /**
     * Completes a successful login; a null user does nothing. The employee flag comes from the
     * radio state at this moment, and the user is put in NewConnApplication before
     * getBUSelectablesTask starts because that task reads it back from there.
     */
    public void handleLogin(LoginUser loginUser){
        if(loginUser!=null){
            if(employeeRadioButton.isChecked()) {
                //user logged in using the credentials for employee/field-staff
                loginUser.setEmployeeUser(true);
            } else {
                loginUser.setEmployeeUser(false);
            }

            NewConnApplication.setLoginUser(loginUser);
            // Without connectivity the activity is finished after the toast, but the code below
            // still runs, saving preferences and starting MainActivity.
            if (!(Utils.isNetworkAvailable(this)&&Utils.isDataAvailable(this))) {
                //network is unavailable
                Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                //network is available
                new getBUSelectablesTask().execute("");
            }

            // Employee logins write username, password, location and office type to the
            // preference_login group and set the two groups' boolean flags so only
            // preference_login is marked; this branch reads getUserDetails() without a null check,
            // so it expects details to be present.
            if(employeeRadioButton.isChecked()) {
                AppConfig.saveStringInPreferences(context, "preference_login", "username", usernameEditText.getText().toString().trim());
                AppConfig.saveStringInPreferences(context, "preference_login", "password", passwordEditText.getText().toString().trim());
                AppConfig.saveBooleanInPreferences(context, "preference_login", "", true);
                AppConfig.saveBooleanInPreferences(context, "preference_login_agency", "", false);
                AppConfig.saveStringInPreferences(context, "preference_login", "loc_id", loginUser.getUserDetails().getLocationID());
                AppConfig.saveStringInPreferences(context, "preference_login", "office_type", loginUser.getUserDetails().getOfficeType());
            } else if(agencyRadioButton.isChecked()) {
                AppConfig.saveStringInPreferences(context, "preference_login_agency", "username", usernameEditText.getText().toString().trim());
                AppConfig.saveStringInPreferences(context, "preference_login_agency", "password", passwordEditText.getText().toString().trim());
                AppConfig.saveBooleanInPreferences(context, "preference_login", "", false);
                AppConfig.saveBooleanInPreferences(context, "preference_login_agency", "", true);
                if(loginUser.getUserDetails()!=null) {
                    AppConfig.saveStringInPreferences(context, "preference_login", "loc_id", loginUser.getUserDetails().getLocationID());
                    AppConfig.saveStringInPreferences(context, "preference_login", "office_type", loginUser.getUserDetails().getOfficeType());
                }
            }

            Toast.makeText(getApplicationContext(), R.string.toast_login_success, Toast.LENGTH_SHORT).show();
            // The activity finishes right after starting MainActivity, while getBUSelectablesTask
            // may still be writing to NewConnApplication and preferences.
            Intent intent = new Intent(this, MainActivity.class);

            startActivity(intent);
            finish();
        }
    }
    
    /**
     * Closes the login screen without touching NewConnApplication or preferences.
     */
    public void handleExit(LoginUser loginUser){

        //close the login screen
        finish();
        
    }

    /**
     * Performs the login request off the UI thread; the values copied in onPreExecute are the only
     * inputs doInBackground uses, so edits to the form after the tap do not change a running
     * request.
     */
    private class LoginTask extends AsyncTask<String,String,LoginUser>{

        private String userName;
        private String password;
        private String appName;
        private String appVersion;

        private MahaEmpProgressDialog dialog;
        private String loginUrl;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(LoginActivity.this, R.drawable.circular_loader);
            try {
                // Showing is wrapped so a failure to display the loader does not stop the login.
                dialog.show();
            } catch(Exception e) {

            }
            // Read here on the UI thread because doInBackground must not touch views.
            userName = usernameEditText.getText().toString().trim();
            password = passwordEditText.getText().toString().trim();
            appName = "NEWCONNAPP";
            int appVersionCode = 0;
            try {
                // If the version code cannot be read it stays 0, so the request sends appversion
                // "0".
                appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch(Exception e) {
            }
            appVersion = String.valueOf(appVersionCode);

            // The agency button decides the endpoint; anything else, including neither button
            // checked, uses the employee login URL.
            if(agencyRadioButton.isChecked()){
                loginUrl = "https://mobileapp.example/NewConn/V12/GetAgencyLogin";
            } else {
                loginUrl = "https://mobileapp.example/NewConn/V12/GetEmpLogin";
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Builds the POST parameters and converts the response: a null response gives a null
         * result, a response without a body gives a LoginUser with status FAILURE plus the HTTP
         * code and error text, and a body is parsed with Gson. In every non-null case
         * loginResponse holds the HTTP status code, which onPostExecute branches on.
         */
        @Override
        protected LoginUser doInBackground(String... strings) {
            Map<String, String> paramMap = new HashMap<String,String>();
            // If encoding throws, the exception is only logged and the request is still sent
            // without the login and password keys.
            try {
                paramMap.put("login", EncryptionService.getBase64Encoded(userName));
                paramMap.put("password", EncryptionService.getBase64Encoded(password));
            } catch(Exception ex) {
                Log.e("NEWCONN", "Exception ex", ex);
            }

            paramMap.put("appname", appName);
            paramMap.put("appversion", appVersion);

            HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection("POST", loginUrl, paramMap);

            LoginUser loginUser =null;
            if (requestResponse != null) {
                // This empty LoginUser is replaced by the parsed object when a body exists, so it
                // only survives in the no-body branch.
                loginUser = new LoginUser();
                if(requestResponse.getResponseBody() != null ) {
                    Log.e("Responsebody", requestResponse.getResponseBody());
                    Gson gson = new Gson();
                    loginUser = gson.fromJson(requestResponse.getResponseBody(), LoginUser.class);
                    // Overwrites any value from the JSON so the HTTP status code, not a body
                    // field, drives onPostExecute.
                    loginUser.setLoginResponse(requestResponse.getResponseCode());
                } else {
                    loginUser.setResponseStatus("FAILURE");
                    loginUser.setLoginResponse(requestResponse.getResponseCode());
                    loginUser.setErrorMessage(requestResponse.getErrorMessage());
                }
            }
            return loginUser;
        }

        @Override
        protected void onPostExecute(LoginUser loginUser) {
            super.onPostExecute(loginUser);
            try {
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch(Exception e){
            }

            if(loginUser!=null && loginUser.getLoginResponse()==200){
                // The radio state is read again here, not the value used for the URL, so switching
                // buttons during the request changes which branch runs. Agency logins skip the
                // status and force-password checks and go straight to the update handler with
                // userType "20".
                if(agencyRadioButton.isChecked()){
                    AppConfig.saveStringInPreferences(LoginActivity.this,"preference_login","userType","20");
                    NewConnApplication.setLoginUser(loginUser);
                    updateHandler = new AppUpdateHandler(LoginActivity.this, "LoginActivity");
                    updateHandler.handleUpdate(loginUser);

                } else {
                    // Only employee logins reach this status check; a blank status skips it.
                    if (!TextUtils.isEmpty(loginUser.getStatus()) && loginUser.getStatus().trim().equalsIgnoreCase("D")) {
                        //status D: show the server message
                        try {
                            String messageText;
                            // Falls back to the server-not-responding text when the server gives
                            // no message.
                            if (!TextUtils.isEmpty(loginUser.getErrorMessage())) {
                                messageText = loginUser.getErrorMessage();
                            } else {
                                messageText = getResources().getString(R.string.dialog_server_not_responding);
                            }
                            String buttonText = getResources().getString(R.string.dialog_btn_ok);
                            CustomDialog customDialog = new CustomDialog(LoginActivity.this, messageText, buttonText);
                            customDialog.show();
                        } catch(Exception e) {

                        }
                    } else if(!TextUtils.isEmpty(loginUser.getForceChangePassword()) && loginUser.getForceChangePassword().trim().equalsIgnoreCase("Y")) {
                        //show dialog just like the one for user account locked case and
                        //redirect to change password page when user clicks on the button in the dialog
                        //this is force change password functionality

                        CustomDialog customDialog = new CustomDialog(LoginActivity.this, loginUser.getErrorMessage(),
                                getResources().getString(R.string.dialog_btn_ok));
                        // The user name captured in onPreExecute is handed to the dialog, whose OK
                        // button passes it to ChangePasswordActivity; both setters must run before
                        // show.
                        customDialog.setChangePasswordUserName(userName);
                        customDialog.setForceChangePasswordEnabled(true);
                        customDialog.show();
                    } else {
                        // Ordinary employee login: userType "10" is saved, the user is stored in
                        // NewConnApplication, and AppUpdateHandler takes over.
                        AppConfig.saveStringInPreferences(LoginActivity.this,"preference_login","userType","10");
                        NewConnApplication.setLoginUser(loginUser);
                        updateHandler = new AppUpdateHandler(LoginActivity.this, "LoginActivity");
                        updateHandler.handleUpdate(loginUser);
                    }

                }
            } else if (loginUser != null && (loginUser.getLoginResponse() == 408 || loginUser.getLoginResponse() == 404
                    || loginUser.getLoginResponse() == 500 || loginUser.getLoginResponse() == 502
                    || loginUser.getLoginResponse() == 405 || loginUser.getLoginResponse() == 401)) {
                // These listed error codes prefer the server's error text, which the no-body
                // branch of doInBackground copies from the response.
                try {
                    String messageText;
                    if (!TextUtils.isEmpty(loginUser.getErrorMessage())) {
                        messageText = loginUser.getErrorMessage();
                    } else {
                        messageText = getResources().getString(R.string.dialog_server_not_responding);
                    }
                    String buttonText = getResources().getString(R.string.dialog_btn_ok);
                    CustomDialog customDialog = new CustomDialog(LoginActivity.this, messageText, buttonText);
                    customDialog.show();
                } catch (Exception e) {
                }
            } else if(loginUser != null && loginUser.getLoginResponse() ==403){
                // 403 is treated as wrong credentials and shows only a toast, leaving the form as
                // typed.
                Toast.makeText(LoginActivity.this, R.string.toast_invalid_credentials,Toast.LENGTH_SHORT ).show();
            } else {
                //server response is not success
                String messageText = getResources().getString(R.string.dialog_server_not_responding);
                String buttonText = getResources().getString(R.string.dialog_btn_ok);
                CustomDialog customDialog = new CustomDialog(LoginActivity.this, messageText, buttonText);
                customDialog.show();
            }
        }
    }

    /**
     * Loads lists that later screens read from NewConnApplication, using the user that handleLogin
     * stored there; it is started just before handleLogin finishes this activity.
     */
    private class getBUSelectablesTask extends AsyncTask<String, String, List<BU>> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The early return ends only onPreExecute; doInBackground still runs.
            if (isFinishing()) {
                return;
            }

        }


        @Override
        protected List<BU> doInBackground(String... voids) {
            // Parameters depend on the stored user's type: employees send officecode and
            // officetype to the access endpoint, agencies send agencyCode to the mapping endpoint,
            // and blank or missing values go as empty strings. With no stored user, the employee
            // endpoint is called with an empty map.
            Map<String,String> paramMap = new HashMap<String,String>();
            List<BU> buSelectables = null;
            String url = "";
            boolean isEmployeeUser = false;
            LoginUser loginUser = NewConnApplication.getLoginUser();
            if(loginUser!=null) {

                isEmployeeUser = loginUser.isEmployeeUser();

                if(isEmployeeUser){
                    // The employee path assumes getUserDetails() is non-null; only the agency path
                    // checks it.
                    if(!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                        paramMap.put("officecode", loginUser.getUserDetails().getLocationID().trim());
                    } else {
                        paramMap.put("officecode","");
                    }
                    if(!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType())) {
                        paramMap.put("officetype",loginUser.getUserDetails().getOfficeType().trim());
                    } else {
                        paramMap.put("officetype","");
                    }
                    url = "https://mobileapp.example/NewConn/V12/GetAccess/bu";
                } else {
                    if(loginUser.getUserDetails()!=null && !TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                        paramMap.put("agencyCode", loginUser.getUserDetails().getLocationID().trim());
                    } else {
                        paramMap.put("agencyCode", "");
                    }
                    url = "https://mobileapp.example/NewConn/V12/agencyBuMap/getMapping";
                }
            } else {
                url = "https://mobileapp.example/NewConn/V12/GetAccess/bu";
                isEmployeeUser=true;
            }

            // Both branches store the list in NewConnApplication at once, even when null, and
            // onPostExecute stores it again only when non-null.
            if(isEmployeeUser) {
                buSelectables = HttpHandler.getBUSelectables(url, paramMap);
                NewConnApplication.setAccessibleBUs(buSelectables);
            } else {
                buSelectables = HttpHandler.getBUSelectablesAgency(url, paramMap);
                NewConnApplication.setAccessibleBUs(buSelectables);
            }

            // Material master data of type M is fetched for every user and stored only when the
            // call returns a list, so a failed call keeps any earlier list.
            Map<String,String> materialMasterparams = new HashMap<String,String>();
            materialMasterparams.put("type","M");
            List<MaterialCodeMaster> materialCodeMasterLists=HttpHandler.getMatMasters("https://mobileapp.example/NewConn/V12/mcm/matMaster",materialMasterparams);
            if(materialCodeMasterLists!=null){
                NewConnApplication.setMaterialMasterList(materialCodeMasterLists);
            }

           // Meter replacement masters are requested with officecode and officetype appended
           // straight to the query string, so a null location or office type is sent as the text
           // "null". The parsed result replaces the stored data only when non-null.
           if(NewConnApplication.getLoginUser()!=null &&
                   NewConnApplication.getLoginUser().getUserDetails()!=null
           ){
               MeterReplacementDropDownData meterReplacementDropDownData=HttpHandler.getMeterReplacementDropDownData("https://mobileapp.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters"+"?officecode="+NewConnApplication.getLoginUser().getUserDetails().getLocationID()+"&"+"officetype="+NewConnApplication.getLoginUser().getUserDetails().getOfficeType());
               if(meterReplacementDropDownData!=null){
                 NewConnApplication.setMeterReplacementDropDownData(meterReplacementDropDownData);
               }
           }

            //to save the meter replacement master data
            if(NewConnApplication.getLoginUser()!=null &&
                    NewConnApplication.getLoginUser().getUserDetails()!=null) {
            // The same masters are fetched again through a GET with a parameter map, and the raw
            // body is kept in the pref_selection preferences under dropdown_data only on HTTP 200
            // with a non-empty body.
            Map<String, String> meterMasterParam;
            meterMasterParam = new HashMap<>();
            meterMasterParam.put("officecode",NewConnApplication.getLoginUser().getUserDetails().getLocationID());
            meterMasterParam.put("officetype",NewConnApplication.getLoginUser().getUserDetails().getOfficeType());

            HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection("GET", "https://mobileapp.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters", meterMasterParam);
            if(requestResponse!=null && requestResponse.getResponseCode()==200){
                if(!TextUtils.isEmpty(requestResponse.getResponseBody()))
              AppConfig.saveStringInPreferences(LoginActivity.this, "pref_selection", "dropdown_data", requestResponse.getResponseBody());
            }
            }
            // Returns the access list so onPostExecute can store it on the UI thread.
            return buSelectables;

        }

        @Override
        protected void onPostExecute(List<BU> buSelectables) {
            super.onPostExecute(buSelectables);
            if(buSelectables!=null) {
                //save acc buSelectables into application variable
                NewConnApplication.setAccessibleBUs(buSelectables);

            }
        }
    }




    /**
     * Single-button message dialog used for login errors; as an inner class it can start
     * ChangePasswordActivity and finish this activity when the force-password flag is set.
     */
    public class CustomDialog extends Dialog {

        private String messageText;
        private String buttonText;

        private TextView dialogTextView;
        private Button okButton;
        /**
         * False by default, which makes the button only dismiss; set through
         * setForceChangePasswordEnabled before show.
         */
        private boolean forceChangePasswordEnabled;
        private String changePasswordUserName;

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
         * Default dialog showing the wrong-consumer-info text with an OK label.
         */
        public CustomDialog(Context context) {
            super(context);
            // The no-title feature is requested before setContentView, since Android rejects
            // feature requests once content has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.single_button_dialog);
            this.messageText = getResources().getString(R.string.dialog_text_wrong_cons_info);
            this.buttonText = getResources().getString(R.string.dialog_btn_ok);
            // A transparent window background leaves only what the single_button_dialog layout
            // draws visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            initDialogComponent();
        }

        public CustomDialog(Context context, String messageText, String buttonText) {
            super(context);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.single_button_dialog);
            this.messageText = messageText;
            this.buttonText = buttonText;
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            initDialogComponent();
        }

        private void initDialogComponent() {
            okButton = (Button) this.findViewById(R.id.button_one);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In force mode the dialog closes, ChangePasswordActivity opens with the
                    // FORCE_CHANGE_PASSWORD extra and the captured user name, and the login screen
                    // finishes.
                    if(forceChangePasswordEnabled) {
                        //start change password activity
                        dismiss();
                        Intent intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);

                        intent.putExtra("FORCE_CHANGE_PASSWORD", "FORCE_CHANGE_PASSWORD");
                        intent.putExtra("LOGIN_USER_ID", changePasswordUserName);
                        startActivity(intent);
                        finish();
                    } else {
                        dismiss();
                    }
                }
            });
            dialogTextView = (TextView) this.findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }
    }



    /**
     * Both radio buttons register this listener but it does nothing; the selected button is read
     * directly when logging in and when saving preferences.
     */
    public  void onCheckedChanged(CompoundButton buttonView,boolean isChecked){

    }

}
