/*
 * Lets the user approve or reject an electrical inspection call for a DTC and report that to the
 * server. onCreate reads the DTC code, call id, serial number and make code from intent extras and
 * shows the DTC code. Submit turns the checkbox into a Y/N flag in an InspectionApprovalRequest
 * and, when network and data are available, sends its JSON through
 * HvdsInspectionApprovalAsyncTask. A "SUCCESS" reply triggers updateInspectionApprovalToDB, which
 * finishes the screen when the local write succeeds.
 */
package com.ralrelio.newconn.hvds.acts;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.hvds.dto.inspapproval.InspectionApprovalRequest;
import com.ralrelio.newconn.hvds.dto.inspapproval.InspectionApprovalResponse;
import com.ralrelio.newconn.hvds.handlers.DBHandler;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class ElectricalInspectionActivity extends Activity{

    private Button submitButton;
    private Button backButton;
    /**
     * Intent extras set in onCreate; each is null if the starting intent did not supply it.
     */
    private String dtc;
    private String callId;
    private TextView dtcCodeTextView = null;
    private CheckBox approveCheckBox = null;
    private String serialNumber;
    private String makeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrical_inspection);

        dtc = getIntent().getStringExtra("dtc");
        callId = getIntent().getStringExtra("callId");
        serialNumber = getIntent().getStringExtra("serialnumber");
        makeCode = getIntent().getStringExtra("makecode");

        dtcCodeTextView = (TextView) findViewById(R.id.dtc_code_edittext);
        // If the dtc extra is missing the view shows empty text, which the submit check then
        // rejects.
        dtcCodeTextView.setText(dtc);

        approveCheckBox = (CheckBox)findViewById(R.id.approval_checkbox);


        submitButton = (Button) findViewById(R.id.btnSave);
        submitButton.setOnClickListener(submitButtonListener);

        backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(backButtonListener);
    }

    View.OnClickListener backButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                ElectricalInspectionActivity.this.finish();
        }
    };

    View.OnClickListener submitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The only input check, since the approval flag always has a value.
            String dtcCode = dtcCodeTextView.getText().toString().trim();
            if(dtcCode.length() == 0)
            {
                Toast.makeText(ElectricalInspectionActivity.this , "Please Select DTC Code from Previous List",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            InspectionApprovalRequest request = new InspectionApprovalRequest();
            // The "" + prefix sends a missing call id as the text "null".
            request.setCallid(""+callId);

            // An unchecked box is sent as a rejection ("N"), not as a missing value.
            if(approveCheckBox.isChecked())
                request.setApprovalFlag("Y");
            else
                request.setApprovalFlag("N");

            request.setSerialNumber(serialNumber);
            request.setMakeCode(makeCode);

            Gson gson = new Gson();

            String gsonString = gson.toJson(request);

            // Logs the full request JSON under the HVDS tag.
            Log.d("HVDS","Request ==>> "+ gson.toJson(request));

            // Both checks must pass; otherwise the activity finishes without sending.
            if(Utils.isNetworkAvailable(ElectricalInspectionActivity.this) && Utils.isDataAvailable(ElectricalInspectionActivity.this)){
                HvdsInspectionApprovalAsyncTask task = new HvdsInspectionApprovalAsyncTask();
                // The task keeps the request so the same values sent to the server are written to
                // the database on success.
                task.setInspectionApprovalRequest(request);
                task.execute(gson.toJson(request));
            }
            else {
                Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
                ElectricalInspectionActivity.this.finish();
            }

        }
    };


    /**
     * Sends the approval off the UI thread, showing a progress dialog before the call and handling
     * the reply on the UI thread.
     */
    private class HvdsInspectionApprovalAsyncTask extends AsyncTask<String, String, InspectionApprovalResponse> {


        private InspectionApprovalRequest inspectionApprovalRequest;

        private MahaEmpProgressDialog dialog;

        public InspectionApprovalRequest getInspectionApprovalRequest() {
            return inspectionApprovalRequest;
        }

        public void setInspectionApprovalRequest(InspectionApprovalRequest inspectionApprovalRequest) {
            this.inspectionApprovalRequest = inspectionApprovalRequest;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(ElectricalInspectionActivity.this, R.drawable.circular_loader);

            dialog.show();
        }

        @Override
        protected InspectionApprovalResponse doInBackground(String... params) {

            // The JSON is sent to this fixed endpoint under the single form key raw_request.
            String strUrl = "https://mobileapp.example/NewConn/V12/HVDS/InspCallApproval";

            Map<String, String> mapData = new HashMap<>();
            mapData.put("raw_request", params[0]);
            InspectionApprovalResponse response = HttpHandler.hvdsInspectionApprovalHttpHandler(strUrl, mapData);
            return response;
        }

        @Override
        protected void onPostExecute(InspectionApprovalResponse inspectionApprovalResponse) {
            super.onPostExecute(inspectionApprovalResponse);

            // Any exception from closing the dialog is ignored so the reply is still handled.
            try {
                if (dialog.isShowing())
                    dialog.cancel();
            } catch (Exception e) {

            }

            if (inspectionApprovalResponse != null) {
                // Only the exact, case-sensitive message "SUCCESS" counts; any other message keeps
                // the screen open with a failure toast.
                if (inspectionApprovalResponse.getMessage().equals("SUCCESS")) {
                    Toast.makeText(ElectricalInspectionActivity.this,
                            "Log Inspection call successful", Toast.LENGTH_LONG).show();

                    // The local record is changed only after the server accepted the approval.
                    updateInspectionApprovalToDB(inspectionApprovalRequest);
                } else {
                    Toast.makeText(ElectricalInspectionActivity.this, "Log Inspection call failed",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(ElectricalInspectionActivity.this, "Problem while communicating with server",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes the approval through DBHandler; on true the screen finishes, and on false it stays
     * open with a "Failure" toast.
     */
    private void updateInspectionApprovalToDB(InspectionApprovalRequest inspectionApprovalRequest) {
        boolean isInspectionApprovalUpdated = DBHandler.getInstance(this).updateInspectionApproval(inspectionApprovalRequest);

        Log.d("HVDS","Updated Status : " + isInspectionApprovalUpdated);
        if(isInspectionApprovalUpdated)
        {
            Toast.makeText(ElectricalInspectionActivity.this, "Success", Toast.LENGTH_SHORT).show();
            ElectricalInspectionActivity.this.finish();
        }
        else
        {
            Toast.makeText(ElectricalInspectionActivity.this, "Failure", Toast.LENGTH_SHORT).show();
        }
    }
}
