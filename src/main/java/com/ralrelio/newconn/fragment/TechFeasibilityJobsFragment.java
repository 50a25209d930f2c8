/*
 * Lets a signed-in user fetch a list of ready jobs from a web service, download one job's details
 * into the local database, open a detail entry in another activity, and report the job finished
 * once every detail is uploaded. onResume picks one of two modes by asking the database for a job
 * of type "TECH_FEASE" whose finished flag is "NO": with one it shows the summary and details
 * tabs, and without one it shows the search button. Search runs SearchJobTask, whose list click
 * opens a confirmation CustomDialog, and the dialog's confirm button runs DownloadJobTask, which
 * saves the job and its details. The finish button runs FinishJobTask, which on success marks the
 * job done and deletes its local rows. The fields selectedJob, jobList and jobDetailsList are
 * shared by these steps, and each step overwrites them.
 */
package com.ralrelio.newconn.fragment;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.TechFeasibilityActivityNew;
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

public class TechFeasibilityJobsFragment extends Fragment implements View.OnClickListener {

    private final static String TAG = "TechFeasibilityJobsFragment - ";
    private View rootView;
    private TextView downloadJobTextView;
    private JobSearchListAdapter adapter;
    private Button jobSearchButton;
    private TabHost tabs;
    private TabHost.TabSpec spec;
    private ListView jobListView, jobDetailsListView;
    /**
     * Last result of SearchJobTask. The dialog's confirm button searches it by job id to pick
     * selectedJob, so it is set before any confirmation dialog can be shown.
     */
    private List<JobMaster> jobList;
    /**
     * Backing list for the details ListView. onItemClickAction indexes it by the clicked row, so
     * it must be the same list handed to the current JobDetailsListAdapter.
     */
    private List<JobDetails> jobDetailsList;
    private TextView jobSummeryIdTextView, jobSummeryNameTextView, jobSummeryCountTextView,
            jobSummeryDateTextView;
    private ViewSwitcher simpleViewSwitcher;
    private TextView searchNoResultTextView;
    private JobDetailsListAdapter jobDetailsListAdapter;
    private Button finishJobButton;
    private MahaEmpDatabaseHandler dbHandler;
    /**
     * The job being worked on. It is restored from the database in onResume or picked in the
     * confirmation dialog, then saved by DownloadJobTask.
     */
    private JobMaster selectedJob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

        // Database handler fetched when the view is built; onResume, the click handlers and the
        // tasks all use this field.
        dbHandler = MahaEmpDatabaseHandler.getInstance(getActivity());

        rootView = inflater.inflate(R.layout.fragment_jobs, container, false);
        downloadJobTextView = (TextView) rootView.findViewById(R.id.ag_connection_consumer_no_textview);

        jobSearchButton = (Button) rootView.findViewById(R.id.get_con_info_button);
        jobSearchButton.setOnClickListener(this);

        tabs = (TabHost) rootView.findViewById(R.id.tabhost);
        // When a TabHost is found by id rather than hosted by a TabActivity, setup() must run
        // before any tab is added.
        tabs.setup();

        // Two tabs are built with the summary and details labels, and the single spec field is
        // reused for the second tab.
        spec = tabs.newTabSpec("tag1");
        spec.setContent(R.id.tab1);
        spec.setIndicator(getActivity().getResources().getString(
                R.string.ag_connection_consumer_summery_tab_label));
        tabs.addTab(spec);

        spec = tabs.newTabSpec("tag2");
        spec.setContent(R.id.tab2);
        spec.setIndicator(getActivity().getResources().getString(
                R.string.ag_connection_consumer_details_tab_label));
        tabs.addTab(spec);

        jobListView = (ListView) rootView.findViewById(R.id.receipt_listview);
        jobDetailsListView = (ListView) rootView.findViewById(R.id.job_details_listview);

        jobSummeryIdTextView = (TextView) rootView
                .findViewById(R.id.job_summery_job_id_value_edittext);
        jobSummeryNameTextView = (TextView) rootView
                .findViewById(R.id.job_summery_job_name_value_edittext);
        jobSummeryCountTextView = (TextView) rootView
                .findViewById(R.id.job_summery_job_count_value_edittext);
        jobSummeryDateTextView = (TextView) rootView
                .findViewById(R.id.job_summery_job_date_value_edittext);

        simpleViewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.simpleViewSwitcher);

        searchNoResultTextView = (TextView) rootView.findViewById(R.id.job_details_textview);
        finishJobButton = (Button) rootView.findViewById(R.id.get_job_summery_button);
        finishJobButton.setOnClickListener(this);
        // Finishing starts disabled; onResume enables it only while an unfinished job is stored.
        finishJobButton.setEnabled(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Get current Job status
        JobMaster currentJobName =  dbHandler.getJobStatus("TECH_FEASE");

        // equalsIgnoreCase is called on getFinished() directly, so a returned job is expected to
        // carry a non-null flag.
        if (currentJobName != null && currentJobName.getFinished().equalsIgnoreCase("NO")) {
            this.selectedJob = currentJobName;
            jobSearchButton.setEnabled(false);
            jobSearchButton.setVisibility(View.GONE);
            downloadJobTextView.setVisibility(View.GONE);
            finishJobButton.setEnabled(true);
            tabs.setVisibility(View.VISIBLE);
            jobListView.setVisibility(View.VISIBLE);
            // ViewSwitcher.showNext wraps around, so advancing only from the first child keeps
            // repeated resumes from flipping back to the search view.
            if (simpleViewSwitcher.getDisplayedChild() == 0) {
                simpleViewSwitcher.showNext();
            }

            if (selectedJob != null) {
                jobSummeryIdTextView.setText(selectedJob.getJobId());
                jobSummeryNameTextView.setText(selectedJob.getJobName());
                jobSummeryCountTextView.setText(selectedJob.getConnectionCount());
                jobSummeryDateTextView.setText(selectedJob.getCreatedDate());
            }

            // Details are reloaded from the database rather than taken from the download, so rows
            // changed elsewhere are seen.
            jobDetailsList = dbHandler.getJobDetailsList(selectedJob.getJobId());

            // Keeps only entries with an empty FkConrelDataId. DownloadJobTask stores every entry
            // with an empty value, so an entry drops out once a value is recorded there; for
            // example, 4 stored entries with 1 filled leave 3 rows.
            List<JobDetails> tempJobDetailsList = new ArrayList<JobDetails>();
            for (JobDetails det : jobDetailsList) {
                if (TextUtils.isEmpty(det.getFkConrelDataId())) {
                    tempJobDetailsList.add(det);
                }
            }
            // The field is replaced because onItemClickAction indexes jobDetailsList by row, and
            // the adapter shows this filtered list, so positions line up.
            jobDetailsList = tempJobDetailsList;

            jobDetailsListAdapter = new JobDetailsListAdapter(getActivity(), jobDetailsList);
            jobDetailsListView.setAdapter(jobDetailsListAdapter);
            jobDetailsListAdapter.notifyDataSetChanged();
            jobDetailsListView.requestFocus();
            jobDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onItemClickAction(i);
                }
            });
        } else {
            // With no open job, the search controls are shown and enabled, the tabs are hidden,
            // and finishing stays disabled.
            jobSearchButton.setVisibility(View.VISIBLE);
            downloadJobTextView.setVisibility(View.VISIBLE);
            jobSearchButton.setEnabled(true);
            finishJobButton.setEnabled(false);
            tabs.setVisibility(View.GONE);
            jobListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Routes the two buttons registered in onCreateView; clicks from any other view do
        // nothing.
        switch (id) {

            case R.id.get_con_info_button: {
                onSearchJobButtonClick();
            } break;

            case R.id.get_job_summery_button: {
                onFinishButtonClick();
            } break;

        }
    }

    /**
     * Reports the stored job finished only when each of its details is marked uploaded. A detail
     * counts when its uploaded value equals "Y" ignoring case; null counts as not uploaded. With 5
     * details and 5 marked "Y", FinishJobTask runs; with 4 marked, a toast appears. A null or
     * empty list gives 0 == 0 and also runs the task. Nothing happens when no job of this type is
     * stored.
     */
    private void onFinishButtonClick() {

        JobMaster completedJob =dbHandler.getJobStatus("TECH_FEASE");
        if (completedJob != null) {

            String jobString = completedJob.getJobId();
            List<JobDetails> jobDetailsList = dbHandler
                    .getJobDetailsList(completedJob.getJobId());

            int totalJobs = 0;
            int totalJobsUploaded = 0;

            if (jobDetailsList != null) {
                totalJobs = jobDetailsList.size();
                for (JobDetails details : jobDetailsList) {
                    if (details.getUploaded() != null && details.getUploaded().equalsIgnoreCase("Y")) {
                        totalJobsUploaded++;
                    }
                }
            }

            if (totalJobs == totalJobsUploaded) {
                FinishJobTask finishJobTask = new FinishJobTask();
                // Job id, status "5" and the stored login username are passed in the order
                // FinishJobTask.doInBackground reads them from arg0.
                String status = "5";
                String userName = AppConfig.getStringFromPreferences(getActivity(), "preference_login", "username");
                finishJobTask.execute(jobString, status, userName);
            } else {
                Toast.makeText(getActivity(), "Connections pending for uploading", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The empty string handed to the task is never read; doInBackground takes the login username
     * from preferences instead.
     */
    private void onSearchJobButtonClick() {
        try {
            SearchJobTask task = new SearchJobTask();
            String cpfNo = "";
            task.execute(cpfNo);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the ready-job list off the UI thread behind a progress dialog, then fills
     * jobListView and wires its click to a confirmation dialog.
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
        protected List<JobMaster> doInBackground(String... arg0) {

            Map<String, String> params = new HashMap<String, String>();

            // The request sends the saved login username under the key "cpfno".
            params.put("cpfno", AppConfig.getStringFromPreferences(getActivity(),
                    "preference_login", "username"));

            return HttpHandler.getReadyJobList("https://api.utility.example/NewConn/V12/TechFeasibilityjob/getReadyJobList", params);
        }

        @Override
        protected void onPostExecute(List<JobMaster> result) {
            super.onPostExecute(result);
            try {
                // Closing the dialog is wrapped so that an exception there does not stop the
                // result from being shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }


            // A null or empty result only shows a toast and leaves the list view as it was.
            if (result != null && result.size() != 0) {
                tabs.setVisibility(View.GONE);
                jobListView.setVisibility(View.VISIBLE);
                // Kept so that the confirmation dialog can look the chosen job up again by its id.
                jobList = result;
                adapter = new JobSearchListAdapter(getActivity(), result);
                jobListView.setAdapter(adapter);
                jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // The job id is parsed to an int to pass through the dialog; " 42 "
                        // becomes 42, while a null adapter or a non-numeric id leaves 0.
                        int jobP = 0;
                        if (adapter != null) {
                            String job = ((JobMaster) adapter.getJobList().get(arg2)).getJobId();
                            try {
                                jobP = Integer.parseInt(job.trim());
                            } catch (Exception e) {
                            }
                        }

                        // The five-argument constructor builds the two-button form, and its int
                        // slot named format carries the parsed job id here.
                        CustomDialog customDialog = new CustomDialog(getActivity(),
                                getResources().getString(R.string.dialog_download_job_confirmation),
                                getResources().getString(R.string.dialog_btn_no),
                                getResources().getString(R.string.dialog_btn_yes), jobP);
                        customDialog.show();
                    }
                });
            } else {
                Toast.makeText(getActivity(), "No Job Data found", Toast.LENGTH_SHORT).show();
                jobListView.setVisibility(View.VISIBLE);
                tabs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dialog in a one-button or two-button layout, chosen by constructor. This fragment creates
     * only the two-button form, whose right button starts a download.
     */
    private class CustomDialog extends Dialog {

        private TextView dialogTextView;
        private String messageText, buttonText;
        private Button okButton;
        private Button leftButton;
        private Button rightButton;
        private String LeftButtonText;
        private String RightButtonText;

        /**
         * In the one-button form this holds a DIALOG_FORMAT constant; in the two-button form it
         * holds the job id to download.
         */
        private int format;
        public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
        public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;
        public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;
        public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;

        public CustomDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            initDialogComponent();
        }

        public CustomDialog(Context context, String messageText, String buttonText, int format) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            this.messageText = messageText;
            this.buttonText = buttonText;
            this.format = format;
            // Not cancelable, so back or an outside touch cannot dismiss it; only its button
            // closes it.
            setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            initDialogComponent();
        }

        private void initDialogComponent() {
            okButton = (Button) findViewById(R.id.button_one);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Both branches dismiss, so the button closes the dialog whatever the format.
                    if (format == DIALOG_FORMAT_SAVE_SUCCESS) {
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            });
            dialogTextView = (TextView) findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }

        //constructor
        public CustomDialog(Context context, String messageText, String LeftButtonText,
                            String RightButtonText, int format) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.two_button_dialog);
            this.messageText = messageText;
            this.LeftButtonText = LeftButtonText;
            this.RightButtonText = RightButtonText;
            this.format = format;
            setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            initDialogComponent2();
        }

        private void initDialogComponent2() {
            leftButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonCancel);
            rightButton = (Button) findViewById(R.id.paynimo_custom_dialog_ButtonOK);
            leftButton.setText(LeftButtonText);
            rightButton.setText(RightButtonText);

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // Finds the job whose id string equals the int's text, so 42 matches "42" but
                    // not "042". The match becomes selectedJob, tagged "TECH_FEASE"; with no match
                    // selectedJob keeps its earlier value.
                    for (JobMaster job : jobList) {
                        if (job.getJobId().equalsIgnoreCase(format + "")) {
                            selectedJob = job;
                            selectedJob.setJobType("TECH_FEASE");
                            break;
                        }
                    }

                    // The download starts before the dialog closes; the task shows its own
                    // progress dialog.
                    DownloadJobTask downloadJobTask = new DownloadJobTask();
                    downloadJobTask.execute(format);
                    dismiss();
                }
            });
            dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
            dialogTextView.setText(messageText);
        }
    }

    /**
     * Downloads the details of one job off the UI thread, then saves the job and its details to
     * the database and shows them in the details tab.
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
        protected List<JobDetails> doInBackground(Integer... arg0) {

            Integer jId = arg0[0];

            Map<String, String> params = new HashMap<String, String>();
            params.put("jobid", "" + jId);

            List<JobDetails> jobs = HttpHandler.getJobDetails("https://api.utility.example/NewConn/V12/TechFeasibilityjob/getJobDetails", params);

            // Each returned entry is stamped with the requested job id and the type "TECH_FEASE"
            // so the saved rows link to the job; null entries are skipped.
            if (jobs != null && jobs.size() > 0) {
                for (JobDetails job : jobs) {
                    if (job != null) {
                        job.setJobId(jId + "");
                        job.setJobType("TECH_FEASE");
                    }
                }
            }

            return jobs;
        }

        @Override
        protected void onPostExecute(List<JobDetails> jobs) {
            super.onPostExecute(jobs);

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }

            // Any non-null list counts as success, so an empty download still advances the
            // switcher, saves the job and shows an empty details list.
            if (jobs != null) {
                // Unlike onResume, this advances without checking which child is showing.
                simpleViewSwitcher.showNext();
                jobDetailsList = jobs;

                if (selectedJob != null) {
                    // Finished "NO" is the flag onResume looks for; finished date and uploaded are
                    // cleared and the user is set to the login username.
                    selectedJob.setFinished("NO");
                    selectedJob.setFinishedDate("");
                    selectedJob.setUploaded("");
                    selectedJob.setUserName(AppConfig.getStringFromPreferences(getActivity(), "preference_login", "username"));
                    selectedJob.setJobType("TECH_FEASE");
                }

                // Saving the job lets onResume find it and restore this view the next time the
                // fragment resumes.
                dbHandler.saveJob(selectedJob);

                jobDetailsListAdapter = new JobDetailsListAdapter(getActivity(), jobs);
                jobDetailsListView.setAdapter(jobDetailsListAdapter);
                jobSearchButton.clearFocus();
                // Search is disabled so that a second job cannot be downloaded while this one is
                // open.
                jobSearchButton.setEnabled(false);
                jobDetailsListView.requestFocus();
                jobDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                        onItemClickAction(position);
                    }
                });


                if (selectedJob != null) {
                    jobSummeryIdTextView.setText(selectedJob.getJobId());
                    jobSummeryNameTextView.setText(selectedJob.getJobName());
                    jobSummeryCountTextView.setText(selectedJob.getConnectionCount());
                    jobSummeryDateTextView.setText(selectedJob.getCreatedDate());
                }

              // Each detail is saved with cleared release fields, an empty FkConrelDataId so
              // onResume lists it, and uploaded "NO" so onFinishButtonClick counts it as pending
              // until its value is "Y".
              for (JobDetails details : jobs) {
                    details.setLastConRelease("");
                    details.setLastPPReason("");
                    details.setFkConrelDataId("");
                    details.setUploaded("NO");
                    details.setJobType("TECH_FEASE");
                   dbHandler.saveJobDetails(details);
                }
            } else {
                Toast.makeText(getActivity(), "No Job Data found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends job id, status and login to the status-change service and, on a "SUCCESS" reply,
     * deletes the job and its details from the local database.
     */
    private class FinishJobTask extends AsyncTask<String, String, ConnectionReleaseResponse> {
        private MahaEmpProgressDialog dialog;
        private String jobId;
        private String jobStatus;
        private String userName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected ConnectionReleaseResponse doInBackground(String... arg0) {
            // Arguments: job id, status, login
            jobId = arg0[0];
            jobStatus = arg0[1];
            userName = arg0[2];

            // Any exception from the request is printed and null returned, which onPostExecute
            // treats as failure, leaving local data in place.
            try {
                Map<String, String> params = new HashMap<String, String>();

                params.put("jobid", jobId);
                params.put("status", jobStatus);
                params.put("login",userName);

                return HttpHandler.postJobStatusFinish("https://api.utility.example/NewConn/V12/TechFeasibilityjob/changeJobStatus", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ConnectionReleaseResponse result) {
            super.onPostExecute(result);

            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }

            // Job status change succeeded: clean up local job data
            if (result != null && result.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
                // The handler is fetched again if the field is null before any database work.
                if (dbHandler == null) {
                    dbHandler = MahaEmpDatabaseHandler.getInstance(getActivity());
                }
                try {
                    // The job is marked finished first, using the id parsed from its string; a
                    // non-numeric id throws, the outer catch swallows it, and nothing is deleted.
                    dbHandler.setJobStatus(Integer.parseInt(jobId), "YES");

                    // Reads back a "TECH_FEASE" job with finished "YES" and deletes only when that
                    // flag is confirmed.
                    JobMaster completedJob = dbHandler.getJobStatus("TECH_FEASE", "YES");
                    if (completedJob != null && completedJob.getFinished() != null && completedJob.getFinished().equalsIgnoreCase("YES")) {
                        jobDetailsList = dbHandler.getJobDetailsList(completedJob.getJobId());
                        for (JobDetails det : jobDetailsList) {
                            if (det != null) {
                                // This local jobId shadows the task's field; each detail's own job
                                // id and application id pick the rows to delete.
                                String jobId = det.getJobId();
                                String applId = det.getApplicationId();
                                // Each pair is deleted in its own try so one failure does not stop
                                // the rest; release data goes before the detail row.
                                try {
                                    dbHandler.deleteConnReleaseData(jobId, applId);
                                    dbHandler.deleteJobDetails(jobId, applId);
                                } catch (Exception e) {
                                }
                            }
                        }

                        // The job row itself is deleted last, after all of its details.
                        dbHandler.deleteJob(completedJob.getJobId());
                    }
                } catch (Exception e) {
                }
           }
        }
    }

    /**
     * Opens TechFeasibilityActivityNew for the clicked row, passing application id and consumer
     * number as extras, then finishes the host activity. The position must index jobDetailsList as
     * currently shown.
     */
    private void onItemClickAction(int position) {
        Intent intent = new Intent(getActivity(), TechFeasibilityActivityNew.class);
        JobDetails selectedDetail = jobDetailsList.get(position);
        intent.putExtra("ApplicationID", selectedDetail.getApplicationId());
        intent.putExtra("ConsumerNo", selectedDetail.getConsumerNo());
        startActivity(intent);
        getActivity().finish();
    }
}
