/*
 * Hosts the meter replacement job flow for one consumer number passed in the launch intent. On the
 * first resume a background task looks up the consumer, loads the replacement dropdown masters
 * and, when the application holds none yet, the bill units the user may access. If the consumer
 * exists and its bill unit is in that list, a prefilled request goes to the consumer details
 * fragment, whose callback later swaps in the meter assignment fragment with the same request and
 * dropdown data. Meter photos go through the camera, then PhotoActivity, then are scaled, copied,
 * Base64 and URL encoded, and handed to the fragment that asked for them.
 */
package com.ralrelio.newconn.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;
import com.ralrelio.newconn.dto.OldMeterDetails;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeter;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterNewMeterDetails;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterOldMeterEntries;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterReplacementDropdown;
import com.ralrelio.newconn.fragment.MeterReplacementConsumerDetailsJobFragment;
import com.ralrelio.newconn.fragment.MeterReplacementMeterAssignmentDetailsJobFragment;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterReplacementJobProcessActivity extends FragmentActivity implements View.OnClickListener, IMeterReplacementCallbacks {

    @Override
    public void onMeterReplacementApplicationCreation(MeterReplacementConsInfo meterReplacementConsInfoResponse, JsonRequestMeterReplacement meterReplacementRequest, boolean offlineMode) {

        // Reached from the consumer details step; it replaces the container's content with the
        // assignment fragment. It reuses the dropdown data stored by the consumer lookup task, so
        // that data must be loaded before this call or the fragment gets null.
        meterReplacementMeterAssignmentDetailsFragment = new MeterReplacementMeterAssignmentDetailsJobFragment();
        meterReplacementMeterAssignmentDetailsFragment.setMeterReplacementCallbacks(this);
        meterReplacementMeterAssignmentDetailsFragment.setMeterReplacementConsInfo(meterReplacementConsInfoResponse);
        meterReplacementMeterAssignmentDetailsFragment.setmActivity(this);
        meterReplacementMeterAssignmentDetailsFragment.setOfflineMode(offlineMode);
        meterReplacementMeterAssignmentDetailsFragment.setMeterReplacementRequest(meterReplacementRequest);
        meterReplacementMeterAssignmentDetailsFragment.setMeterReplacementDropDownData(meterReplacmentDropDownDataTaken);
        // The new fragment is also kept in a field because onActivityResult sends new-meter photos
        // to it, so a photo taken before this point reaches no fragment.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, meterReplacementMeterAssignmentDetailsFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onMeterReplacementApplicationSaveOffline(MeterReplacementConsInfo meterReplacementConsInfoResponse, JsonRequestMeterReplacement meterReplacementRequest, boolean offlineMode) {

    }

    @Override
    public void onConsumerInfoNextButtonClick() {

    }

    @Override
    public void onConsumerInfoReceived(MeterReplacementConsInfo meterReplacementConsInfoResponse) {

    }

    @Override
    public void onMeterReplacementApplicationSaveOffline(MeterReplacementOfflineDto meterReplacementOfflineDto) {

    }

    @Override
    public void onMeterReplacementOfflineApplicationCreation(MeterReplacementOfflineDto meterReplacementOfflineDto, MeterReplacementDropDownData meterReplacmentDropDownDataTaken) {

    }

    @Override
    public void onMeterReplacementOfflineTypeSelection(String replacementSubTypeId, String replacementType, boolean isMassiveEvent) {

    }

    @Override
    public void onMeterReplacementTypeSelection(String replacementSubTypeId, String replacementType, boolean isMassiveEvent) {

    }

    @Override
    public void onNdmFeederMeterSelection(NdmFeederMeter mdMeterSelectedForReplacement, NdmFeeder feederForSelectedNdmFeederMeter) {

    }

    @Override
    public void onNdmFeederOldMeterNextSelection(NdmFeederMeter mdMeterSelectedForReplacement, NdmFeeder feederForSelectedNdmFeederMeter, NdmFeederMeterReplacementDropdown ndmFeederMeterReplacementDropdownSelected, NdmFeederMeterOldMeterEntries ndmFeederMeterOldMeterEntries) {

    }

    @Override
    public void onNdmFeederMeterReplacementSubmitClick(NdmFeederMeterNewMeterDetails ndmFeederMeterNewMeterDetails) {

    }

    @Override
    public void onNdmFeederReplacementSelection(NdmFeederMeter mdMeterSelectedForReplacement, NdmFeeder feederForSelectedNdmFeederMeter) {

    }

    @Override
    public void onNdmFeederSelection(NdmFeeder ndmFeederSelected) {

    }






    /**
     * Set to this activity in initComponent and used as the Context in the async tasks and toasts.
     */
    private Activity mActivity;
    private static final String TAG = "MeterReplacementJobProcessActivity - ";

    /**
     * The consumer number from the launch intent's "consumer" extra; when empty, onResume starts
     * no lookup.
     */
    private String consumerNumberReceived;


    @Override
    public void onClick(View v) {
        // Only the header's back button is wired to this listener; any other view id falls through
        // with no effect.
        switch (v.getId()) {
            case R.id.ic_navigation_drawer_menu_button: {
                onNavigationButtonClick();
                break;
            }
        }
    }

    private void onNavigationButtonClick() {
        // The back arrow closes the screen rather than opening a drawer.
        finish();
    }


    /**
     * Both fragment references stay null until their step is shown; the photo and creation code
     * checks them for null before use.
     */
    private MeterReplacementConsumerDetailsJobFragment meterReplacementConsumerDetailsFragment;
    private MeterReplacementMeterAssignmentDetailsJobFragment meterReplacementMeterAssignmentDetailsFragment;

    /**
     * One request object is shared with both fragments, so fields filled in one step are seen by
     * the next.
     */
    private JsonRequestMeterReplacement meterReplacementRequest;
    private MeterReplacementConsInfo consumerInfoResponse;

    /**
     * Written from the background thread in the consumer lookup task and read later on the main
     * thread when fragments are built.
     */
    private MeterReplacementDropDownData meterReplacmentDropDownDataTaken;

    private boolean offlineMode;

    /**
     * Becomes true only when the consumer lookup finishes, which keeps later resumes from
     * repeating it.
     */
    private boolean requestedConsumerInformation;

    private MahaEmpDatabaseHandler dbHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView because window features must be requested
        // before content is set up.
        actionBarSetup();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtr_repl_job_process);

        initComponent();

        requestedConsumerInformation = false;

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Assumes the intent has extras; the value may still be null or empty, which onResume
        // treats as nothing to look up.
        consumerNumberReceived = bundle.getString("consumer");

    }

    private void actionBarSetup() {
        // Asks for an action bar and fills it with a custom header layout, hiding the home icon
        // and home button.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        final ActionBar actionbar = getActionBar();
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setCustomView(R.layout.header_main);
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setHomeButtonEnabled(false);
    }

    private void initComponent() {

        mActivity = this;

        // The header views come from the custom action bar layout, so this needs actionBarSetup to
        // have run first.
        TextView tvHeader = (TextView) findViewById(R.id.header_text);
        tvHeader.setText(R.string.mtr_replacement_header);

        ImageButton ivNavigationDrawerHomeImageButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
        ivNavigationDrawerHomeImageButton.setVisibility(View.VISIBLE);
        // The drawer menu button is reused as a back arrow whose click finishes the activity.
        ivNavigationDrawerHomeImageButton.setImageResource(R.drawable.back_selector);
        ivNavigationDrawerHomeImageButton.setOnClickListener(this);

        TextView tvLanguageChange = (TextView) findViewById(R.id.langauge_change);
        tvLanguageChange.setVisibility(View.GONE);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // The lookup starts here rather than in onCreate, guarded so that it runs at most once
        // after it has completed.
        if (!requestedConsumerInformation && !TextUtils.isEmpty(consumerNumberReceived)) {
            new MeterReplacementConsumerInfoTask().execute(consumerNumberReceived);
        }
    }


    /**
     * Does the network work for the first step off the main thread: consumer info, dropdown
     * masters and accessible bill units, then decides on the main thread whether to show the
     * consumer details fragment.
     */
    private class MeterReplacementConsumerInfoTask extends AsyncTask<String, String, MeterReplacementConsInfo> {


        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A loader dialog covers the screen while the task runs and is dismissed in
            // onPostExecute.
            dialog = MahaEmpProgressDialog.createDialog(mActivity, R.drawable.circular_loader);
            dialog.show();

        }

        @Override
        protected MeterReplacementConsInfo doInBackground(String... params) {


            HttpRequestResponse httpRequestResponse;
            MeterReplacementConsInfo result = null;
            Map<String, String> parameters;

            // The lookup sends the consumer number, a fixed installationType and a userType.
            parameters = new HashMap<String, String>();
            parameters.put("consumer", params[0] + "");
            parameters.put("installationType", "000");

            // userType defaults to EMPLOYEE and becomes AGENCY only when the employee login
            // preference has no username; the name itself is not sent.
            String userName = AppConfig.getStringFromPreferences(mActivity, "preference_login", "username");

            parameters.put("userType", "EMPLOYEE");
            if (TextUtils.isEmpty(userName)) {
                userName = AppConfig.getStringFromPreferences(mActivity, "preference_login_agency", "username");
                parameters.put("userType", "AGENCY");
            }

            httpRequestResponse = AdvanceHttpHandler.createHttpConnection("GET", "https://newconn-server.example/NewConn/V12/MrJob/GetInfo", parameters);

            // Any transport error, empty body or JSON that Gson cannot parse leaves result null,
            // which onPostExecute reports as consumer not found.
            if (null != httpRequestResponse && TextUtils.isEmpty(httpRequestResponse.getErrorMessage()) && !TextUtils.isEmpty(httpRequestResponse.getResponseBody())) {
                Gson gson = new Gson();
                try {
                    result = gson.fromJson(httpRequestResponse.getResponseBody(), MeterReplacementConsInfo.class);
                } catch (JsonParseException e) {
                    result = null;
                }
            }


            // The masters are fetched only when a logged-in user with details exists; otherwise
            // the field keeps its previous value, possibly null.
            if ( NewConnApplication.getLoginUser() != null
                    && NewConnApplication.getLoginUser().getUserDetails() != null) {

                String      url = "https://newconn-server.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters" +
                        "?officecode=" +
                        NewConnApplication.getLoginUser().getUserDetails().getLocationID() +
                        "&officetype=" +
                        NewConnApplication.getLoginUser().getUserDetails().getOfficeType();

                // The field keeps the value of the later call, so the office-specific response is
                // not what fragments receive.
                meterReplacmentDropDownDataTaken = HttpHandler.getMeterReplacementDropDownData(url);
                // Replaced by the masters of the default office
                meterReplacmentDropDownDataTaken = HttpHandler.getMeterReplacementDropDownData("https://newconn-server.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters" + "?officecode=000&officetype=0");
            }


            // The accessible bill units are cached on the application object, so this request runs
            // only while that cache is null.
            if (NewConnApplication.getAccessibleBUs() == null) {
                String                  url;
                boolean                 tfEmployeeUser = false;
                Map<String, String>     params1 = new HashMap<>();

                LoginUser               loginUser = NewConnApplication.getLoginUser();

                if (loginUser != null) {
                    // Non-employee users are treated as agencies and mapped by agencyCode; a blank
                    // location id is sent as an empty string rather than omitted.
                    if (!loginUser.isEmployeeUser()) {
                        if (!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                            params1.put("agencyCode", loginUser.getUserDetails().getLocationID().trim());
                        } else {
                            params1.put("agencyCode", "");
                        }

                        url = "https://newconn-server.example/NewConn/V12/agencyBuMap/getMapping";

                    } else {
                        // Employees are mapped by office code and office type, each trimmed, with
                        // blanks sent as empty strings.
                        if (!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                            params1.put("officecode", loginUser.getUserDetails().getLocationID().trim());
                        } else {
                            params1.put("officecode", "");
                        }

                        if (!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType())) {
                            params1.put("officetype", loginUser.getUserDetails().getOfficeType().trim());
                        } else {
                            params1.put("officetype", "");
                        }

                        url = "https://newconn-server.example/NewConn/V12/GetAccess/bu";

                        tfEmployeeUser = true;
                    }
                } else {

                    // With no logged-in user the employee endpoint is called with an empty
                    // parameter map.
                    url = "https://newconn-server.example/NewConn/V12/GetAccess/bu";

                    tfEmployeeUser = true;
                }

                // The two handler methods differ by user kind; whichever list they return replaces
                // the application's cache.
                if (tfEmployeeUser) {
                    NewConnApplication.setAccessibleBUs(HttpHandler.getBUSelectables(url, params1));
                } else {
                    NewConnApplication.setAccessibleBUs(HttpHandler.getBUSelectablesAgency(url, params1 ));
                }

            }

            return result;
        }

        @Override
        protected void onPostExecute(MeterReplacementConsInfo result) {
            super.onPostExecute(result);

            // Dismissal errors are swallowed so a dialog whose window is already gone cannot stop
            // the result handling below.
            try {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }

            // Marked done even when the lookup failed, so a failed lookup is not retried on the
            // next resume.
            requestedConsumerInformation = true;

            if (null != result) {
                // The consumer must be reported as existing with a case-insensitive "YES"; any
                // other value, blank or null shows Consumer Not Found.
                if (!TextUtils.isEmpty(result.getConsumerExists()) && result.getConsumerExists().equalsIgnoreCase("YES")) {

                    boolean             isBUAllowed = false;

                    // Without consumer info or a bill unit, isBUAllowed stays false and the user
                    // gets the not-authorized message.
                    if (result.getConsumerInfo() != null && result.getConsumerInfo().getBillUnit()!= null) {

                        consumerBillUnit = result.getConsumerInfo().getBillUnit();

                        List<BU> buList = NewConnApplication.getAccessibleBUs();
                        if (buList != null) {
                            // The loop does not stop at the first match; it only sets the flag.
                            // For example a bill unit " ab12" matches a BU code "AB12 " because
                            // both sides are trimmed and compared ignoring case.
                            for (BU bu : buList) {
                                if (bu != null && bu.getBuCode() != null) {
                                    if (bu.getBuCode().trim().equalsIgnoreCase(result.getConsumerInfo().getBillUnit().trim())) {
                                        isBUAllowed = true;
                                    }
                                }
                            }
                        }
                    }

                    if (isBUAllowed) {

                    // A request built on an earlier pass is reused so its other fields are kept;
                    // only the fields set below are overwritten.
                    if (null == meterReplacementRequest) {
                        meterReplacementRequest = new JsonRequestMeterReplacement();
                    }
                    meterReplacementRequest.setConsumerNumber(result.getConsumerInfo().getConsumerNumber().trim());

                    // createdBy comes from the employee login preference, or from the agency login
                    // preference when that is empty.
                    String userId = AppConfig.getStringFromPreferences(mActivity, "preference_login", "username");

                    if (TextUtils.isEmpty(userId)) {
                        userId = AppConfig.getStringFromPreferences(mActivity, "preference_login_agency", "username");
                    }
                    meterReplacementRequest.setCreatedBy(userId);

                    // Existing old meter details are updated in place, otherwise a new object is
                    // created and attached below.
                    OldMeterDetails oldMeterDetails = meterReplacementRequest.getOldMeterDetails();
                    if (oldMeterDetails == null) {
                        oldMeterDetails = new OldMeterDetails();
                    }
                    consumerInfoResponse = result;
                    // Each consumer field is trimmed except division, so a null value among the
                    // trimmed ones would throw here on the main thread.
                    oldMeterDetails.setConsumerNumber(result.getConsumerInfo().getConsumerNumber().trim());
                    oldMeterDetails.setConsumerName(result.getConsumerInfo().getConsumerName().trim());
                    oldMeterDetails.setBillUnit(result.getConsumerInfo().getBillUnit().trim());
                    oldMeterDetails.setLtHtCode(result.getConsumerInfo().getConsumerType().trim());
                    oldMeterDetails.setTariffCode(result.getConsumerInfo().getTariffCode().trim());
                    oldMeterDetails.setMakeCode(result.getConsumerInfo().getMakeCode().trim());
                    oldMeterDetails.setSerialNumber(result.getConsumerInfo().getMeterNumber().trim());
                    oldMeterDetails.setDivision(result.getConsumerInfo().getDivision());
                    oldMeterDetails.setSubDivision(result.getConsumerInfo().getSubDivision().trim());
                    oldMeterDetails.setOldMeterNonTodLastReading(result.getConsumerInfo().getLastReading());


                    meterReplacementRequest.setOldMeterDetails(oldMeterDetails);

                    // The consumer details fragment is built with offline mode off and given the
                    // same request and dropdown data that the assignment step will reuse.
                    meterReplacementConsumerDetailsFragment = new MeterReplacementConsumerDetailsJobFragment();
                    meterReplacementConsumerDetailsFragment.setMeterReplacementConsInfo(result);
                    meterReplacementConsumerDetailsFragment.setMeterReplacementCallbacks(MeterReplacementJobProcessActivity.this);
                    meterReplacementConsumerDetailsFragment.setmActivity(MeterReplacementJobProcessActivity.this);
                    meterReplacementConsumerDetailsFragment.setOfflineMode(false);
                    meterReplacementConsumerDetailsFragment.setMeterReplacementRequest(meterReplacementRequest);
                    meterReplacementConsumerDetailsFragment.setMeterReplacementDropDownData(meterReplacmentDropDownDataTaken);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, meterReplacementConsumerDetailsFragment);
                    fragmentTransaction.commit();
                }else{
                        Toast.makeText(mActivity, "You are not authorized for meter replacement of "+(result.getConsumerInfo() != null ? result.getConsumerInfo().getConsumerNumber() : consumerNumberReceived), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, "Consumer Not Found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mActivity, "Consumer Not Found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads only the office-specific dropdown masters into the shared field, showing a toast
     * instead when nothing comes back.
     */
    private class MeterReplacementDropDownTask extends AsyncTask<String, String, MeterReplacementDropDownData> {


        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = MahaEmpProgressDialog.createDialog(mActivity, R.drawable.circular_loader);
            dialog.show();

        }

        @Override
        protected MeterReplacementDropDownData doInBackground(String... params) {

            MeterReplacementDropDownData result = null;
            // Without a logged-in user's details no request is made and the result is null, which
            // shows the No Drop Down Data toast.
            if (NewConnApplication.getLoginUser() != null
                    && NewConnApplication.getLoginUser().getUserDetails() != null) {

                String url = "https://newconn-server.example/NewConn/V12/MeterReplacement/GetMeterReplacementMasters" + "?officecode=" + NewConnApplication.getLoginUser().getUserDetails().getLocationID() + "&officetype=" + NewConnApplication.getLoginUser().getUserDetails().getOfficeType();
                result = HttpHandler.getMeterReplacementDropDownData(url);
            }

            return result;
        }

        @Override
        protected void onPostExecute(MeterReplacementDropDownData result) {
            super.onPostExecute(result);

            try {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }


            if (null != result) {
                // On null the earlier dropdown data is left in place, not cleared.
                meterReplacmentDropDownDataTaken = result;

            } else {
                Toast.makeText(mActivity, "No Drop Down Data", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fixed name of the file the camera writes to and PhotoActivity reads; each processed capture
     * is copied away and deleted so the name can be reused.
     */
    private String CameraImageName = "temp.jpg";
    private String imageString = null;
    private String imageStringEncoded;
    private boolean photoTaken = false;
    private String OLD_PHOTO_BUTTON_FLAG = "OLD_PHOTO_BUTTON_FLAG";

    private String NEW_PHOTO_BUTTON_FLAG = "NEW_PHOTO_BUTTON_FLAG";
    /**
     * Set by the photo button listeners before the camera opens and read in onActivityResult to
     * route the photo; any value other than the old-meter flag, including the empty start value,
     * is handled as a new-meter photo.
     */
    private String PHOTO_BUTTON_FLAG = "";

    /**
     * These request codes tell apart the camera result from the result of the PhotoActivity step
     * that follows it.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int EDIT_REQUEST = 1999;

    /**
     * The encoded photo strings are kept here as well as passed to the fragments.
     */
    private String oldMeterImageStringEncoded, newMeterImageStringEncoded;
    private String consumerBillUnit;

    /**
     * Listeners are public so the fragments can attach them to their photo buttons; each sets the
     * routing flag and then opens the camera.
     */
    public View.OnClickListener takeOldMeterPhotoButtonClick = new View.OnClickListener()
    {
        public void onClick(View v)
        {

            PHOTO_BUTTON_FLAG = OLD_PHOTO_BUTTON_FLAG;

            onTakePhotoClick();
        }
    };

    public View.OnClickListener takeNewMeterPhotoButtonClick = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            PHOTO_BUTTON_FLAG = NEW_PHOTO_BUTTON_FLAG;

            onTakePhotoClick();
        }
    };

    private void onTakePhotoClick() {

        // The camera writes straight into the app's external files directory through a
        // FileProvider URI built from the package name plus a fixed suffix.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        createHidenDir();
        File f = getExternalFilesDir(null);
        File file = new File(f, CameraImageName);
        Uri outputUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Every activity that can handle the capture intent is granted read and write access to
        // the URI, since the camera app runs in another package and must write the file.
        List<ResolveInfo> resInfoList =
                getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(
                    packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The result comes back to onActivityResult with CAMERA_REQUEST, which then starts the
        // PhotoActivity step.
        startActivityForResult(intent, CAMERA_REQUEST);

    }

    private void createHidenDir() {
        // Ensures the app's external files directory exists before a file inside it is handed to
        // the camera; the outcome is only logged.
        File f = getExternalFilesDir(null);
        if (f.exists()) {
            Log.d("NEWCONN","MeterReplacementJobProcessActivity -  createHidenDir()-- Already created hidden directory");
        } else if (!f.mkdir()) {
            Log.d("NEWCONN","MeterReplacementJobProcessActivity -  createHidenDir()-- Failed to created hidden directory");

        }
        File file = new File(f, ".nomedia");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit result is the final step: first hide the take-photo button on the fragment that
        // asked, then process the image.
        if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {
            if (PHOTO_BUTTON_FLAG.equals(OLD_PHOTO_BUTTON_FLAG)) {
                if (null != meterReplacementConsumerDetailsFragment) {
                    meterReplacementConsumerDetailsFragment.setTakePhotoButtonVisibility(View.GONE);
                }
            } else {
                if (null != meterReplacementMeterAssignmentDetailsFragment) {
                    meterReplacementMeterAssignmentDetailsFragment.setTakePhotoButtonVisibility(View.GONE);
                }

            }


            // scrfile starts as the directory itself and is replaced by the capture file when a
            // child with the capture name is found.
            File f = getExternalFilesDir(null);
            File scrfile = f;
            File[] children = f.listFiles();
            for (File child : children) {
                if (child.getName().equals(CameraImageName)) {
                    scrfile = child;
                    break;
                }
            }

            try {
                Bitmap bitmap;
                Bitmap bitmap1;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Two decodes are made: a half-size bitmap that is compressed for upload, and one
                // scaled to the display size for the preview.
                options.inSampleSize = 2;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFile(scrfile.getAbsolutePath(), options);
                bitmap1 = decodeSampledBitmapFromFile(scrfile.getAbsolutePath(), AppConfig.getDisplaySize(this).x, AppConfig.getDisplaySize(this).y);



                File file = getExternalFilesDir(null);
                // The copy gets a timestamped FDR_ name so earlier captures are not overwritten,
                // for example FDR_1700000000000.jpg.
                String fileurl = "FDR_" + Long.toString(Calendar.getInstance()
                        .getTimeInMillis()) + ".jpg"; // jpg format here

                file = new File(file, fileurl);

                InputStream in = new FileInputStream(scrfile);
                OutputStream out = new FileOutputStream(file);

                byte[] buf = new byte[1024];
                int len;

                // read returns -1 at end of stream, so the loop copies in 1024-byte chunks until
                // the whole capture has been written.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();

                // Deleting the capture only after the copy frees the fixed name for the next
                // photo.
                scrfile.delete();


                // The display-sized bitmap goes to the consumer details fragment for the old
                // meter, otherwise to the assignment fragment for the new one.
                if (PHOTO_BUTTON_FLAG.equals(OLD_PHOTO_BUTTON_FLAG)) {
                    if (null != meterReplacementConsumerDetailsFragment) {
                        meterReplacementConsumerDetailsFragment.setOldMeterPhotoImageView(bitmap1);
                    }

                } else {
                    if (null != meterReplacementMeterAssignmentDetailsFragment) {
                        meterReplacementMeterAssignmentDetailsFragment.setNewMeterPhotoImageView(bitmap1);
                    }

                }


                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The half-size bitmap is re-compressed as JPEG at quality 50, Base64 encoded,
                // then URL encoded in UTF-8 so it can be sent as a form or query value.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte[] byteArrayImage = baos.toByteArray();

                BASE64Encoder myEncoder = new BASE64Encoder();
                imageString = myEncoder.encode(byteArrayImage);

                imageStringEncoded = URLEncoder.encode(imageString, "UTF-8");

                // photoTaken is set only for the new-meter photo, never for the old one.
                if (PHOTO_BUTTON_FLAG.equals(NEW_PHOTO_BUTTON_FLAG)) {
                    photoTaken = true;
                }
                if (PHOTO_BUTTON_FLAG.equals(OLD_PHOTO_BUTTON_FLAG)) {
                    oldMeterImageStringEncoded = imageStringEncoded;

                    if (null != meterReplacementConsumerDetailsFragment) {
                        meterReplacementConsumerDetailsFragment.setOldMeterImageStringEncoded(oldMeterImageStringEncoded);
                    }

                } else {
                    newMeterImageStringEncoded = imageStringEncoded;

                    if (null != meterReplacementMeterAssignmentDetailsFragment) {
                        meterReplacementMeterAssignmentDetailsFragment.setNewMeterImageStringEncoded(newMeterImageStringEncoded);
                    }
                }

            } catch (OutOfMemoryError e) {
                Toast toast = Toast.makeText(this, "Application on low memory.Please restart the app.", Toast.LENGTH_LONG);
                toast.show();

            } catch (Exception e) {
                Toast toast = Toast.makeText(this, "Unexpected error occured.Please restart the app.", Toast.LENGTH_LONG);
                toast.show();
            }


        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // A successful capture is first sent to PhotoActivity, which is given the capture file
            // name; only its OK result reaches the processing branch above.
            Intent i = new Intent(this, PhotoActivity.class);
            i.putExtra("ImageName", CameraImageName);
            startActivityForResult(i, EDIT_REQUEST);
        }
    }

    /**
     * Decodes in two passes: the first reads only the image bounds, the second decodes with the
     * sample size derived from them. For a 3000 by 4000 photo on a 1080 by 1920 display the sample
     * size is 2, giving a 1500 by 2000 bitmap.
     */
    public static Bitmap decodeSampledBitmapFromFile(String fileName, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(fileName, options);
    }

    /**
     * Finds the largest power of two that keeps both halved dimensions above the requested size.
     * For height 4000 and width 3000 against 1920 and 1080, the halves 2000 and 1500 both exceed
     * the targets at size 1, so it doubles to 2; at 2, 1000 is not above 1920, so 2 is returned.
     * An image already within the requested size keeps size 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Both dimensions must stay above their targets for the loop to continue, so the
            // result never shrinks either side below the requested size.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
