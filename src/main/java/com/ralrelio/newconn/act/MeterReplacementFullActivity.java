/*
 * Runs meter replacement as a sequence of fragments in R.id.container, with each fragment
 * reporting back through the IMeterReplacementCallbacks methods here. Consumer info builds
 * meterReplacementRequest and leads to type selection. From there a DTC meter goes to a separate
 * activity for a result, and a feeder meter goes through the NDM feeder, meter, old-entry and
 * new-detail fragments. Any other type goes to consumer details and meter assignment, online or
 * offline. Feeder submissions are sent as JSON by a background task, and offline entries are
 * written to the local database. Photos go through one shared temp file, an edit screen, and then
 * back to whichever fragment matches the old or new meter flag.
 */
package com.ralrelio.newconn.act;

import Decoder.BASE64Encoder;

import android.app.ActionBar;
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
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.ConsumerInfo;
import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;
import com.ralrelio.newconn.dto.MeterReplacementConsInfo;
import com.ralrelio.newconn.dto.MeterReplacementDropDownData;
import com.ralrelio.newconn.dto.MeterReplacementOfflineDto;
import com.ralrelio.newconn.dto.NdmMeterReplacementData;
import com.ralrelio.newconn.dto.NdmMeterReplacementDataRequest;
import com.ralrelio.newconn.dto.OldMeterDetails;
import com.ralrelio.newconn.dto.ndm.NdmFeeder;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeter;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterNewMeterDetails;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterOldMeterEntries;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterReplacementDropdown;
import com.ralrelio.newconn.dto.ndm.NdmFeederMeterReplacementRequest;
import com.ralrelio.newconn.fragment.MeterReplacementConsumerDetailsFragment;
import com.ralrelio.newconn.fragment.MeterReplacementConsumerInfoFragment;
import com.ralrelio.newconn.fragment.MeterReplacementMeterAssignmentDetailsFragment;
import com.ralrelio.newconn.fragment.MeterReplacementOfflineConsumerDetailsFragment;
import com.ralrelio.newconn.fragment.MeterReplacementOfflineMeterAssignmentDetailsFragment;
import com.ralrelio.newconn.fragment.MeterReplacementTypeSelectionFragment;
import com.ralrelio.newconn.fragment.NdmMeterReplacementFeederListFragment;
import com.ralrelio.newconn.fragment.NdmMeterReplacementMeterDetailsFragment;
import com.ralrelio.newconn.fragment.NdmMeterReplacementMeterListFragment;
import com.ralrelio.newconn.fragment.NdmMeterReplacementNewMeterDetailsFragment;
import com.ralrelio.newconn.fragment.NdmMeterReplacementOldMeterEntriesFragment;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.interfaces.IMeterReplacementCallbacks;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeterReplacementFullActivity extends FragmentActivity implements View.OnClickListener, IMeterReplacementCallbacks {

    private static final String TAG = "MeterReplacementFullActivity - ";
    /**
     * Three distinct request codes let onActivityResult tell the DTC screen, the camera and the
     * photo editor apart.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int EDIT_REQUEST = 1999;
    private static final int FEEDER_DTC_REQUEST = 2001;

    /**
     * Every capture, old or new meter, reuses this one file. It is deleted after encoding, so each
     * photo replaces the last.
     */
    private final String CameraImageName = "temp.jpg";
    /**
     * Set by the photo button listener just before the camera opens, and read when the edited
     * photo comes back, to pick the fragment that receives it.
     */
    private boolean oldMeterPhoto;

    private MeterReplacementConsumerInfoFragment consumerInfoFragment;
    /**
     * Kept from the consumer lookup so that the later fragments built in the type selection
     * branches can be given the same response.
     */
    private MeterReplacementConsInfo consumerInfoResponse;
    private JsonRequestMeterReplacement meterReplacementRequest;
    /**
     * These three are filled in onNdmFeederOldMeterNextSelection and read in the feeder submit;
     * they stay null until that step has run.
     */
    private NdmFeederMeterOldMeterEntries ndmOldMeterEntries;
    private NdmFeeder selectedNdmFeeder;
    private NdmFeederMeter selectedNdmFeederMeter;

    /**
     * Each listener records which meter the photo is for, then opens the camera.
     */
    public View.OnClickListener takeOldMeterPhotoButtonClick = new View.OnClickListener() {
        public void onClick(View v) {
            oldMeterPhoto = true;
            onTakePhotoClick();
        }
    };

    public View.OnClickListener takeNewMeterPhotoButtonClick = new View.OnClickListener() {
        public void onClick(View v) {
            oldMeterPhoto = false;
            onTakePhotoClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar feature must be requested before any content is set, so setup runs before
        // super.onCreate and setContentView.
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtr_repl_job_process);

        TextView tvHeader = (TextView) findViewById(R.id.header_text);
        tvHeader.setText(R.string.mtr_replacement_header);
        ImageButton backButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.back_selector);
        backButton.setOnClickListener(this);
        findViewById(R.id.langauge_change).setVisibility(View.GONE);

        consumerInfoFragment = new MeterReplacementConsumerInfoFragment();
        consumerInfoFragment.setMeterReplacementCallbacks(this);
        consumerInfoFragment.setmActivity(this);
        // The first fragment is not added to the back stack, while every later step is, so Back
        // returns to the previous step until this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, consumerInfoFragment).commit();
    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        final ActionBar actionbar = getActionBar();
        actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar.setCustomView(R.layout.header_main);
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setHomeButtonEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_navigation_drawer_menu_button) {
            finish();
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * Tolerates null values from the consumer response instead of throwing.
     */
    private String trim(String value) {
        return value == null ? null : value.trim();
    }

    @Override
    public void onConsumerInfoReceived(MeterReplacementConsInfo consInfo) {
        consumerInfoResponse = consInfo;
        ConsumerInfo info = consInfo.getConsumerInfo();

        // A new request is built on each lookup, holding the consumer number, the creator and the
        // old meter details; the consumer-details branch later adds meter type and installation
        // type to it.
        meterReplacementRequest = new JsonRequestMeterReplacement();
        meterReplacementRequest.setConsumerNumber(trim(info.getConsumerNumber()));
        // The creator is the regular login name, or the agency login when that is empty.
        String userId = AppConfig.getStringFromPreferences(this, "preference_login", "username");
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.getStringFromPreferences(this, "preference_login_agency", "username");
        }
        meterReplacementRequest.setCreatedBy(userId);

        OldMeterDetails oldMeterDetails = new OldMeterDetails();
        oldMeterDetails.setConsumerNumber(trim(info.getConsumerNumber()));
        oldMeterDetails.setConsumerName(trim(info.getConsumerName()));
        oldMeterDetails.setBillUnit(trim(info.getBillUnit()));
        oldMeterDetails.setLtHtCode(trim(info.getConsumerType()));
        oldMeterDetails.setTariffCode(trim(info.getTariffCode()));
        oldMeterDetails.setMakeCode(trim(info.getMakeCode()));
        oldMeterDetails.setSerialNumber(trim(info.getMeterNumber()));
        oldMeterDetails.setDivision(info.getDivision());
        oldMeterDetails.setSubDivision(trim(info.getSubDivision()));
        // The consumer's last reading becomes the old meter's non-ToD last reading in the request.
        oldMeterDetails.setOldMeterNonTodLastReading(info.getLastReading());
        meterReplacementRequest.setOldMeterDetails(oldMeterDetails);

        consumerInfoFragment.setConsumerInfoResponse(consInfo);
        // Only once consumer info has arrived does the next button appear, which guarantees the
        // request exists before type selection.
        consumerInfoFragment.setNextButtonVisible(true);
    }

    @Override
    public void onConsumerInfoNextButtonClick() {
        MeterReplacementTypeSelectionFragment typeSelectionFragment = new MeterReplacementTypeSelectionFragment();
        typeSelectionFragment.setMeterReplacementCallbacks(this);
        showFragment(typeSelectionFragment);
    }

    @Override
    public void onMeterReplacementTypeSelection(String meterType, String installationType, boolean isOfflineMode) {
        // DTC meters leave this flow for a separate activity, feeder meters enter the NDM feeder
        // list, and every other type goes to consumer details with the shared request.
        if (MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_DTC_METER.equals(installationType)) {
            startActivityForResult(new Intent(this, FeederDtcMeterReplacementActivity.class), FEEDER_DTC_REQUEST);
        } else if (MeterReplacementTypeSelectionFragment.INSTALLATION_TYPE_FEEDER_METER.equals(installationType)) {
            NdmMeterReplacementFeederListFragment feederListFragment = new NdmMeterReplacementFeederListFragment();
            feederListFragment.setMeterReplacementCallbacks(this);
            feederListFragment.setmActivity(this);
            feederListFragment.setConsumerInfoResponse(consumerInfoResponse);
            feederListFragment.setSelectedInstallationType(installationType);
            showFragment(feederListFragment);
        } else {
            // Meter type and installation type are written into the shared request before it is
            // handed to the consumer details fragment.
            meterReplacementRequest.getOldMeterDetails().setMeterTypePhase(meterType);
            meterReplacementRequest.getOldMeterDetails().setInstallationType(installationType);
            MeterReplacementConsumerDetailsFragment consumerDetailsFragment = new MeterReplacementConsumerDetailsFragment();
            consumerDetailsFragment.setMeterReplacementConsInfo(consumerInfoResponse);
            consumerDetailsFragment.setMeterReplacementCallbacks(this);
            consumerDetailsFragment.setmActivity(this);
            consumerDetailsFragment.setOfflineMode(isOfflineMode);
            consumerDetailsFragment.setMeterReplacementRequest(meterReplacementRequest);
            // Dropdown data comes from the application-wide store rather than from the consumer
            // response.
            consumerDetailsFragment.setMeterReplacementDropDownData(NewConnApplication.getMeterReplacementDropDownData());
            showFragment(consumerDetailsFragment);
        }
    }

    @Override
    public void onMeterReplacementApplicationCreation(MeterReplacementConsInfo consInfo, JsonRequestMeterReplacement request, boolean isOffline) {
        MeterReplacementMeterAssignmentDetailsFragment assignmentFragment = new MeterReplacementMeterAssignmentDetailsFragment();
        assignmentFragment.setMeterReplacementCallbacks(this);
        assignmentFragment.setMeterReplacementConsInfo(consInfo);
        assignmentFragment.setmActivity(this);
        assignmentFragment.setOfflineMode(isOffline);
        assignmentFragment.setMeterReplacementRequest(request);
        assignmentFragment.setMeterReplacementDropDownData(NewConnApplication.getMeterReplacementDropDownData());
        showFragment(assignmentFragment);
    }

    @Override
    public void onMeterReplacementApplicationSaveOffline(MeterReplacementConsInfo consInfo, JsonRequestMeterReplacement request, boolean isOffline) {

    }

    @Override
    public void onMeterReplacementOfflineTypeSelection(String meterType, String installationType, boolean isOffline) {
        // The offline branch starts from an empty MeterReplacementOfflineDto and does not use
        // meterReplacementRequest.
        MeterReplacementOfflineConsumerDetailsFragment offlineConsumerDetailsFragment = new MeterReplacementOfflineConsumerDetailsFragment();
        offlineConsumerDetailsFragment.setmActivity(this);
        offlineConsumerDetailsFragment.setMeterReplacementCallbacks(this);
        offlineConsumerDetailsFragment.setMeterType(meterType);
        offlineConsumerDetailsFragment.setInstallationType(installationType);
        offlineConsumerDetailsFragment.setMeterReplacementOfflineDto(new MeterReplacementOfflineDto());
        showFragment(offlineConsumerDetailsFragment);
    }

    @Override
    public void onMeterReplacementOfflineApplicationCreation(MeterReplacementOfflineDto offlineDto, MeterReplacementDropDownData selections) {
        MeterReplacementOfflineMeterAssignmentDetailsFragment offlineAssignmentFragment = new MeterReplacementOfflineMeterAssignmentDetailsFragment();
        offlineAssignmentFragment.setmActivity(this);
        offlineAssignmentFragment.setMeterReplacementCallbacks(this);
        offlineAssignmentFragment.setMeterReplacementOfflineDto(offlineDto);
        offlineAssignmentFragment.setMeterReplacementDropDownData(selections);
        offlineAssignmentFragment.setOfflineMode(true);
        showFragment(offlineAssignmentFragment);
    }

    @Override
    public void onMeterReplacementApplicationSaveOffline(MeterReplacementOfflineDto offlineDto) {
        // The code treats -1 from the database as not saved; any other value closes the screen.
        long result = MahaEmpDatabaseHandler.getInstance(this).saveOfflineMeterReplacementInfo(offlineDto);
        if (result != -1) {
            Toast.makeText(this, "Meter replacement saved offline. Upload it from the Upload menu.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, "Meter replacement not saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNdmFeederSelection(NdmFeeder ndmFeeder) {
        NdmMeterReplacementMeterListFragment meterListFragment = new NdmMeterReplacementMeterListFragment();
        meterListFragment.setMeterReplacementCallbacks(this);
        meterListFragment.setmActivity(this);
        meterListFragment.setSelectedNdmFeeder(ndmFeeder);
        showFragment(meterListFragment);
    }

    @Override
    public void onNdmFeederMeterSelection(NdmFeederMeter ndmFeederMeter, NdmFeeder ndmFeeder) {
        NdmMeterReplacementMeterDetailsFragment meterDetailsFragment = new NdmMeterReplacementMeterDetailsFragment();
        meterDetailsFragment.setMeterReplacementCallbacks(this);
        meterDetailsFragment.setmActivity(this);
        meterDetailsFragment.setSelectedNdmFeeder(ndmFeeder);
        meterDetailsFragment.setSelectedNdmFeederMeter(ndmFeederMeter);
        showFragment(meterDetailsFragment);
    }

    @Override
    public void onNdmFeederReplacementSelection(NdmFeederMeter ndmFeederMeter, NdmFeeder ndmFeeder) {
        NdmMeterReplacementOldMeterEntriesFragment oldMeterEntriesFragment = new NdmMeterReplacementOldMeterEntriesFragment();
        oldMeterEntriesFragment.setMeterReplacementCallbacks(this);
        oldMeterEntriesFragment.setmActivity(this);
        oldMeterEntriesFragment.setSelectedNdmFeeder(ndmFeeder);
        oldMeterEntriesFragment.setSelectedNdmFeederMeter(ndmFeederMeter);
        showFragment(oldMeterEntriesFragment);
    }

    @Override
    public void onNdmFeederOldMeterNextSelection(NdmFeederMeter ndmFeederMeter, NdmFeeder ndmFeeder, NdmFeederMeterReplacementDropdown replacementDropdown,
                                                 NdmFeederMeterOldMeterEntries oldMeterEntries) {
        // These are kept for the submit step, which takes feeder, meter and old-meter values from
        // them rather than from the new-details fragment.
        selectedNdmFeeder = ndmFeeder;
        selectedNdmFeederMeter = ndmFeederMeter;
        ndmOldMeterEntries = oldMeterEntries;
        NdmMeterReplacementNewMeterDetailsFragment newMeterDetailsFragment = new NdmMeterReplacementNewMeterDetailsFragment();
        newMeterDetailsFragment.setMeterReplacementCallbacks(this);
        newMeterDetailsFragment.setmActivity(this);
        newMeterDetailsFragment.setSelectedNdmFeeder(ndmFeeder);
        newMeterDetailsFragment.setSelectedNdmFeederMeter(ndmFeederMeter);
        newMeterDetailsFragment.setNdmFeederMeterReplacementDropdownData(replacementDropdown);
        showFragment(newMeterDetailsFragment);
    }

    @Override
    public void onNdmFeederMeterReplacementSubmitClick(NdmFeederMeterNewMeterDetails newMeterDetails) {
        // The creator uses the same login fallback as the consumer lookup.
        String userId = AppConfig.getStringFromPreferences(this, "preference_login", "username");
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.getStringFromPreferences(this, "preference_login_agency", "username");
        }
        // Combines the stored feeder, feeder meter and old meter entries with the new meter
        // details. Each dropdown item contributes its code or id, so an unset selection there
        // would throw.
        NdmMeterReplacementData data = new NdmMeterReplacementData();
        data.setFeederId(selectedNdmFeeder.getId());
        data.setFeederNumber(selectedNdmFeeder.getCode());
        data.setSubstationNumber(selectedNdmFeeder.getSubStation());
        data.setBillingUnit(selectedNdmFeeder.getBu());
        data.setOldMeterReference(selectedNdmFeederMeter.getReferenceCode());
        data.setOldMeterCtRatio(selectedNdmFeederMeter.getCtCapacityNumerator());
        data.setOldMeterCtRatioDenominator(selectedNdmFeederMeter.getCtCapacityDenominator());
        data.setOldMeterPtRatio(selectedNdmFeederMeter.getPtRatioNumerator());
        data.setOldMeterPtRatioDenominator(selectedNdmFeederMeter.getPtRatioDenominator());
        data.setOldMeterStatus(ndmOldMeterEntries.getMeterStatus().getCode());
        data.setOldMeterReplacementReason(ndmOldMeterEntries.getReplacementReason().getId());
        data.setOldMeterReplacementDate(ndmOldMeterEntries.getReplacementDate());
        data.setOldMeterReadingAtRemoval(ndmOldMeterEntries.getOldReadingAtRemoval());
        data.setOldMeterAssessmentAtRemoval(ndmOldMeterEntries.getOldAssessmentAtRemoval());
        data.setOldMeterConsumptionAtRemoval(ndmOldMeterEntries.getOldConsumptionAtRemoval());
        data.setMeterInstalledFrom(newMeterDetails.getMeterInstallationSource());
        data.setMaterialCode(newMeterDetails.getMaterialItem().getMaterialCode());
        data.setNewMeterMake(newMeterDetails.getMakeCodeItem().getMakeCode());
        data.setNewMeterReference(newMeterDetails.getMeterNumber());
        data.setNoOfDigits(newMeterDetails.getNoOfDigits().getCode());
        data.setPhaseOfMeter(newMeterDetails.getMeterPhase().getCode());
        data.setMeterAmpere(newMeterDetails.getMeterAmpere().getCode());
        data.setMeterCt(newMeterDetails.getCtRatio().getCode());
        data.setMeteredPt(newMeterDetails.getPtRatio().getCode());
        data.setEmf(newMeterDetails.getEmf());
        data.setInitialReading(newMeterDetails.getInitialReading());
        data.setRemark(newMeterDetails.getRemark());
        data.setAddReplacementFlag("R");
        data.setCreatedBy(userId);
        NdmMeterReplacementDataRequest request = new NdmMeterReplacementDataRequest();
        // The single record is wrapped in a one-item list, serialized by Gson, and sent as the
        // "request" form value by the task.
        request.setNdmMeterReplacementDataList(Collections.singletonList(data));
        new NdmFeederMeterReplacementSubmitTask().execute(new Gson().toJson(request));
    }

    private class NdmFeederMeterReplacementSubmitTask extends AsyncTask<String, String, NdmFeederMeterReplacementRequest> {

        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(MeterReplacementFullActivity.this, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected NdmFeederMeterReplacementRequest doInBackground(String... params) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("request", params[0]);
            HttpRequestResponse response = AdvanceHttpHandler.createHttpConnection("POST",
                    "https://api.powerco.example/NewConn/V12/feederRepl/SubmitFeederMeterReplacement", parameters);
            // The body is parsed only when the call returned no error message and a non-empty
            // body; a parse failure also returns null.
            if (response != null && TextUtils.isEmpty(response.getErrorMessage()) && !TextUtils.isEmpty(response.getResponseBody())) {
                try {
                    return new Gson().fromJson(response.getResponseBody(), NdmFeederMeterReplacementRequest.class);
                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(NdmFeederMeterReplacementRequest result) {
            super.onPostExecute(result);
            try {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
            // A null result covers both transport and parse failures; isRecordSaved decides
            // success, otherwise the server message or "Not Submitted" is shown.
            if (result == null) {
                Toast.makeText(MeterReplacementFullActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (result.isRecordSaved()) {
                Toast.makeText(MeterReplacementFullActivity.this, "Feeder meter replacement submitted successfully", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(MeterReplacementFullActivity.this, TextUtils.isEmpty(result.getMessage()) ? "Not Submitted" : result.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onTakePhotoClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to the shared temp file through a FileProvider URI, whose authority
        // must match a provider declared for the app.
        File file = new File(getExternalFilesDir(null), CameraImageName);
        Uri outputUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Read and write access to the URI is granted to each package that can handle the capture
        // intent.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, outputUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FEEDER_DTC_REQUEST && resultCode == RESULT_OK) {
            // The installation type returned by the DTC screen is passed as both meter type and
            // installation type, so routing depends on which type constant it equals.
            String installationType = data.getStringExtra("installationType");
            onMeterReplacementTypeSelection(installationType, installationType, false);
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // A captured photo goes first to PhotoActivity with the same file name, and only its
            // OK result continues to decoding.
            Intent i = new Intent(this, PhotoActivity.class);
            i.putExtra("ImageName", CameraImageName);
            startActivityForResult(i, EDIT_REQUEST);
        } else if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {
            File scrfile = new File(getExternalFilesDir(null), CameraImageName);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The file is decoded twice: once at half size for the encoded upload copy, and
                // once sampled to the display size for the on-screen preview.
                options.inSampleSize = 2;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(scrfile.getAbsolutePath(), options);
                Bitmap preview = MeterReplacementJobProcessActivity.decodeSampledBitmapFromFile(scrfile.getAbsolutePath(),
                        AppConfig.getDisplaySize(this).x, AppConfig.getDisplaySize(this).y);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The upload copy is compressed to JPEG at quality 50, Base64 encoded, then
                // URL-encoded as UTF-8.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                String encoded = URLEncoder.encode(new BASE64Encoder().encode(baos.toByteArray()), "UTF-8");
                // The temp file is removed only after both decodes and the encoding have finished.
                scrfile.delete();
                onPhotoTaken(preview, encoded);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Application on low memory.Please restart the app.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(this, "Unexpected error occured.Please restart the app.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onPhotoTaken(Bitmap preview, String encoded) {
        // An old meter photo goes only to an online or offline consumer details fragment, and a
        // new meter photo only to an online or offline assignment fragment. If the fragment on
        // screen does not match the flag, the photo is discarded.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (oldMeterPhoto && current instanceof MeterReplacementConsumerDetailsFragment) {
            MeterReplacementConsumerDetailsFragment fragment = (MeterReplacementConsumerDetailsFragment) current;
            fragment.setTakePhotoButtonVisibility(View.GONE);
            fragment.setOldMeterPhotoImageView(preview);
            fragment.setOldMeterImageStringEncoded(encoded);
        } else if (oldMeterPhoto && current instanceof MeterReplacementOfflineConsumerDetailsFragment) {
            MeterReplacementOfflineConsumerDetailsFragment fragment = (MeterReplacementOfflineConsumerDetailsFragment) current;
            fragment.setTakePhotoButtonVisibility(View.GONE);
            fragment.setOldMeterPhotoImageView(preview);
            fragment.setOldMeterImageStringEncoded(encoded);
        } else if (!oldMeterPhoto && current instanceof MeterReplacementMeterAssignmentDetailsFragment) {
            MeterReplacementMeterAssignmentDetailsFragment fragment = (MeterReplacementMeterAssignmentDetailsFragment) current;
            fragment.setTakePhotoButtonVisibility(View.GONE);
            fragment.setNewMeterPhotoImageView(preview);
            fragment.setNewMeterImageStringEncoded(encoded);
        } else if (!oldMeterPhoto && current instanceof MeterReplacementOfflineMeterAssignmentDetailsFragment) {
            MeterReplacementOfflineMeterAssignmentDetailsFragment fragment = (MeterReplacementOfflineMeterAssignmentDetailsFragment) current;
            fragment.setTakePhotoButtonVisibility(View.GONE);
            fragment.setNewMeterPhotoImageView(preview);
            fragment.setNewMeterImageStringEncoded(encoded);
        }
    }
}
