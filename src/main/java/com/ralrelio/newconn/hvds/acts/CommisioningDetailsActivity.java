/*
 * Collects commissioning details for a DTC and submits them to the server, then records them
 * locally. onCreate reads the serial number, make code and DTC code from intent extras, wires the
 * buttons and prepares a date picker preset to today. Submit checks that a date and a name are
 * given, builds a DTCCommissionRequest and, when network and data are available, runs
 * HvdsCommissionDetailAsyncTask with its JSON. Only a "SUCCESS" reply leads to
 * updateCommissionDetailsToDB, which finishes the screen when the local write succeeds.
 */
package com.ralrelio.newconn.hvds.acts;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.hvds.dto.dtccommission.DTCCommissionRequest;
import com.ralrelio.newconn.hvds.dto.dtccommission.DTCCommissionResponse;
import com.ralrelio.newconn.hvds.handlers.DBHandler;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommisioningDetailsActivity extends Activity{

    private Button submitButton;
    private Button backButton;
    private EditText dtcCodeEditText;
    private EditText dtcNameEditText;
    private Spinner dtcCapacitySpiner;
    private TextView commissionDateTextView;
    /**
     * Intent extras read in onCreate; each is null if the starting intent did not supply it.
     */
    String dtcNumber;
    String serialNumber;
    String makeCode;



    /**
     * Built once in onCreate and reused for every click of the date button.
     */
    private DatePickerDialog datepicker;

    private ImageButton btnSelectDate;

    View.OnClickListener btnInstDate_Clicked      = new View.OnClickListener() {
        public void onClick(View v) {
            datepicker.show();
        }
    };


    /**
     * Formats the picked date as dd-MM-yyyy with zero padding: dayOfMonth 5 and monthOfYear 2 give
     * "05-03-" followed by the year.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            String strDay;
            if (dayOfMonth < 10) {
                strDay = "0" + dayOfMonth;
            } else {
                strDay = "" + dayOfMonth;
            }

            // DatePicker months are zero-based, so one is added before display.
            monthOfYear = monthOfYear + 1;
            String strMon;

            if (monthOfYear < 10) {
                strMon = "0" + monthOfYear;
            } else {
                strMon = "" + monthOfYear;
            }


            // This text is both what the user sees and the commissioning date sent to the server,
            // and submit rejects the form while it is empty.
            commissionDateTextView.setText("" + strDay + "-" + strMon + "-" + year);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commisioning_details);
        serialNumber = getIntent().getStringExtra("serialnumber");
        makeCode = getIntent().getStringExtra("makecode");
        dtcNumber = getIntent().getStringExtra("dtc");

        submitButton = (Button) findViewById(R.id.btnSave);
        submitButton.setOnClickListener(submitButtonListener);

        backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(backButtonListener);

        dtcCodeEditText = (EditText) findViewById(R.id.dtc_code_edittext);
        // The "" + prefix means a missing extra is shown as the text "null" rather than left
        // blank.
        dtcCodeEditText.setText("" + dtcNumber);

        dtcNameEditText = (EditText) findViewById(R.id.dtc_name_edittext);

        dtcCapacitySpiner = (Spinner) findViewById(R.id.dtc_capacity_spinner);

        btnSelectDate = (ImageButton) findViewById(R.id.commission_date_image_button);
        btnSelectDate.setOnClickListener(btnInstDate_Clicked);

        // Today's date is formatted as dd-MM-yyyy and split into [day, month, year]; the month has
        // one subtracted because the dialog expects a zero-based month.
        Calendar c = Calendar.getInstance(Locale.US);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy",
                Locale.US);
        String formattedDate = df.format(c.getTime());
        String[] date = formattedDate.split("-");
        datepicker = new DatePickerDialog(this, dateSetListener,
                Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1,
                Integer.parseInt(date[0]));

        // Looked up after the dialog is built, which is fine because the text view is only read by
        // listeners that fire after onCreate returns.
        commissionDateTextView = (TextView) findViewById(R.id.comission_date_textview_value);
    }

    View.OnClickListener backButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                CommisioningDetailsActivity.this.finish();
        }
    };

    View.OnClickListener submitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // The view starts empty, so this forces the user to pick a date before submitting.
            String date = commissionDateTextView.getText().toString().trim();
            if(date.length() == 0)
            {
                Toast.makeText(CommisioningDetailsActivity.this , "Please Select Commission Date",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The name is not trimmed, so a name made only of spaces passes this check.
            if(dtcNameEditText.getText().toString().length() == 0)
            {
                Toast.makeText(CommisioningDetailsActivity.this , "Please Enter DTC Name", Toast.LENGTH_SHORT).show();
                return;
            }

            DTCCommissionRequest request = new DTCCommissionRequest();
            request.setSerialNumber(serialNumber);
            request.setMakeCode(makeCode);
            request.setDTCCode(dtcNumber);
            request.setCommissioningDate(""+commissionDateTextView.getText());
            request.setDTCName(""+dtcNameEditText.getText());
            // String concatenation turns the selected spinner item into text; with nothing
            // selected it becomes "null".
            request.setDTCCapacity(""+dtcCapacitySpiner.getSelectedItem());
            Gson gson = new Gson();

            String gsonString = gson.toJson(request);


            // Both checks must pass; otherwise the activity finishes and whatever was entered is
            // discarded.
            if(Utils.isNetworkAvailable(CommisioningDetailsActivity.this) && Utils.isDataAvailable(CommisioningDetailsActivity.this)){
                HvdsCommissionDetailAsyncTask task = new HvdsCommissionDetailAsyncTask();
                // The task keeps the request object so that, on success, the same values that were
                // sent are written to the database.
                task.setDtcCommissionRequest(request);
                // The JSON is passed as params[0] for doInBackground.
                task.execute(gson.toJson(request));
            }
            else {
                Toast.makeText(getApplicationContext(), R.string.toast_internet_unavailable , Toast.LENGTH_SHORT).show();
                CommisioningDetailsActivity.this.finish();
            }
        }
    };


    /**
     * Sends the commissioning request off the UI thread, showing a progress dialog before the call
     * and handling the reply on the UI thread.
     */
    private class HvdsCommissionDetailAsyncTask extends AsyncTask<String, String, DTCCommissionResponse> {


        private DTCCommissionRequest dtcCommissionRequest;

        private MahaEmpProgressDialog dialog;

        public DTCCommissionRequest getDtcCommissionRequest() {
            return dtcCommissionRequest;
        }

        public void setDtcCommissionRequest(DTCCommissionRequest dtcCommissionRequest) {
            this.dtcCommissionRequest = dtcCommissionRequest;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(CommisioningDetailsActivity.this, R.drawable.circular_loader);

            dialog.show();
        }

        @Override
        protected DTCCommissionResponse doInBackground(String... params) {
            // The JSON is sent to this fixed endpoint under the single form key raw_request.
            String strUrl = "https://mobileapp.example/NewConn/V12/HVDS/DTCCommissioning";

            Map<String, String> mapData = new HashMap<>();
            mapData.put("raw_request", params[0]);
            // A null result is treated in onPostExecute as a failure to reach the server.
            DTCCommissionResponse dtcCommissionResponse = HttpHandler.hvdsCommissionDetailHttpHandler(strUrl, mapData);
            return dtcCommissionResponse;
        }

        @Override
        protected void onPostExecute(DTCCommissionResponse hvdsCommissionDetailResponse) {
            super.onPostExecute(hvdsCommissionDetailResponse);

            // Any exception from closing the dialog is ignored, so the reply is still handled.
            try {
                if (dialog.isShowing())
                    dialog.cancel();
            } catch (Exception e) {

            }

            if (hvdsCommissionDetailResponse != null) {
                // Only the exact, case-sensitive message "SUCCESS" counts as success; any other
                // message shows the failure toast and leaves the form open.
                if (hvdsCommissionDetailResponse.getMessage().equals("SUCCESS")) {
                    Toast.makeText(CommisioningDetailsActivity.this,
                            "Commissioning Details Updated successful", Toast.LENGTH_LONG).show();
                    // The database is updated only after the server has accepted the details.
                    updateCommissionDetailsToDB(dtcCommissionRequest);

                } else {
                    Toast.makeText(CommisioningDetailsActivity.this, "Commissioning Details Updation failed",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(CommisioningDetailsActivity.this, "Problem while communicating with server",
                        Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Writes the submitted details through DBHandler; on true the screen finishes, and on false it
     * stays open with a "Failure" toast.
     */
    private void updateCommissionDetailsToDB(DTCCommissionRequest dtcCommissionRequest) {

        boolean isCommissionUpdated = DBHandler.getInstance(this).updateCommissionDetailsCall(dtcCommissionRequest);

        Log.d("HVDS","Updated Status : " + isCommissionUpdated);
        if(isCommissionUpdated)
        {
            Toast.makeText(CommisioningDetailsActivity.this, "Success", Toast.LENGTH_SHORT).show();
            CommisioningDetailsActivity.this.finish();
        }
        else
        {
            Toast.makeText(CommisioningDetailsActivity.this, "Failure", Toast.LENGTH_SHORT).show();
        }


    }


}
