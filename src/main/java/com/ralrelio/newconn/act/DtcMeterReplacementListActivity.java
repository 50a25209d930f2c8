/*
 * Lists the DTC meters of a billing unit the user picks, and opens the replacement screen for a
 * tapped meter. On creation, a background task fetches the billing units this user may access. It
 * stores them in the application and fills the spinner with "code - name" entries behind a
 * placeholder. Picking an entry keeps the code before the first hyphen. The button then starts a
 * second task that GETs the DTC list for that code and swaps it into the list adapter. Tapping a
 * row sends that DtcMeter as Gson JSON to DtcMeterReplacementActivity.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.adapter.DtcMeterReplacementAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.DtcMeter;
import com.ralrelio.newconn.dto.DtcMeterResponse;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DtcMeterReplacementListActivity extends Activity {

    private static final String TAG = "DtcMeterReplacementListActivity - ";

    private Context                    context;
    private TextView                   headerTextView;
    private ImageButton                navigationDrawerButton;
    private DtcMeterReplacementAdapter dtcMeterAdapter;
    private ListView                   dtcMeterListView;
    private CustomSpinnerAdapter       billingUnitSpinnerAdapter;

    // UI Component
    private LinearLayout billingUnitLayout;
    private Spinner      billingUnitSpinner;
    private Button       getDtcDetailsButton;
    /**
     * Code part of the chosen spinner entry. It is null while the placeholder at position 0 is
     * selected, and onGetDtcDetailsButtonClick refuses to download when it is null or empty.
     */
    private String       selectedBillingUnit;
    /**
     * Set on each row tap, just before the next screen is started with it.
     */
    private DtcMeter     selectedDtcMeter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar feature has to be requested before any content is set, so this runs ahead
        // of setContentView.
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtc_meter_replacement_list);
        context = this;
        initComponent();

        // Billing units start loading as soon as the views exist. Until onPostExecute runs, the
        // spinner holds only the empty list created in initComponent.
        AsyncTask<String, String, List<BU>> accBU = new GetAccessibleBillingUnits().execute("");

    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header_main);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    private void initComponent() {
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.dtc_meter_replacement);
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationButtonClick();
            }
        });
        final TextView changeLangButton = (TextView) findViewById(R.id.langauge_change);
        changeLangButton.setVisibility(View.GONE);
        // Billing Unit Spinner
        billingUnitLayout = (LinearLayout) findViewById(R.id.billing_unit_layout);
        billingUnitSpinner = (Spinner) findViewById(R.id.buSpinner);
        // Starts empty. GetAccessibleBillingUnits later replaces its list through setTypeList.
        billingUnitSpinnerAdapter = new CustomSpinnerAdapter(context, new ArrayList<String>());
        billingUnitSpinner.setAdapter(billingUnitSpinnerAdapter);
        billingUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "---SELECT---" entry that onPostExecute inserts, so choosing
                // it clears the selection. Other entries read "code - name", so split("-")[0]
                // keeps everything before the first hyphen. For example, "4512 - East" gives "4512
                // ", and its trailing space is trimmed when the download starts.
                if(position != 0) {
                    selectedBillingUnit = billingUnitSpinnerAdapter.getItem(position).toString()
                             .split("-")[0];
                } else {
                    selectedBillingUnit = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // ----------------------------------------------------------------------------------------------
        // Get DTC Data
        getDtcDetailsButton = (Button) findViewById(R.id.get_dtc_details_button);
        getDtcDetailsButton.setOnClickListener(view -> onGetDtcDetailsButtonClick());
        // ----------------------------------------------------------------------------------------------
        dtcMeterListView = (ListView) findViewById(R.id.listView);
        dtcMeterAdapter = new DtcMeterReplacementAdapter(context, new ArrayList<>());
        dtcMeterListView.setAdapter(dtcMeterAdapter);
        dtcMeterListView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the adapter's current list, which DownloadDtcTask replaces on
            // each download. The meter travels as Gson JSON under the "dtcMeter" key, so the
            // receiving screen has to parse it back into the same DtcMeter shape.
            selectedDtcMeter = (DtcMeter) dtcMeterAdapter.getDtcMeterList().get(position);
            startActivity(new Intent(DtcMeterReplacementListActivity.this,
                    DtcMeterReplacementActivity.class).putExtra("dtcMeter", new Gson().toJson(selectedDtcMeter)));
        }); // OnItem Click
    }

    private void onGetDtcDetailsButtonClick() {
        // An empty selection (the placeholder, or no units loaded yet) only shows a toast.
        // Otherwise the trimmed code is the task's single argument.
        if(!TextUtils.isEmpty(selectedBillingUnit)) {
            AsyncTask<String, String, DtcMeterResponse> downloadTask = new DownloadDtcTask()
                    .execute(selectedBillingUnit.trim());
        } else {
            Toast.makeText(context, "Select billing unit", Toast.LENGTH_SHORT).show();
        }
    }

    private void onNavigationButtonClick() {
        finish();
    }

    /**
     * Chooses the endpoint and parameters by user kind and calls the matching HttpHandler method
     * on a worker thread. It stores the result application-wide, then fills the spinner on the UI
     * thread.
     */
    private class GetAccessibleBillingUnits extends AsyncTask<String, String, List<BU>> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created only while the activity is not finishing. Otherwise it stays
            // null, which is why onPostExecute checks for null before cancelling.
            if (!DtcMeterReplacementListActivity.this.isFinishing()) {
                dialog = MahaEmpProgressDialog.createDialog(context, R.drawable.circular_loader);
                dialog.show();
            }
        }

        @Override
        protected List<BU> doInBackground(String... str) {
            LoginUser loginUser = NewConnApplication.getLoginUser();
            Map<String, String> params = new HashMap<>();
            String path = "";
            boolean isEmployeeUser = false;
            // Agency users send their location ID as "agencyCode" to the agency mapping endpoint.
            // Employees send "officecode" and "officetype" to the access endpoint. A missing value
            // is sent as an empty string rather than left out.
            if (loginUser != null) {
                if (!loginUser.isEmployeeUser()) {
                    if (!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                        params.put("agencyCode", loginUser.getUserDetails().getLocationID().trim());
                    } else {
                        params.put("agencyCode", "");
                    }
                    isEmployeeUser = false;
                    path = "https://portal.example/NewConn/V12/agencyBuMap/getMapping";
                } else {
                    if (!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                        params.put("officecode", loginUser.getUserDetails().getLocationID().trim());
                    } else {
                        params.put("officecode", "");
                    }
                    if (!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType())) {
                        params.put("officetype", loginUser.getUserDetails().getOfficeType().trim());
                    } else {
                        params.put("officetype", "");
                    }
                    path = "https://portal.example/NewConn/V12/GetAccess/bu";
                    isEmployeeUser = true;

                }
            } else {
                // With no logged-in user, the employee endpoint is called with an empty parameter
                // map.
                path = "https://portal.example/NewConn/V12/GetAccess/bu";
                isEmployeeUser = true;
            }
            List<BU> buList = null;
            // Both branches hand whatever the call returned, null included, to setAccessibleBUs
            // before it reaches the UI.
            if (isEmployeeUser) {
                buList = HttpHandler.getBUSelectables(path, params);
                NewConnApplication.setAccessibleBUs(buList);
            } else {
                buList = HttpHandler.getBUSelectablesAgency(path, params);
                NewConnApplication.setAccessibleBUs(buList);
            }
            return buList;
        }

        @Override
        protected void onPostExecute(List<BU> buList) {
            super.onPostExecute(buList);
            try {
                // Any exception from cancelling the dialog is ignored, so the spinner is still
                // filled afterwards.
                if(dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {

            }
            // A null or empty list leaves the spinner unchanged with no message. The toast appears
            // only when units came back but none had both a code and a name.
            if(buList != null && buList.size() > 0) {
                // The HashSet drops duplicate "code - name" strings but keeps no order, so the
                // spinner order need not match the server order. The placeholder is inserted at
                // index 0 afterwards to match the position check in the spinner listener.
                Set<String> billingUnitsSet = new HashSet<String>();
                for(BU bu : buList) {
                    if(!TextUtils.isEmpty(bu.getBuCode()) && !TextUtils.isEmpty(bu.getBuName())) {
                        billingUnitsSet.add(bu.getBuCode().trim() + " - " + bu.getBuName().trim());
                    }
                }
                if(!billingUnitsSet.isEmpty()) {
                    List<String> typeList = new ArrayList<>(billingUnitsSet);
                    typeList.add(0, "---SELECT---");
                    billingUnitSpinnerAdapter.setTypeList(typeList);
                    billingUnitSpinnerAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "No Billing Unit is accessible to user",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // ----------------------------------------------------------------------------------------------
    // DTC Download Task (From Server)
    // ----------------------------------------------------------------------------------------------
    private class DownloadDtcTask extends AsyncTask<String, String, DtcMeterResponse> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!DtcMeterReplacementListActivity.this.isFinishing()) {
                dialog = MahaEmpProgressDialog.createDialog(context, R.drawable.circular_loader);
                dialog.show();
            }
        }

        @Override
        protected DtcMeterResponse doInBackground(String... str) {
            // An empty argument returns null without any request, and onPostExecute then shows the
            // server-not-responding toast.
            if (!TextUtils.isEmpty(str[0])) {
                String billingUnit = str[0];
                String path = "https://portal.example/NewConn/V12/dtcRepl/getDtcs";
                Map<String, String> params = new HashMap<>();
                params.put("billingUnit", billingUnit.trim());
                // Sends a GET with the billing unit as the "billingUnit" parameter. The raw body
                // is logged at error level before parsing.
                HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection("GET", path, params);
                Log.e("NEWCONN",TAG+" "+requestResponse.getResponseBody());
                // A null or empty body, or JSON that Gson cannot parse, ends in null.
                if (requestResponse.getResponseBody() != null && !TextUtils.isEmpty(requestResponse.getResponseBody())) {
                    try {
                        return new Gson().fromJson(requestResponse.getResponseBody(), DtcMeterResponse.class);
                    } catch (JsonParseException e) {
                        Log.e("NEWCONN", TAG + " " + e.getMessage());
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(DtcMeterResponse response) {
            super.onPostExecute(response);
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {
            }
            // The list is cleared first, so meters from an earlier unit do not stay visible when
            // this download fails.
            dtcMeterAdapter.setDtcMeterList(new ArrayList<>());
            dtcMeterAdapter.notifyDataSetChanged();
            // Success needs a non-empty status and a non-empty meter list; the status text itself
            // is not compared. A unit with no meters gets the same toast as a failed request.
            if (response != null && !TextUtils.isEmpty(response.getResponseStatus())
                    && response.getDtcMeterList() != null && !response.getDtcMeterList()
                                                                      .isEmpty()) {
                dtcMeterAdapter.setDtcMeterList(response.getDtcMeterList());
                dtcMeterAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(context, R.string.dialog_server_not_responding,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
