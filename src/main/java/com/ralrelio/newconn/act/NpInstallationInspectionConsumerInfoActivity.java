/*
 * Runs an installation-inspection lookup in two stages, each on its own AsyncTask. The check
 * button validates an application number and a consumer number of at least 12 characters, then
 * ConsumerInformationTask posts them, follows the returned status URL and, when that succeeds,
 * resolves the registered consumer and shows a timeline of service stages. Along the way it stores
 * the verification response in the shared consumerResponse field. The get-data button only appears
 * when installation data is marked submitted. It starts ProcessConsumerInstallationDataTask, which
 * reads that field, fetches and then decrypts the installation data, and hands it to
 * NpInstallationInspectionActivity when the workflow status id is 17. Server status codes are
 * mapped to on-screen errors, and the input fields are re-enabled on most failures so the user can
 * retry.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.NpServiceStatusTimelineAdapter;
import com.ralrelio.newconn.dto.NpConsumerInstallationData;
import com.ralrelio.newconn.dto.NpConsumerInstallationDataDecrypted;
import com.ralrelio.newconn.dto.NpConsumerServiceStatus;
import com.ralrelio.newconn.dto.NpInstallationVerificationConsumerResponse;
import com.ralrelio.newconn.dto.NpRegisteredConsumerResponse;
import com.ralrelio.newconn.dto.NpRegisteredConsumerService;
import com.ralrelio.newconn.dto.NpResponseHeader;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NpInstallationInspectionConsumerInfoActivity extends Activity {
    /**
     * Prefix for Log.e messages from this screen, joined to the text after a space.
     */
    private static final String TAG = "NpInstallationInspectionConsumerInfoActivity - ";
    private Button checkInstallationDetailsButton, getInstallationDataButton;
    private TextView errorTextView;
    private EditText applicationNumberValueEditText, consumerNumberValueEditText;
    private RecyclerView recyclerView;
    private RelativeLayout timelineLayout;
    private Context context;
    private NpServiceStatusTimelineAdapter timelineAdapter;
    /**
     * Package-private and shared across threads. It is written from either task's background
     * parsing step only when the parsed consumer carries a push-installation-data URL. It is read
     * later on the main thread by the get-data click handler and by setupInstallationInformation,
     * and in the background by ProcessConsumerInstallationDataTask.
     */
    NpInstallationVerificationConsumerResponse consumerResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // actionBarSetup must run before setContentView, because Window.requestFeature throws once
        // content has been set.
        super.onCreate(savedInstanceState);
        actionBarSetup();
        setContentView(R.layout.activity_np_installation_inspection_consumer_input);
        initComponent();


    }

    // Sets up the custom header on the action bar
    private void actionBarSetup() {
        // Requests the framework action bar so that getActionBar below can return a bar to hold
        // the custom header view.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar ab = getActionBar();
        if (ab != null) {
            // DISPLAY_SHOW_CUSTOM replaces every other display flag, so only the inflated header
            // layout is shown, without title or home icon.
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(R.layout.header_main);
            ab.setDisplayShowHomeEnabled(false);
            ab.setHomeButtonEnabled(false);
        }

    }

    // Initialize activity
    private void initComponent() {

        // These views come from the custom action-bar layout, so this lookup depends on
        // actionBarSetup having already inflated header_main.
        TextView title = findViewById(R.id.header_text);
        title.setText(R.string.title_activity_tech_feasibility);
        ImageButton back = findViewById(R.id.ic_navigation_drawer_menu_button);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.back_selector);
        // The drawer-menu button is reused as a back arrow that closes this screen without any
        // result.
        back.setOnClickListener(v -> NpInstallationInspectionConsumerInfoActivity.this.finish());
        TextView langaugeChangeTextView = findViewById(R.id.langauge_change);
        // The language switch in the shared header is hidden on this screen.
        langaugeChangeTextView.setVisibility(View.GONE);

        //find the reference of the user inputs
        context = NpInstallationInspectionConsumerInfoActivity.this;
        applicationNumberValueEditText = findViewById(R.id.application_number_value_edittext);
        consumerNumberValueEditText = findViewById(R.id.consumer_number_value_edittext);
        timelineLayout = findViewById(R.id.timeline_layout);
        // The timeline stays hidden until ConsumerInformationTask gets a successful status and a
        // registered-consumer record.
        timelineLayout.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);

        // Setup the RecyclerView to display the consumer statuses
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        // A vertical, non-reversed list; the adapter is attached only in
        // ConsumerInformationTask.onPostExecute.
        recyclerView.setLayoutManager(layoutManager);
        errorTextView = findViewById(R.id.error_textview);
        errorTextView.setVisibility(View.GONE);
        checkInstallationDetailsButton = findViewById(R.id.check_installation_data_button);
        // Initial state: only the check button is usable. The get-data button is wired below but
        // hidden until installation data is reported as submitted.
        checkInstallationDetailsButton.setVisibility(View.VISIBLE);
        checkInstallationDetailsButton.setOnClickListener(v -> NpInstallationInspectionConsumerInfoActivity.this.onCheckInstallationDetailsButtonClick());

        // Setup the button to fetch installation data
        getInstallationDataButton = findViewById(R.id.get_installation_data_button);
        // It is enabled here but hidden just below, so it cannot be tapped until onPostExecute
        // makes it visible.
        getInstallationDataButton.setEnabled(true);
        getInstallationDataButton.setOnClickListener(v -> NpInstallationInspectionConsumerInfoActivity.this.onGetInstallationDataButtonClick());
        getInstallationDataButton.setVisibility(View.GONE);
    }

    // Handles the click event for getting installation data
    private void onGetInstallationDataButtonClick() {
        // consumerResponse is set only by a successful consumer lookup, so a tap before any lookup
        // has succeeded just logs an error and does nothing.
        if (consumerResponse != null) {
            ProcessConsumerInstallationDataTask task =
                    new ProcessConsumerInstallationDataTask();
            // The string passed here is not read by doInBackground; every input comes from the
            // consumerResponse field.
            task.execute("");
        } else
            Log.e("NEWCONN", NpInstallationInspectionConsumerInfoActivity.TAG + " consumerResponse is null");


    }

    // Handles the click event for checking installation details
    private void onCheckInstallationDetailsButtonClick() {
        // Clears any error left by an earlier attempt before validating again.
        errorTextView.setText("");
        errorTextView.setVisibility(View.GONE);
        // The application number is required. When it is empty the user gets a toast and no
        // request is sent.
        if (TextUtils.isEmpty(applicationNumberValueEditText.getText())) {
            Toast.makeText(context, getResources().getString(R.string.enter_application_number), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty consumer number shows the same invalid-consumer toast as one that is too short.
        if (!TextUtils.isEmpty(consumerNumberValueEditText.getText())) {
            // The length is measured on the untrimmed text, while the value sent is trimmed. For
            // example, "12345678901" (11 characters) is rejected, and "123456789012" (12) passes.
            if (TextUtils.isEmpty(consumerNumberValueEditText.getText()) || consumerNumberValueEditText.getText().toString().length() >= 12) {
                // Inputs are locked while the lookup runs. The task's error branches re-enable
                // them, and the success branch leaves them locked.
                applicationNumberValueEditText.setEnabled(false);
                consumerNumberValueEditText.setEnabled(false);
                ConsumerInformationTask task =
                        new ConsumerInformationTask();
                // Parameters are passed in a fixed order: index 0 is the application number and
                // index 1 is the consumer number, as doInBackground reads them.
                task.execute(applicationNumberValueEditText.getText().toString().trim(), consumerNumberValueEditText.getText().toString().trim());

            } else {
                Toast.makeText(context, getResources().getString(R.string.enter_valid_consumer_number), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // No return is needed here, since this is the last statement of the method.
            Toast.makeText(context, getResources().getString(R.string.enter_valid_consumer_number), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second stage. It fetches installation data from the URL stored in consumerResponse, sends
     * the raw reply to a decrypt endpoint, and routes the decrypted result by its status code.
     */
    private class ProcessConsumerInstallationDataTask extends AsyncTask<String, String, NpConsumerInstallationDataDecrypted> {
        NpRegisteredConsumerService npRegisteredConsumerService;
        NpRegisteredConsumerResponse npRegisteredConsumerResponse;
        private MahaEmpProgressDialog dialog;

        /**
         * Both fields start out null and are not assigned again anywhere in this class.
         */
        ProcessConsumerInstallationDataTask() {
            npRegisteredConsumerService = null;
            npRegisteredConsumerResponse = null;
        }

        /**
         * Creates the loader on the main thread before the background work starts. onPostExecute
         * dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(NpInstallationInspectionConsumerInfoActivity.this.context,
                    R.drawable.circular_loader);
            // Any exception while showing the loader is swallowed, so the request still runs
            // without it.
            try {
                if (!dialog.isShowing())
                    dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected NpConsumerInstallationDataDecrypted doInBackground(String... URL) {

            Map<String, String> httpConnectionParameters = new HashMap<>();
            // Takes a local copy of the shared field so that the checks below and the later
            // dereferences all see the same object.
            NpInstallationVerificationConsumerResponse consumerResponse = NpInstallationInspectionConsumerInfoActivity.this.consumerResponse;
            // Proceeds only when the stored response status, trimmed, equals SUCCESS in any case.
            // Anything else ends here.
            if (consumerResponse == null || TextUtils.isEmpty(consumerResponse.getResponseStatus()) || !consumerResponse.getResponseStatus()
                        .trim().equalsIgnoreCase("SUCCESS")) {

                // This check is not trimmed, so a status of "FAILURE " with a trailing space falls
                // through to return null rather than producing a message.
                if (consumerResponse != null &&
                        !TextUtils.isEmpty(consumerResponse.getResponseStatus()) &&
                        consumerResponse.getResponseStatus()
                                .equalsIgnoreCase("FAILURE")) {

                    NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted;
                    npConsumerInstallationDataDecrypted = new NpConsumerInstallationDataDecrypted();
                    npConsumerInstallationDataDecrypted.setMessage(consumerResponse.getMessage());
                    // An empty status code sends onPostExecute past every code-specific branch
                    // into the generic Failure branch, which then shows this message.
                    npConsumerInstallationDataDecrypted.setStatus("FAILURE");

                    npConsumerInstallationDataDecrypted.setStatusCode("");

                    return npConsumerInstallationDataDecrypted;

                }
                // A null result makes onPostExecute show the server-not-responding toast and reset
                // the inputs.
                return null;

            }

            // The default token goes in first and is overwritten on the next line whenever the
            // consumer carries a non-empty token.
            httpConnectionParameters.put("token", "YOUR_NP_DEFAULT_TOKEN");
            if (consumerResponse.getConsumer() != null && !TextUtils.isEmpty(consumerResponse.getConsumer().getToken())) {
                httpConnectionParameters.put("token", consumerResponse.getConsumer()
                        .getToken());
            }
            // The reference code is trimmed when present. When it is missing, an empty value is
            // still sent so the key is always posted.
            if (consumerResponse.getConsumer() != null && !TextUtils.isEmpty(consumerResponse.getConsumer()
                    .getRegistrationReference())) {
                httpConnectionParameters.put(
                        "registration_reference_code", consumerResponse.getConsumer()
                                .getRegistrationReference().trim());
            }else {
                httpConnectionParameters.put(
                        "registration_reference_code", "");
            }

            // This POST goes to the fetch URL from the stored consumer and passes the activity
            // context. A consumer that is present here is guaranteed only because
            // getNpInstallationVerificationConsumerResponse stores a response only when its
            // consumer is non-null.
            HttpRequestResponse httpRequestResponse = AdvanceHttpHandler.createHttpConnection(context, "POST",
                    consumerResponse.getConsumer().getFetchInstallationDataUrl(), httpConnectionParameters);
            NpConsumerInstallationData consumerInstallationData = null;
            // A body is parsed only on HTTP 200 with no transport error message. Any other code
            // not handled below leaves consumerInstallationData null, and the method returns null.
            if (httpRequestResponse.getResponseCode()==200 && TextUtils.isEmpty(httpRequestResponse.getErrorMessage())) {
                consumerInstallationData = getNpConsumerInstallationData(httpRequestResponse);
            }else  if(httpRequestResponse.getResponseCode()==502){  // Bad Gateway
                // The synthetic result carries status FAILURE and an empty code. As a result
                // onPostExecute shows its message text rather than a code-specific resource.
                NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted;
                npConsumerInstallationDataDecrypted = new NpConsumerInstallationDataDecrypted();

              // new URL throws for a null or malformed string. The exception is ignored, and the
              // message then falls back to the full URL text.
              URL urlObject = null;
                try {
                    urlObject = new URL(consumerResponse.getConsumer().getFetchInstallationDataUrl());
                } catch (Exception e) {

                }

             if(urlObject != null && !TextUtils.isEmpty(urlObject.getHost())){
                 npConsumerInstallationDataDecrypted.setMessage("We are unable to reach "+urlObject.getHost()+
                         " due to 502 Bad Gateway error.  Please retry after some time");

             }else {
                 // This fallback embeds the raw URL value, which prints as "null" if the consumer
                 // has no fetch URL.
                 npConsumerInstallationDataDecrypted.setMessage("We are unable to reach "+consumerResponse.getConsumer().getFetchInstallationDataUrl()+
                         " due to 502 Bad Gateway error.  Please retry after some time");
             }



                npConsumerInstallationDataDecrypted.setStatus("FAILURE");

                npConsumerInstallationDataDecrypted.setStatusCode("");

                return npConsumerInstallationDataDecrypted;
            }else  if(httpRequestResponse.getResponseCode()==503){  // Service Temporary Unavailable
                // Built the same way as the 502 case. Only the wording of the status text differs.
                NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted;
                npConsumerInstallationDataDecrypted = new NpConsumerInstallationDataDecrypted();

                URL urlObject = null;
                try {
                    urlObject = new URL(consumerResponse.getConsumer().getFetchInstallationDataUrl());
                } catch (Exception e) {

                }

                if(urlObject != null && !TextUtils.isEmpty(urlObject.getHost())){
                    npConsumerInstallationDataDecrypted.setMessage("We are unable to reach "+urlObject.getHost()+
                            " due to 503 Service Temporary Unavailable error.  Please retry after some time");

                }else {
                    npConsumerInstallationDataDecrypted.setMessage("We are unable to reach "+consumerResponse.getConsumer().getFetchInstallationDataUrl()+
                            " due to 503 Service Temporary Unavailable error.  Please retry after some time");
                }

                npConsumerInstallationDataDecrypted.setStatus("FAILURE");

                npConsumerInstallationDataDecrypted.setStatusCode("");

                return npConsumerInstallationDataDecrypted;
            }else  if(httpRequestResponse.getResponseCode()==504){ // Gateway Time-out
                // Also built the same way as the 502 case, with 504 wording.
                NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted;
                npConsumerInstallationDataDecrypted = new NpConsumerInstallationDataDecrypted();

                URL urlObject = null;
                try {
                    urlObject = new URL(consumerResponse.getConsumer().getFetchInstallationDataUrl());
                } catch (Exception e) {

                }

                if(urlObject != null && !TextUtils.isEmpty(urlObject.getHost())){
                    npConsumerInstallationDataDecrypted.setMessage("We are unable to reach "+urlObject.getHost()+
                            " due to 504 Gateway Time-out error.  Please retry after some time");

                }else {
                    npConsumerInstallationDataDecrypted.setMessage("We are unable to reach "+consumerResponse.getConsumer().getFetchInstallationDataUrl()+
                            " due to 504 Gateway Time-out error.  Please retry after some time");
                }


                npConsumerInstallationDataDecrypted.setStatus("FAILURE");

                npConsumerInstallationDataDecrypted.setStatusCode("");
                return npConsumerInstallationDataDecrypted;
            }
            // Decryption is attempted only when the fetched reply has a payload and a header whose
            // trimmed status code equals NAPSS100, case-insensitively.
            if (consumerInstallationData != null && consumerInstallationData.getPayload() != null && (consumerInstallationData.getHeader() != null &&
                    !TextUtils.isEmpty(consumerInstallationData.getHeader().getStatusCode()) &&
                    consumerInstallationData.getHeader().getStatusCode().trim().equalsIgnoreCase("NAPSS100"))) {
                // A fresh parameter map is used so that the token and reference code are not sent
                // to the decrypt endpoint.
                httpConnectionParameters = new HashMap<>();
                // The whole raw reply body, including header and payload, is forwarded as "data",
                // not just the payload field.
                httpConnectionParameters.put("data", httpRequestResponse.getResponseBody());
                httpRequestResponse = AdvanceHttpHandler.createHttpConnection(
                        "POST",
                        "https://mobileapp.utility.example/NewConn/V12/InstallationData/decrypt", httpConnectionParameters);
                // The header status and code from the encrypted reply are copied onto the
                // decrypted object, so onPostExecute sees NAPSS100 there.
                NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted = getNpConsumerInstallationDataDecrypted(httpRequestResponse,
                        consumerInstallationData);
                return npConsumerInstallationDataDecrypted;
            } else if (consumerInstallationData != null && consumerInstallationData.getHeader() != null &&
                    !TextUtils.isEmpty(consumerInstallationData.getHeader().getStatusCode())) {
                // A header with any other non-empty code becomes a FAILURE result that keeps that
                // code. For example, NAPSF402 reaches onPostExecute and shows the
                // no-such-reference message.
                NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted;
                npConsumerInstallationDataDecrypted = new NpConsumerInstallationDataDecrypted();
                npConsumerInstallationDataDecrypted.setMessage(consumerInstallationData.getHeader().getMessage());
                npConsumerInstallationDataDecrypted.setStatus("FAILURE");
                npConsumerInstallationDataDecrypted.setStatusCode(consumerInstallationData.getHeader().getStatusCode());
                return npConsumerInstallationDataDecrypted;
            }

            // Reached when the 200 body was empty, failed to parse, or had no header status code.
            return null;
        }

        /**
         * Parses a verification reply and, when its consumer has a push-data URL, also publishes
         * it to the activity's consumerResponse field. It returns null on a transport error, an
         * empty body, or a parse exception.
         */
        private NpInstallationVerificationConsumerResponse getNpInstallationVerificationConsumerResponse(HttpRequestResponse httpRequestResponse) {
            NpInstallationVerificationConsumerResponse npInstallationVerificationConsumerResponse = null;
            if (TextUtils.isEmpty(httpRequestResponse.getErrorMessage()) && !TextUtils.isEmpty(httpRequestResponse.getResponseBody())) {
                try {
                    npInstallationVerificationConsumerResponse = new Gson().fromJson(httpRequestResponse.getResponseBody(),
                            NpInstallationVerificationConsumerResponse.class);
                } catch (Exception e) {
                    return npInstallationVerificationConsumerResponse;
                }
                if (npInstallationVerificationConsumerResponse != null && npInstallationVerificationConsumerResponse.getConsumer() != null &&
                        !TextUtils.isEmpty(npInstallationVerificationConsumerResponse.getConsumer().getPushInstallationDataUrl())) {
                    // This is the only way consumerResponse gets set. A response without a push
                    // URL is still returned, but it is not stored.
                    consumerResponse = npInstallationVerificationConsumerResponse;
                    return npInstallationVerificationConsumerResponse;
                }

            }
            return npInstallationVerificationConsumerResponse;
        }
        /**
         * Returns null when the decrypt call reports an error or its body fails to parse. An empty
         * body yields a blank object that carries only the copied header status.
         */
        private NpConsumerInstallationDataDecrypted getNpConsumerInstallationDataDecrypted(HttpRequestResponse httpRequestResponse,NpConsumerInstallationData npConsumerInstallationData) {

            NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted = null;

            // When an error message is present, the method returns null and onPostExecute shows
            // the server-not-responding toast.
            if (TextUtils.isEmpty(httpRequestResponse.getErrorMessage())) {

                if (!TextUtils.isEmpty(httpRequestResponse.getResponseBody())) {
                    try {
                        npConsumerInstallationDataDecrypted = new Gson().fromJson(httpRequestResponse.getResponseBody(),
                                NpConsumerInstallationDataDecrypted.class);
                    } catch (Exception e) {
                        return null;
                    }
                    // Gson returns null for input holding only whitespace, which is treated the
                    // same as a parse failure.
                    if (npConsumerInstallationDataDecrypted == null) {
                        return null;
                    }
                    // Status values from the decrypt reply are overwritten whenever the fetched
                    // reply had a header.
                    if(npConsumerInstallationData.getHeader() != null){
                        npConsumerInstallationDataDecrypted.setStatus(npConsumerInstallationData.getHeader().getStatus());
                        npConsumerInstallationDataDecrypted.setStatusCode(npConsumerInstallationData.getHeader().getStatusCode());
                    }
                } else {
                    // With an empty body, the result still carries NAPSS100 but has no workflow
                    // fields. onPostExecute therefore takes its "unable to process" branch.
                    npConsumerInstallationDataDecrypted = new NpConsumerInstallationDataDecrypted();
                    if(npConsumerInstallationData.getHeader() != null){
                        npConsumerInstallationDataDecrypted.setStatus(npConsumerInstallationData.getHeader().getStatus());
                        npConsumerInstallationDataDecrypted.setStatusCode(npConsumerInstallationData.getHeader().getStatusCode());
                    }
                }


            }
            return npConsumerInstallationDataDecrypted;
        }

        /**
         * Returns the parsed fetch reply, or null on a transport error, an empty body or a JSON
         * parse failure.
         */
        private NpConsumerInstallationData getNpConsumerInstallationData(HttpRequestResponse httpRequestResponse) {
            NpConsumerInstallationData npConsumerInstallationData = null;
            // This repeats a check already made by the caller's 200 branch, so for that path it
            // never triggers.
            if (!TextUtils.isEmpty(httpRequestResponse.getErrorMessage())) {
                return npConsumerInstallationData;
            }
            if (!TextUtils.isEmpty(httpRequestResponse.getResponseBody())) {
                try {
                    // Gson only parses here. Whether the payload is usable is decided by the
                    // caller from the header status code.
                    npConsumerInstallationData = new Gson().fromJson(httpRequestResponse.getResponseBody(),
                            NpConsumerInstallationData.class);
                } catch (Exception e) {
                    return npConsumerInstallationData;
                }
            }
            return npConsumerInstallationData;
        }
        /**
         * Runs on the main thread. It always tries to dismiss the loader first, then applies
         * exactly one UI outcome chosen by the status code, in the order checked below.
         */
        @Override
        protected void onPostExecute(NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted) {

            super.onPostExecute(npConsumerInstallationDataDecrypted);
            try {
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
            }
            // Code-specific checks come before the generic Failure branch. A FAILURE result that
            // keeps a header code such as NAPSF403 therefore gets its resource text, not a "code -
            // message" line.
            if (npConsumerInstallationDataDecrypted != null && !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode()) &&
                    npConsumerInstallationDataDecrypted.getStatusCode().equalsIgnoreCase("NAPSS100")) {
                // Only workflow status id 17, trimmed, opens the inspection screen, and the
                // workflow status name must also be non-empty. Id "17" with an empty name goes to
                // the error branch.
                if (!TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getCurrentWorkflowStatusInNc()) &&
                        !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getCurrentWorkflowStatusIdInNc()) &&
                        npConsumerInstallationDataDecrypted.getCurrentWorkflowStatusIdInNc().trim()
                                .equalsIgnoreCase("17")) {

                    // All controls are disabled or hidden before the next screen is launched.
                    timelineLayout.setVisibility(View.VISIBLE);
                    getInstallationDataButton.setVisibility(View.GONE);
                    checkInstallationDetailsButton.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(false);
                    consumerNumberValueEditText.setEnabled(false);
                    // This starts NpInstallationInspectionActivity and finishes this activity.
                    setupInstallationInformation(npConsumerInstallationDataDecrypted);
                } else {
                    // With a workflow name of, say, "Pending", the text reads "Pending - We are
                    // unable to process…". Both buttons stay hidden and the inputs stay disabled.
                    if (!TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getCurrentWorkflowStatusInNc())) {
                        errorTextView.setText(String.format("%s - %s", npConsumerInstallationDataDecrypted.getCurrentWorkflowStatusInNc(),
                                "We are unable to process Inspection of Installation data.  Please contact to Application Support"));
                    } else {
                        errorTextView.setText(String.format("%s", "We are unable to process Inspection of Installation data.  Please contact to Application Support"));
                    }
                    // The check button is not made visible again here, so this state offers no
                    // retry from this screen.
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    getInstallationDataButton.setVisibility(View.GONE);
                }

            } else if (npConsumerInstallationDataDecrypted != null && !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode()) &&
                    npConsumerInstallationDataDecrypted.getStatusCode().equalsIgnoreCase("NAPSE500")) {
                // From here on, each known error code shows its own text, hides the timeline and
                // get-data button, shows the check button again and unlocks both inputs for a new
                // lookup.
                errorTextView.setText(R.string.token_used_is_wrong_or_accessing_api_through_unregistered_ip_address_or_used_wrong_api_url);
                errorTextView.setVisibility(View.VISIBLE);
                timelineLayout.setVisibility(View.GONE);
                getInstallationDataButton.setVisibility(View.GONE);
                checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);
            } else if (npConsumerInstallationDataDecrypted != null && !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode()) &&
                    npConsumerInstallationDataDecrypted.getStatusCode().equalsIgnoreCase("NAPSF400")) {
                // This shows the not-available resource for NAPSF400, whatever message the server
                // sent.
                errorTextView.setText(R.string.details_are_not_available);
                errorTextView.setVisibility(View.VISIBLE);
                timelineLayout.setVisibility(View.GONE);
                getInstallationDataButton.setVisibility(View.GONE);
                checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);
            } else if (npConsumerInstallationDataDecrypted != null && !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode()) &&
                    npConsumerInstallationDataDecrypted.getStatusCode().equalsIgnoreCase("NAPSF401")) {
                errorTextView.setText(R.string.invalid_format_of_reference_code_found);
                errorTextView.setVisibility(View.VISIBLE);
                timelineLayout.setVisibility(View.GONE);
                getInstallationDataButton.setVisibility(View.GONE);
                checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);
            } else if (npConsumerInstallationDataDecrypted != null && !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode()) &&
                    npConsumerInstallationDataDecrypted.getStatusCode().equalsIgnoreCase("NAPSF402")) {
                errorTextView.setText(R.string.no_such_reference_code_exists);
                errorTextView.setVisibility(View.VISIBLE);
                timelineLayout.setVisibility(View.GONE);
                getInstallationDataButton.setVisibility(View.GONE);
                checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);
            } else if (npConsumerInstallationDataDecrypted != null && !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode()) &&
                    npConsumerInstallationDataDecrypted.getStatusCode().equalsIgnoreCase("NAPSF403")) {
                errorTextView.setText(R.string.file_of_discom_bill_not_available);
                errorTextView.setVisibility(View.VISIBLE);
                timelineLayout.setVisibility(View.GONE);
                getInstallationDataButton.setVisibility(View.GONE);
                checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);
            } else if (npConsumerInstallationDataDecrypted != null && !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode()) &&
                    npConsumerInstallationDataDecrypted.getStatusCode().equalsIgnoreCase("NAPSF405")) {
                errorTextView.setText(R.string.file_of_premises_copy_not_available);
                errorTextView.setVisibility(View.VISIBLE);
                timelineLayout.setVisibility(View.GONE);
                getInstallationDataButton.setVisibility(View.GONE);
                checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);
            } else if (npConsumerInstallationDataDecrypted != null && !TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode()) &&
                    npConsumerInstallationDataDecrypted.getStatusCode().equalsIgnoreCase("NAPSF406")) {
                errorTextView.setText(R.string.maximum_2000_records_download);
                errorTextView.setVisibility(View.VISIBLE);
                timelineLayout.setVisibility(View.GONE);
                getInstallationDataButton.setVisibility(View.GONE);
                checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);

            } else if (npConsumerInstallationDataDecrypted != null && npConsumerInstallationDataDecrypted.getStatus().equalsIgnoreCase("Failure")) {
                // Reached by FAILURE results whose code has no dedicated branch. For example, code
                // "X1" with message "Bad" shows "X1 - Bad".
                if (!TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getStatusCode())) {
                    errorTextView.setText(String.format("%s - %s", npConsumerInstallationDataDecrypted.getStatusCode(), npConsumerInstallationDataDecrypted.getMessage()));
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    getInstallationDataButton.setVisibility(View.GONE);
                    checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);
                } else if (!TextUtils.isEmpty(npConsumerInstallationDataDecrypted.getMessage())) {
                    errorTextView.setText(String.format("%s", npConsumerInstallationDataDecrypted.getMessage()));
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    getInstallationDataButton.setVisibility(View.GONE);
                    checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);
                } else {
                    // With no code and no message, only a toast appears, and the controls keep
                    // their current state.
                    Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Covers a null result and any non-Failure status without a matched code. The form
                // is reset to its initial state and the check button is shown.
                Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding),
                        Toast.LENGTH_LONG).show();
                errorTextView.setVisibility(View.GONE);
                timelineLayout.setVisibility(View.GONE);
                getInstallationDataButton.setVisibility(View.GONE);
                checkInstallationDetailsButton.setVisibility(View.VISIBLE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);
            }

        }

    }

    /**
     * First stage. It verifies the application and consumer numbers, follows the returned status
     * URL, resolves the registered consumer from that reply, and fills the timeline.
     */
    private class ConsumerInformationTask extends AsyncTask<String, String, NpRegisteredConsumerResponse> {
        NpRegisteredConsumerService npRegisteredConsumerService;
        private MahaEmpProgressDialog dialog;

        /**
         * npRegisteredConsumerService is set in doInBackground only after the registered-consumer
         * reply parses. onPostExecute reads it, and AsyncTask runs that after doInBackground
         * completes.
         */
        ConsumerInformationTask() {
            npRegisteredConsumerService = null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(NpInstallationInspectionConsumerInfoActivity.this.context,
                    R.drawable.circular_loader);
            try {
                if (!dialog.isShowing())
                    dialog.show();
            } catch (Exception e) {
            }
        }


        /**
         * The result is either a parsed registered-consumer response, a synthetic response whose
         * header carries only a message, or null.
         */
        @Override
        protected NpRegisteredConsumerResponse doInBackground(String... params) {
            Map<String, String> httpConnectionParameters;

            httpConnectionParameters = new HashMap<>();
            // Relies on exactly two arguments, in the order given by
            // onCheckInstallationDetailsButtonClick.
            httpConnectionParameters.put("applicationId", params[0].trim());
            httpConnectionParameters.put("consumerNumber", params[1].trim());
            // This call passes no Context, unlike the later calls to consumer-provided URLs.
            HttpRequestResponse httpRequestResponse = AdvanceHttpHandler.createHttpConnection(
                    "POST",
                    "https://mobileapp.utility.example/NewConn/V12/InstallationData/consumer",
                    httpConnectionParameters);
            // As a side effect, a parsed reply whose consumer has a push URL is stored in the
            // activity's consumerResponse.
            NpInstallationVerificationConsumerResponse npInstallationVerificationConsumerResponse =
                    getNpInstallationVerificationConsumerResponse(httpRequestResponse);
          // Continues only when the reply has no message and a trimmed status of SUCCESS. A reply
          // with a message goes to the message-only branch further down.
          if (npInstallationVerificationConsumerResponse != null && TextUtils.isEmpty(npInstallationVerificationConsumerResponse.getMessage()) &&
                    !TextUtils.isEmpty(npInstallationVerificationConsumerResponse.getResponseStatus()) && npInstallationVerificationConsumerResponse.getResponseStatus()
                    .trim().equalsIgnoreCase("SUCCESS")) {

                // Same token and reference-code rules as the installation-data fetch: a default
                // token unless the consumer supplies one, and an empty reference code when it is
                // missing.
                httpConnectionParameters = new HashMap<>();
                httpConnectionParameters.put("token", "YOUR_NP_DEFAULT_TOKEN");
                if (npInstallationVerificationConsumerResponse.getConsumer() != null && !TextUtils.isEmpty(npInstallationVerificationConsumerResponse.getConsumer()
                        .getToken())) {
                    httpConnectionParameters.put("token", npInstallationVerificationConsumerResponse.getConsumer()
                            .getToken());
                }
                if (npInstallationVerificationConsumerResponse.getConsumer() != null && !TextUtils.isEmpty(npInstallationVerificationConsumerResponse.getConsumer()
                        .getRegistrationReference())) {
                    httpConnectionParameters.put("registration_reference_code", npInstallationVerificationConsumerResponse.getConsumer()
                            .getRegistrationReference().trim());
                }else {
                    httpConnectionParameters.put(
                            "registration_reference_code", "");
                }
                // The parameter building above null-checks the consumer, so this guard runs after
                // it without failing. A null here ends in the server-not-responding toast.
                if (npInstallationVerificationConsumerResponse.getConsumer() == null) {
                    return null;
                }
                // The status-check URL comes from the verification reply itself, not from a fixed
                // address.
                httpRequestResponse = AdvanceHttpHandler.createHttpConnection(context,
                        "POST",
                        npInstallationVerificationConsumerResponse.getConsumer().getCheckRegisteredConsumerStatusUrl(), httpConnectionParameters);
                NpRegisteredConsumerResponse npRegisteredConsumerResponse = null;
                // Only HTTP 200 with no error message is parsed. Other codes besides 502, 503 and
                // 504 leave the response null.
                if (httpRequestResponse.getResponseCode() ==200 && TextUtils.isEmpty(httpRequestResponse.getErrorMessage())) {

                    if (!TextUtils.isEmpty(httpRequestResponse.getResponseBody())) {

                        try {
                            // If parsing throws, the method returns null immediately.
                            npRegisteredConsumerResponse = new Gson().fromJson(httpRequestResponse.getResponseBody(),
                                    NpRegisteredConsumerResponse.class);
                        } catch (Exception e) {
                            return npRegisteredConsumerResponse;
                        }


                    }
                }else if(httpRequestResponse.getResponseCode()==502){ // Bad Gateway

                    // Synthetic response with an empty status and status code and no consumer.
                    // onPostExecute skips the code switch and shows the header message.
                    NpRegisteredConsumerResponse npRegisteredConsumerResponseReturn = new NpRegisteredConsumerResponse();
                    npRegisteredConsumerResponseReturn.setRegisteredConsumer(null);
                    NpResponseHeader responseHeader = new NpResponseHeader();
                    // An empty status code is what routes this object to the message branch in
                    // onPostExecute.
                    responseHeader.setStatus("");
                    responseHeader.setStatusCode("");

                    // A malformed or null URL leaves urlObject null, and the full URL text is used
                    // instead of the host.
                    URL urlObject = null;
                    try {
                        urlObject = new URL(npInstallationVerificationConsumerResponse.getConsumer().getCheckRegisteredConsumerStatusUrl());
                    } catch (Exception e) {

                    }

                    if(urlObject != null && !TextUtils.isEmpty(urlObject.getHost())){
                        responseHeader.setMessage("We are unable to reach "+urlObject.getHost()+
                                " due to 502 Bad Gateway error.  Please retry after some time");

                    }else {
                        responseHeader.setMessage("We are unable to reach "+npInstallationVerificationConsumerResponse.getConsumer().getCheckRegisteredConsumerStatusUrl()+
                                " due to 502 Bad Gateway error.  Please retry after some time");
                    }
                    npRegisteredConsumerResponseReturn.setHeader(responseHeader);
                    return npRegisteredConsumerResponseReturn;
                }else  if(httpRequestResponse.getResponseCode()==503){  // Service Temporary Unavailable

                    // Same construction as the 502 case, with wording for 503.
                    NpRegisteredConsumerResponse npRegisteredConsumerResponseReturn = new NpRegisteredConsumerResponse();
                    npRegisteredConsumerResponseReturn.setRegisteredConsumer(null);
                    NpResponseHeader responseHeader = new NpResponseHeader();
                    responseHeader.setStatus("");
                    responseHeader.setStatusCode("");

                    URL urlObject = null;
                    try {
                        urlObject = new URL(npInstallationVerificationConsumerResponse.getConsumer().getCheckRegisteredConsumerStatusUrl());
                    } catch (Exception e) {

                    }

                    if(urlObject != null && !TextUtils.isEmpty(urlObject.getHost())){
                        responseHeader.setMessage("We are unable to reach "+urlObject.getHost()+
                                " due to 503 Service Temporary Unavailable error.  Please retry after some time");

                    }else {
                        responseHeader.setMessage("We are unable to reach "+npInstallationVerificationConsumerResponse.getConsumer().getCheckRegisteredConsumerStatusUrl()+
                                " due to 503 Service Temporary Unavailable error.  Please retry after some time");
                    }
                    npRegisteredConsumerResponseReturn.setHeader(responseHeader);
                    return npRegisteredConsumerResponseReturn;
                }else  if(httpRequestResponse.getResponseCode()==504){ // Gateway Time-out

                    // Same construction as the 502 case, with wording for 504.
                    NpRegisteredConsumerResponse npRegisteredConsumerResponseReturn = new NpRegisteredConsumerResponse();
                    npRegisteredConsumerResponseReturn.setRegisteredConsumer(null);
                    NpResponseHeader responseHeader = new NpResponseHeader();
                    responseHeader.setStatus("");
                    responseHeader.setStatusCode("");

                    URL urlObject = null;
                    try {
                        urlObject = new URL(npInstallationVerificationConsumerResponse.getConsumer().getCheckRegisteredConsumerStatusUrl());
                    } catch (Exception e) {

                    }

                    if(urlObject != null && !TextUtils.isEmpty(urlObject.getHost())){
                        responseHeader.setMessage("We are unable to reach "+urlObject.getHost()+
                                " due to 504 Gateway Time-out error.  Please retry after some time");

                    }else {
                        responseHeader.setMessage("We are unable to reach "+npInstallationVerificationConsumerResponse.getConsumer().getCheckRegisteredConsumerStatusUrl()+
                                " due to 504 Gateway Time-out error.  Please retry after some time");
                    }
                    npRegisteredConsumerResponseReturn.setHeader(responseHeader);
                    return npRegisteredConsumerResponseReturn;
                }

            // The second request is made only when the first reply has a header, a non-empty
            // payload and a trimmed status code of NAPSS100.
            if (npRegisteredConsumerResponse != null && npRegisteredConsumerResponse.getHeader() != null && !TextUtils.isEmpty(npRegisteredConsumerResponse.getPayload()) &&
                        !TextUtils.isEmpty(npRegisteredConsumerResponse.getHeader().getStatusCode()) &&
                        npRegisteredConsumerResponse.getHeader().getStatusCode().trim().equalsIgnoreCase("NAPSS100")) {

                    // New map: only the raw first reply body is forwarded, under the key
                    // "payload".
                    httpConnectionParameters = new HashMap<>();
                    // httpRequestResponse still holds the 200 status-check reply here, so its full
                    // body is what gets sent.
                    httpConnectionParameters.put("payload", httpRequestResponse.getResponseBody());
                    httpRequestResponse = AdvanceHttpHandler.createHttpConnection(
                            "POST",
                            "https://mobileapp.utility.example/NewConn/V12/InstallationData/registered_consumer", httpConnectionParameters);

                    if (TextUtils.isEmpty(httpRequestResponse.getErrorMessage())) {

                        if (!TextUtils.isEmpty(httpRequestResponse.getResponseBody())) {
                            // The status values from the first reply are saved so they can fill
                            // gaps in the second reply's header.
                            String statusCode = npRegisteredConsumerResponse.getHeader().getStatusCode();
                            String status = npRegisteredConsumerResponse.getHeader().getStatus();
                            try {
                                npRegisteredConsumerResponse = new Gson().fromJson(httpRequestResponse.getResponseBody(),
                                        NpRegisteredConsumerResponse.class);
                                // Blank header fields take the saved values. For example, an empty
                                // statusCode becomes NAPSS100, so onPostExecute takes its success
                                // branch.
                                if (npRegisteredConsumerResponse != null && npRegisteredConsumerResponse.getHeader() != null && TextUtils.isEmpty(npRegisteredConsumerResponse.getHeader().getStatusCode())) {
                                    npRegisteredConsumerResponse.getHeader().setStatusCode(statusCode);
                                }
                                if (npRegisteredConsumerResponse != null && npRegisteredConsumerResponse.getHeader() != null && TextUtils.isEmpty(npRegisteredConsumerResponse.getHeader().getStatus())) {
                                    npRegisteredConsumerResponse.getHeader().setStatus(status);
                                }
                                if (npRegisteredConsumerResponse != null) {
                                    // Setting this field is what allows onPostExecute to build the
                                    // timeline. Without it, the success branch hides the timeline
                                    // again.
                                    npRegisteredConsumerService = npRegisteredConsumerResponse.getRegisteredConsumer();
                                }
                            } catch (Exception e) {
                                // If the second reply fails to parse, the assignment never
                                // happens, so the first reply is returned. It still shows NAPSS100
                                // but has no service, and the timeline ends up hidden.
                                return npRegisteredConsumerResponse;
                            }
                        }
                    }
                }
                // When the second request has an error or an empty body, the first reply is
                // returned unchanged and npRegisteredConsumerService stays null.
                return npRegisteredConsumerResponse;

            }else if (npInstallationVerificationConsumerResponse != null && !TextUtils.isEmpty(npInstallationVerificationConsumerResponse.getMessage())) {
                // Wraps the verification message in a header with an empty status code, so
                // onPostExecute shows the message text as the error.
                NpRegisteredConsumerResponse npRegisteredConsumerResponseReturn = new NpRegisteredConsumerResponse();
                npRegisteredConsumerResponseReturn.setRegisteredConsumer(null);
                NpResponseHeader responseHeader = new NpResponseHeader();
                responseHeader.setStatus("");
                responseHeader.setStatusCode("");
                responseHeader.setMessage(npInstallationVerificationConsumerResponse.getMessage());
                npRegisteredConsumerResponseReturn.setHeader(responseHeader);
                return npRegisteredConsumerResponseReturn;
            }
            // Reached when the verification reply was null or had no message and no SUCCESS
            // status. The caller then shows the server-not-responding toast.
            return null;
        }

        /**
         * Same parse-and-store logic as the helper in the other task. It is called here on the
         * first reply, and this is where consumerResponse gets its value.
         */
        private NpInstallationVerificationConsumerResponse getNpInstallationVerificationConsumerResponse(HttpRequestResponse httpRequestResponse) {
            NpInstallationVerificationConsumerResponse npInstallationVerificationConsumerResponse = null;
            if (TextUtils.isEmpty(httpRequestResponse.getErrorMessage()) && !TextUtils.isEmpty(httpRequestResponse.getResponseBody())) {
                try {
                    npInstallationVerificationConsumerResponse = new Gson().fromJson(httpRequestResponse.getResponseBody(),
                            NpInstallationVerificationConsumerResponse.class);
                } catch (Exception e) {
                    return npInstallationVerificationConsumerResponse;
                }
                if (npInstallationVerificationConsumerResponse != null && npInstallationVerificationConsumerResponse.getConsumer() != null &&
                        !TextUtils.isEmpty(npInstallationVerificationConsumerResponse.getConsumer().getPushInstallationDataUrl())) {
                    // The stored response needs a push-data URL, which
                    // setupInstallationInformation later passes on as data_push_url.
                    consumerResponse = npInstallationVerificationConsumerResponse;
                    return npInstallationVerificationConsumerResponse;
                }
            }
            return npInstallationVerificationConsumerResponse;
        }

        /**
         * Always tries to dismiss the loader first. It then branches on the trimmed header status
         * code, or on the header message when there is no code.
         */
        @Override
        protected void onPostExecute(NpRegisteredConsumerResponse npRegisteredConsumerResponse) {
            super.onPostExecute(npRegisteredConsumerResponse);
            try {
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
            }
            // Synthetic 502, 503, 504 and message-only responses have an empty code, so they skip
            // to the final else branch.
            if (npRegisteredConsumerResponse != null && npRegisteredConsumerResponse.getHeader() != null &&
                    !TextUtils.isEmpty(npRegisteredConsumerResponse.getHeader().getStatusCode())) {
                // The code is trimmed before comparison, so " NAPSF400 " still matches its branch.
                String statusCode = npRegisteredConsumerResponse.getHeader().getStatusCode().trim();
                if (statusCode.equalsIgnoreCase("NAPSS100")) {
                    // On success the inputs stay locked so that the shown timeline matches the
                    // numbers that were looked up.
                    applicationNumberValueEditText.setEnabled(false);
                    consumerNumberValueEditText.setEnabled(false);
                    errorTextView.setVisibility(View.GONE);
                    timelineLayout.setVisibility(View.VISIBLE);

                    // A NAPSS100 code alone is not enough: without a resolved service record, the
                    // timeline that was just made visible is hidden again.
                    if (npRegisteredConsumerService != null) {
                        checkInstallationDetailsButton.setVisibility(View.GONE);
                        // Produces three or four stages depending on whether installation data was
                        // submitted.
                        List<NpConsumerServiceStatus> timelineStages = getConsumerServiceStatusList(npRegisteredConsumerService);

                        // Create and set the adapter
                        timelineAdapter = new NpServiceStatusTimelineAdapter(context, timelineStages);
                        recyclerView.setAdapter(timelineAdapter);

                        // Show the button to retrieve installation data if the consumer status indicates that the data is submitted
                        if (isInstallationDataSubmitted(npRegisteredConsumerService)) {
                            // This button starts ProcessConsumerInstallationDataTask, which
                            // depends on consumerResponse having been stored during this task.
                            getInstallationDataButton.setVisibility(View.VISIBLE);
                            getInstallationDataButton.setEnabled(true);
                        } else {
                            getInstallationDataButton.setVisibility(View.GONE);
                        }

                    } else {
                        // The check button stays visible in this case, so the user can look up
                        // again, but the inputs remain disabled.
                        timelineLayout.setVisibility(View.GONE);
                        getInstallationDataButton.setVisibility(View.GONE);
                    }


                } else if (statusCode.equalsIgnoreCase("NAPSE500")) {
                    // Unlike the second stage, these error branches leave the check button's
                    // visibility unchanged; it is still visible, since only the success branch
                    // hides it.
                    errorTextView.setText(R.string.token_used_is_wrong_or_accessing_api_through_unregistered_ip_address_or_used_wrong_api_url);
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);

                } else if (statusCode.equalsIgnoreCase("NAPSF400")) {
                    errorTextView.setText(R.string.details_are_not_available);
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);

                } else if (statusCode.equalsIgnoreCase("NAPSF401")) {
                    errorTextView.setText(R.string.invalid_format_of_reference_code_found);
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);

                } else if (statusCode.equalsIgnoreCase("NAPSF402")) {
                    errorTextView.setText(R.string.no_such_reference_code_exists);
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);

                } else if (statusCode.equalsIgnoreCase("NAPSF403")) {
                    errorTextView.setText(R.string.file_of_discom_bill_not_available);
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);

                } else if (statusCode.equalsIgnoreCase("NAPSF405")) {
                    errorTextView.setText(R.string.file_of_premises_copy_not_available);
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);

                } else if (statusCode.equalsIgnoreCase("NAPSF406")) {
                    errorTextView.setText(R.string.maximum_2000_records_download);
                    errorTextView.setVisibility(View.VISIBLE);
                    timelineLayout.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);

                } else {
                    // An unrecognised code resets the inputs and shows only a toast.
                    timelineLayout.setVisibility(View.GONE);
                    applicationNumberValueEditText.setEnabled(true);
                    consumerNumberValueEditText.setEnabled(true);
                    errorTextView.setVisibility(View.GONE);
                    Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // No status code: the inputs are unlocked for a retry in every case.
                timelineLayout.setVisibility(View.GONE);
                applicationNumberValueEditText.setEnabled(true);
                consumerNumberValueEditText.setEnabled(true);
                // Shows the synthetic gateway message or the verification message. Without one, it
                // falls back to the server-not-responding toast.
                if (npRegisteredConsumerResponse != null && npRegisteredConsumerResponse.getHeader() != null && !TextUtils.isEmpty(npRegisteredConsumerResponse.getHeader().getMessage())) {
                    errorTextView.setText(npRegisteredConsumerResponse.getHeader().getMessage());
                    errorTextView.setVisibility(View.VISIBLE);
                } else {
                    errorTextView.setVisibility(View.GONE);
                    Toast.makeText(context, context.getResources().getString(R.string.dialog_server_not_responding),
                            Toast.LENGTH_LONG).show();
                }
            }

        }

    }

    /**
     * Builds the timeline rows in a fixed order, each with status "1" for done and "0" for not
     * done. For example, with submission "1", feasibility "1" and installation "0", it returns
     * three rows, the last with status "0" and the ask-vendor message. The inspection row is left
     * out.
     */
    private List<NpConsumerServiceStatus> getConsumerServiceStatusList(NpRegisteredConsumerService npRegisteredConsumerService) {
        List<NpConsumerServiceStatus> consumerServiceStatusList = new ArrayList<>();
        NpConsumerServiceStatus npConsumerServiceStatus = new NpConsumerServiceStatus();
        boolean applicationSubmitted = isApplicationSubmitted(npRegisteredConsumerService);
        npConsumerServiceStatus.setMessage("Application Submitted");
        // The application row keeps the same message whether or not the flag is set. Only its
        // status changes.
        npConsumerServiceStatus.setStatus(applicationSubmitted ? "1" : "0");
        consumerServiceStatusList.add(npConsumerServiceStatus);

        NpConsumerServiceStatus npConsumerServiceStatus1 = new NpConsumerServiceStatus();
        boolean technicalFeasibilityCompleted = isTechnicalFeasibilityCompleted(npRegisteredConsumerService);
        // The message switches along with the flag, so a row that is not done explains why
        // inspection cannot continue.
        if (technicalFeasibilityCompleted) {
            npConsumerServiceStatus1.setMessage("Technical Feasibility Approved");
        } else {
            npConsumerServiceStatus1.setMessage("Technical feasibility not Approved. Inspection of installation details not possible.");
        }
        npConsumerServiceStatus1.setStatus(technicalFeasibilityCompleted ? "1" : "0");
        consumerServiceStatusList.add(npConsumerServiceStatus1);


        NpConsumerServiceStatus npConsumerServiceStatus2 = new NpConsumerServiceStatus();
        boolean isInstallationDataSubmitted = isInstallationDataSubmitted(npRegisteredConsumerService);
        if (isInstallationDataSubmitted) {
            npConsumerServiceStatus2.setMessage("Installation Details Submitted");
        } else {
            npConsumerServiceStatus2.setMessage("Installation details not submitted for consumer. Please ask respective vendor/consumer to enter installation details before inspection.");
        }
        npConsumerServiceStatus2.setStatus(isInstallationDataSubmitted ? "1" : "0");
        consumerServiceStatusList.add(npConsumerServiceStatus2);

        // The inspection stage is added only after installation data is submitted, so the list
        // stops at three rows otherwise.
        if (!isInstallationDataSubmitted) {
            return consumerServiceStatusList;
        }


        // The fourth row depends only on the inspection status, not on the earlier flags.
        NpConsumerServiceStatus npConsumerServiceStatus3 = new NpConsumerServiceStatus();
        boolean installationDataVerificationCompleted = isInstallationDataVerificationCompleted(npRegisteredConsumerService);
        if (installationDataVerificationCompleted) {
            npConsumerServiceStatus3.setMessage("Inspection of Installation Details Completed");
        } else {
            npConsumerServiceStatus3.setMessage("Inspection of installation details pending.");
        }
        npConsumerServiceStatus3.setStatus(installationDataVerificationCompleted ? "1" : "0");
        consumerServiceStatusList.add(npConsumerServiceStatus3);

        return consumerServiceStatusList;
    }

    /**
     * Each of these four checks is true only when the field, trimmed, equals "1". So " 1 " counts,
     * while "01", "true", empty and null do not.
     */
    private boolean isInstallationDataVerificationCompleted(NpRegisteredConsumerService npRegisteredConsumerService) {
        return !TextUtils.isEmpty(npRegisteredConsumerService.getInspectionStatus()) &&
                npRegisteredConsumerService.getInspectionStatus().trim().equalsIgnoreCase("1");
    }

    /**
     * Also decides whether the get-data button is shown in ConsumerInformationTask.onPostExecute.
     */
    private boolean isInstallationDataSubmitted(NpRegisteredConsumerService npRegisteredConsumerService) {
        return !TextUtils.isEmpty(npRegisteredConsumerService.getInstallationSubmissionStatus()) &&
                npRegisteredConsumerService.getInstallationSubmissionStatus().trim().equalsIgnoreCase("1");
    }

    private boolean isTechnicalFeasibilityCompleted(NpRegisteredConsumerService npRegisteredConsumerService) {
        return !TextUtils.isEmpty(npRegisteredConsumerService.getFeasibilityStatus()) &&
                npRegisteredConsumerService.getFeasibilityStatus().trim().equalsIgnoreCase("1");
    }

    /**
     * Only the status field is inspected; nothing else in the service record is checked.
     */
    private boolean isApplicationSubmitted(NpRegisteredConsumerService npRegisteredConsumerService) {
        return !TextUtils.isEmpty(npRegisteredConsumerService.getApplicationSubmissionStatus()) &&
                npRegisteredConsumerService.getApplicationSubmissionStatus().trim().equalsIgnoreCase("1");
    }


    // Opens the inspection screen with the installation data of the consumer
    private void setupInstallationInformation(NpConsumerInstallationDataDecrypted npConsumerInstallationDataDecrypted) {

        // NpInstallationInspectionActivity receives the decrypted data together with the reference
        // codes and the push URL from the stored consumer.
        Intent intent = new Intent(context, NpInstallationInspectionActivity.class);
        Gson gson = new Gson();
        // The data is sent twice, as a JSON string under installation_data and as the object
        // itself further down, so the receiving screen can read either one.
        String json = gson.toJson(npConsumerInstallationDataDecrypted);
        intent.putExtra("installation_data", json);
        // These extras read consumerResponse.getConsumer() directly. They rely on the consumer
        // stored during the lookup, which getNpInstallationVerificationConsumerResponse guarantees
        // is non-null.
        intent.putExtra("registration_reference_code",
                consumerResponse.getConsumer().getRegistrationReference());
        intent.putExtra("application_reference_code", consumerResponse.getConsumer().getApplicationReference());
        // Uses the putExtra overload that matches the object's declared type; the key differs from
        // the JSON extra.
        intent.putExtra("installation_data_parcelable", npConsumerInstallationDataDecrypted);
        intent.putExtra("application_number",consumerResponse.getConsumer().getApplicationId());
        // The fields above were already read from consumerResponse, so this check does not guard
        // those earlier reads.
        if(consumerResponse!=null){
            intent.putExtra("data_push_url",consumerResponse.getConsumer().getPushInstallationDataUrl());
        }else {
            intent.putExtra("data_push_url","");
        }
        // The next screen is started before this one finishes, so the lookup flow is not kept on
        // the back stack.
        startActivity(intent);
        // Closes this screen, so the back button from the inspection screen does not return to the
        // lookup form.
        finish();

    }
}
