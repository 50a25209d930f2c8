/*
 * Screen that looks up HVDS quality-check data for one consumer number and opens the submit screen
 * for the row the user taps. On creation it sets up a custom action bar, binds the views and reads
 * the login from preferences. Employee logins load bill units in a background task to fill the
 * spinner; agency logins containing "hvds" search without a bill unit; any other agency login is
 * refused and the screen closes. A search checks the input, then runs a second task that sends the
 * consumer number, login and bill unit and shows one of three things: the returned material row, a
 * placeholder row built from location fields, or an empty list. qualityCheckListDetailsList is
 * shared by that task and onItemClick, which passes the tapped row to
 * HvdsQualityCheckSubmitActivity.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.HvdsQualityCheckAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.HvdsDtcDetailsByConsumerNo;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HvdsQualityCheckSearchByConsumerActivity extends Activity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Placeholder shown in the material, serial, vendor and JMC fields when a DTC exists but the
     * server returned no material details.
     */
    public static final String NOT_AVAILABLE = "N/A";
    private final String TAG = "HvdsQualityCheck - ";
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    private EditText consumerNumberEditText;
    private Button searchByConsumerButton;
    private TextView jmcStatusTextView;
    private ListView materialListView;
    private TextView noteTextView;

    private Context context = null;
    private Spinner buSpinner = null;
    private TextView buTextView = null;
    private ArrayAdapter<String> buAdapter;
    /**
     * Logged-in user id, taken from the employee login or else the agency login
     */
    private String login = null;

    private HvdsQualityCheckAdapter hvdsQualityCheckAdapter = null;
    private List<QualityCheckListDetails> qualityCheckListDetailsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // actionBarSetup calls requestFeature, which must happen before any content is set, so it
        // runs ahead of super.onCreate and setContentView.
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hvds_quality_check_search_by_consumer);
        initComponents();
    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        // Only DISPLAY_SHOW_CUSTOM is set, so the header layout set next replaces the default
        // title and home views.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    private void initComponents() {
        // The activity itself serves as the context for the toasts, progress dialogs and adapters
        // created later, including those built inside the background tasks.
        context = HvdsQualityCheckSearchByConsumerActivity.this;
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.hvds_quality_check_header);

        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        // The drawer button is reused as a back button here; onClick finishes the activity when it
        // is pressed.
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        // handler for back button
        navigationDrawerButton.setOnClickListener(this);

        // consumer number edittext
        consumerNumberEditText = (EditText) findViewById(R.id.consumerNumberEditText);

        searchByConsumerButton = (Button) findViewById(R.id.searchByConsumerButton);
        searchByConsumerButton.setOnClickListener(this);

        jmcStatusTextView = (TextView) findViewById(R.id.jmcStatusTextView);
        // The status and note views stay hidden until a search result decides what to show.
        jmcStatusTextView.setVisibility(View.INVISIBLE);

        materialListView = (ListView) findViewById(R.id.materialListView);
        materialListView.setOnItemClickListener(this);

        noteTextView = (TextView) findViewById(R.id.noteTextView);
        noteTextView.setVisibility(View.INVISIBLE);

        // bu spinner code here
        buTextView = (TextView) findViewById(R.id.bill_unit_text_view);
        buSpinner = (Spinner) findViewById(R.id.bill_unit_spinner);

        // The employee login key is read first, and the agency login key is read only when that
        // value is empty; the chosen value is later sent to the server as the login.
        login = AppConfig.getStringFromPreferences(this,
                "preference_login", "username");
        if (TextUtils.isEmpty(login)) {
            login = AppConfig.getStringFromPreferences(this,
                    "preference_login_agency", "username");
            // Agency logins containing "hvds" never pick a bill unit, so the spinner is hidden and
            // the search later sends an empty bu; every other agency login is turned away.
            if (login.contains("hvds")) {
                buTextView.setVisibility(View.GONE);
                buSpinner.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, "You are not authorised to " +
                        "submit HVDS Quality Check Remark", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            // Employee logins need the bill-unit list before they can search, because the search
            // rejects spinner position 0; without data access the screen closes.
            if (Utils.isDataAvailable(this)) {
                new GetAccessibleBillUnitsTasks().execute();
            } else {
                Toast.makeText(this, "No Internet Access", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets context to this activity each time the screen comes back to the front.
        context = HvdsQualityCheckSearchByConsumerActivity.this;
    }

    /**
     * Handles back and search button clicks
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ic_navigation_drawer_imagebutton:
                finish();
                break;

            case R.id.searchByConsumerButton:
                onSearchConsumerButtonClicked();
                break;

        }
    }

    private void onSearchConsumerButtonClicked() {
        // Checks run in order: an empty entry is reported first, then any trimmed length other
        // than 12; the characters themselves are not checked.
        if (consumerNumberEditText.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "Please Enter Consumer Number", Toast.LENGTH_SHORT).show();
            return;
        }
        if (consumerNumberEditText.getText().toString().trim().length() != 12) {
            Toast.makeText(context, "Please Enter 12 digit Consumer Number", Toast.LENGTH_SHORT).show();
            return;
        }
        String bu = "";
        // For employee logins, position 0 is the "Select BU" prompt inserted after loading, so
        // only a real bill unit gets past this check.
        if (!login.contains("hvds")) {
            if (buSpinner.getSelectedItemPosition() == 0) {
                Toast.makeText(context, "Please Select bill unit", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Spinner items have the form "code-name", so splitting on "-" and taking the
                // first part yields the code: "4567-City" gives "4567".
                bu = buSpinner.getSelectedItem().toString().split("-")[0];
            }
        }
        // The search runs only if both network checks pass; otherwise a toast is shown and nothing
        // is sent.
        if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {
            // The argument order matters: doInBackground reads params[0], [1] and [2] as consumer
            // number, login and bu.
            new GetHvdsQualityCheckDataByConsumerNumberAsyncTask().execute(consumerNumberEditText.
                            getText().toString().trim(),
                    login,
                    bu);
        } else {
            Toast.makeText(getApplicationContext(),
                    R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, HvdsQualityCheckSubmitActivity.class);
        // position indexes qualityCheckListDetailsList, which each search result replaces together
        // with the adapter that displays it, so a tapped row matches its list entry; the row is
        // passed under the key "data".
        intent.putExtra("data", qualityCheckListDetailsList.get(position));
        startActivity(intent);
    }

    private class GetAccessibleBillUnitsTasks extends AsyncTask<String,
            String, List<BU>> {
        /**
         * Progress dialog shown while bill units load and closed in onPostExecute.
         */
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(context,
                    R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected List<BU> doInBackground(String... params) {
            Map<String, String> paramMap = new HashMap<>();
            // The logged-in user's office code and office type are sent as parameters, and the
            // server's list is returned as BU objects.
            paramMap.put("officecode", NewConnApplication.getLoginUser().getUserDetails().getLocationID());
            paramMap.put("officetype", NewConnApplication.getLoginUser().getUserDetails().getOfficeType());
            String URL = "https://newconn-api.example/NewConn/V12/GetAccess/bu";
            return HttpHandler.getBUSelectables(URL, paramMap);
        }

        @Override
        protected void onPostExecute(List<BU> result) {
            super.onPostExecute(result);
            try {
                // Any exception from closing the dialog is ignored, so the result is still
                // handled.
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
            }
            // With no bill units, an employee login could never pass the search check, so the
            // screen closes.
            if (result == null || result.size() == 0) {
                Toast.makeText(context, "Problem occurred please try after some time", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Iterator<BU> iter = result.iterator();
            List<String> buData = new ArrayList<>();
            while (iter.hasNext()) {
                BU bu = iter.next();
                // Each entry is built as code, "-", name; onSearchConsumerButtonClicked relies on
                // this form when it splits out the code.
                buData.add(bu.getBuCode() + "-" + bu.getBuName());
            }
            // Sorting happens before the prompt is inserted, so "Select BU" always stays at
            // position 0, the position the search rejects.
            Collections.sort(buData);
            buData.add(0, "Select BU");
            // Creating adapter for spinner
            buAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, buData);
            // Drop down layout style - list view with radio button
            buAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            buSpinner.setAdapter(buAdapter);
        }
    }

    /**
     * Async task fetching HVDS DTC details for a consumer number
     */
    private class GetHvdsQualityCheckDataByConsumerNumberAsyncTask extends AsyncTask<String,
            String, HvdsDtcDetailsByConsumerNo> {
        /**
         * Progress dialog shown during the consumer lookup and cancelled in onPostExecute.
         */
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(context,
                    R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected HvdsDtcDetailsByConsumerNo doInBackground(String... params) {
            Map<String, String> paramMap = new HashMap<>();
            // Parameter keys sent to the HVDS DTC lookup, filled from the execute arguments in the
            // order consumer number, login, bu.
            paramMap.put("consumerNumber", params[0]);
            paramMap.put("login", params[1]);
            paramMap.put("bu", params[2]);
            String URL = "https://newconn-api.example/NewConn/V12/HVDS/GetHvdsDtcDetailsByConsumerNumber";
            return HttpHandler.getHVDSQualityCheckDataByConsumerNumber(URL, paramMap);
        }

        @Override
        protected void onPostExecute(HvdsDtcDetailsByConsumerNo result) {
            super.onPostExecute(result);
            try {
                // Any exception from cancelling the dialog is ignored, so the result is still
                // shown.
                if (dialog.isShowing())
                    dialog.cancel();
            } catch (Exception e) {

            }
            // A null result means the request failed; otherwise isDtcExist decides between showing
            // a row and reporting that no DTC was found.
            if (null != result) {
                if (result.isDtcExist()) {

                    // Material details present means the JMC is finished: the single returned row
                    // is listed and tapping it opens the submit screen with that row.
                    if (result.getMaterialDetails() != null) {
                        noteTextView.setVisibility(View.INVISIBLE);
                        jmcStatusTextView.setVisibility(View.VISIBLE);
                        jmcStatusTextView.setText("JMC STATUS : COMPLETED");
                        qualityCheckListDetailsList = new ArrayList<>();
                        qualityCheckListDetailsList.add(result.getMaterialDetails());
                        hvdsQualityCheckAdapter = new HvdsQualityCheckAdapter(context,
                                qualityCheckListDetailsList);
                        materialListView.setAdapter(hvdsQualityCheckAdapter);
                    } else {
                        // No material details yet: a placeholder row is built from the result's
                        // zone, circle, division and subdivision fields and its DTC code, with
                        // every material field set to NOT_AVAILABLE; the note is shown and the row
                        // can still be tapped.
                        noteTextView.setVisibility(View.VISIBLE);
                        jmcStatusTextView.setVisibility(View.VISIBLE);
                        jmcStatusTextView.setText("JMC STATUS : WORK IN PROGRESS");
                        QualityCheckListDetails dummyData = new QualityCheckListDetails();
                        dummyData.setZone(result.getZone());
                        dummyData.setZone_name(result.getZoneName());
                        dummyData.setCircle(result.getCircle());
                        dummyData.setCircle_name(result.getCircleName());
                        dummyData.setDivision(result.getDivision());
                        dummyData.setDivision_name(result.getDivisionName());
                        dummyData.setSuvdiv_name(result.getSubdivisionName());
                        dummyData.setJmc_no(NOT_AVAILABLE);
                        dummyData.setMaterial(NOT_AVAILABLE);
                        dummyData.setSerial_no(NOT_AVAILABLE);
                        dummyData.setFunctional_loc(NOT_AVAILABLE);
                        dummyData.setVendor_code(NOT_AVAILABLE);
                        dummyData.setVendor_name(NOT_AVAILABLE);
                        dummyData.setDtc_code(result.getDtcCode());
                        qualityCheckListDetailsList = new ArrayList<>();
                        qualityCheckListDetailsList.add(dummyData);
                        hvdsQualityCheckAdapter = new HvdsQualityCheckAdapter(context,
                                qualityCheckListDetailsList);
                        materialListView.setAdapter(hvdsQualityCheckAdapter);
                    }
                } else {
                    // No DTC for this consumer: the list is swapped for an empty one so a row from
                    // an earlier search can no longer be tapped, and the status is cleared.
                    noteTextView.setVisibility(View.INVISIBLE);
                    jmcStatusTextView.setVisibility(View.INVISIBLE);
                    jmcStatusTextView.setText("");
                    qualityCheckListDetailsList = new ArrayList<>();
                    hvdsQualityCheckAdapter = new HvdsQualityCheckAdapter(context,
                            qualityCheckListDetailsList);
                    materialListView.setAdapter(hvdsQualityCheckAdapter);
                    Toast.makeText(context, "No HVDS Dtc Found on " +
                            "mentioned consumer number", Toast.LENGTH_LONG).show();
                }
            } else {
                // A failed request clears the list and status the same way before the error toast,
                // so no stale row stays tappable.
                noteTextView.setVisibility(View.INVISIBLE);
                jmcStatusTextView.setVisibility(View.INVISIBLE);
                jmcStatusTextView.setText("");
                qualityCheckListDetailsList = new ArrayList<>();
                hvdsQualityCheckAdapter = new HvdsQualityCheckAdapter(context,
                        qualityCheckListDetailsList);
                materialListView.setAdapter(hvdsQualityCheckAdapter);
                Toast.makeText(context, "Problem while communicating" +
                        " with server", Toast.LENGTH_LONG).show();
            }
        }
    }
}
