/*
 * Lets the user log an inspection call for one material: the intent supplies the DTC code, serial
 * number and make code, and the form adds a call id and a picked date. Submitting validates both
 * inputs, sends the request as JSON in a background task, and on a SUCCESS reply records the same
 * request in the local database. The activity closes once that database update succeeds, or at
 * once when no network or data connection is found.
 */
package com.ralrelio.newconn.hvds.acts;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.hvds.dto.inspcalllog.InspectionCallLogRequest;
import com.ralrelio.newconn.hvds.dto.inspcalllog.InspectionCallResponse;
import com.ralrelio.newconn.hvds.handlers.DBHandler;
import com.ralrelio.newconn.parser.NewConnParser;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LogInspectionCallActivity extends Activity{

    private Button submitButton;
    private Button backButton;
    private String dtc;
    private String serialNumber;
    private String makeCode;
    private TextView dtcCodeTextView = null;
    private EditText callIdEditText = null;
    private TextView callDateTextView = null;
    private DatePickerDialog datepicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_inspection_call);

        // Missing extras come back as null; dtc is only displayed, while serialNumber and makeCode
        // go into the request.
        dtc = getIntent().getStringExtra("dtc");
        serialNumber = getIntent().getStringExtra("serialNumber");
        makeCode = getIntent().getStringExtra("makeCode");

        dtcCodeTextView = (TextView) findViewById(R.id.dtc_code_edittext);
        dtcCodeTextView.setText(dtc);

        callIdEditText = (EditText) findViewById(R.id.call_id_edittext);
        callDateTextView = (TextView) findViewById(R.id.call_date_textview_value);

        // The picker opens on today's date, and its listener is the only code in this class that
        // writes the call date text.
        Calendar calendar = Calendar.getInstance(Locale.US);
        datepicker = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        ImageButton callDateButton = (ImageButton) findViewById(R.id.call_date_image_button);
        callDateButton.setOnClickListener(v -> datepicker.show());

        submitButton = (Button) findViewById(R.id.btnSave);
        submitButton.setOnClickListener(submitButtonListener);

        backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(backButtonListener);
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months start at 0, hence the +1: day 5 with monthOfYear 2 becomes
            // "05-03-" followed by the four-digit year.
            callDateTextView.setText(String.format(Locale.US, "%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year));
        }
    };

    View.OnClickListener backButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                LogInspectionCallActivity.this.finish();
        }
    };

    View.OnClickListener submitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Trimming makes an id of only spaces count as empty, so it is rejected.
            String callId = callIdEditText.getText().toString().trim();
            if(callId.length() == 0)
            {
                Toast.makeText(LogInspectionCallActivity.this , "Please Enter Call Id", Toast.LENGTH_SHORT).show();
                return;
            }

            // An empty date field blocks submission the same way an empty call id does.
            String callDate = callDateTextView.getText().toString().trim();
            if(callDate.length() == 0)
            {
                Toast.makeText(LogInspectionCallActivity.this , "Please Select Call Date", Toast.LENGTH_SHORT).show();
                return;
            }

            InspectionCallLogRequest request = new InspectionCallLogRequest();
            request.setMaterialSerialNumber(serialNumber);
            request.setMakeCode(makeCode);
            request.setCallId(callId);
            request.setCallDate(callDate);

            Gson gson = new Gson();

            Log.d("HVDS","Request ==>> "+ gson.toJson(request));

            // Both checks must pass; otherwise the activity finishes and the typed call id and
            // date are lost.
            if(Utils.isNetworkAvailable(LogInspectionCallActivity.this) && Utils.isDataAvailable(LogInspectionCallActivity.this)){
                HvdsLogInspectionCallAsyncTask task = new HvdsLogInspectionCallAsyncTask();
                // The request object is kept on the task for the database write after success,
                // while the JSON string is what travels to the server.
                task.setInspectionCallLogRequest(request);
                task.execute(gson.toJson(request));
            }
            else {
                Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable, Toast.LENGTH_SHORT).show();
                LogInspectionCallActivity.this.finish();
            }

        }
    };


    /**
     * Shows a progress dialog, posts the JSON on a background thread, then on the UI thread turns
     * the reply into toasts and, on success, a database update.
     */
    private class HvdsLogInspectionCallAsyncTask extends AsyncTask<String, String, InspectionCallResponse> {


        private InspectionCallLogRequest inspectionCallLogRequest;

        private MahaEmpProgressDialog dialog;

        public void setInspectionCallLogRequest(InspectionCallLogRequest inspectionCallLogRequest) {
            this.inspectionCallLogRequest = inspectionCallLogRequest;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(LogInspectionCallActivity.this, R.drawable.circular_loader);

            dialog.show();
        }

        @Override
        protected InspectionCallResponse doInBackground(String... params) {

            // The JSON is sent as the single map entry raw_request.
            Map<String, String> mapData = new HashMap<>();
            mapData.put("raw_request", params[0]);
            HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection(AdvanceHttpHandler.REQUEST_TYPE_POST,
                    HvdsMainActivity.HVDS_LOG_INSPECTION_CALL_URL, mapData);
            // Returns null when the call reports an error or an empty body; onPostExecute shows
            // that as a communication problem.
            if (TextUtils.isEmpty(response.getErrorMessage()) && !TextUtils.isEmpty(response.getResponseBody())) {
                return NewConnParser.parseInspectionCallLogResponse(response.getResponseBody());
            }
            return null;
        }

        @Override
        protected void onPostExecute(InspectionCallResponse inspectionCallResponse) {
            super.onPostExecute(inspectionCallResponse);

            // Failures while closing the dialog, for example after the activity has gone, are
            // swallowed so the result is still reported.
            try {
                if (dialog.isShowing())
                    dialog.cancel();
            } catch (Exception e) {

            }

            if (inspectionCallResponse != null) {
                // Only the exact text SUCCESS counts; any other message, including null, shows a
                // failure toast and leaves the form open for another try.
                if ("SUCCESS".equals(inspectionCallResponse.getMessage())) {
                    Toast.makeText(LogInspectionCallActivity.this,
                            "Log Inspection call successful", Toast.LENGTH_LONG).show();

                    // The local record changes only after the server has accepted the call.
                    updateLogInspectionCallToDB(inspectionCallLogRequest);
                } else {
                    Toast.makeText(LogInspectionCallActivity.this, "Log Inspection call failed",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(LogInspectionCallActivity.this, "Problem while communicating with server",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes the logged call into the local database; on true the activity finishes, on false it
     * stays open with a Failure toast.
     */
    private void updateLogInspectionCallToDB(InspectionCallLogRequest inspectionCallLogRequest) {
        boolean isLogInspectionCallUpdated = DBHandler.getInstance(this).updateLogInspectionCall(inspectionCallLogRequest);

        Log.d("HVDS","Updated Status : " + isLogInspectionCallUpdated);
        if(isLogInspectionCallUpdated)
        {
            Toast.makeText(LogInspectionCallActivity.this, "Success", Toast.LENGTH_SHORT).show();
            LogInspectionCallActivity.this.finish();
        }
        else
        {
            Toast.makeText(LogInspectionCallActivity.this, "Failure", Toast.LENGTH_SHORT).show();
        }
    }
}
