/*
 * Refreshes the local HVDS material data, then opens the HVDS main screen that suits the user. On
 * start it decides between employee and agency by which login preference holds a username, and
 * clears any stored rows. If network and data are available, a task fetches the material list,
 * saves it through DBHandler and starts HvdsMainActivity for employees or HvdsMainVendorActivity
 * otherwise. Without connectivity it shows a toast and closes. A failed fetch leaves it open with
 * an error toast.
 */
package com.ralrelio.newconn.act;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.hvds.acts.HvdsMainActivity;
import com.ralrelio.newconn.hvds.acts.HvdsMainVendorActivity;
import com.ralrelio.newconn.hvds.dto.Login.LoginResponse;
import com.ralrelio.newconn.hvds.handlers.DBHandler;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class HvdsDataDownloadActivity extends AppCompatActivity {

    private final String APP_EMP_USER = "APP_EMP_USER";
    private final String APP_AGENCY_USER = "APP_AGENCY_USER";
    /**
     * Stays "" until initComponent sets it. doInBackground reads it to pick the endpoint.
     */
    private String APP_USER = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hvds_data_download);
        initComponent();
    }

    private void initComponent() {

        String username = AppConfig.getStringFromPreferences(this, "preference_login", "username");

        // The employee preference wins whenever its username is non-empty. Otherwise APP_USER
        // becomes the agency value, even if the agency username is empty too.
        if (!TextUtils.isEmpty(username)) {
            APP_USER = APP_EMP_USER;
        } else {
            username = AppConfig.getStringFromPreferences(this, "preference_login_agency", "username");
            APP_USER = APP_AGENCY_USER;
        }

        DBHandler db = DBHandler.getInstance(HvdsDataDownloadActivity.this);
        /**
         * Delete HVDS List if existing because we will load new LIst
         */
        if (db.checkDataExistInTable().size() == 0) {
            if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {
                AsyncTask<String, String, LoginResponse> downloadTask = new HvdsDataDownloadActivity.HvdsDataDownloadTask().execute("");
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            db.clearData();
            if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {
                AsyncTask<String, String, LoginResponse> downloadTask = new HvdsDataDownloadActivity.HvdsDataDownloadTask().execute("");
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private class HvdsDataDownloadTask extends AsyncTask<String, String, LoginResponse> {

        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the list screens' tasks, the dialog is shown here without checking whether
            // the activity is finishing.
            dialog = MahaEmpProgressDialog.createDialog(HvdsDataDownloadActivity.this, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected LoginResponse doInBackground(String... strings) {
            String path = "";
            // Only APP_AGENCY_USER gets the agency endpoint. The employee value, and any other
            // value, use GetMaterialList.
            if (((APP_USER.equals(APP_EMP_USER)))) {
                path = "https://portal.example/NewConn/V12/HVDS/GetMaterialList";
            } else {
                if (APP_USER.equals(APP_AGENCY_USER)) {
                    path = "https://portal.example/NewConn/V12/HVDS/GetMaterialListForAgency";
                } else {
                    path = "https://portal.example/NewConn/V12/HVDS/GetMaterialList";
                }
            }
            Map<String, String> params = new HashMap<>();
            // Parameters come from the application's login user, whatever APP_USER says. A
            // logged-in user with user details is needed here, or these calls throw on a worker
            // thread. The values are sent untrimmed.
            params.put("locationId", NewConnApplication.getLoginUser().getUserDetails().getLocationID());
            params.put("officeType", NewConnApplication.getLoginUser().getUserDetails().getOfficeType());
            LoginResponse response = HttpHandler.getHVDSMaterialList(path, params);

            // The data is saved on the worker thread before returning, so the next screen opens
            // only after it is stored.
            if(response != null){
                DBHandler db = DBHandler.getInstance(HvdsDataDownloadActivity.this);
                db.saveData(response);
            }
            return response;
        }

        @Override
        protected void onPostExecute(LoginResponse response) {
            super.onPostExecute(response);
            try {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {

            }
            if (response != null) {
                // The destination follows the login user's employee flag rather than APP_USER.
                if(NewConnApplication.getLoginUser().isEmployeeUser()){
                    Intent intent = new Intent(HvdsDataDownloadActivity.this, HvdsMainActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(HvdsDataDownloadActivity.this, HvdsMainVendorActivity.class);
                    startActivity(intent);
                }

                // Finishing after the start keeps this screen out of the back stack. On failure it
                // stays open with the toast.
                finish();
            } else {
                Toast.makeText(HvdsDataDownloadActivity.this, "Problem while communicating with server", Toast.LENGTH_LONG).show();
            }
        }
    }
}
