/*
 * Uploads every locally stored HVDS quality check remark still pending for the logged-in user and
 * shows a running log of each result. On creation it reads the pending rows and stops with a toast
 * if the read fails, nothing is pending, or no network or data connection is available. Otherwise
 * it starts one background task per row. Each task posts the row's stored JSON to the remark save
 * service. On completion it writes the server response against the row's DTC code and adds an
 * entry to the log list shown by the adapter.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.HvdsQualityCheckUploadLogAdapter;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.HvdsQualityCheckUploadLog;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HvdsQualityCheckDownloadUploadActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "Upload Activity - ";
    private Context context;
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    private ListView uploadLogListView=null;
    private List<HvdsQualityCheckUploadLog> hvdsQualityCheckUploadLogList=null;
    /**
     * Shared by all upload tasks. Each task appends its own result and notifies the adapter, so
     * the log order follows the order in which tasks complete.
     */
    private HvdsQualityCheckUploadLogAdapter hvdsQualityCheckUploadLogAdapter=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hvds_quality_check_download_upload);
        initComponents();
    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }


    private void initComponents() {
        context=this;
        headerTextView=(TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.hvds_quality_check_header);
        navigationDrawerButton = (ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);

        uploadLogListView = (ListView) findViewById(R.id.uploadLogListView);
        hvdsQualityCheckUploadLogList = new ArrayList<>();
        hvdsQualityCheckUploadLogAdapter = new HvdsQualityCheckUploadLogAdapter(context,hvdsQualityCheckUploadLogList);
        uploadLogListView.setAdapter(hvdsQualityCheckUploadLogAdapter);

        String username= AppConfig.getStringFromPreferences(this, "preference_login", "username");
        if(TextUtils.isEmpty(username))
        {
            username=AppConfig.getStringFromPreferences(context,"preference_login_agency", "username");
        }
        // null and an empty list are handled separately: null means the read failed, and an empty
        // list means nothing is pending. Both finish the screen.
        List<QualityCheckListDetails> dataList=MahaEmpDatabaseHandler.getInstance(context).getPendingForUploadHvdsQualityCheckRemarks(username);
        if(dataList==null)
        {
          Toast.makeText(context,"Unable to read data", Toast.LENGTH_SHORT).show();
          // finish does not return from this method. The remaining work is skipped only because it
          // sits in else branches; anything added after this if block would still run on a
          // finishing activity.
          finish();
        }
        else{
            if(dataList.size()==0)
            {
               Toast.makeText(context,"No Data Pending for upload", Toast.LENGTH_SHORT).show();
               finish();
            }
            else{
                // Both checks must pass. If either reports no connection, no task is started and
                // the pending rows are left untouched.
                if (!Utils.isNetworkAvailable(this) || !Utils.isDataAvailable(this)) {
                    Toast.makeText(getApplicationContext(),R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
                    finish();
                }
                else{
                    // A new task object is created per row because an AsyncTask instance can be
                    // executed only once. The seven values are passed by position and must stay in
                    // the order doInBackground unpacks them: JSON, resolution option, DTC code,
                    // JMC number, material, serial number, functional location.
                    for(int i=0;i<dataList.size();i++){
                        new HvdsQualitySaveDataAsyncTask().execute(dataList.get(i).getJson_data(),dataList.get(i).getResolution_option(),dataList.get(i).getDtc_code(),
                                dataList.get(i).getJmc_no(),dataList.get(i).getMaterial(),dataList.get(i).getSerial_no(),dataList.get(i).getFunctional_loc());
                    }
                }

            }
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
        context = this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ic_navigation_drawer_imagebutton:
                finish();
                break;
        }
    }

    /**
     * Uploads one pending remark. doInBackground copies the row's identifying values into fields
     * because onPostExecute receives only the response and still needs them to build the log entry
     * and update the database. Each task opens its own progress dialog in onPreExecute and closes
     * it in onPostExecute.
     */
    private class HvdsQualitySaveDataAsyncTask extends AsyncTask<String, String, String> {

        private MahaEmpProgressDialog dialog;
        private String jmc_no,material,serial_no,dtc_code,fun_location,resolution_option;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(context, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[1] is both sent to the server as inspection_option and kept as
            // resolution_option for the log. The stage shown in the log is therefore the one that
            // was uploaded.
            resolution_option=params[1]; dtc_code=params[2];jmc_no=params[3];material=params[4];
            serial_no=params[5];fun_location=params[6];
            // The request carries the stored JSON as request, the stage label as inspection_option
            // and a fixed OFFLINE upload type. The HTTP handler's return value goes straight to
            // onPostExecute, where null is treated as a communication failure.
            Map<String, String> nameValuePair = new HashMap<String, String>();
            nameValuePair.put("request", params[0]);
            nameValuePair.put("inspection_option",params[1]);
            nameValuePair.put("upload_type","OFFLINE");
            String url="https://api.example/NewConn/V12/HVDS/SaveQualityCheckRemark";
            return HttpHandler.saveHvdsQualityCheckRemarkHttpHandler(url,nameValuePair);
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            try {
                // Any exception from checking or cancelling the dialog is swallowed, so the
                // response is still stored and logged.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {
            }

            // There are three outcomes. The exact text SUCCESS marks the log entry uploaded Y; any
            // other response marks it N; null marks it N and shows a server communication message.
            // In every case the response, null included, is written to the database, and the only
            // key passed to that update is the DTC code.
            if(jsonResponse!=null)
            {
                // equals is case-sensitive, so a response such as "Success" falls into the failure
                // branch.
                if(jsonResponse.equals("SUCCESS")){
                    MahaEmpDatabaseHandler.getInstance(context).updateHvdsQualityCheckResponse(dtc_code,jsonResponse);
                    HvdsQualityCheckUploadLog qualityCheckUploadLog=new HvdsQualityCheckUploadLog();
                    qualityCheckUploadLog.setJmc_no(jmc_no);
                    qualityCheckUploadLog.setMaterial(material);
                    qualityCheckUploadLog.setSerial_no(serial_no);
                    qualityCheckUploadLog.setFunctional_loc(fun_location);
                    qualityCheckUploadLog.setDtc_code(dtc_code);
                    qualityCheckUploadLog.setResolutionOption(resolution_option);
                    qualityCheckUploadLog.setUploaded("Y");
                    qualityCheckUploadLog.setResponse(jsonResponse);
                    hvdsQualityCheckUploadLogList.add(qualityCheckUploadLog);
                    hvdsQualityCheckUploadLogAdapter.notifyDataSetChanged();
                    Toast.makeText(context,"Quality Check Remark Submitted Successfully", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    MahaEmpDatabaseHandler.getInstance(context).updateHvdsQualityCheckResponse(dtc_code,jsonResponse);
                    HvdsQualityCheckUploadLog qualityCheckUploadLog=new HvdsQualityCheckUploadLog();
                    qualityCheckUploadLog.setJmc_no(jmc_no);
                    qualityCheckUploadLog.setMaterial(material);
                    qualityCheckUploadLog.setSerial_no(serial_no);
                    qualityCheckUploadLog.setFunctional_loc(fun_location);
                    qualityCheckUploadLog.setDtc_code(dtc_code);
                    qualityCheckUploadLog.setResolutionOption(resolution_option);
                    qualityCheckUploadLog.setUploaded("N");
                    qualityCheckUploadLog.setResponse(jsonResponse);
                    hvdsQualityCheckUploadLogList.add(qualityCheckUploadLog);
                    hvdsQualityCheckUploadLogAdapter.notifyDataSetChanged();
                    Toast.makeText(context,"Failed to submit Quality Check", Toast.LENGTH_LONG).show();
                }
            }else {
                MahaEmpDatabaseHandler.getInstance(context).updateHvdsQualityCheckResponse(dtc_code,jsonResponse);
                HvdsQualityCheckUploadLog qualityCheckUploadLog=new HvdsQualityCheckUploadLog();
                qualityCheckUploadLog.setJmc_no(jmc_no);
                qualityCheckUploadLog.setMaterial(material);
                qualityCheckUploadLog.setSerial_no(serial_no);
                qualityCheckUploadLog.setFunctional_loc(fun_location);
                qualityCheckUploadLog.setDtc_code(dtc_code);
                qualityCheckUploadLog.setResolutionOption(resolution_option);
                qualityCheckUploadLog.setUploaded("N");
                qualityCheckUploadLog.setResponse(jsonResponse);
                hvdsQualityCheckUploadLogList.add(qualityCheckUploadLog);
                hvdsQualityCheckUploadLogAdapter.notifyDataSetChanged();
              Toast.makeText(context,"Problem while communicating with server.Please try again later.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
