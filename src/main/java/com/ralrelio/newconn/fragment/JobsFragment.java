/*
 * Runs one connection-release job on the device. It fetches the jobs ready for the logged-in user,
 * downloads the chosen job's entries into the local database, lists the entries still pending, and
 * finishes the job on the server before clearing it locally. Control starts in onResume, which
 * shows either the stored unfinished "NC" job or the search button. Searching runs SearchJobTask,
 * tapping a job opens a two-button CustomDialog, and its confirm button starts DownloadJobTask,
 * while the finish button's confirmation starts FinishJobTask. The tasks and handlers share
 * selectedJob, jobList and jobDetailsList, and row taps index jobDetailsList, so it must match the
 * list given to the current details adapter.
 */
package com.ralrelio.newconn.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.ConnectionReleaseActivityNew;
import com.ralrelio.newconn.adapter.JobDetailsListAdapter;
import com.ralrelio.newconn.adapter.JobSearchListAdapter;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.ConnectionReleaseResponse;
import com.ralrelio.newconn.dto.JobDetails;
import com.ralrelio.newconn.dto.JobMaster;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so one onClick serves both the search and finish buttons, told apart
 * by view id.
 */
public class JobsFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private TabHost tabHost;
    private TabHost.TabSpec spec;
    private ListView jobListView, jobDetailsListView;
    private ViewSwitcher simpleViewSwitcher;
    private RelativeLayout jobSearchLayout;
    private Button jobSearchButton, finishJobButton;
    /**
     * Jobs returned by the last search. The confirmation dialog scans this list for the chosen id,
     * and SearchJobTask sets it before attaching the row listener that opens that dialog.
     */
    private List<JobMaster> jobList;
    private JobSearchListAdapter adapter;
    private JobDetailsListAdapter jobDetailsListAdapter;
    private TextView downloadJobTextView, searchNoResultTextView;
    /**
     * Entries behind the details list view. onItemClickAction reads it by row position, so every
     * place that sets a details adapter also sets this field to the same list.
     */
    private List<JobDetails> jobDetailsList;
    /**
     * Job the screen works on. onResume sets it from the database's unfinished job; the
     * confirmation dialog sets it from jobList; DownloadJobTask stamps it and saves it.
     */
    private JobMaster selectedJob;
    private static final String TAG = "JobsFragment - ";
    /**
     * Obtained in onCreateView and read by onResume, the finish handler and the tasks;
     * FinishJobTask fetches it again if it is null.
     */
    private MahaEmpDatabaseHandler dbHandler;
    private TextView jobSummeryIdTextView, jobSummeryNameTextView, jobSummeryCountTextView, jobSummeryDateTextView;

    /**
     * Inflates the layout, wires both buttons to this fragment and builds two tabs, summary and
     * details, over the tab1 and tab2 content. Which views are visible is left to onResume, which
     * runs after this in the fragment lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dbHandler = MahaEmpDatabaseHandler.getInstance(getActivity());
        rootView = inflater.inflate(R.layout.fragment_amisp_jobs, container, false);
        downloadJobTextView = (TextView) rootView.findViewById(R.id.ag_connection_consumer_no_textview);
        jobSearchLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_con_info_input_layout);
        jobSearchButton = (Button) rootView.findViewById(R.id.get_con_info_button);
        jobSearchButton.setOnClickListener(this);
        tabHost = (TabHost) rootView.findViewById(R.id.tabhost);
        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();
        // The same spec field is reused for the second tab after the first one is added.
        spec = tabHost.newTabSpec("tag1");
        spec.setContent(R.id.tab1);
        spec.setIndicator(getActivity().getResources().getString(R.string.ag_connection_consumer_summery_tab_label));
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("tag2");
        spec.setContent(R.id.tab2);
        spec.setIndicator(getActivity().getResources().getString(R.string.ag_connection_consumer_details_tab_label));
        tabHost.addTab(spec);
        jobListView = (ListView) rootView.findViewById(R.id.receipt_listview);
        jobDetailsListView = (ListView) rootView.findViewById(R.id.job_details_listview);
        jobSummeryIdTextView = (TextView) rootView.findViewById(R.id.job_summery_job_id_value_edittext);
        jobSummeryNameTextView = (TextView) rootView.findViewById(R.id.job_summery_job_name_value_edittext);
        jobSummeryCountTextView = (TextView) rootView.findViewById(R.id.job_summery_job_count_value_edittext);
        jobSummeryDateTextView = (TextView) rootView.findViewById(R.id.job_summery_job_date_value_edittext);
        simpleViewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.simpleViewSwitcher);
        searchNoResultTextView = (TextView) rootView.findViewById(R.id.job_details_textview);
        finishJobButton = (Button) rootView.findViewById(R.id.get_job_summery_button);
        finishJobButton.setOnClickListener(this);
        finishJobButton.setEnabled(true);
        return rootView;
    }

    /**
     * Picks one of two states on every resume. If the database holds an "NC" job whose finished
     * flag is not "NO"-free, that is, reads "NO", it shows the job summary and its pending
     * entries; otherwise it shows the download prompt and the search button.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The list loaded here is kept only when no unfinished job exists, because the branch
        // below replaces it.
        JobMaster job = dbHandler.getJobStatus("NC", "YES");
        if (job != null) {
            jobDetailsList = dbHandler.getJobDetailsList(job.getJobId());
        }
        JobMaster jobDetails = dbHandler.getJobStatus("NC");
        // getFinished is compared without a null check, so a stored job must carry a finished
        // value; DownloadJobTask stores "NO".
        if (jobDetails != null && jobDetails.getFinished().equalsIgnoreCase("NO")) {
            selectedJob = jobDetails;
            jobSearchButton.setEnabled(false);
            jobSearchButton.setVisibility(View.GONE);
            downloadJobTextView.setVisibility(View.GONE);
            finishJobButton.setEnabled(true);
            tabHost.setVisibility(View.VISIBLE);
            jobListView.setVisibility(View.VISIBLE);
            // The second child of the switcher holds the job views. showNext wraps around on a
            // two-child ViewSwitcher, so it is called only from child 0 to keep repeated resumes
            // from flipping back.
            if (simpleViewSwitcher.getDisplayedChild() == 0) {
                simpleViewSwitcher.showNext();
            }
            if (selectedJob != null) {
                jobSummeryIdTextView.setText(selectedJob.getJobId());
                jobSummeryNameTextView.setText(selectedJob.getJobName());
                jobSummeryCountTextView.setText(selectedJob.getConnectionCount());
                jobSummeryDateTextView.setText(selectedJob.getCreatedDate());
            }
            jobDetailsList = dbHandler.getJobDetailsList(selectedJob.getJobId());
            // Only show consumers that have no connection release data yet
            List<JobDetails> uniqueJobDetailsList = new ArrayList<>();
            for (JobDetails jobDetails1 : jobDetailsList) {
                if (TextUtils.isEmpty(jobDetails1.getFkConrelDataId())) {
                    uniqueJobDetailsList.add(jobDetails1);
                }
            }
            // Example: of four stored entries where two already have a release data id, two rows
            // remain, and row positions in onItemClickAction now refer to this shorter list.
            jobDetailsList = uniqueJobDetailsList;
            jobDetailsListAdapter = new JobDetailsListAdapter(getActivity(), jobDetailsList);
            jobDetailsListView.setAdapter(jobDetailsListAdapter);
            jobDetailsListAdapter.notifyDataSetChanged();
            jobDetailsListView.requestFocus();
            // Row taps go through onItemClickAction, which reads the filtered jobDetailsList set
            // just above.
            jobDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    onItemClickAction(pos);
                }

            });
        } else {
            // With no unfinished job the tabs are hidden and the job list view stays visible for
            // search results.
            jobSearchButton.setVisibility(View.VISIBLE);
            downloadJobTextView.setVisibility(View.VISIBLE);
            jobSearchButton.setEnabled(true);
            finishJobButton.setEnabled(true);
            tabHost.setVisibility(View.GONE);
            jobListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any view other than the two registered buttons is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.get_con_info_button) {
            onSearchJobButtonClick();
        } else if (id == R.id.get_job_summery_button) {
            onFinishButtonClick();
        }
    }

    /**
     * Finds the current "NC" job and asks for confirmation. With no such job the button does
     * nothing.
     */
    private void onFinishButtonClick() {
        JobMaster job = dbHandler.getJobStatus("NC");
        if (job != null) {
            List<JobDetails> unfinishedJobList = dbHandler.getJobDetailsList(job.getJobId());
            dbHandler.getConnectionReleasedList(job.getJobId());
            // The upload state is read but does not block finishing the job
            if (unfinishedJobList != null) {
                unfinishedJobList.size();
                for (JobDetails jobDetails : unfinishedJobList) {
                    if (jobDetails.getUploaded() != null) {
                        jobDetails.getUploaded().equalsIgnoreCase("Y");
                    }
                }
            }
            showJobFinishDialog(job.getJobId());
        }
    }

    /**
     * Kept as a field so the button handlers, built before the dialog exists, can dismiss it once
     * create() has assigned it.
     */
    AlertDialog jobFinishDialog;

    /**
     * Yes starts FinishJobTask with the job id, status "5" and the logged-in user name from the
     * login preferences; No only closes the dialog.
     */
    private void showJobFinishDialog(final String id) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.job_finish_dialog_title));
        builder.setMessage(getString(R.string.job_finish_dialog_message));
        getString(android.R.string.yes);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Arguments are positional: FinishJobTask reads index 0 as job id, 1 as
                        // status and 2 as login.
                        new FinishJobTask()
                                .execute(id, "5", AppConfig.getStringFromPreferences(getActivity(), "preference_login",
                                        "username"));
                        if (jobFinishDialog != null) {
                            jobFinishDialog.dismiss();
                        }
                    }
                });
        getString(android.R.string.no);
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (jobFinishDialog != null) {
                            jobFinishDialog.dismiss();
                        }
                    }
                });
        jobFinishDialog = builder.create();
        jobFinishDialog.show();
    }

    /**
     * Starts a SearchJobTask; doInBackground does not read its argument. Any exception thrown
     * while starting the task is caught and the screen stays as it was.
     */
    private void onSearchJobButtonClick() {
        try {
            new SearchJobTask().execute("");
        } catch (Exception e) {
        }
    }

    /**
     * Opens ConnectionReleaseActivityNew for the tapped entry with its application id and consumer
     * number, then finishes the host activity.
     */
    private void onItemClickAction(int pos) {
        Intent intent = new Intent(getActivity(), ConnectionReleaseActivityNew.class);
        JobDetails jobDetails = jobDetailsList.get(pos);
        intent.putExtra("ApplicationID", jobDetails.getApplicationId());
        intent.putExtra("ConsumerNo", jobDetails.getConsumerNo());
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Fetches the jobs ready for the logged-in user off the main thread behind a progress dialog.
     * A non-empty result is listed, and tapping a job opens the download confirmation.
     */
    private class SearchJobTask extends AsyncTask<String, String, List<JobMaster>> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected List<JobMaster> doInBackground(String... params) {
            Map<String, String> getParams = new HashMap<String, String>();
            // The user name from the login preferences is sent as the cpfno parameter.
            getParams.put("cpfno", AppConfig.getStringFromPreferences(getActivity(), "preference_login", "username"));
            final List<JobMaster> jobMasterList = HttpHandler.getReadyJobList(
                    "https://api.newconn.example/NewConn/V12/ConnectionReleaseJob/getReadyJobList", getParams);
            return jobMasterList;
        }

        @Override
        protected void onPostExecute(List<JobMaster> jobMasterList) {
            super.onPostExecute(jobMasterList);
            try {
                // The dismissal is wrapped in a try block so a failure while closing the dialog
                // does not stop the result handling below.
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
            }
            // Null and empty results take the same path: a toast, and the list view keeps its old
            // content.
            if (jobMasterList != null && jobMasterList.size() > 0) {
                tabHost.setVisibility(View.GONE);
                jobListView.setVisibility(View.VISIBLE);
                jobList = jobMasterList;
                adapter = new JobSearchListAdapter(getActivity(), jobMasterList);
                jobListView.setAdapter(adapter);
                jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                        // The job id text is trimmed and parsed for the dialog. If it is not
                        // numeric, selectedJobID stays 0, and the dialog's later lookup matches
                        // only a job whose id is "0".
                        int selectedJobID = 0;
                        if (adapter != null) {
                            String jobId = ((JobMaster) adapter.getJobList().get(position)).getJobId();
                            try {
                                selectedJobID = Integer.parseInt(jobId.trim());
                            } catch (Exception e) {
                            }
                        }
                        // Uses the two-button constructor: the left button shows the No text, the
                        // right one shows the Yes text, and the parsed id travels in
                        // formatOrSelectedJobID.
                        final CustomDialog customDialog = new CustomDialog(getActivity(),
                                getResources().getString(R.string.dialog_download_job_confirmation),
                                getResources()
                                        .getString(R.string.dialog_btn_no), getResources().getString(R.string.dialog_btn_yes),
                                selectedJobID);
                        customDialog.show();
                    }

                });
            } else {
                Toast.makeText(getActivity(), "No Job Data found", Toast.LENGTH_SHORT).show();
                jobListView.setVisibility(View.VISIBLE);
                tabHost.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Borderless dialog built with one button (single_button_dialog) or two (two_button_dialog),
     * depending on the constructor. formatOrSelectedJobID holds a format code in the one-button
     * form and a job id in the two-button form.
     */
    private class CustomDialog extends Dialog {

        private TextView dialogTextView;
        private Button okButton;
        private String messageText;
        private String buttonText;
        private int formatOrSelectedJobID;

        /**
         * Format codes for the one-button form. Its OK handler compares against
         * DIALOG_FORMAT_SAVE_SUCCESS, and both branches dismiss the dialog.
         */
        public final static int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
        public final static int DIALOG_FORMAT_SAVE_SUCCESS = 2;
        public final static int DIALOG_FORMAT_SAVE_FAILURE = 3;
        public final static int DIALOG_FORMAT_INVALID_DETAILS = 4;

        /**
         * Leaves messageText and buttonText unset, so the button and message show no text. Unlike
         * the other constructors, this form stays cancelable.
         */
        public CustomDialog(Context context) {
            super(context);
            // requestWindowFeature must be called before setContentView, which is why it comes
            // first in every constructor.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
            // instead of the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            initDialogComponent();
        }

        private Button leftButton, rightButton;
        private String LeftButtonText, RightButtonText;

        /**
         * Message form with one button. It is not cancelable, so it closes only through its
         * button.
         */
        public CustomDialog(Context context, String messageText, String buttonText, int formatOrSelectedJobID) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            this.messageText = messageText;
            this.buttonText = buttonText;
            this.formatOrSelectedJobID = formatOrSelectedJobID;
            this.setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            initDialogComponent();
        }

        private void initDialogComponent() {
            okButton = (Button) findViewById(R.id.button_one);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (formatOrSelectedJobID == CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS) {
                        dismiss();
                    } else {
                        dismiss();
                    }

                }
            });
            dialogTextView = (TextView) findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }

        /**
         * Two-button form used by the job search list. It is not cancelable, so the back key does
         * not close it and the user must pick a button.
         */
        public CustomDialog(Context context, String messageText, String leftButtonText, String rightButtonText,
                            int formatOrSelectedJobID) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.two_button_dialog);
            this.messageText = messageText;

            this.LeftButtonText = leftButtonText;
            this.RightButtonText = rightButtonText;
            this.formatOrSelectedJobID = formatOrSelectedJobID;
            this.setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            initDialogComponent2();
        }

        /**
         * The left button is bound to the cancel id and only dismisses; the right button is bound
         * to the OK id and confirms the download.
         */
        private void initDialogComponent2() {
            leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
            rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
            leftButton.setText(LeftButtonText);
            rightButton.setText(RightButtonText);
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Finds the job in jobList whose id text matches the chosen id, tags it "NC" as
            // selectedJob, then downloads its entries. If nothing matches, selectedJob keeps its
            // earlier value while the download still runs.
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    for (JobMaster jobMaster : jobList) {
                        // The int id is turned back into text for the comparison; for example, 42
                        // compares as "42".
                        if (jobMaster.getJobId().equalsIgnoreCase(formatOrSelectedJobID + "")) {
                            selectedJob = jobMaster;
                            selectedJob.setJobType("NC");
                            break;
                        }
                    }
                    new DownloadJobTask().execute(formatOrSelectedJobID);
                    dismiss();

                }
            });
            dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
            dialogTextView.setText(messageText);
        }

    }

    /**
     * Downloads the entries of one job and stamps each with the job id and type "NC". On the main
     * thread it then saves the job and its entries to the database and switches to the details
     * view.
     */
    private class DownloadJobTask extends AsyncTask<Integer, String, List<JobDetails>> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected List<JobDetails> doInBackground(Integer... params) {
            Integer jobId = params[0];
            Map<String, String> getParams = new HashMap<String, String>();

            getParams.put("jobid", jobId + "");
            List<JobDetails> myList = HttpHandler.getJobDetails(
                    "https://api.newconn.example/NewConn/V12/ConnectionReleaseJob/getJobDetails", getParams);
            // Stamping happens in the background so rows reach onPostExecute already tied to the
            // job; null entries are passed over here.
            if (myList != null && myList.size() > 0) {
                for (JobDetails jobDetails : myList) {
                    if (jobDetails != null) {
                        jobDetails.setJobId(jobId + "");
                        jobDetails.setJobType("NC");
                    }
                }
            }

            return myList;
        }

        @Override
        protected void onPostExecute(List<JobDetails> jobDetailsList) {
            super.onPostExecute(jobDetailsList);
            try {
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
            }

            // A non-null empty list still counts as success: the view switches and the job is
            // saved with no entries.
            if (jobDetailsList != null) {
                // Flips the switcher to the details child; onResume checks the displayed child
                // before flipping it again.
                simpleViewSwitcher.showNext();
                // Replaces the fragment field that onItemClickAction indexes with the downloaded
                // rows, so positions line up with the new adapter.
                JobsFragment.this.jobDetailsList = jobDetailsList;

                // Marks the job open: a finished value of "NO" is what onResume tests to restore
                // this screen, and the user name comes from the login preferences.
                if (selectedJob != null) {
                    selectedJob.setFinished("NO");
                    selectedJob.setFinishedDate("");
                    selectedJob.setUploaded("");
                    selectedJob.setUserName(AppConfig.getStringFromPreferences(getActivity(), "preference_login", "username"));
                    selectedJob.setJobType("NC");
                }

                // The job is saved with type "NC" and finished "NO", the same values that onResume
                // and onFinishButtonClick query by.
                dbHandler.saveJob(selectedJob);
                jobDetailsListAdapter = new JobDetailsListAdapter(getActivity(), jobDetailsList);
                jobDetailsListView.setAdapter(jobDetailsListAdapter);
                jobSearchButton.clearFocus();
                // Search stays disabled from here on, and onResume keeps it disabled and hidden
                // while an unfinished job exists.
                jobSearchButton.setEnabled(false);
                jobDetailsListView.requestFocus();
                jobDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View arg1,
                                            int position, long id) {
                        onItemClickAction(position);
                    }

                });
                if (selectedJob != null) {
                    jobSummeryIdTextView.setText(selectedJob.getJobId());
                    jobSummeryNameTextView.setText(selectedJob.getJobName());
                    jobSummeryCountTextView.setText(selectedJob.getConnectionCount());
                    jobSummeryDateTextView.setText(selectedJob.getCreatedDate());
                }
                // Each entry is reset before saving: not uploaded, no last release or reason, and
                // an empty release data id, which places it in onResume's list of pending entries.
                // A null meter flag becomes empty text.
                for (JobDetails jobDetails : jobDetailsList) {
                    jobDetails.setUploaded("NO");
                    jobDetails.setLastConRelease("");
                    jobDetails.setLastPPReason("");
                    jobDetails.setFkConrelDataId("");
                    if (jobDetails.getIsMeterAssigned() == null) {
                        jobDetails.setIsMeterAssigned("");
                    }
                    String receiptDate = jobDetails.getReceiptDate();

                    dbHandler.saveJobDetails(jobDetails);
                }
            } else {
                Toast.makeText(getActivity(), "No Job Data found", Toast.LENGTH_SHORT)
                        .show();
            }

        }

    }

    /**
     * Posts the job's new status to the server. When a response arrives, it marks the job finished
     * locally, deletes its entries and release data, removes the job, and closes the activity.
     */
    private class FinishJobTask extends AsyncTask<String, String, ConnectionReleaseResponse> {
        private MahaEmpProgressDialog dialog;
        private String jobId, jobStatus, userName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected ConnectionReleaseResponse doInBackground(String... params) {
            // Parameters come in the order given by the finish dialog: job id, status, login.
            jobId = params[0];
            jobStatus = params[1];
            userName = params[2];

            try {
                Map<String, String> getParams = new HashMap<String, String>();

                getParams.put("jobid", jobId);
                getParams.put("status", jobStatus);
                getParams.put("login", userName);
                ConnectionReleaseResponse myList = HttpHandler.postJobStatusFinish(
                        "https://api.newconn.example/NewConn/V12/ConnectionReleaseJob/changeJobStatus", getParams);
                return myList;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ConnectionReleaseResponse connectionReleaseResponse) {
            super.onPostExecute(connectionReleaseResponse);
            try {
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
            }
            if (connectionReleaseResponse != null) {
                if (dbHandler == null) {
                    dbHandler = MahaEmpDatabaseHandler.getInstance(getActivity());
                }
                try {
                    // jobId must be numeric text. A parse failure lands in the outer catch and
                    // skips all local cleanup.
                    dbHandler.setJobStatus(Integer.parseInt(jobId), "YES");
                    // Re-reads the finished job by type and status, so cleanup runs only when the
                    // database now reports a job whose flag reads YES.
                    JobMaster jobMaster = dbHandler.getJobStatus("NC", "YES");
                    if (jobMaster != null && jobMaster.getFinished() != null && jobMaster.getFinished().equalsIgnoreCase("YES")) {
                        jobDetailsList = dbHandler.getJobDetailsList(jobMaster.getJobId());
                        for (JobDetails jobDetails : jobDetailsList) {
                            if (jobDetails != null) {
                                String jobId = jobDetails.getJobId();
                                String applicationId = jobDetails.getApplicationId();
                                // Each entry's release data is deleted before the entry itself. A
                                // failure on one entry is ignored and the loop moves on to the
                                // next.
                                try {
                                    dbHandler.deleteConnReleaseData(jobId, applicationId);

                                    dbHandler.deleteJobDetails(jobId, applicationId);
                                } catch (Exception e) {
                                }
                            }

                        }
                        // The job row is removed only after its entries have been processed.
                        dbHandler.deleteJob(jobMaster.getJobId());
                        jobDetailsList = dbHandler.getJobDetailsList(jobMaster.getJobId());
                        dbHandler.getConnectionReleasedList(jobMaster.getJobId());
                        dbHandler.getJobStatus("NC", "YES");
                        // Closing the host activity ends the screen once cleanup is done; if no
                        // finished job is found, the screen stays open.
                        getActivity().finish();
                    }
                } catch (Exception e) {

                }
            }


        }

    }
}
