/*
 * Lets the user pick a BU, substation, feeder and section for the DTC passed in the intent extras,
 * then posts a feeder-assignment request and, once the server answers SUCCESS, records the same
 * request in the local database. onCreate starts the section-list fetch. That task's onPostExecute
 * stores sectionDTOList and then starts the substation/feeder fetch, whose result fills the
 * spinners as a cascade: BU, then substation, then feeder, with sections filtered by BU. Both
 * lists are null until their fetch succeeds, and the spinner handlers return early until then.
 * Every spinner entry is a "code-name" string, and the code is recovered by splitting on "-" and
 * keeping the first part.
 */
package com.ralrelio.newconn.hvds.acts;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.hvds.dto.JsonResponseSubStationFeederList;
import com.ralrelio.newconn.hvds.dto.SectionDTO;
import com.ralrelio.newconn.hvds.dto.feederassign.FeederAssignmentRequest;
import com.ralrelio.newconn.hvds.dto.feederassign.FeederAssignmentResponse;
import com.ralrelio.newconn.hvds.handlers.DBHandler;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeederAssignmentActivity extends Activity {


    private EditText dtcCodeEditText = null;
    private Spinner subStationSpinner;
    private Spinner feederSpinner;
    private Spinner buSpinner;
    private Spinner sectionSpinner;
    private ArrayAdapter<String> feederAdapter;
    private ArrayAdapter<String> buAdapter;
    private ArrayAdapter<String> subStationAdapter;
    private ArrayAdapter<String> sectionAdapter;
    /**
     * Flat rows that each carry a BU, substation and feeder code and name; all three spinners are
     * built by filtering and de-duplicating these rows.
     */
    List<JsonResponseSubStationFeederList> jsonResponseSubStationFeederLists = null;
    private Button submitButton;
    private Button backButton;

    /**
     * Intent extras. dtc only pre-fills the edit text; serialNumber and makeCode are copied into
     * the request unchanged and are null if the extra was not sent.
     */
    String dtc;
    String serialNumber;
    String makeCode;
    /**
     * Read without a null check in populateSpinners, which is safe only because the
     * substation/feeder fetch starts after this list has been stored.
     */
    List<SectionDTO> sectionDTOList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeder_assignment);
        dtc = getIntent().getStringExtra("dtc");
        serialNumber = getIntent().getStringExtra("serialnumber");

        makeCode = getIntent().getStringExtra("makecode");
        dtcCodeEditText = findViewById(R.id.dtc_code_edittext);
        dtcCodeEditText.setText(dtc);
        submitButton = findViewById(R.id.btnSave);
        submitButton.setOnClickListener(submitButtonListener);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(backButtonListener);
        buSpinner = findViewById(R.id.substation_bu_spinner);
        buSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onBuSpinnerSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        subStationSpinner = findViewById(R.id.ss_number_spinner);
        subStationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                onSubStationSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        feederSpinner = findViewById(R.id.feeder_number_spinner);
        sectionSpinner = findViewById(R.id.section_spinner);
        // Sections are fetched first and the substation/feeder fetch is chained from that task's
        // onPostExecute. Both requests send the user's location ID as the office code, plus the
        // office type. Without connectivity the screen closes straight away.
        if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {
            new GetSectionListAsyncTask().execute(NewConnApplication.getLoginUser().getUserDetails().getLocationID(),
                    NewConnApplication.getLoginUser().getUserDetails().getOfficeType());
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Called only after the section list has arrived, so sectionDTOList is already set when
     * populateSpinners runs.
     */
    private void callGetSubstationFeederAsyncTask() {
        if (Utils.isNetworkAvailable(this) && Utils.isDataAvailable(this)) {
            new GetSubstationFeederAsyncTask().execute(NewConnApplication.getLoginUser().getUserDetails().getLocationID(),
                    NewConnApplication.getLoginUser().getUserDetails().getOfficeType());
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    View.OnClickListener submitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Appending "" turns the Editable into a String; this sends whatever is in the box
            // now, which may differ from the dtc extra.
            String dtcCode = dtcCodeEditText.getText() + "";

            String bu = "";
            // The section spinner is not checked here; its choice is validated below through the
            // position mapping.
            if (buSpinner.getSelectedItem() == null || subStationSpinner.getSelectedItem() == null
                    || feederSpinner.getSelectedItem() == null) {
                Toast.makeText(FeederAssignmentActivity.this, "Please select all fields", Toast.LENGTH_SHORT).show();
                return;
            }
            // Keeps the text before the first hyphen, e.g. "101-North" gives BU "101".
            String[] split = buSpinner.getSelectedItem().toString().split("-");
            bu = split[0];
            split = subStationSpinner.getSelectedItem().toString().split("-");
            String subStationNo = split[0];
            split = feederSpinner.getSelectedItem().toString().split("-");
            String feederNumber = split[0];
            // This is -1 (AdapterView.INVALID_POSITION) when nothing is selected; then no index
            // matches and selectedSection stays null.
            int selectedItemPosition = sectionSpinner.getSelectedItemPosition();

            // The section spinner only lists sections of the selected BU, so map its position back
            SectionDTO selectedSection = null;
            int sectionIndex = 0;
            // Example: BU codes in list order [A, B, A] with BU A and spinner position 1 give the
            // third DTO. This works because the section spinner is filled in this same list order,
            // unsorted, with the same BU filter.
            for (SectionDTO sectionDTO : sectionDTOList) {
                if (sectionDTO.getBuCode().equals(bu)) {
                    if (sectionIndex == selectedItemPosition) {
                        selectedSection = sectionDTO;
                        break;
                    }
                    sectionIndex++;
                }
            }

            // Reached when the BU has no sections or no section is selected.
            if (selectedSection == null) {
                Toast.makeText(FeederAssignmentActivity.this, "Please select a section", Toast.LENGTH_SHORT).show();
                return;
            }
            FeederAssignmentRequest feederAssignmentRequest = new FeederAssignmentRequest();
            feederAssignmentRequest.setDTCCode(dtcCode);
            feederAssignmentRequest.setSSno(subStationNo);
            feederAssignmentRequest.setFedno(feederNumber);
            feederAssignmentRequest.setSSBu(bu);
            feederAssignmentRequest.setSectionId(selectedSection.getSectionId());
            feederAssignmentRequest.setSectionCode(selectedSection.getSectionCode());
            feederAssignmentRequest.setSectionName(selectedSection.getSectionName());
            feederAssignmentRequest.setSerialNumber(serialNumber);
            feederAssignmentRequest.setMakeCode(makeCode);

            // The JSON built from this Gson instance is the only payload of the request.
            Gson gson = new Gson();
            gson.toJson(feederAssignmentRequest);

            if (Utils.isNetworkAvailable(FeederAssignmentActivity.this) && Utils.isDataAvailable(FeederAssignmentActivity.this)) {
                HvdsFeederAssignmentAsyncTask asyncTask = new HvdsFeederAssignmentAsyncTask();
                // The task keeps the request object so it can write the same data to the database
                // after the server accepts it.
                asyncTask.setFeederAssignmentRequest(feederAssignmentRequest);
                asyncTask.execute(new String[]{gson.toJson(feederAssignmentRequest)});
            } else {
                // Losing connectivity at submit closes the screen and discards the selections.
                Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Rebuilds the feeder spinner for the chosen substation. Rows are matched on substation number
     * only, and the HashSet drops duplicate "feeder-name" strings. The list is then sorted as
     * text, so "10-X" comes before "9-Y".
     */
    private void onSubStationSelected(int position) {
        // Selection callbacks can fire before the substation/feeder data has arrived.
        if (jsonResponseSubStationFeederLists == null) return;
        String[] split;
        String subStationNo;
        split = subStationSpinner.getItemAtPosition(position).toString().split("-");

        subStationNo = split[0];
        Set<String> subStations = new HashSet<>();

        for (int i = 0; i < jsonResponseSubStationFeederLists.size(); i++) {
            if (jsonResponseSubStationFeederLists.get(i).getSubStation().equals(subStationNo))

                subStations.add(jsonResponseSubStationFeederLists.get(i).getFeeder() + "-"
                        + jsonResponseSubStationFeederLists.get(i).getFeederName());
        }

        List<String> substationList = new ArrayList<>();

        substationList.addAll(subStations);

        Collections.sort(substationList);
        // Despite its name, substationList holds feeder entries.
        feederAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, substationList);
        feederSpinner.setAdapter(feederAdapter);
    }

    /**
     * Refills the substation spinner for the chosen BU, the feeder spinner for that spinner's
     * default first substation, and the section spinner for the BU. The same steps run inside
     * populateSpinners for the initial fill.
     */
    private void onBuSpinnerSelected(int position) {
        if (jsonResponseSubStationFeederLists == null) return;
        if (sectionDTOList == null) return;
        String[] split = buSpinner.getItemAtPosition(position).toString().split("-");
        String selectedBu = split[0];
        Set<String> subStationSet = new HashSet<>();
        for (int i = 0; i < jsonResponseSubStationFeederLists.size(); i++) {
            if (jsonResponseSubStationFeederLists.get(i).getBu().equals(selectedBu))

                subStationSet.add(jsonResponseSubStationFeederLists.get(i).getSubStation() + "-"
                        + jsonResponseSubStationFeederLists.get(i).getSubStationName());
        }

        List<String> subStationList = new ArrayList<>();

        subStationList.addAll(subStationSet);

        Collections.sort(subStationList);
        subStationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subStationList);
        subStationSpinner.setAdapter(subStationAdapter);

        // After a new non-empty adapter is set, the spinner selects position 0, so this reads the
        // first sorted substation.
        split = subStationSpinner.getSelectedItem().toString().split("-");

        String subStationNo = split[0];
        subStationSet = new HashSet<>();

        for (int i = 0; i < jsonResponseSubStationFeederLists.size(); i++) {
            if (jsonResponseSubStationFeederLists.get(i).getSubStation().equals(subStationNo))

                subStationSet.add(jsonResponseSubStationFeederLists.get(i).getFeeder() + "-"
                        + jsonResponseSubStationFeederLists.get(i).getFeederName());
        }

        List<String> feederList = new ArrayList<>();

        feederList.addAll(subStationSet);

        Collections.sort(feederList);
        feederAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, feederList);
        feederSpinner.setAdapter(feederAdapter);

        // Sections keep server order with no sort, so that the submit handler can map a spinner
        // position back to a DTO.
        List<String> sectionList = new ArrayList<>();
        for (int i = 0; i < sectionDTOList.size(); i++) {
            if (sectionDTOList.get(i).getBuCode().equals(selectedBu)) {
                sectionList.add(sectionDTOList.get(i).getSectionCode() + "-"
                        + sectionDTOList.get(i).getSectionName());
            }
        }

        sectionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sectionList);
        sectionSpinner.setAdapter(sectionAdapter);

    }

    View.OnClickListener backButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Sends one feeder-assignment request, taking its JSON as the single execute argument. It
     * shows a progress dialog while running and reports the outcome with toasts.
     */
    private class HvdsFeederAssignmentAsyncTask extends AsyncTask<String, String, FeederAssignmentResponse> {
        private MahaEmpProgressDialog dialog;

        public FeederAssignmentRequest getFeederAssignmentRequest() {
            return feederAssignmentRequest;
        }

        public void setFeederAssignmentRequest(FeederAssignmentRequest feederAssignmentRequest) {
            this.feederAssignmentRequest = feederAssignmentRequest;
        }

        private FeederAssignmentRequest feederAssignmentRequest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the background call and closed in
            // onPostExecute.
            dialog = MahaEmpProgressDialog.createDialog(FeederAssignmentActivity.this, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected FeederAssignmentResponse doInBackground(String... strings) {
            Map<String, String> postParams = new HashMap<>();
            // The whole JSON request travels as the single form field "raw_request".
            postParams.put("raw_request", strings[0]);
            return HttpHandler.hvdsFeederAssignmentHttpHandler(HvdsMainActivity.HVDS_FEEDER_ASSIGN_URL, postParams);
        }

        @Override
        protected void onPostExecute(FeederAssignmentResponse feederAssignmentResponse) {
            super.onPostExecute(feederAssignmentResponse);
            try {
                // Exceptions from closing the dialog are swallowed so the response is still
                // handled.
                if (dialog.isShowing()) dialog.cancel();
            } catch (Exception e) {

            }
            // A null result is reported as a communication problem. A result whose message is not
            // exactly "SUCCESS" (case-sensitive) is reported as a failure.
            if (feederAssignmentResponse != null) {
                if (feederAssignmentResponse.getMessage().equals("SUCCESS")) {
                    Toast.makeText(FeederAssignmentActivity.this, "Feeder Assignment successful", Toast.LENGTH_LONG).show();
                    // The local database is updated only after the server accepts the assignment.
                    updateFeederAssignmentToDB(feederAssignmentRequest);
                } else {
                    Toast.makeText(FeederAssignmentActivity.this, "Feeder Assignment failed", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(FeederAssignmentActivity.this, "Problem while communicating with server", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the substation/feeder rows for an office code and office type, then fills the
     * cascading spinners on the UI thread.
     */
    private class GetSubstationFeederAsyncTask extends AsyncTask<String, String, List<JsonResponseSubStationFeederList>> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(FeederAssignmentActivity.this, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected List<JsonResponseSubStationFeederList> doInBackground(String... strings) {
            Map<String, String> postParams = new HashMap<>();
            postParams.put("officecode", strings[0]);
            postParams.put("officetype", strings[1]);
            List<JsonResponseSubStationFeederList> result =
                    HttpHandler.hvdsGetSubstationFeederListHttpHandler(HvdsMainActivity.HVDS_SUBSTATION_FEEDER_LIST_URL, postParams);
            return result;
        }

        @Override
        protected void onPostExecute(List<JsonResponseSubStationFeederList> jsonResponseSubStationFeederLists) {
            super.onPostExecute(jsonResponseSubStationFeederLists);
            try {
                if (dialog.isShowing()) dialog.cancel();
            } catch (Exception e) {

            }
            if (jsonResponseSubStationFeederLists != null) {
                // Stored before the spinners are filled so the selection handlers, which check
                // this field, see the data.
                FeederAssignmentActivity.this.jsonResponseSubStationFeederLists = jsonResponseSubStationFeederLists;
                //populate spinner
                if (jsonResponseSubStationFeederLists.size() > 0) {
                    populateSpinners(jsonResponseSubStationFeederLists);
                }
            } else {
                Toast.makeText(FeederAssignmentActivity.this, "Problem while communicating with server", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * First step of the load chain: fetches the sections for the office, and only on success
     * starts the substation/feeder fetch.
     */
    private class GetSectionListAsyncTask extends AsyncTask<String, String, List<SectionDTO>> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(FeederAssignmentActivity.this, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected List<SectionDTO> doInBackground(String... strings) {
            Map<String, String> postParams = new HashMap<>();
            postParams.put("officeCode", strings[0]);
            postParams.put("officetype", strings[1]);
            List<SectionDTO> result =
                    HttpHandler.hvdsGetSectionListHttpHandler(HvdsMainActivity.HVDS_SECTION_LIST_URL, postParams);
            return result;
        }

        @Override
        protected void onPostExecute(List<SectionDTO> sectionDTOList) {
            super.onPostExecute(sectionDTOList);
            try {
                if (dialog.isShowing()) dialog.cancel();
            } catch (Exception e) {

            }
            if (sectionDTOList != null) {
                FeederAssignmentActivity.this.sectionDTOList = sectionDTOList;
                // If the section list comes back null, this is never reached and the spinners stay
                // empty.
                callGetSubstationFeederAsyncTask();
                //populate spinner
                if (sectionDTOList.size() > 0) {
                    populateSectionSpinner(sectionDTOList);
                }
            } else {
                Toast.makeText(FeederAssignmentActivity.this, "Problem while communicating with server", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Writes the accepted request to the local database. The screen closes only when the update
     * reports true; otherwise it stays open even though the server has already accepted the
     * assignment.
     */
    private void updateFeederAssignmentToDB(FeederAssignmentRequest feederAssignmentRequest) {
        DBHandler dbHandler = DBHandler.getInstance(this);
        boolean updated = dbHandler.updateFeederAssignmentDetailsCall(feederAssignmentRequest);
        Log.d("HVDS", "Updated Status : " + updated);
        if (updated) {
            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            finish();
        } else
            Toast.makeText(this, "Failure", Toast.LENGTH_SHORT).show();

    }

    /**
     * Initial fill of all four spinners. BUs come from every row, de-duplicated and sorted, and
     * the first BU drives the substation and section lists; the first substation drives the feeder
     * list. Example: rows (BU 1, SS 11, F 111), (1, 11, 112) and (2, 21, 211) give BUs 1 and 2,
     * substation 11, and feeders 111 and 112.
     */
    private void populateSpinners(List<JsonResponseSubStationFeederList> jsonResponseSubStationFeederLists) {
        Set<String> buSet = new HashSet<>();
        Set<String> subStationSet = new HashSet<>();
        String[] split;
        String bu;
        for (int i = 0; i < jsonResponseSubStationFeederLists.size(); i++) {
            buSet.add(jsonResponseSubStationFeederLists.get(i).getBu() + "-"
                    + jsonResponseSubStationFeederLists.get(i).getBuName());
        }
        List<String> buList = new ArrayList<>();
        buList.addAll(buSet);

        Collections.sort(buList);
        buAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, buList);
        buSpinner.setAdapter(buAdapter);

        // Reads the first BU after sorting, which the spinner selects by default.
        split = buSpinner.getSelectedItem().toString().split("-");
        bu = split[0];

        for (int i = 0; i < jsonResponseSubStationFeederLists.size(); i++) {
            if (jsonResponseSubStationFeederLists.get(i).getBu().equals(bu))

                subStationSet.add(jsonResponseSubStationFeederLists.get(i).getSubStation() + "-"
                        + jsonResponseSubStationFeederLists.get(i).getSubStationName());
        }
        List<String> substationList = new ArrayList<>();

        substationList.addAll(subStationSet);

        Collections.sort(substationList);
        subStationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, substationList);
        subStationSpinner.setAdapter(subStationAdapter);

        split = subStationSpinner.getSelectedItem().toString().split("-");

        String subStationNo = split[0];
        // The set is reused to collect feeder entries for the first substation.
        subStationSet = new HashSet<>();

        for (int i = 0; i < jsonResponseSubStationFeederLists.size(); i++) {
            if (jsonResponseSubStationFeederLists.get(i).getSubStation().equals(subStationNo))

                subStationSet.add(jsonResponseSubStationFeederLists.get(i).getFeeder() + "-"
                        + jsonResponseSubStationFeederLists.get(i).getFeederName());
        }

        List<String> feederList = new ArrayList<>();

        feederList.addAll(subStationSet);
        Collections.sort(feederList);
        feederAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, feederList);
        feederSpinner.setAdapter(feederAdapter);

        // Same BU filter and list order as in onBuSpinnerSelected, so section positions line up
        // with the submit mapping.
        List<String> sectionList = new ArrayList<>();
        for (int i = 0; i < sectionDTOList.size(); i++) {
            if (sectionDTOList.get(i).getBuCode().equals(bu)) {
                sectionList.add(sectionDTOList.get(i).getSectionCode() + "-"
                        + sectionDTOList.get(i).getSectionName());
            }
        }

        sectionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sectionList);
        sectionSpinner.setAdapter(sectionAdapter);


    }

    private void populateSectionSpinner(List<SectionDTO> sectionDTOList) {
    }
}
