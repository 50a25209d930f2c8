/*
 * Lists meter replacement records saved offline that are still flagged "N" (not uploaded), and
 * sends them to the server either all at once or one at a time. initComponent loads the records
 * through the database handler, filters them, and hands the filtered list to the list adapter. The
 * upload button starts ConnectionUploadTask over the whole list, while tapping a row opens a
 * CustomDialog whose upload button starts SingleConnectionUploadTask for that one record. Each
 * task posts the record as JSON under a "request" key, reads the reply as NcUploadHttpResponse,
 * writes the flag and message back to the database, and deletes the stored row after a successful
 * update. It then refreshes the adapter rows by matching consumer number, so the activity's list,
 * its items and the adapter's list are the state the UI thread and the worker threads share.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.MeterReplacementOfflineAdapter;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to display list of NC meter replacement data which is
 * saved offline. Offline data can be uploaded to server. Depending on response
 * data will be deleted from offline store.
 */
public class MeterReplacementUploadOfflineActivity extends Activity implements View.OnClickListener {

    /**
     * Prefix put before each log message, which is logged under the "NEWCONN" tag.
     */
    private static final String TAG = "MeterReplacementUploadOfflineActivity - ";

    /**
     * The header's drawer button is reused as a back button; its clicks go to onClick, which
     * finishes the activity.
     */
    private ImageButton navigationDrawerButton;
    private TextView headerTextView;
    /**
     * Obtained through getInstance(this) in initComponent and used both on the UI thread and
     * inside the tasks' doInBackground on worker threads.
     */
    private MahaEmpDatabaseHandler dbHandler;
    private ListView meterReplacementUploadConnectionList;
    /**
     * After initComponent this is never null and holds only records flagged "N".
     * ConnectionUploadTask walks it and changes each item's flag and message in place.
     */
    private List<MeterReplacementOfflineDto> meterReplacementUploadData;
    /**
     * Its list is searched by consumer number after each upload so the matching rows can show the
     * new status and message.
     */
    private MeterReplacementOfflineAdapter meterReplacementOfflineAdapter;
    private Button uploadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because window features must be requested
        // before any content is attached; requesting the action bar feature later throws an
        // AndroidRuntimeException.
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_replacement_upload_offline);
        initComponent();
    }

    private void initComponent() {
        // Must be set before the records are read just below, and it stays in use by both upload
        // tasks.
        dbHandler = MahaEmpDatabaseHandler.getInstance(this);
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.mtr_replacement_header);
        /* back button init */
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        /* set back button icon */
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);

        // May return null or an empty list; the branch below turns both cases into an empty list.
        meterReplacementUploadData = dbHandler.getMeterReplacementOfflineRecordList();
        // Filtering uploaded records and not uploaded records
        if (meterReplacementUploadData != null && meterReplacementUploadData.size() > 0) {
            List<MeterReplacementOfflineDto> notUploadedDataList = new ArrayList<MeterReplacementOfflineDto>();
            for (MeterReplacementOfflineDto replacementDto : meterReplacementUploadData) {
                if (replacementDto != null && replacementDto.getUploadedToServer() != null
                        && replacementDto.getUploadedToServer().trim().equalsIgnoreCase("N")) {
                    notUploadedDataList.add(replacementDto);
                }
            }
            meterReplacementUploadData = notUploadedDataList;
        } else {
            // An empty list rather than null lets the adapter and onUploadClick work without null
            // checks. The toast appears only when the database gave nothing back. If every stored
            // record is already uploaded, the list ends up empty and no toast is shown.
            meterReplacementUploadData = new ArrayList<MeterReplacementOfflineDto>();
            Toast.makeText(this, "No Offline Meter Replacement data pending for upload", Toast.LENGTH_SHORT).show();
        }

        meterReplacementUploadConnectionList = (ListView) findViewById(R.id.consumer_list_view);

        meterReplacementOfflineAdapter = new MeterReplacementOfflineAdapter(this, meterReplacementUploadData);
        meterReplacementUploadConnectionList.setAdapter(meterReplacementOfflineAdapter);

        meterReplacementUploadConnectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's own list, the one being drawn, so the dialog
                // shows the record of the tapped row.
                MeterReplacementOfflineDto dto = meterReplacementOfflineAdapter.getReplacementDataList().get(position);
                // A null entry opens no dialog.
                if (dto != null) {
                    CustomDialog customDialog = new MeterReplacementUploadOfflineActivity.CustomDialog(
                            MeterReplacementUploadOfflineActivity.this, dto);
                    customDialog.show();
                }

            }
        });

        uploadButton = (Button) findViewById(R.id.upload_data_button);
        uploadButton.setOnClickListener(this);
    }

    private void actionBarSetup() {
        // Adds the action bar window feature; this call is why actionBarSetup must run before
        // content is set.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        // With only DISPLAY_SHOW_CUSTOM, the header layout replaces the title and home icon.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Both the back button and the upload button route here; clicks from any other id are
        // ignored.
        switch (v.getId()) {
        case R.id.ic_navigation_drawer_imagebutton:
            onNavigationButtonClick();
            break;

        case R.id.upload_data_button:
            onUploadClick();
            break;
        }
    }

    private void onUploadClick() {
        // With nothing pending, a toast is shown instead of starting a task. The "" argument is
        // not read by doInBackground.
        if (meterReplacementUploadData == null || meterReplacementUploadData.size() == 0) {
            Toast.makeText(this, "No connection pending for upload", Toast.LENGTH_SHORT).show();
        } else {
            new ConnectionUploadTask().execute("");
        }
    }

    /**
     * Type parameters: the unused String input, one record per progress update for row refresh,
     * and a result map from consumer number to each server reply that was not SUCCESS.
     */
    private class ConnectionUploadTask extends AsyncTask<String, MeterReplacementOfflineDto, HashMap<String, NcUploadHttpResponse>> {
        private Bitmap rotatedBitmap;
        /**
         * Counts the records actually sent in this run; records already flagged "Y" are not
         * counted.
         */
        private int count;
        /**
         * Shown in onPreExecute for the whole run and dismissed in onPostExecute.
         */
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground starts, so the dialog is
            // visible before the first request goes out.
            dialog = MahaEmpProgressDialog.createDialog(MeterReplacementUploadOfflineActivity.this, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(MeterReplacementOfflineDto... values) {
            super.onProgressUpdate(values);
            try {
                // publishProgress is always called with a single record, so only the first value
                // is read.
                MeterReplacementOfflineDto item = values[0];
                List<MeterReplacementOfflineDto> tempReplacementDataList = meterReplacementOfflineAdapter.getReplacementDataList();
                for (MeterReplacementOfflineDto tempItem : tempReplacementDataList) {
                    // Matching ignores case and trims only the list entry's number. Every row with
                    // that consumer number is updated, including the record object itself when the
                    // adapter holds the same instance.
                    if (item.getConsumerNumber().equalsIgnoreCase(tempItem.getConsumerNumber().trim())) {
                        tempItem.setUploadedToServer("Y");
                        // The final row flag is "N" only when the sent record's flag is "N"
                        // ignoring case; for any other value it is "Y". For example, after a
                        // SUCCESS reply the item is "Y", so the row becomes "Y".
                        if (item.getUploadedToServer().equalsIgnoreCase("N")) {
                            tempItem.setUploadedToServer("N");
                        } else {
                            tempItem.setUploadedToServer("Y");
                        }
                        tempItem.setMessage(item.getMessage());
                    }
                }
                meterReplacementOfflineAdapter.setReplacementDataList(tempReplacementDataList);
                // onProgressUpdate runs on the UI thread, so the list can be redrawn here right
                // after each record finishes.
                meterReplacementOfflineAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("NEWCONN", TAG + "onProgressUpdate()-->EXCPTION ", e);
            }
        }

        @Override
        protected HashMap<String, NcUploadHttpResponse> doInBackground(String... params) {
            // Keyed by consumer number; if two failing records share a number, the later reply
            // replaces the earlier one.
            HashMap<String, NcUploadHttpResponse> errorMap = new HashMap<String, NcUploadHttpResponse>();
            count = 0;
            // Runs on a worker thread over the activity's list and changes its items directly
            // rather than copies.
            for (MeterReplacementOfflineDto item : meterReplacementUploadData) {
                // we have to check whether this record was uploaded in
                // previous upload attempt and have succeeded

                if (item != null && item.getUploadedToServer() != null && item.getUploadedToServer().trim().equalsIgnoreCase("Y")) {
                    // Records set to "Y" by an earlier run in this screen stay in the list, so
                    // this skip keeps a second run from sending them again.
                    continue;
                } else {
                    count++;
                }
                Gson gson = new Gson();
                // Gson serializes the record's fields to JSON, which is sent as the value of the
                // "request" key.
                String dtoString = gson.toJson(item);
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("request", dtoString);
                // A blocking POST on the worker thread; the result may be null, and that case is
                // handled below.
                HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("POST",
                        "https://mobileapp.utility.example/NewConn/V12/MeterReplacement/ReplacementOffline", params2);
                NcUploadHttpResponse dto = null;
                if (response != null) {
                    // The body is parsed only for a 200 code with a non-null body; any other
                    // outcome leaves dto null and falls to the outer else branch.
                    if (response.getResponseBody() != null && response.getResponseCode() == 200) {
                        dto = gson.fromJson(response.getResponseBody(), NcUploadHttpResponse.class);
                    }
                }
                // If response not null
                if (dto != null) {
                    // if response status is success
                    if (dto.getResponseStatus() != null && dto.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
                        // On SUCCESS the item is flagged "Y" before the database write, so the
                        // refreshed row shows it as uploaded.
                        item.setUploadedToServer("Y");
                        item.setMessage("Uploaded To Server");
                        // The update matches on consumer number, make code and meter serial. The
                        // stored row is deleted, by consumer number alone, only when that update
                        // changed at least one row.
                        if (dbHandler.updateMeterReplacementOfflineRecordMessage(item.getConsumerNumber(), item.getMakeCode(),
                                item.getMeterSerialNumber(), "Y", item.getMessage()) > 0) {
                            // If record updated successfully
                            dbHandler.deleteMeterReplacementOfflineRecord(item.getConsumerNumber());
                        }
                        // Refresh the list row for this record
                        publishProgress(item);
                    } else {
                        // If response status is not SUCCESS
                        item.setUploadedToServer("N");
                        // A reply that is not SUCCESS puts the server's error text on the row and
                        // adds the reply to errorMap. The database row keeps flag "N" with that
                        // message.
                        item.setMessage(dto.getErrorMessage());
                        errorMap.put(item.getConsumerNumber(), dto);
                        // update database message
                        dbHandler.updateMeterReplacementOfflineRecordMessage(item.getConsumerNumber(), item.getMakeCode(),
                                item.getMeterSerialNumber(), "N", item.getMessage());
                        publishProgress(item);
                    }
                } else {
                    // With no parsed reply, the record is marked "N" only when the HTTP handler
                    // supplies an error message. If the response is null or has no message, the
                    // item, the database and the row are left unchanged.
                    if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                        item.setUploadedToServer("N");
                        item.setMessage(response.getErrorMessage());
                        // update database message
                        dbHandler.updateMeterReplacementOfflineRecordMessage(item.getConsumerNumber(), item.getMakeCode(),
                                item.getMeterSerialNumber(), "N", item.getMessage());
                        publishProgress(item);
                    }

                }
            }
            // Never null, even when every record succeeds (the map is then empty).
            return errorMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, NcUploadHttpResponse> result) {
            super.onPostExecute(result);
            try {
                // A dismiss that fails, for example because the window is already gone, is ignored
                // so the steps below still run.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // we don't have to handle this exception for this scenario
            }
            // Result is never null here, so the upload button is hidden after every completed run
            // whatever the failures were; after that, records can only be sent from a row's
            // dialog.
            if (result != null) {
                int errorCount = result.size();
                uploadButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uploads the one record passed to execute; the result is the parsed server reply, or null
     * when no reply could be parsed.
     */
    private class SingleConnectionUploadTask extends AsyncTask<MeterReplacementOfflineDto, MeterReplacementOfflineDto, NcUploadHttpResponse> {
        private Bitmap rotatedBitmap;
        private int count;
        private MahaEmpProgressDialog dialog;
        /**
         * Saved in doInBackground so onPostExecute can find this record's rows by consumer number.
         */
        MeterReplacementOfflineDto item;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(MeterReplacementUploadOfflineActivity.this, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(MeterReplacementOfflineDto... values) {
            super.onProgressUpdate(values);
            try {
                // Same row refresh as in ConnectionUploadTask: rows with a matching consumer
                // number take the record's "N"/"Y" state and its message.
                MeterReplacementOfflineDto item = values[0];
                List<MeterReplacementOfflineDto> tempReplacementDataList = meterReplacementOfflineAdapter.getReplacementDataList();
                for (MeterReplacementOfflineDto tempItem : tempReplacementDataList) {
                    if (item.getConsumerNumber().equalsIgnoreCase(tempItem.getConsumerNumber().trim())) {
                        tempItem.setUploadedToServer("Y");
                        if (item.getUploadedToServer().equalsIgnoreCase("N")) {
                            tempItem.setUploadedToServer("N");
                        } else {
                            tempItem.setUploadedToServer("Y");
                        }
                        tempItem.setMessage(item.getMessage());
                    }
                }
                meterReplacementOfflineAdapter.setReplacementDataList(tempReplacementDataList);
                meterReplacementOfflineAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("NEWCONN", TAG + "onProgressUpdate()-->EXCPTION ", e);
            }
        }

        @Override
        protected NcUploadHttpResponse doInBackground(MeterReplacementOfflineDto... params) {
            NcUploadHttpResponse dto = null;
            // Only the first record passed to execute is uploaded.
            item = params[0];
            Gson gson = new Gson();
            String dtoString = gson.toJson(item);
            Map<String, String> params2 = new HashMap<String, String>();
            params2.put("request", dtoString);
            HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("POST",
                    "https://mobileapp.utility.example/NewConn/V12/MeterReplacement/ReplacementOffline", params2);
            if (response != null) {
                if (response.getResponseBody() != null && response.getResponseCode() == 200) {
                    dto = gson.fromJson(response.getResponseBody(), NcUploadHttpResponse.class);
                }
            }
            // If response not null
            if (dto != null) {
                // if response status is success
                int result = 0;
                // When the status is not SUCCESS, nothing is changed or published here;
                // onPostExecute shows the error toast and marks the row "N".
                if (dto.getResponseStatus() != null && dto.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
                    item.setUploadedToServer("Y");
                    item.setMessage("Uploaded To Server");
                    // A SUCCESS status that still carries an error message counts as a failure.
                    // For example, status "success" with message "Duplicate" gives flag "N" and
                    // message "Duplicate", the database gets "N", and nothing is deleted.
                    if (!TextUtils.isEmpty(dto.getErrorMessage())) {
                        item.setUploadedToServer("N");
                        item.setMessage(dto.getErrorMessage());
                        result = dbHandler.updateMeterReplacementOfflineRecordMessage(item.getConsumerNumber(), item.getMakeCode(),
                                item.getMeterSerialNumber(), "N", item.getMessage());
                    } else {
                        item.setUploadedToServer("Y");
                        item.setMessage("Uploaded To Server");
                        result = dbHandler.updateMeterReplacementOfflineRecordMessage(item.getConsumerNumber(), item.getMakeCode(),
                                item.getMeterSerialNumber(), "Y", item.getMessage());
                    }
                    // Deletes the stored row only when the update touched at least one row and the
                    // record ended up "Y".
                    if (result > 0 && "Y".equalsIgnoreCase(item.getUploadedToServer())) {
                        // If record updated successfully
                        dbHandler.deleteMeterReplacementOfflineRecord(item.getConsumerNumber());
                    }
                    // Refresh the list row for this record
                    publishProgress(item);
                }
            } else {
                // As in the bulk task, the record is marked "N" only when the handler reports an
                // error message. A null response, or one with no message, changes nothing.
                if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
                    item.setUploadedToServer("N");
                    item.setMessage(response.getErrorMessage());
                    // update database message
                    dbHandler.updateMeterReplacementOfflineRecordMessage(item.getConsumerNumber(), item.getMakeCode(),
                            item.getMeterSerialNumber(), "N", item.getMessage());
                    publishProgress(item);
                }

            }
            // A null return means no reply was parsed; onPostExecute then shows no toast and
            // changes no row.
            return dto;
        }

        @Override
        protected void onPostExecute(NcUploadHttpResponse result) {
            super.onPostExecute(result);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // we don't have to handle this exception for this scenario
            }
            if (result != null) {
                // SUCCESS shows a fixed text; any other status shows the server's error message as
                // the toast.
                if (result.getResponseStatus() != null && result.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
                    Toast.makeText(MeterReplacementUploadOfflineActivity.this, "Uploaded successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MeterReplacementUploadOfflineActivity.this, result.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
                // Any non-empty error message marks every row with this record's consumer number
                // as "N". This also covers non-SUCCESS replies, for which doInBackground published
                // nothing. The row message is not changed here.
                if (!TextUtils.isEmpty(result.getErrorMessage())) {
                    List<MeterReplacementOfflineDto> tempReplacementDataList = meterReplacementOfflineAdapter.getReplacementDataList();
                    for (MeterReplacementOfflineDto tempItem : tempReplacementDataList) {
                        if (item.getConsumerNumber().equalsIgnoreCase(tempItem.getConsumerNumber().trim())) {
                            tempItem.setUploadedToServer("N");
                        }
                    }
                    meterReplacementOfflineAdapter.setReplacementDataList(tempReplacementDataList);
                    meterReplacementOfflineAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void onNavigationButtonClick() {
        // Closes the screen. Any upload task that is running is not cancelled here.
        finish();
    }

    /**
     * Dialog with three layouts: a record-detail view with upload and cancel buttons, which the
     * list's row click uses, and single-button and two-button message views.
     */
    private class CustomDialog extends Dialog {

        private String messageText;
        private String buttonText;
        private int format;
        private Button okButton;
        private TextView dialogTextView;

        public static final int DIALOG_FORMAT_UPLOAD_CONNECTION_YES = 0x0a;
        public static final int DIALOG_FORMAT_UPLOAD_CONNECTION_NO = 0x0b;
        private Button leftButton;
        private Button rightButton;
        private String LeftButtonText;
        private String RightButtonText;
        private TextView uploadedTextView;
        private Button uploadSingleButton;
        private TextView applicationNoValueTextView;
        private TextView consumerNumberTextView;
        private TextView consumerNameTextView;
        private TextView materialCodeTextView;
        private TextView meterNoTextView;
        private Button cancelSingleButton;
        private MeterReplacementOfflineDto meterReplacementOfflineDto;

        /**
         * Leaves messageText and buttonText null, so initDialogComponent sets empty text on the
         * button and the message view.
         */
        public CustomDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            initDialogComponent();
        }

        public CustomDialog(Context context, String messageText, String buttonText, int buttonFormat) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            this.messageText = messageText;
            this.buttonText = buttonText;
            this.format = buttonFormat;
            // Not cancelable, so the back key does not close this message dialog.
            setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initDialogComponent();
        }

        /**
         * The record-detail dialog cannot be cancelled with back; only its upload and cancel
         * buttons close it.
         */
        public CustomDialog(Context context, MeterReplacementOfflineDto dto) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_connection_release_dialog);
            setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            meterReplacementOfflineDto = dto;
            initSingleConnectionReleaseDialogComponent();
        }

        private void initSingleConnectionReleaseDialogComponent() {
            applicationNoValueTextView = (TextView) findViewById(R.id.application_number_value_edittext);
            // The application number row is hidden for meter replacement records.
            applicationNoValueTextView.setVisibility(View.GONE);
            consumerNumberTextView = (TextView) findViewById(R.id.consumer_number_value_edittext);
            consumerNumberTextView.setText(meterReplacementOfflineDto.getConsumerNumber());
            consumerNameTextView = (TextView) findViewById(R.id.consumer_name_value_edittext);
            // The consumer name field is filled with the record's billing unit value.
            consumerNameTextView.setText(meterReplacementOfflineDto.getBillingUnit());
            materialCodeTextView = (TextView) findViewById(R.id.meter_code_value_edittext);
            materialCodeTextView.setText(meterReplacementOfflineDto.getMaterialCode());
            meterNoTextView = (TextView) findViewById(R.id.meter_no_value_edittext);
            // Joined with a hyphen: make code "AB" and serial "123" show as "AB-123"; a null part
            // prints as "null".
            meterNoTextView.setText(meterReplacementOfflineDto.getMakeCode() + "-" + meterReplacementOfflineDto.getMeterSerialNumber());
            uploadedTextView = (TextView) findViewById(R.id.upload_status_value_edittext);

            uploadSingleButton = (Button) findViewById(R.id.button_upload);
            uploadSingleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new task is built on each click because an AsyncTask instance can be
                    // executed only once. The dialog closes at once, and the task's progress
                    // dialog takes over.
                    SingleConnectionUploadTask task = new SingleConnectionUploadTask();
                    task.execute(meterReplacementOfflineDto);
                    dismiss();
                }
            });

            cancelSingleButton = (Button) findViewById(R.id.button_cancel);
            cancelSingleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Must run after setContentView so that findViewById can find the single-button layout's
         * views.
         */
        private void initDialogComponent() {
            okButton = (Button) findViewById(R.id.button_one);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            });
            dialogTextView = (TextView) findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }

        /**
         * Uses the two-button layout; the left and right labels are stored before
         * initDialogComponent2 reads them.
         */
        public CustomDialog(Context context, String messageText, String leftButtonText, String rightButtonText, int buttonFormat) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.two_button_dialog);
            this.messageText = messageText;
            this.LeftButtonText = leftButtonText;
            this.RightButtonText = rightButtonText;
            this.format = buttonFormat;
            setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initDialogComponent2();
        }

        /**
         * Looks up the two-button layout's views, so it depends on setContentView having loaded
         * two_button_dialog first.
         */
        private void initDialogComponent2() {
            leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
            rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
            leftButton.setText(LeftButtonText);
            rightButton.setText(RightButtonText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            });
            dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
            dialogTextView.setText(messageText);

        }

    }
}
