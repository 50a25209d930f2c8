/*
 * Runs one screen where a field user looks up a new-connection application or consumer, then
 * records either a connection release with new-meter details or a paid-pending reason, and uploads
 * it. initComponent binds the views and listeners. The fetch button runs GetInfoTask, which loads
 * the consumer and the dropdown masters and reveals the form. The Yes/No release buttons and the
 * meter-received-from-AMISP answer decide which rows show, and submit validates the visible fields
 * before SubmitNCTAsk posts them. Selections live in shared fields that listeners write and
 * validators and request builders read. Location comes from a tracker started in onResume, and the
 * photo arrives through updateImage.
 */
package com.ralrelio.newconn.fragment;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.AgPolicyUnmeteredConnectionReleaseActivity;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.adapter.MakeAdapter;
import com.ralrelio.newconn.adapter.MaterialAdapter;
import com.ralrelio.newconn.dto.BU;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.dto.MakeCodeMaster;
import com.ralrelio.newconn.dto.Material;
import com.ralrelio.newconn.dto.NcUploadHttpResponse;
import com.ralrelio.newconn.dto.NewConnectionDropdownMasters;
import com.ralrelio.newconn.dto.NewMeterDetails;
import com.ralrelio.newconn.http.AdvanceHttpHandler;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.http.HttpRequestResponse;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.interfaces.IConnectionDataUpdater;
import com.ralrelio.newconn.interfaces.IImageUpdater;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.location.ProviderLocationTracker.ProviderType;
import com.ralrelio.newconn.network.ConnectionReleaseParameters;
import com.ralrelio.newconn.network.NetworkConfigClient;
import com.ralrelio.newconn.network.NetworkConfigInterface;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click, focus and checked-change listener, so onClick, onFocusChange and
 * onCheckedChanged dispatch on the view id of every widget registered with `this`. Implementing
 * IImageUpdater lets a caller hand the captured photo back through updateImage.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        CompoundButton.OnCheckedChangeListener, IImageUpdater {
    private static final String TAG = "SearchFragment - ";
    /**
     * These installation-type codes are stored in selectedInstallationType and sent verbatim as
     * the installationType request value. Every comparison against them trims the stored value and
     * ignores case.
     */
    public static final String INSTALLATION_TYPE_TOD_METER = "71";
    public static final String INSTALLATION_TYPE_NON_TOD_METER = "11";
    private static final int EDIT_REQUEST = 1999;
    /**
     * This request code goes with the camera intent. The launch runs through the host activity
     * (_context), so the capture result is delivered to that activity rather than to this
     * fragment.
     */
    private static final int CAMERA_REQUEST = 1888;
    private Context context;
    private Activity _context;
    /**
     * Billing units this user may submit for. The list comes from NewConnApplication's cache or
     * from getSelectablesTask. GetInfoTask compares each entry's code with the fetched consumer's
     * billing unit to decide whether the form stays usable.
     */
    public List<BU> accessibleBUList;
    private EditText todKwReadingEditText;
    private EditText todKvahReadingEditText;
    private EditText todKwhReadingEditText;
    private EditText todKvaReadingEditText;
    private EditText todRKvahLeadReadingEditText;
    private EditText todRKvahLagReadingEditText;

    private RelativeLayout testingResultToEarthLayout;
    private EditText testingResultToEarthEditText;
    private RelativeLayout testingResultBetweenPhasesLayout;
    private EditText testingResultBetweenPhasesEditText;
    private RelativeLayout poleNumberLayout;
    private EditText poleNumberValueEditText;
    private RelativeLayout meterMfLayout;
    private EditText meterMfValueEditText;
    private RelativeLayout calculatedMfLayout;
    private EditText calculatedMfValueEditText;

    public Activity getSearchFragmentContext() {
        return _context;
    }

    /**
     * Stores the same activity in both fields, and nothing else in this class assigns them. Date
     * pickers, toasts, spinner adapters, the camera launch, the submit handler and GetInfoTask's
     * hand-off read these fields, so the host must call this before the user reaches those
     * actions.
     */
    public void setSearchFragmentContext(Activity searchFragmentContext) {
        this.context = searchFragmentContext;
        this._context = searchFragmentContext;
    }

    View rootView;
    private Button takePhotoButton;
    private Button connectionReleaseDateButton;
    private Button meterReceivedDateButton;
    private Button meterTestingDateButton;
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog connectionReleaseDatePickerDialog;
    private DatePickerDialog meterReceivedDatePickerDialog;
    private DatePickerDialog meterTestingDatePickerDialog;
    private TimePickerDialog timePickerDialog;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;
    private EditText releaseDateTimeEditText;
    private RelativeLayout userinputLayout;
    private RelativeLayout conInfoInputLayout;
    private RelativeLayout inputParamsLayout;
    private TextView conInfoApplicationNoValueTextView;

    private TextView conInfoconsumerNoValueTextView;

    private TextView conInfoBUValueTextView;
    private TextView conInfoNameValueTextView;
    private TextView conInfoAddressValueTextView;

    private TextView conInfoEmailValueTextView;
    private TextView conInfoMobileValueTextView;
    private TextView conInfoServiceTypeValueTextView;
    private TextView conInfoStatusValueTextView;
    private TextView conInfoCategoryValueTextView;

    private TextView schemeNameTextView;
    private TextView schemeCodeTextView;

    private Button submitButton;
    private Button checkPDButton;
    private Button getConInfoButton;
    private CheckBox isCapInstld;
    private EditText applicationNoEditText;
    private EditText consumerNoEditText;
    private EditText meterSerialNumberEditText;
    private EditText remarksEditText;
    /**
     * Holds the Base64 text of the last photo. Only its URL-encoded form, imageStringEncoded, goes
     * into requests.
     */
    private String imageString = null;
    private ImageView photoImageView;
    /**
     * Turns true only after updateImage encodes a photo. Both validators refuse a Yes release
     * while it is false.
     */
    private boolean photoTaken = false;
    private double latitude;
    private double longitude;
    private TextView lattitudeValueTextView;
    private TextView longitudeValueTextView;

    private TextView notAuthorizedNoteTextView;
    private RelativeLayout superLayout;
    private RelativeLayout locationLayout;
    private RelativeLayout releaseDateLayout;
    private LinearLayout todMeterReadingLayout;
    private RelativeLayout nonTodMeterReadingLayout;
    private EditText nonTodInitialReadingEditText;
    private RelativeLayout schemeSpinnerLayout;
    private Spinner meterCtRatioSpinner;
    private Spinner meterPtRatioSpinner;
    private RelativeLayout makeCodeLayout;
    private RelativeLayout ppreasonLayout;
    /**
     * Backing list of the material spinner, which the spinner's listener reads by position. After
     * filterMatCodes or GetInfoTask builds it, index 0 is the hint entry with an empty code. In
     * the assigned-meter case of onConnReleaseYesClick, the single locked code sits at index 0
     * instead.
     */
    public List<Material> matList;
    private RelativeLayout remarksLayout;
    private RelativeLayout photoLayout;
    private NetworkConfigInterface networkConfigInterface;
    /**
     * Holds "Y" after the Yes button, "N" after No, and null before either is pressed. Validators
     * and request builders branch on it, and its value is sent as connrelease.
     */
    private String canReleaseConnection;
    private String imageStringEncoded;
    private Spinner materialCodeSpinner;
    private Spinner makeCodeSpinner;
    private Spinner meterSubTypeSpinner;
    private RelativeLayout meterSubTypeSpinnerLayout;
    private Spinner meterAmperageSpinner;
    private Spinner meterTypeSpinner;
    private Spinner ppReasonSpinner;
    private Spinner schemeSpinner;
    private CustomSpinnerAdapter ppReasonAdapter;
    private CustomSpinnerAdapter matCodeAdapter;
    /**
     * Stays null until the checkbox changes state, then holds "Y" or "N". For sub-category "90"
     * the validator treats null as missing. A user who never touches the box is blocked; checking
     * it and unchecking it again gives "N", which passes.
     */
    private String isCapInstalled;
    private CustomDialog dialog;
    private Location locatedLocation;
    private Location staleLocat;
    private ArrayAdapter<String> meterTypeSpinnerAdapter;
    private ArrayAdapter<String> meterSubTypeSpinnerAdapter;
    boolean isConInfoFetched = false;
    private RadioGroup meterPhaseRadioButtonGroup;
    private String selectedMeterPhase;

    private RadioGroup meterReceivedFromAmisp;
    private String selectedMeterReceivedFromAmispValue;
    private RelativeLayout meterReceivedFromAmispLayout;

    private RadioButton meterTypeLTCT;
    private RadioButton meterTypeLTTP;
    private RadioButton meterTypeLTSP;
    private RelativeLayout meterPhaseRadioButtonLayout;
    private RadioGroup meterOwnershipRadioButtonGroup;
    private String selectedOwnership;
    private RelativeLayout meterOwnershipRadioButtonLayout;
    private RelativeLayout meterAmperageSpinnerLayout;
    private RadioGroup meterTypeRadioGroup;
    private RelativeLayout meterTypeLayout;

    private ProviderLocationTracker tracker;
    /**
     * sdf1 reads the consumer's application date as day, month abbreviation, year and time, and
     * sdf2 rewrites it as year-month-day. For example, "05-Mar-YYYY 14:30:00" becomes
     * "YYYY-03-05". Both patterns use the default locale, so the month abbreviation is parsed in
     * that locale.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;

    /**
     * Holds the consumer from the last successful GetInfoTask. The Yes-release branch, both
     * validators and both request builders dereference it, so they depend on a fetch having
     * finished first.
     */
    private Consumer consumer = null;

    private String selectedConnectionReleaseDate;

    private RadioButton yesRadio;
    private RadioButton noRadio;

    /**
     * GetInfoTask sets this to true when the consumer's billing unit matches an entry in
     * accessibleBUList. It decides whether the input area stays visible or the not-authorised note
     * replaces it.
     */
    private boolean isAuthorizedForSubmit = false;

    private RadioGroup unmeteredConnectionReleaseGroup;
    private RelativeLayout unmeteredConnectionReleaseLayout;
    /**
     * Starts as "No", so the emptiness check in onGetConInfoClick passes even if the user never
     * touches the radio group. The radio listener replaces it with "YES" or "NO". Only a
     * case-insensitive "YES" sends the consumer to the unmetered-release activity.
     */
    private String unmeteredConnectionReleaseChecked = "No";
    private RelativeLayout qrCodeScannerLayout;
    private ImageView qrCodeScannerImageView;
    private RelativeLayout confirmMeterSerialNumberLayout;
    private EditText confirmMeterSerialNumberEditText;
    /**
     * Holds the full raw scan text, including anything after the first space. It is sent as
     * new_mtr_scan_result, and each successful fetch clears it.
     */
    private String scannerResult;
    private RelativeLayout scaleFactorLayout;
    private EditText scaleFactorEditText;
    /**
     * onQrCodeScannerClick sets this flag, and an accepted scan clears it. A result that arrives
     * while the flag is false is rejected as invalid, so only scans started from the scanner icon
     * can fill the serial fields.
     */
    private boolean scanButtonPressed;
    private RelativeLayout meterDigitLayout;
    private EditText meterDigitEditText;
    private RelativeLayout meterTestingDateLayout;
    private RelativeLayout meterReceivedDateLayout;
    private RelativeLayout labReportNumberLayout;
    private EditText labReportNumberEditText;
    private RelativeLayout installationAgencyLayout;
    private EditText installationAgencyEditText;
    private RelativeLayout purchaseOrderNumberLayout;
    private EditText purchaseOrderNumberEditText;
    private RelativeLayout meterCtRatioSpinnerLayout;
    private RelativeLayout meterPtRatioSpinnerLayout;
    private String selectedCtRatio;
    private String selectedPtRatio;
    private String selectedAmperage;
    private String selectedMeterTestingDate;
    private String selectedMeterReceivedDate;
    private RelativeLayout installationAgencyNameLayout;
    private EditText installationAgencyNameEditText;
    private RelativeLayout meterTypeSpinnerLayout;
    private ArrayAdapter<String> meterCtRatioSpinnerAdapter;
    private ArrayAdapter<String> meterPtRatioSpinnerAdapter;
    private ArrayAdapter<String> meterAmperageSpinnerAdapter;
    private RadioGroup installationTypeRadioGroup;
    private String selectedInstallationType;
    private LinearLayout newMeterDetailsLayout;
    private RelativeLayout materialCodeLayout;
    private RelativeLayout makeCodeSpinnerLayout;
    private RelativeLayout isCapInstalledLayout;
    private String selectedMaterialCode;
    private String selectedMakeCode;
    /**
     * Copied from the server's fetch response. When the user answers AMISP Yes, or cancels a scan,
     * it decides whether the manual serial rows show alongside the scanner.
     */
    private boolean manualMeterEntryAllowedForAMISP;
    /**
     * Holds the master lists parsed in GetInfoTask's background step. A failed request leaves any
     * earlier value in place. While it is null, no spinner is rebuilt from it and the AMISP radio
     * handler leaves the subtype adapter alone.
     */
    private NewConnectionDropdownMasters dropdownMasters;
    private ArrayAdapter<String> schemeSpinnerAdapter;
    private ArrayAdapter<String> makeCodeSpinnerAdapter;
    private MakeAdapter makeAdapter;
    private MaterialAdapter materialCodeSpinnerAdapter;
    private RelativeLayout meterSerialNumberLayout;
    private RelativeLayout meterNumberLayout;
    private String selectedScheme;
    private String selectedMeterType;
    private String selectedMeterSubType;
    public List<MakeCodeMaster> makeList;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment reaches CREATED. Null contents mean the scan was cancelled. Both serial fields
     * are then cleared, and the scanner row shows again; the manual rows show only if the server
     * allowed manual entry.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if (result.getContents() == null) {
                    Toast.makeText(context, "Cancelled", Toast.LENGTH_LONG).show();
                    meterSerialNumberEditText.setText("");
                    confirmMeterSerialNumberEditText.setText("");
                    if (manualMeterEntryAllowedForAMISP) {
                        meterSerialNumberLayout.setVisibility(View.VISIBLE);
                        confirmMeterSerialNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        meterSerialNumberLayout.setVisibility(View.GONE);
                        confirmMeterSerialNumberLayout.setVisibility(View.GONE);
                    }
                    qrCodeScannerLayout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
                    Log.e("NEWCONN", "SearchFragment -  Scanned:" + result.getContents());
                    // Only the first space-separated token of the scan is taken as the serial number
                    String resultString = "";
                    // The space test runs on the trimmed text, but the split runs on the raw text.
                    // A scan with a leading space therefore yields an empty first token, which the
                    // next check rejects. Example: "AB12345 lot9" gives "AB12345".
                    if (!TextUtils.isEmpty(result.getContents()) && result.getContents().trim().contains(" ")) {
                        String[] scanStrings = result.getContents().split(" ");
                        resultString = scanStrings[0];
                    } else {
                        resultString = result.getContents().trim();
                    }
                    scannerResult = result.getContents();
                    // The token is accepted only when the scan came from the icon, is non-empty,
                    // is at most 16 characters after trimming, and every character is an ASCII
                    // letter or digit. "AB-123" fails on the dash, and a 17-character token fails
                    // on length. A rejected token only produces a toast.
                    if (!scanButtonPressed || TextUtils.isEmpty(resultString) || resultString.trim().length() > 16
                            || (!isAlphanumeric(resultString) && !TextUtils.isDigitsOnly(resultString))) {
                        Toast.makeText(context, "Invalid meter serial number  " + resultString, Toast.LENGTH_LONG).show();
                    } else {
                        // An accepted token fills both serial fields and disables them, so the
                        // serial/confirm comparison sees equal values. The scanner row hides until
                        // the AMISP Yes answer shows it again.
                        meterSerialNumberLayout.setVisibility(View.VISIBLE);
                        meterSerialNumberEditText.setText(resultString);
                        meterSerialNumberEditText.setEnabled(false);
                        confirmMeterSerialNumberLayout.setVisibility(View.VISIBLE);
                        confirmMeterSerialNumberEditText.setText(resultString);
                        confirmMeterSerialNumberEditText.setEnabled(false);
                        qrCodeScannerLayout.setVisibility(View.GONE);
                        scanButtonPressed = false;
                    }
                }
            });
    /**
     * Inflates the combined release layout. initComponent is skipped only when inflation returns
     * null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.activity_conn_release_including_amisp, container, false);
        if (rootView != null) {
            initComponent();
        }
        return rootView;
    }

    /**
     * Looks up every view, installs the listeners, and hides the sections that later choices
     * reveal. It seeds the release date with today's date and fills the paid-pending reason
     * spinner from AppConfig. When NewConnApplication has no cached billing-unit list and the
     * device is online, it starts getSelectablesTask to fetch one.
     */
    private void initComponent() {

        unmeteredConnectionReleaseLayout = (RelativeLayout) rootView
                .findViewById(R.id.conn_unmetered_connection_release_check_layout);
        unmeteredConnectionReleaseLayout.setVisibility(View.VISIBLE);
        unmeteredConnectionReleaseGroup = (RadioGroup) rootView
                .findViewById(R.id.conn_unmetered_connection_release_check_group);
        unmeteredConnectionReleaseGroup
                .setOnCheckedChangeListener((group, checkedId) -> {
                    switch (checkedId) {
                        case R.id.conn_unmetered_connection_release_check_yes:
                            unmeteredConnectionReleaseChecked = "YES";
                            break;
                        case R.id.conn_unmetered_connection_release_check_no:
                            unmeteredConnectionReleaseChecked = "NO";
                            break;
                        default:
                            break;
                    }
                });
        // Creates the Retrofit interface once. Only retrofitConnectionReleaseCall uses it.
        networkConfigInterface = NetworkConfigClient.getClient().create(NetworkConfigInterface.class);
        applicationNoEditText = (EditText) rootView.findViewById(R.id.ag_connection_applcation_no_value_edittext);
        consumerNoEditText = (EditText) rootView.findViewById(R.id.ag_connection_consumer_no_value_edittext);
        superLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_super_layout);
        conInfoInputLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_con_info_input_layout);
        inputParamsLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_input_params_layout);
        // The whole input area stays hidden until GetInfoTask gets a valid answer and swaps it for
        // the lookup row.
        inputParamsLayout.setVisibility(View.GONE);
        userinputLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_user_input_layout);

        conInfoApplicationNoValueTextView = (TextView) rootView
                .findViewById(R.id.ag_connection_info_application_no_value_textview);
        conInfoconsumerNoValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_consumer_no_value_textview);
        conInfoBUValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_bu_value_textview);
        conInfoNameValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_name_value_textview);
        conInfoAddressValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_adress_value_textview);
        conInfoEmailValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_email_value_textview);
        conInfoMobileValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_mobile_value_textview);
        conInfoApplicationNoValueTextView = (TextView) rootView
                .findViewById(R.id.ag_connection_info_application_no_value_textview);
        conInfoCategoryValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_category_value_textview);
        conInfoServiceTypeValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_service_type_value_textview);
        conInfoStatusValueTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_flow_status_value_textview);
        notAuthorizedNoteTextView = (TextView) rootView.findViewById(R.id.ag_connection_not_authorized_note);
        schemeNameTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_scheme_name_value_textview);
        schemeCodeTextView = (TextView) rootView.findViewById(R.id.ag_connection_info_scheme_code_value_textview);
        yesRadio = (RadioButton) rootView.findViewById(R.id.conn_can_be_released_yes);
        yesRadio.setOnClickListener(this);
        noRadio = (RadioButton) rootView.findViewById(R.id.conn_can_be_released_no);
        noRadio.setOnClickListener(this);

        checkPDButton = (Button) rootView.findViewById(R.id.check_pd_button);
        checkPDButton.setOnClickListener(v -> onCheckPDButtonClick());
        locationLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_location_layout);
        releaseDateLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_date_layout);
        // Both reading layouts start hidden. Only onConnReleaseYesClick reveals one of them,
        // chosen by the installation type.
        todMeterReadingLayout = (LinearLayout) rootView.findViewById(R.id.tod_meter_reading_layout);
        todMeterReadingLayout.setVisibility(View.GONE);
        nonTodMeterReadingLayout = (RelativeLayout) rootView
                .findViewById(R.id.meter_relacement_New_Meter_InitialReading_rl);
        nonTodMeterReadingLayout.setVisibility(View.GONE);
        nonTodInitialReadingEditText = (EditText) rootView
                .findViewById(R.id.meter_relacement_New_Meter_InitialReading_value);
        nonTodInitialReadingEditText.setEnabled(true);
        nonTodInitialReadingEditText.setCursorVisible(true);

        todKwReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_kw_reading_edittext);
        nonTodInitialReadingEditText.setEnabled(true);
        nonTodInitialReadingEditText.setCursorVisible(true);

        todKwhReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_kwh_reading_edittext);
        nonTodInitialReadingEditText.setEnabled(true);
        nonTodInitialReadingEditText.setCursorVisible(true);

        todKvaReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_kva_reading_edittext);
        nonTodInitialReadingEditText.setEnabled(true);
        nonTodInitialReadingEditText.setCursorVisible(true);

        todKvahReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_kvah_reading_edittext);
        nonTodInitialReadingEditText.setEnabled(true);
        nonTodInitialReadingEditText.setCursorVisible(true);

        todRKvahLagReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_rkvah_lag_reading_edittext);
        nonTodInitialReadingEditText.setEnabled(true);
        nonTodInitialReadingEditText.setCursorVisible(true);

        todRKvahLeadReadingEditText = (EditText) rootView.findViewById(R.id.mtr_replacement_tod_rkvah_lead_reading_edittext);
        nonTodInitialReadingEditText.setEnabled(true);
        nonTodInitialReadingEditText.setCursorVisible(true);

        installationTypeRadioGroup = (RadioGroup) rootView
                .findViewById(R.id.conn_installation_type_group);
        // Records the installation-type code and hides both reading layouts in every branch. The
        // layout to show is decided only in onConnReleaseYesClick. Changing the type after
        // pressing Yes therefore hides the readings until Yes is pressed again.
        installationTypeRadioGroup
                .setOnCheckedChangeListener((radioGroup, checkedId) -> {
                    switch (checkedId) {
                        case R.id.conn_installation_type_nontod:
                            selectedInstallationType = INSTALLATION_TYPE_NON_TOD_METER;
                            todMeterReadingLayout.setVisibility(View.GONE);
                            nonTodMeterReadingLayout.setVisibility(View.GONE);
                            break;
                        case R.id.conn_installation_type_tod:
                            selectedInstallationType = INSTALLATION_TYPE_TOD_METER;
                            todMeterReadingLayout.setVisibility(View.GONE);
                            nonTodMeterReadingLayout.setVisibility(View.GONE);
                            break;
                        default:
                            selectedInstallationType = "";
                            todMeterReadingLayout.setVisibility(View.GONE);
                            nonTodMeterReadingLayout.setVisibility(View.GONE);
                            break;
                    }
                });
        isCapInstalledLayout = rootView.findViewById(R.id.ag_connection_is_cap_instld_layout);
        ppreasonLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_pp_reason_layout);

        testingResultToEarthLayout = (RelativeLayout) rootView.findViewById(R.id.testing_result_to_earth_layout);
        testingResultToEarthEditText = (EditText) rootView.findViewById(R.id.testing_result_to_earth_value_editext);
        testingResultBetweenPhasesLayout = (RelativeLayout) rootView.findViewById(R.id.testing_result_between_phase_layout);
        testingResultBetweenPhasesEditText = (EditText) rootView.findViewById(R.id.testing_result_between_phase_value_editext);
        poleNumberLayout = (RelativeLayout) rootView.findViewById(R.id.pole_number_layout);
        poleNumberValueEditText = (EditText) rootView.findViewById(R.id.pole_number_value_editext);
        meterMfLayout = (RelativeLayout) rootView.findViewById(R.id.meter_mf_layout);
        meterMfValueEditText = (EditText) rootView.findViewById(R.id.meter_mf_value_editext);
        calculatedMfLayout = (RelativeLayout) rootView.findViewById(R.id.calculated_mf_layout);
        calculatedMfValueEditText = (EditText) rootView.findViewById(R.id.calculated_mf_value_editext);

        schemeSpinnerLayout = (RelativeLayout) rootView.findViewById(R.id.meter_scheme_layout);
        schemeSpinnerLayout.setVisibility(View.GONE);

        materialCodeLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_material_code_layout);
        materialCodeLayout.setVisibility(View.GONE);

        remarksLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_remarks_layout);
        photoLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_photo_layout);
        lattitudeValueTextView = (TextView) rootView.findViewById(R.id.latitude_value_textview);
        longitudeValueTextView = (TextView) rootView.findViewById(R.id.longitude_value_textview);

        newMeterDetailsLayout = (LinearLayout) rootView.findViewById(R.id.new_meter_details_layout);
        newMeterDetailsLayout.setVisibility(View.GONE);

        meterCtRatioSpinnerLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_ct_ratio_layout);
        meterCtRatioSpinner = (Spinner) rootView.findViewById(R.id.ag_connection_meter_ct_ratio_spinner);
        // Position 0 is the "---SELECT---" entry added by GetInfoTask and maps to an empty string,
        // which validation treats as missing. Other entries read "id - code", and only the text
        // before the first dash is kept, without trimming. For example, "3 - 200/5" yields "3 ".
        meterCtRatioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedCtRatio = meterCtRatioSpinnerAdapter.getItem(position);
                    if (!TextUtils.isEmpty(selectedCtRatio)) {
                        selectedCtRatio = selectedCtRatio.split("-")[0];
                    }
                } else {
                    selectedCtRatio = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Follows the same rules as the CT-ratio spinner: position 0 clears the value, and any
        // other entry keeps its untrimmed text before the first dash.
        meterPtRatioSpinnerLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_pt_ratio_layout);
        meterPtRatioSpinner = (Spinner) rootView.findViewById(R.id.ag_connection_meter_pt_ratio_spinner);
        meterPtRatioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedPtRatio = meterPtRatioSpinnerAdapter.getItem(position);
                    if (!TextUtils.isEmpty(selectedPtRatio)) {
                        selectedPtRatio = selectedPtRatio.split("-")[0];
                    }
                } else {
                    selectedPtRatio = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The amperage row stays hidden until the AMISP Yes answer. Its spinner follows the same
        // position-0 and split-at-dash rule as the ratio spinners.
        meterAmperageSpinnerLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_amperage_layout);
        meterAmperageSpinnerLayout.setVisibility(View.GONE);
        meterAmperageSpinner = (Spinner) rootView.findViewById(R.id.ag_connection_meter_amperage_spinner);
        meterAmperageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedAmperage = meterAmperageSpinnerAdapter.getItem(position);
                    if (!TextUtils.isEmpty(selectedAmperage)) {
                        selectedAmperage = selectedAmperage.split("-")[0];
                    }
                } else {
                    selectedAmperage = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps the meter-type id before the dash, or "" for the placeholder. The AMISP validator
        // requires a non-empty value.
        meterTypeSpinnerLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_type_layout);
        meterTypeSpinner = (Spinner) rootView.findViewById(R.id.meter_type_spinner);
        meterTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedMeterType = meterTypeSpinnerAdapter.getItem(position);
                    if (!TextUtils.isEmpty(selectedMeterType)) {
                        selectedMeterType = selectedMeterType.split("-")[0];
                    }
                } else {
                    selectedMeterType = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The subtype entries come from GetInfoTask and are later filtered by the AMISP answer.
        // The selection keeps the id before the dash.
        meterSubTypeSpinnerLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_subtype_layout);
        meterSubTypeSpinner = (Spinner) rootView.findViewById(R.id.meter_subtype_spinner);
        meterSubTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedMeterSubType = meterSubTypeSpinnerAdapter.getItem(position);
                    if (!TextUtils.isEmpty(selectedMeterSubType)) {
                        selectedMeterSubType = selectedMeterSubType.split("-")[0];
                    }
                } else {
                    selectedMeterSubType = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        meterPhaseRadioButtonLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_phase_layout);
        meterPhaseRadioButtonGroup = (RadioGroup) rootView.findViewById(R.id.meter_phase_group);
        // Stores "1" for the single-phase button, "3" for the three-phase button and "" for no
        // selection. The AMISP validator needs a non-empty value.
        meterPhaseRadioButtonGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.meter_phase_single_phase) {
                selectedMeterPhase = "1";
            } else if (id == R.id.meter_phase_three_phase) {
                selectedMeterPhase = "3";
            } else {
                selectedMeterPhase = "";
            }
        });

        meterOwnershipRadioButtonLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_ownership_layout);
        meterOwnershipRadioButtonGroup = (RadioGroup) rootView.findViewById(R.id.meter_ownership_group);
        // Stores "1" or "2" for the two ownership buttons and "" otherwise. The value goes into
        // the new-meter JSON as ownership.
        meterOwnershipRadioButtonGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.meter_ownership_msedcl) {
                selectedOwnership = "1";
            } else if (id == R.id.meter_ownership_consumer) {
                selectedOwnership = "2";
            } else {
                selectedOwnership = "";
            }
        });

        // The scanner row starts hidden. The AMISP Yes answer shows it, and a cancelled scan shows
        // it again.
        qrCodeScannerLayout = (RelativeLayout) rootView.findViewById(R.id.qr_scanner_layout);
        qrCodeScannerLayout.setVisibility(View.GONE);
        qrCodeScannerImageView = (ImageView) rootView.findViewById(R.id.qr_scanner_imageview);
        qrCodeScannerImageView.setOnClickListener(v -> onQrCodeScannerClick());

        meterSerialNumberLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_number_layout);
        meterSerialNumberLayout.setVisibility(View.GONE);
        meterSerialNumberEditText = (EditText) rootView.findViewById(R.id.ag_connection_meter_number_value_editext);
        confirmMeterSerialNumberLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_confirm_meter_number_layout);
        confirmMeterSerialNumberLayout.setVisibility(View.GONE);
        confirmMeterSerialNumberEditText = (EditText) rootView.findViewById(R.id.ag_connection_confirm_meter_number_value_editext);

        scaleFactorLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_scale_factor_layout);
        scaleFactorLayout.setVisibility(View.GONE);
        scaleFactorEditText = (EditText) rootView.findViewById(R.id.ag_connection_scale_factor_value_editext);

        meterDigitLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_meter_digit_layout);
        meterDigitLayout.setVisibility(View.GONE);
        meterDigitEditText = (EditText) rootView.findViewById(R.id.ag_connection_meter_digit_value_editext);

        meterTestingDateLayout = (RelativeLayout) rootView.findViewById(R.id.meter_testing_date_layout);
        meterTestingDateLayout.setVisibility(View.GONE);
        meterTestingDateButton = (Button) rootView.findViewById(R.id.meter_testing_date_button);
        meterTestingDateButton.setOnClickListener(v -> onMeterTestingDateSelected());

        meterReceivedDateLayout = (RelativeLayout) rootView.findViewById(R.id.meter_received_date_layout);
        meterReceivedDateLayout.setVisibility(View.GONE);
        meterReceivedDateButton = (Button) rootView.findViewById(R.id.meter_received_date_button);
        meterReceivedDateButton.setOnClickListener(v -> onMeterReceivedDateSelected());

        labReportNumberLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_lab_report_no_layout);
        labReportNumberLayout.setVisibility(View.GONE);
        labReportNumberEditText = (EditText) rootView.findViewById(R.id.ag_connection_lab_report_no_value_editext);

        installationAgencyLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_install_agency_layout);
        installationAgencyLayout.setVisibility(View.GONE);
        installationAgencyEditText = (EditText) rootView.findViewById(R.id.ag_connection_install_agency_value_editext);

        installationAgencyNameLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_install_agency_name_layout);
        installationAgencyNameLayout.setVisibility(View.GONE);
        installationAgencyNameEditText = (EditText) rootView.findViewById(R.id.ag_connection_install_agency_name_value_editext);

        purchaseOrderNumberLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_po_number_layout);
        purchaseOrderNumberLayout.setVisibility(View.GONE);
        purchaseOrderNumberEditText = (EditText) rootView.findViewById(R.id.ag_connection_po_number_value_editext);

        meterReceivedFromAmispLayout = (RelativeLayout) rootView.findViewById(R.id.meter_received_from_amisp_yesno_layout);
        meterReceivedFromAmisp = (RadioGroup) rootView.findViewById(R.id.meter_received_from_amisp_yesno_group);
        // A Yes answer reveals the smart-meter rows and the scanner. A No answer shows only the
        // material code and the manual serial rows and hides the rest. Each branch rebuilds the
        // subtype spinner, keeping only subtypes whose isSmartMeterSubType matches the answer. A
        // subtype list built for one answer therefore never offers the other answer's entries.
        meterReceivedFromAmisp.setOnCheckedChangeListener((radioGroup, id) -> {
            if (id == R.id.meter_received_from_amisp_yesno_yes) {
                selectedMeterReceivedFromAmispValue = "YES";
                materialCodeLayout.setVisibility(View.VISIBLE);
                if(manualMeterEntryAllowedForAMISP) {
                    meterSerialNumberLayout.setVisibility(View.VISIBLE);
                    confirmMeterSerialNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    meterSerialNumberLayout.setVisibility(View.GONE);
                    confirmMeterSerialNumberLayout.setVisibility(View.GONE);
                }
                meterAmperageSpinnerLayout.setVisibility(View.VISIBLE);
                qrCodeScannerLayout.setVisibility(View.VISIBLE);
                scaleFactorLayout.setVisibility(View.VISIBLE);
                meterDigitLayout.setVisibility(View.VISIBLE);
                meterTestingDateLayout.setVisibility(View.VISIBLE);
                meterReceivedDateLayout.setVisibility(View.VISIBLE);
                labReportNumberLayout.setVisibility(View.VISIBLE);
                installationAgencyLayout.setVisibility(View.VISIBLE);
                installationAgencyNameLayout.setVisibility(View.VISIBLE);
                purchaseOrderNumberLayout.setVisibility(View.VISIBLE);
                meterTypeSpinnerLayout.setVisibility(View.VISIBLE);
                meterSubTypeSpinnerLayout.setVisibility(View.VISIBLE);
                meterPhaseRadioButtonLayout.setVisibility(View.VISIBLE);
                meterOwnershipRadioButtonLayout.setVisibility(View.VISIBLE);
                meterCtRatioSpinnerLayout.setVisibility(View.VISIBLE);
                meterPtRatioSpinnerLayout.setVisibility(View.VISIBLE);

                if (dropdownMasters != null && dropdownMasters.getMeterSubTypeList() != null && !dropdownMasters.getMeterSubTypeList().isEmpty()) {
                    List<String> subtypeList = new ArrayList<>();
                    subtypeList.add("---SELECT---");
                    dropdownMasters.getMeterSubTypeList().forEach(subtype -> {
                        if (subtype.isSmartMeterSubType()) {
                            subtypeList.add(subtype.getMeterTypeId() + " - " + subtype.getMeterTypeDesc());
                        }
                    });
                    // An existing non-empty adapter is refilled in place, so the spinner keeps the
                    // same adapter instance. Without one, a new adapter is built and attached. The
                    // placeholder is always the first entry, which preserves the position-0 rule.
                    if (meterSubTypeSpinnerAdapter != null && !meterSubTypeSpinnerAdapter.isEmpty()) {
                        meterSubTypeSpinnerAdapter.clear();
                        meterSubTypeSpinnerAdapter.addAll(subtypeList);
                        meterSubTypeSpinnerAdapter.notifyDataSetChanged();
                    } else {
                        meterSubTypeSpinnerAdapter = new ArrayAdapter<>(context,
                                android.R.layout.simple_spinner_item, subtypeList);
                        meterSubTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        meterSubTypeSpinner.setAdapter(meterSubTypeSpinnerAdapter);
                    }
                }
            } else if (id == R.id.meter_received_from_amisp_yesno_no) {
                selectedMeterReceivedFromAmispValue = "NO";
                materialCodeLayout.setVisibility(View.VISIBLE);
                meterSerialNumberLayout.setVisibility(View.VISIBLE);
                confirmMeterSerialNumberLayout.setVisibility(View.VISIBLE);
                meterAmperageSpinnerLayout.setVisibility(View.GONE);
                qrCodeScannerLayout.setVisibility(View.GONE);
                scaleFactorLayout.setVisibility(View.GONE);
                meterDigitLayout.setVisibility(View.GONE);
                meterTestingDateLayout.setVisibility(View.GONE);
                meterReceivedDateLayout.setVisibility(View.GONE);
                labReportNumberLayout.setVisibility(View.GONE);
                installationAgencyLayout.setVisibility(View.GONE);
                installationAgencyNameLayout.setVisibility(View.GONE);
                purchaseOrderNumberLayout.setVisibility(View.GONE);
                meterTypeSpinnerLayout.setVisibility(View.GONE);
                meterSubTypeSpinnerLayout.setVisibility(View.GONE);
                meterPhaseRadioButtonLayout.setVisibility(View.GONE);
                meterOwnershipRadioButtonLayout.setVisibility(View.GONE);
                meterCtRatioSpinnerLayout.setVisibility(View.GONE);
                meterPtRatioSpinnerLayout.setVisibility(View.GONE);

                if (dropdownMasters != null && dropdownMasters.getMeterSubTypeList() != null && !dropdownMasters.getMeterSubTypeList().isEmpty()) {
                    List<String> subtypeList = new ArrayList<>();
                    subtypeList.add("---SELECT---");
                    dropdownMasters.getMeterSubTypeList().forEach(subtype -> {
                        if (!subtype.isSmartMeterSubType()) {
                            subtypeList.add(subtype.getMeterTypeId() + " - " + subtype.getMeterTypeDesc());
                        }
                    });
                    if (meterSubTypeSpinnerAdapter != null && !meterSubTypeSpinnerAdapter.isEmpty()) {
                        meterSubTypeSpinnerAdapter.clear();
                        meterSubTypeSpinnerAdapter.addAll(subtypeList);
                        meterSubTypeSpinnerAdapter.notifyDataSetChanged();
                    } else {
                        meterSubTypeSpinnerAdapter = new ArrayAdapter<>(context,
                                android.R.layout.simple_spinner_item, subtypeList);
                        meterSubTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        meterSubTypeSpinner.setAdapter(meterSubTypeSpinnerAdapter);
                    }
                }
            } else {
                selectedMeterReceivedFromAmispValue = "";
            }
        });
        // This hidden field holds the release date that is sent as releasedate. The date button,
        // the focus pickers and GetInfoTask's server time all write into it.
        releaseDateTimeEditText = (EditText) rootView.findViewById(R.id.ag_connection_date_value_editext);
        releaseDateTimeEditText.setOnFocusChangeListener(this);
        releaseDateTimeEditText.setVisibility(View.GONE);
        connectionReleaseDateButton = (Button) rootView.findViewById(R.id.ag_connection_date_value_button);
        connectionReleaseDateButton.setOnClickListener(v -> onConnectionReleaseDateButtonClick());
        final Calendar c = Calendar.getInstance();

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);

        // Keeps the last two digits of a four-digit year and pads month, day and time parts to two
        // digits. For example, day 5 and month index 2 give "05" and the month key "03". The key
        // is then looked up in AppConfig's reverse month map.
        String year = String.valueOf(mYear).substring(2);
        String month = String.valueOf(mMonth + 1);
        String day = String.valueOf(mDay);
        String hour = String.valueOf(mHour);
        String minute = String.valueOf(mMinute);
        String second = String.valueOf(mSecond);

        if (month.trim().length() != 2) {
            month = "0" + month;
        }
        if (day.trim().length() != 2) {
            day = "0" + day;
        }
        if (hour.trim().length() != 2) {
            hour = "0" + hour;
        }

        if (minute.trim().length() != 2) {
            minute = "0" + minute;
        }
        if (second.trim().length() != 2) {
            second = "0" + second;
        }

        // Both the hidden field and the button start with today's date. For an authorised
        // consumer, GetInfoTask later replaces the field's text with the server time.
        releaseDateTimeEditText.setText(String.format("%s-%s-%s", day, AppConfig.getMonthReverseMap().get(month), year));
        connectionReleaseDateButton.setText(String.format("%s-%s-%s", day, AppConfig.getMonthReverseMap().get(month), year));

        // Position 0 counts as no reason in both validators. The selected item's text is also the
        // key into AppConfig.getPPReasonCodeMap for the reason code.
        ppReasonSpinner = (Spinner) rootView.findViewById(R.id.ag_connection_pp_reason_spinner);
        List<String> ppReasonList = AppConfig.getPPReasonList(getActivity());
        ppReasonAdapter = new CustomSpinnerAdapter(getActivity(), ppReasonList);
        ppReasonSpinner.setAdapter(ppReasonAdapter);
        ppReasonSpinner.setSelection(0);

        materialCodeSpinner = (Spinner) rootView.findViewById(R.id.ag_connection_material_code_spinner);
        // Reads the code from the adapter's backing list at the selected position, so that list
        // must match what the spinner shows. Position 0, and a missing or empty list, give an
        // empty code.
        materialCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (materialCodeSpinnerAdapter != null && materialCodeSpinnerAdapter.getList() != null && !materialCodeSpinnerAdapter.getList().isEmpty()) {
                        selectedMaterialCode = materialCodeSpinnerAdapter.getList().get(position).getCode().trim();
                    } else {
                        selectedMaterialCode = "";
                    }
                } else {
                    selectedMaterialCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        makeCodeSpinnerLayout = (RelativeLayout) rootView.findViewById(R.id.ag_connection_make_code_layout);
        makeCodeSpinnerLayout.setVisibility(View.GONE);
        makeCodeSpinner = (Spinner) rootView.findViewById(R.id.ag_connection_make_code_spinner);
        // Unlike the other dash-split spinners, this one trims its result, so "12 - ABC" becomes
        // "12". The value is sent as makecode and is required by the non-AMISP validator.
        makeCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selectedMakeCode = makeCodeSpinnerAdapter.getItem(position);
                    if (!TextUtils.isEmpty(selectedMakeCode)) {
                        selectedMakeCode = selectedMakeCode.split("-")[0].trim();
                    }
                } else {
                    selectedMakeCode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Widens both dropdowns to the screen width, which getDisplaySize returns as x.
        ppReasonSpinner.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
        materialCodeSpinner.setDropDownWidth(AppConfig.getDisplaySize(getActivity()).x);
        isCapInstld = (CheckBox) rootView.findViewById(R.id.ag_connection_is_cap_instld_checkbox);
        isCapInstld.setOnCheckedChangeListener(this);
        remarksEditText = (EditText) rootView.findViewById(R.id.ag_connection_remark_value_edittext);
        photoImageView = (ImageView) rootView.findViewById(R.id.photo_imageview);
        takePhotoButton = (Button) rootView.findViewById(R.id.take_photo_button);
        takePhotoButton.setOnClickListener(this);
        getConInfoButton = (Button) rootView.findViewById(R.id.get_con_info_button);
        getConInfoButton.setOnClickListener(this);
        submitButton = (Button) rootView.findViewById(R.id.save_ag_connection_data_button);
        // Submit stays hidden until the user presses Yes or No.
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);

        // Reuses the application-wide billing-unit list when one is cached, so no request is made
        // for it.
        if (NewConnApplication.getAccessibleBUs() != null) {
            this.accessibleBUList = NewConnApplication.getAccessibleBUs();
        }

        // Fetches the billing units only while nothing is cached and no consumer has been loaded.
        // Without a connection, the fetch is skipped and the list stays null, so GetInfoTask
        // cannot authorise any consumer.
        if (!isConInfoFetched && this.accessibleBUList == null) {
            if (Utils.isNetworkAvailable(getActivity()) && Utils.isDataAvailable(getActivity())) {
                new getSelectablesTask().execute("");
            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.toast_internet_unavailable,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a date picker starting at today. Its range runs from a fixed earliest date up to
     * today, so a future release date cannot be picked. The chosen date, formatted by
     * getFormattedDate, goes to the button, the hidden releasedate field and
     * selectedConnectionReleaseDate.
     */
    private void onConnectionReleaseDateButtonClick() {
        final Calendar c = Calendar.getInstance();
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int month = c.get(Calendar.MONTH);
        final int year = c.get(Calendar.YEAR);
        Log.e("NEWCONN", "SearchFragment - day = " + day + ",month= " + month + ", year=" + year);
        connectionReleaseDatePickerDialog = new DatePickerDialog(context, (view, year1, month1, dayOfMonth) -> {
            String selectedDate = getFormattedDate(dayOfMonth, month1, year1);
            Log.e("NEWCONN", "SearchFragment - formattedDate = " + selectedDate);
            connectionReleaseDateButton.setText(selectedDate);
            releaseDateTimeEditText.setText(selectedDate);
            selectedConnectionReleaseDate = selectedDate;
        }, year, month, day);
        Calendar newCalendar = Calendar.getInstance();
        // set() changes only the date fields and keeps the current time of day, so the maximum is
        // the present moment.
        newCalendar.set(year, month, day);
        connectionReleaseDatePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
        Calendar oldCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here is the first month of the fixed year.
        oldCalendar.set(2025, 0, 1);
        connectionReleaseDatePickerDialog.getDatePicker().setMinDate(oldCalendar.getTimeInMillis());
        connectionReleaseDatePickerDialog.show();
    }

    /**
     * Limits the range to the 365 days before now, because 31536000000 ms equals 365 × 86,400,000
     * ms. The picked date becomes selectedMeterReceivedDate, which the AMISP validator requires.
     */
    private void onMeterReceivedDateSelected() {
        final Calendar c = Calendar.getInstance();
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int month = c.get(Calendar.MONTH);
        final int year = c.get(Calendar.YEAR);
        Log.e("NEWCONN", "SearchFragment - day = " + day + ",month= " + month + ", year=" + year);
        meterReceivedDatePickerDialog = new DatePickerDialog(context, (view, year1, month1, dayOfMonth) -> {
            String selectedDate = getFormattedDate(dayOfMonth, month1, year1);
            Log.e("NEWCONN", "SearchFragment - formattedDate = " + selectedDate);
            meterReceivedDateButton.setText(selectedDate);
            selectedMeterReceivedDate = selectedDate;
        }, year, month, day);
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(year, month, day);
        meterReceivedDatePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
        meterReceivedDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis() - 31536000000L);
        meterReceivedDatePickerDialog.show();
    }

    /**
     * Uses the same 365-day window ending today. The picked date becomes selectedMeterTestingDate,
     * which the AMISP validator also requires.
     */
    private void onMeterTestingDateSelected() {
        final Calendar c = Calendar.getInstance();
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int month = c.get(Calendar.MONTH);
        final int year = c.get(Calendar.YEAR);
        Log.e("NEWCONN", "SearchFragment - day = " + day + ",month= " + month + ", year=" + year);
        meterTestingDatePickerDialog = new DatePickerDialog(context, (view, year1, month1, dayOfMonth) -> {
            String selectedDate = getFormattedDate(dayOfMonth, month1, year1);
            Log.e("NEWCONN", "SearchFragment - formattedDate = " + selectedDate);
            meterTestingDateButton.setText(selectedDate);
            selectedMeterTestingDate = selectedDate;
        }, year, month, day);
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(year, month, day);
        meterTestingDatePickerDialog.getDatePicker().setMaxDate(newCalendar.getTimeInMillis());
        meterTestingDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis() - 31536000000L);
        meterTestingDatePickerDialog.show();
    }

    /**
     * Maps a zero-based month index to a fixed English three-letter abbreviation, regardless of
     * locale, and pads the day to two digits. Example: day 7, index 8 and year Y give "07-Sep-Y".
     * An index outside 0 to 11 matches no case and returns the empty string.
     */
    private String getFormattedDate(int dayOfMonth, int month1, int year1) {
        String formattedDate = "";
        switch (month1) {
            case 0:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Jan-" + String.format("%d", year1));
                break;
            case 1:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Feb-" + String.format("%d", year1));
                break;
            case 2:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Mar-" + String.format("%d", year1));
                break;
            case 3:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Apr-" + String.format("%d", year1));
                break;
            case 4:
                formattedDate = (String.format("%02d", dayOfMonth) + "-May-" + String.format("%d", year1));
                break;
            case 5:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Jun-" + String.format("%d", year1));
                break;
            case 6:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Jul-" + String.format("%d", year1));
                break;
            case 7:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Aug-" + String.format("%d", year1));
                break;
            case 8:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Sep-" + String.format("%d", year1));
                break;
            case 9:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Oct-" + String.format("%d", year1));
                break;
            case 10:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Nov-" + String.format("%d", year1));
                break;
            case 11:
                formattedDate = (String.format("%02d", dayOfMonth) + "-Dec-" + String.format("%d", year1));
                break;
        }
        return formattedDate;
    }

    /**
     * Arms scanButtonPressed and clears both serial fields before launching, so a cancelled or
     * rejected scan leaves them empty. The scanner shows the prompt and plays no beep.
     */
    private void onQrCodeScannerClick() {
        scanButtonPressed = true;
        meterSerialNumberEditText.setText("");
        confirmMeterSerialNumberEditText.setText("");
        ScanOptions options = new ScanOptions();
        options.setPrompt("Scan QR Code for Meter Serial Number");
        options.setBeepEnabled(false);
        barcodeLauncher.launch(options);
    }

    /**
     * Checks each character against three ASCII ranges. Above '/' and below ':' are the digits,
     * above '@' up to 'Z' are the capital letters, and above '`' up to 'z' are the lowercase
     * letters. Any other character, including a letter outside ASCII, returns false. An empty
     * string returns true, which is why the caller tests emptiness separately.
     */
    private boolean isAlphanumeric(String resultString) {
        for (int i = 0; i < resultString.length(); i++) {
            char c = resultString.charAt(i);
            if (!(c >= '0' && c < ':' || c > '@' && c <= 'Z' || c > '`' && c <= 'z')) {
                return false;
            }
        }
        return true;
    }


    /**
     * Only isCapInstld registers this listener, so every call reflects that checkbox.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            isCapInstalled = "Y";
        } else {
            isCapInstalled = "N";
        }
    }

    /**
     * Fires for the hidden release-date field and chains a date picker into a time picker. The
     * date step overwrites the field with "dd-MON-yy" using AppConfig's month map and then opens
     * the time picker, which appends " HH:mm:ss". Cancelling either picker replaces the field with
     * AppConfig's current formatted date-time and moves focus to remarks.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.ag_connection_date_value_editext) {
            if (hasFocus) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
                    // substring(2) keeps the last two digits of a four-digit year.
                    String fYear = String.valueOf(year).substring(2);
                    String fMonth = String.valueOf(month + 1);
                    String fDay = String.valueOf(dayOfMonth);

                    if (fMonth.trim().length() != 2) {
                        fMonth = "0" + fMonth;
                    }
                    if (fDay.trim().length() != 2) {
                        fDay = "0" + fDay;
                    }

                    releaseDateTimeEditText
                            .setText(String.format("%s-%s-%s", fDay, AppConfig.getMonthReverseMap().get(fMonth), fYear));
                    // The time picker is built further down in this same focus event, before the
                    // date dialog is shown, so it exists by the time this callback runs.
                    timePickerDialog.show();
                }, mYear, mMonth, mDay);

                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_btn_cancel),
                        (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                releaseDateTimeEditText.setText(AppConfig.getCurrentFormattedDateTime());
                                remarksEditText.requestFocus();
                            }
                        });

                final Calendar c2 = Calendar.getInstance();
                mHour = c2.get(Calendar.HOUR_OF_DAY);
                mMinute = c2.get(Calendar.MINUTE);
                // The seconds are captured when the field gains focus, because the time picker
                // offers only hours and minutes. Example: picking 9:05 with seconds 7 appends "
                // 09:05:07".
                mSecond = c2.get(Calendar.SECOND);

                timePickerDialog = new TimePickerDialog(getActivity(), (view, hourOfDay, minute) -> {
                    String fHour = String.valueOf(hourOfDay);
                    String fMinute = String.valueOf(minute);
                    String fSecond = String.valueOf(mSecond);

                    if (fHour.trim().length() != 2) {
                        fHour = "0" + fHour;
                    }

                    if (fMinute.trim().length() != 2) {
                        fMinute = "0" + fMinute;
                    }

                    if (fSecond.trim().length() != 2) {
                        fSecond = "0" + fSecond;
                    }

                    // Appends to the date written by the date step instead of replacing it, so the
                    // date must be chosen first.
                    releaseDateTimeEditText.append(" " + fHour + ":" + fMinute + ":" + fSecond);
                    remarksEditText.requestFocus();
                }, mHour, mMinute, true);

                timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_btn_cancel),
                        (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                releaseDateTimeEditText.setText(AppConfig.getCurrentFormattedDateTime());
                                remarksEditText.requestFocus();
                            }
                        });
                datePickerDialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click handled here first asks the window to keep the soft keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        switch (v.getId()) {
            // These three meter-type ids rebuild the material spinner for their type through
            // filterMatCodes.
            case R.id.meter_type_lt_ct:
                filterMatCodes(R.id.meter_type_lt_ct);
                break;
            case R.id.meter_type_lt_sp:
                filterMatCodes(R.id.meter_type_lt_sp);
                break;
            case R.id.meter_type_lt_tp:
                filterMatCodes(R.id.meter_type_lt_tp);
                break;

            case R.id.take_photo_button:
                onTakePhotoClick();
                break;

            case R.id.get_con_info_button:
                onGetConInfoClick();
                break;

            // Yes is refused with a dialog while the consumer's billing-parameter flag is blank or
            // "N" after trimming, in any case. onConnReleaseYesClick then does not run, so
            // canReleaseConnection keeps its earlier value.
            case R.id.conn_can_be_released_yes:
                if (this.consumer != null) {
                    if (TextUtils.isEmpty(this.consumer.getIsBillingParameterSavedYn())
                            || this.consumer.getIsBillingParameterSavedYn().trim().equalsIgnoreCase("N")) {
                        new CustomDialog(getActivity(),
                                getResources()
                                        .getString(R.string.please_feed_complete_billing_parameters_at_nc),
                                getResources().getString(R.string.dialog_btn_ok),
                                CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
                        return;
                    }
                }
                onConnReleaseYesClick();
                break;

            case R.id.conn_can_be_released_no:
                onConnReleaseNoClick();
                break;

            case R.id.save_ag_connection_data_button:
                onSubmitClick();
                break;

            default:

                break;
        }

    }

    /**
     * Reloads the material list for one LT meter-type key from AppConfig and sorts it by numeric
     * code. It then puts the hint entry at index 0, so spinner position 0 means nothing chosen.
     * Long.parseLong requires every code in these lists to be a plain integer.
     */
    private void filterMatCodes(int meterTypeId) {
        switch (meterTypeId) {
            case R.id.meter_type_lt_ct: {
                matList = AppConfig.getMaterialCodeList(getActivity(), "LT", "METER_TYPE_LT_CT");
                // Compares codes as numbers, not text, so "300" sorts before "2000".
                Collections.sort(matList, (m1, m2) -> {
                    long code1 = Long.parseLong(m1.getCode().trim());
                    long code2 = Long.parseLong(m2.getCode().trim());
                    if (code1 < code2) {
                        return -1;
                    } else if (code1 > code2) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
                // The hint entry has an empty code, which the material listener turns into an
                // empty selection.
                matList.add(0,
                        new Material(getResources().getString(R.string.autocompletetextview_default_hint), ""));
                materialCodeSpinnerAdapter.notifyDataSetChanged();
                materialCodeSpinnerAdapter = new MaterialAdapter(getActivity(), matList);
                materialCodeSpinner.setAdapter(materialCodeSpinnerAdapter);
                materialCodeSpinner.setSelection(0);
            }
            break;

            case R.id.meter_type_lt_sp: {
                matList = AppConfig.getMaterialCodeList(getActivity(), "LT", "METER_TYPE_LT_SP");
                Collections.sort(matList, (m1, m2) -> {
                    long code1 = Long.parseLong(m1.getCode().trim());
                    long code2 = Long.parseLong(m2.getCode().trim());
                    if (code1 < code2) {
                        return -1;
                    } else if (code1 > code2) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
                matList.add(0,
                        new Material(getResources().getString(R.string.autocompletetextview_default_hint), ""));
                materialCodeSpinnerAdapter.notifyDataSetChanged();
                materialCodeSpinnerAdapter = new MaterialAdapter(getActivity(), matList);
                materialCodeSpinner.setAdapter(materialCodeSpinnerAdapter);
                materialCodeSpinner.setSelection(0);
            }
            break;

            case R.id.meter_type_lt_tp: {
                matList = AppConfig.getMaterialCodeList(getActivity(), "LT", "METER_TYPE_LT_TP");
                Collections.sort(matList, (m1, m2) -> {
                    long code1 = Long.parseLong(m1.getCode().trim());
                    long code2 = Long.parseLong(m2.getCode().trim());
                    if (code1 < code2) {
                        return -1;
                    } else if (code1 > code2) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
                matList.add(0,
                        new Material(getResources().getString(R.string.autocompletetextview_default_hint), ""));
                materialCodeSpinnerAdapter.notifyDataSetChanged();
                materialCodeSpinnerAdapter = new MaterialAdapter(getActivity(), matList);
                materialCodeSpinner.setAdapter(materialCodeSpinnerAdapter);
                materialCodeSpinner.setSelection(0);
            }
            break;

            default:

                break;
        }
    }

    /**
     * Switches the form to the paid-pending path. Location, reason, remarks and submit become
     * visible, and every meter, reading, photo and test row is hidden. The AMISP question is
     * hidden as well, so the user cannot change that answer here.
     */
    private void onConnReleaseNoClick() {
        canReleaseConnection = "N";
        if (TextUtils.isEmpty(selectedMeterReceivedFromAmispValue)) {
            // If the AMISP question is still unanswered, this checks No. The radio listener then
            // sets "NO", so onSubmitClick routes the case to nonAmispMeterAssignmentSubmission.
            // The check comes before the hide calls because the No listener makes the material and
            // serial rows visible, and the lines below hide them again.
            meterReceivedFromAmisp.check(R.id.meter_received_from_amisp_yesno_no);
        }
        locationLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        ppreasonLayout.setVisibility(View.VISIBLE);
        remarksLayout.setVisibility(View.VISIBLE);
        newMeterDetailsLayout.setVisibility(View.GONE);
        makeCodeSpinnerLayout.setVisibility(View.GONE);
        meterSerialNumberLayout.setVisibility(View.GONE);
        confirmMeterSerialNumberLayout.setVisibility(View.GONE);
        releaseDateLayout.setVisibility(View.GONE);
        todMeterReadingLayout.setVisibility(View.GONE);
        nonTodMeterReadingLayout.setVisibility(View.GONE);
        isCapInstalledLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);
        meterTypeSpinnerLayout.setVisibility(View.GONE);
        meterSubTypeSpinnerLayout.setVisibility(View.GONE);
        materialCodeLayout.setVisibility(View.GONE);

        testingResultToEarthLayout.setVisibility(View.GONE);
        testingResultBetweenPhasesLayout.setVisibility(View.GONE);
        poleNumberLayout.setVisibility(View.GONE);
        meterMfLayout.setVisibility(View.GONE);
        calculatedMfLayout.setVisibility(View.GONE);
        meterReceivedFromAmispLayout.setVisibility(View.GONE);
        qrCodeScannerLayout.setVisibility(View.GONE);
        meterPhaseRadioButtonLayout.setVisibility(View.GONE);
        meterOwnershipRadioButtonLayout.setVisibility(View.GONE);
        scaleFactorLayout.setVisibility(View.GONE);
        meterDigitLayout.setVisibility(View.GONE);
        purchaseOrderNumberLayout.setVisibility(View.GONE);
        poleNumberLayout.setVisibility(View.GONE);
        meterCtRatioSpinnerLayout.setVisibility(View.GONE);
        meterPtRatioSpinnerLayout.setVisibility(View.GONE);
        meterAmperageSpinnerLayout.setVisibility(View.GONE);

        meterTestingDateLayout.setVisibility(View.GONE);
        meterReceivedDateLayout.setVisibility(View.GONE);
        labReportNumberLayout.setVisibility(View.GONE);
        installationAgencyLayout.setVisibility(View.GONE);
        installationAgencyNameLayout.setVisibility(View.GONE);
        meterTypeSpinnerLayout.setVisibility(View.GONE);
        meterSubTypeSpinnerLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the release path: date, the readings for the chosen installation type, photo, make and
     * serial rows, tests, and the AMISP question. The AMISP-only detail rows stay hidden until
     * that question is answered Yes. It reads consumer fields directly, so a fetch must have
     * stored a consumer.
     */
    private void onConnReleaseYesClick() {
        canReleaseConnection = "Y";
        locationLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        releaseDateLayout.setVisibility(View.VISIBLE);
        newMeterDetailsLayout.setVisibility(View.VISIBLE);
        // Any installation type other than the TOD code, including null, shows the single non-TOD
        // reading field.
        if(selectedInstallationType != null && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
            todMeterReadingLayout.setVisibility(View.VISIBLE);
            nonTodMeterReadingLayout.setVisibility(View.GONE);
        } else {
            todMeterReadingLayout.setVisibility(View.GONE);
            nonTodMeterReadingLayout.setVisibility(View.VISIBLE);
        }
        // The capacitor checkbox appears only for sub-category ID "90". The validator and both
        // request builders apply the same test.
        if (!TextUtils.isEmpty(this.consumer.getSubCategoryID())
                && this.consumer.getSubCategoryID().equalsIgnoreCase("90")) {

            isCapInstalledLayout.setVisibility(View.VISIBLE);
        } else {
            isCapInstalledLayout.setVisibility(View.GONE);
        }
        ppreasonLayout.setVisibility(View.GONE);
        remarksLayout.setVisibility(View.VISIBLE);
        photoLayout.setVisibility(View.VISIBLE);
        makeCodeSpinnerLayout.setVisibility(View.VISIBLE);
        meterSerialNumberLayout.setVisibility(View.VISIBLE);
        confirmMeterSerialNumberLayout.setVisibility(View.VISIBLE);
        testingResultToEarthLayout.setVisibility(View.VISIBLE);
        testingResultBetweenPhasesLayout.setVisibility(View.VISIBLE);
        poleNumberLayout.setVisibility(View.VISIBLE);
        meterMfLayout.setVisibility(View.VISIBLE);
        calculatedMfLayout.setVisibility(View.VISIBLE);
        purchaseOrderNumberLayout.setVisibility(View.VISIBLE);
        poleNumberLayout.setVisibility(View.VISIBLE);
        meterReceivedFromAmispLayout.setVisibility(View.VISIBLE);
        qrCodeScannerLayout.setVisibility(View.GONE);
        meterPhaseRadioButtonLayout.setVisibility(View.GONE);
        meterOwnershipRadioButtonLayout.setVisibility(View.GONE);
        scaleFactorLayout.setVisibility(View.GONE);
        meterDigitLayout.setVisibility(View.GONE);
        meterCtRatioSpinnerLayout.setVisibility(View.GONE);
        meterPtRatioSpinnerLayout.setVisibility(View.GONE);
        meterAmperageSpinnerLayout.setVisibility(View.GONE);
        meterTestingDateLayout.setVisibility(View.GONE);
        meterReceivedDateLayout.setVisibility(View.GONE);
        labReportNumberLayout.setVisibility(View.GONE);
        installationAgencyLayout.setVisibility(View.GONE);
        installationAgencyNameLayout.setVisibility(View.GONE);
        meterTypeSpinnerLayout.setVisibility(View.GONE);
        meterSubTypeSpinnerLayout.setVisibility(View.GONE);
        // Category "1" shows the meter-type spinner. The assigned-meter branch below may hide it
        // again, so the order of these two checks matters.
        if (this.consumer.getCategoryID().equalsIgnoreCase("1")) {
            meterTypeSpinnerLayout.setVisibility(View.VISIBLE);
        }
        // When the server reports a meter already assigned, the make, serial and material inputs
        // are locked to the consumer's values. Single-item adapters replace the lists, the key
        // listeners are removed and focus is disabled, so the user cannot edit what is sent. A
        // missing material code hides its row instead.
        if (this.consumer.getMeterAssignedYN().equalsIgnoreCase("Y")) {
            meterTypeSpinnerLayout.setVisibility(View.GONE);
            makeCodeSpinner.setEnabled(false);
            makeCodeSpinner.setClickable(false);
            makeList = new ArrayList<>();
            makeList.add(new MakeCodeMaster(this.consumer.getMakeCode(), ""));
            makeCodeSpinner.setAdapter(new MakeAdapter(getActivity(), makeList));
            makeCodeSpinner.setSelection(0);

            // Removing the key listener stops typing, and the focus flags also stop the cursor and
            // the keyboard.
            meterSerialNumberEditText.setKeyListener(null);
            meterSerialNumberEditText.setClickable(false);
            meterSerialNumberEditText.setCursorVisible(false);
            meterSerialNumberEditText.setFocusable(false);
            meterSerialNumberEditText.setFocusableInTouchMode(false);
            meterSerialNumberEditText.setText(consumer.getMeterSrNo());
            confirmMeterSerialNumberEditText.setKeyListener(null);
            confirmMeterSerialNumberEditText.setClickable(false);
            confirmMeterSerialNumberEditText.setCursorVisible(false);
            confirmMeterSerialNumberEditText.setFocusable(false);
            confirmMeterSerialNumberEditText.setFocusableInTouchMode(false);
            confirmMeterSerialNumberEditText.setText(consumer.getMeterSrNo());
            if (TextUtils.isEmpty(this.consumer.getMaterialCode())) {
                materialCodeLayout.setVisibility(View.GONE);
            } else {
                materialCodeLayout.setVisibility(View.VISIBLE);
                materialCodeSpinner.setEnabled(false);
                materialCodeSpinner.setClickable(false);
                matList = new ArrayList<>();
                matList.add(new Material(this.consumer.getMaterialCode(), ""));
                materialCodeSpinner.setAdapter(new MaterialAdapter(getActivity(), matList));
                materialCodeSpinner.setSelection(0);
            }
        } else {
            materialCodeLayout.setVisibility(View.VISIBLE);
        }
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Routes submission by the AMISP answer, compared after trimming and ignoring case. No goes to
     * the manual-meter validator and Yes to the smart-meter validator. Without an answer, only a
     * toast appears and nothing is sent.
     */
    private void onSubmitClick() {
        if (!TextUtils.isEmpty(selectedMeterReceivedFromAmispValue) && selectedMeterReceivedFromAmispValue.trim().equalsIgnoreCase("NO")) {
            nonAmispMeterAssignmentSubmission();
            return;
        }  else if (!TextUtils.isEmpty(selectedMeterReceivedFromAmispValue) && selectedMeterReceivedFromAmispValue.trim().equalsIgnoreCase("YES")) {
            amispMeterAssignmentSubmission();
            return;
        } else {
            Toast.makeText(context, "Please confirm if meter received from AMISP", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Checks location first, then for a Yes release every AMISP field, the photo and the meter
     * digit count. For No it checks the reason and remarks, and last the readings for the chosen
     * installation type. The first failing check shows its dialog and returns, so each press shows
     * at most one message.
     */
    private void amispMeterAssignmentSubmission() {
        if (TextUtils.isEmpty(lattitudeValueTextView.getText().toString().trim())
                || TextUtils.isEmpty(longitudeValueTextView.getText().toString().trim())) {
            dialog = new CustomDialog(getActivity(),
                    getResources().getString(R.string.dialog_text_ag_connection_location_not_unavailable),
                    getResources().getString(R.string.dialog_btn_yes), CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
            dialog.show();
            return;
        } else {
            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("Y")) {
                // The scale-factor and digit-count fields are tested on raw text without trimming,
                // so a value of spaces passes here. The later digit check still rejects such a
                // value in the digit field.
                if (TextUtils.isEmpty(meterSerialNumberEditText.getText().toString().trim())
                        || TextUtils.isEmpty(remarksEditText.getText().toString().trim())
                        || TextUtils.isEmpty(testingResultToEarthEditText.getText().toString().trim())
                        || TextUtils.isEmpty(testingResultBetweenPhasesEditText.getText().toString().trim())
                        || TextUtils.isEmpty(poleNumberValueEditText.getText().toString().trim())
                        || TextUtils.isEmpty(selectedMaterialCode)
                        || TextUtils.isEmpty(selectedMeterType)
                        || TextUtils.isEmpty(selectedMeterSubType)
                        || TextUtils.isEmpty(selectedMeterPhase)
                        || TextUtils.isEmpty(selectedOwnership)
                        || TextUtils.isEmpty(scaleFactorEditText.getText())
                        || TextUtils.isEmpty(meterDigitEditText.getText())
                        || TextUtils.isEmpty(selectedCtRatio)
                        || TextUtils.isEmpty(selectedPtRatio)
                        || TextUtils.isEmpty(selectedAmperage)
                        || TextUtils.isEmpty(selectedMeterTestingDate)
                        || TextUtils.isEmpty(selectedMeterReceivedDate)
                        || TextUtils.isEmpty(labReportNumberEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
                // A Yes release needs a photo. photoTaken turns true only when updateImage has
                // encoded one.
                if (!photoTaken) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_take_meter_photo),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_TAKE_METER_PHOTO).show();
                    return;
                }
                // The digit-count rule runs only after every required field is filled and the
                // photo is present.
                if(!isValidMeterDigits()) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_invalid_meter_digits),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_TAKE_METER_PHOTO).show();
                    return;
                }
            }
            // The No path needs a reason past position 0 and non-empty remarks.
            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("N")) {

                if (ppReasonSpinner.getSelectedItemPosition() == 0
                        || TextUtils.isEmpty(remarksEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }
            // A non-TOD release requires the single initial reading, and a TOD release requires
            // all six. An empty installation type skips both reading checks.
            if ("Y".equalsIgnoreCase(canReleaseConnection)
                    && !TextUtils.isEmpty(selectedInstallationType)
                    && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)
            ) {
                if (TextUtils.isEmpty(nonTodInitialReadingEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }
            if ("Y".equalsIgnoreCase(canReleaseConnection)
                    && !TextUtils.isEmpty(selectedInstallationType)
                    && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)
            ) {
                if (TextUtils.isEmpty(todKvahReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todKvaReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todKwReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todKwhReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todRKvahLagReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todRKvahLeadReadingEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }

            // Starts the upload only when both Utils checks pass. Otherwise a toast reports that
            // the internet is unavailable.
            if (Utils.isNetworkAvailable(getActivity()) && Utils.isDataAvailable(getActivity())) {
                try {
                    new SubmitNCTAsk().execute();
                } catch (Exception e) {
                    try {
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e1) {
                    }
                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.toast_internet_unavailable,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requires a digits-only entry whose value is at least 6, so "5" fails while "6" and "12"
     * pass. isDigitsOnly runs before parseInt, so letters and spaces never reach the parse.
     */
    private boolean isValidMeterDigits() {
        return !TextUtils.isEmpty(meterDigitEditText.getText()) && TextUtils.isDigitsOnly(meterDigitEditText.getText()) && Integer.parseInt(meterDigitEditText.getText().toString().trim()) >= 6;
    }

    /**
     * The checks run in this order: location, required text and codes for a Yes release, and
     * spinner positions for an unassigned meter. Then come the serial/confirm match, the capacitor
     * answer for sub-category "90", a serial of at least seven characters, the photo, the No-path
     * reason and remarks, and finally the readings.
     */
    private void nonAmispMeterAssignmentSubmission() {
        if (TextUtils.isEmpty(lattitudeValueTextView.getText().toString().trim())
                || TextUtils.isEmpty(longitudeValueTextView.getText().toString().trim())) {
            dialog = new CustomDialog(getActivity(),
                    getResources().getString(R.string.dialog_text_ag_connection_location_not_unavailable),
                    getResources().getString(R.string.dialog_btn_yes), CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
            dialog.show();
            return;
        } else {
            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("Y")) {
                if (TextUtils.isEmpty(meterSerialNumberEditText.getText().toString().trim())
                        || TextUtils.isEmpty(selectedMaterialCode)
                        || TextUtils.isEmpty(selectedMakeCode)
                        || TextUtils.isEmpty(remarksEditText.getText().toString().trim())
                        || TextUtils.isEmpty(testingResultToEarthEditText.getText().toString().trim())
                        || TextUtils.isEmpty(testingResultBetweenPhasesEditText.getText().toString().trim())
                        || TextUtils.isEmpty(poleNumberValueEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }

            // An unassigned meter also needs both spinners past position 0. For an assigned meter
            // the spinners hold single locked entries at position 0, so this check is skipped.
            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("Y")
                    && consumer.getMeterAssignedYN().equalsIgnoreCase("N")) {
                if (materialCodeSpinner.getSelectedItemPosition() == 0
                        || makeCodeSpinner.getSelectedItemPosition() == 0) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }

            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("Y")
                    && consumer.getMeterAssignedYN().equalsIgnoreCase("N")) {
                // The two serial entries are compared after trimming and ignoring case, so
                // "ab1234567 " matches "AB1234567".
                if (!meterSerialNumberEditText.getText().toString().trim()
                        .equalsIgnoreCase(confirmMeterSerialNumberEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources()
                                    .getString(R.string.dialog_text_serial_number_confirm_serial_number_not_matching),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }

            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("Y")) {
                // For sub-category "90", a null isCapInstalled blocks submission until the
                // checkbox has been toggled at least once.
                if (consumer.getSubCategoryID().equalsIgnoreCase("90") && isCapInstalled == null) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }
            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("Y")
                    && consumer.getMeterAssignedYN().equalsIgnoreCase("N")) {

                // For an unassigned meter, a serial shorter than seven characters after trimming
                // is rejected: "123456" fails and "1234567" passes.
                if (meterSerialNumberEditText.getText().toString().trim().length() < 7) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_invalid_meter_code),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }

            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("Y")) {
                if (!photoTaken) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_take_meter_photo),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_TAKE_METER_PHOTO).show();
                    return;
                }
            }
            if (canReleaseConnection != null && canReleaseConnection.equalsIgnoreCase("N")) {
                if (ppReasonSpinner.getSelectedItemPosition() == 0
                        || TextUtils.isEmpty(remarksEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }
            if ("Y".equalsIgnoreCase(canReleaseConnection)
                    && !TextUtils.isEmpty(selectedInstallationType)
                    && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)
            ) {
                if (TextUtils.isEmpty(nonTodInitialReadingEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }
            if ("Y".equalsIgnoreCase(canReleaseConnection)
                    && !TextUtils.isEmpty(selectedInstallationType)
                    && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)
            ) {
                if (TextUtils.isEmpty(todKvahReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todKvaReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todKwReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todKwhReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todRKvahLagReadingEditText.getText().toString().trim())
                        || TextUtils.isEmpty(todRKvahLeadReadingEditText.getText().toString().trim())) {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_enter_mandatory_details),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
                    return;
                }
            }

            // Starts the same upload as the AMISP path. SubmitNCTAsk picks its request shape from
            // the same AMISP answer.
            if (Utils.isNetworkAvailable(getActivity()) && Utils.isDataAvailable(getActivity())) {
                try {
                    new SubmitNCTAsk().execute();
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), R.string.toast_internet_unavailable,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the core release fields into a ConnectionReleaseParameters object and posts it
     * asynchronously through Retrofit, with a progress dialog shown while it runs. This request
     * carries no readings, installation type, new-meter JSON or scan text.
     */
    private void retrofitConnectionReleaseCall() {

        MahaEmpProgressDialog dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
        dialog.show();

        ConnectionReleaseParameters parameters = new ConnectionReleaseParameters();
        parameters.setAppno(conInfoApplicationNoValueTextView.getText().toString().trim());
        parameters.setConsumerno(conInfoconsumerNoValueTextView.getText().toString().trim());
        parameters.setBu(conInfoBUValueTextView.getText().toString().trim());
        parameters.setLatitude(lattitudeValueTextView.getText().toString().trim());
        parameters.setLongitude(longitudeValueTextView.getText().toString().trim());
        if (TextUtils.isEmpty(remarksEditText.getText().toString().trim())) {
            parameters.setRemark("DEFAULT REMARK");
        } else {
            parameters.setRemark(remarksEditText.getText().toString().trim());
        }
        // When AppConfig reports the "preference_login" flag as true, the user name comes from
        // that store. Otherwise it comes from "preference_login_agency".
        if (AppConfig.getBooleanFromPreferences(getActivity(), "preference_login", "")) {
            parameters.setLogin(AppConfig.getStringFromPreferences(getActivity(), "preference_login",
                    "username"));
        } else {
            parameters.setLogin(AppConfig.getStringFromPreferences(getActivity(), "preference_login_agency",
                    "username"));
        }
        parameters.setConnrelease(canReleaseConnection);

        if (canReleaseConnection.equalsIgnoreCase("Y")) {
            // The material code is sent for an unassigned meter, or for an assigned meter that
            // came with a material code. An assigned meter without one has its material row
            // hidden, so nothing is read from it.
            if (this.consumer.getMeterAssignedYN().equalsIgnoreCase("N")
                    || ((this.consumer.getMeterAssignedYN().equalsIgnoreCase("Y")
                    && !TextUtils.isEmpty(this.consumer.getMaterialCode())))) {
                parameters.setMaterialcode(((Material) materialCodeSpinner.getSelectedItem()).getCode());
            }
            parameters.setMakecode(((MakeCodeMaster) makeCodeSpinner.getSelectedItem()).getMakeCode());
            parameters.setMeternumber(meterSerialNumberEditText.getText().toString().trim());
            parameters.setReleasedate(releaseDateTimeEditText.getText().toString().trim());

            // With no photo encoded, a single space is sent rather than leaving the field out.
            if (imageStringEncoded == null) {
                parameters.setMeterphoto(" ");
            } else {
                parameters.setMeterphoto(imageStringEncoded);
            }
        } else {
            parameters.setPpreason(ppReasonSpinner.getSelectedItem() + "");
            parameters.setPpreasoncode(AppConfig.getPPReasonCodeMap().get(ppReasonSpinner.getSelectedItem()));
        }
        if (this.consumer.getSubCategoryID().equalsIgnoreCase("90")) {
            parameters.setIsCapInstalled(this.isCapInstalled);
        }
        parameters.setIsMeterAssigned(this.consumer.getMeterAssignedYN());
        parameters.setDivisionCode(this.consumer.getDivisionCode());
        parameters.setSubDivisionCode(this.consumer.getSubDivisionCode());
        parameters.setSectionID(this.consumer.getSectionID());
        // If the consumer's date does not match sdf1's pattern, the parse throws, the exception is
        // swallowed, and no application date is set.
        try {
            parameters.setApplicationDate(sdf2.format(sdf1.parse(this.consumer.getApplicationDate())));
        } catch (Exception e) {
        }
        parameters.setSchemeCode("" + this.consumer.getSchemeCode());
        parameters.setSchemeName("" + this.consumer.getSchemeName());
        parameters.setTestResultToEarth("" + testingResultToEarthEditText.getText());
        parameters.setTestResultBetweenPhase("" + testingResultBetweenPhasesEditText.getText());
        parameters.setPoleNumber("" + poleNumberValueEditText.getText());
        parameters.setMeterMf("" + meterMfValueEditText.getText());
        parameters.setCalculatedMf("" + calculatedMfValueEditText.getText());
        parameters.setJobid("");
        parameters.setRecieptFlag("" + this.consumer.getFlowStatusID());

        // Retrofit on Android delivers these callbacks on the main thread, so the dialogs can be
        // shown directly. A body with status "SUCCESS", in any case, shows the success text, and
        // any other status shows the server's error message. A null body, as Retrofit gives for a
        // non-2xx response, shows the generic failure dialog.
        networkConfigInterface.postConnectionRelease(parameters).enqueue(new Callback<NcUploadHttpResponse>() {
            @Override
            public void onResponse(Call<NcUploadHttpResponse> call, Response<NcUploadHttpResponse> response) {
                NcUploadHttpResponse dto = response.body();
                if (dto != null) {
                    try {
                        if (SearchFragment.this.dialog.isShowing()) {
                            SearchFragment.this.dialog.cancel();
                        }
                    } catch (Exception e) {
                    }
                    String displayText = "";
                    if (dto.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
                        displayText = getResources()
                                .getString(R.string.dialog_text_ag_connection_post_success);
                    } else {
                        displayText = dto.getErrorMessage();
                    }
                    new CustomDialog(getActivity(), displayText,
                            getResources().getString(R.string.dialog_btn_ok),
                            CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();

                } else {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_post_failure),
                            getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
                }
            }

            @Override
            public void onFailure(Call<NcUploadHttpResponse> call, Throwable t) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                new CustomDialog(getActivity(), t.getMessage(),
                        getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();
            }
        });

    }

    /**
     * Points the camera at "<application>_<consumer>.jpg" in the app's external files directory,
     * so a second photo for the same consumer reuses that name. The file is shared through
     * FileProvider under the package name plus a fixed suffix. Any exception is swallowed, and
     * nothing appears on screen.
     */
    private void onTakePhotoClick() {

        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            createHidenDir();
            File dir = _context.getExternalFilesDir(null);
            // The file name comes from the two displayed summary values, so those must be filled
            // by a fetch before a photo is taken.
            File newfile = new File(dir, conInfoApplicationNoValueTextView.getText() + "_"
                    + conInfoconsumerNoValueTextView.getText() + ".jpg");

            Uri apkURI = FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider", newfile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, apkURI);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(cameraIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // Grants write and read access on the URI to every activity that can handle the
            // capture intent, so whichever camera app the user picks can write the file.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, apkURI,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // The launch goes through the host activity, so the result arrives there. The image
            // reaches this fragment only when something calls updateImage.
            _context.startActivityForResult(cameraIntent, CAMERA_REQUEST);
        } catch (Exception e) {

        }

    }

    /**
     * Makes sure the app's external files directory exists before the photo path is built. mkdir
     * simply returns false when the directory is already there.
     */
    private void createHidenDir() {

        final File dir = _context.getExternalFilesDir(null);
        dir.mkdir();
        final File f = new File(dir, ".nomedia");
    }

    /**
     * Restarts location tracking each time the fragment resumes. Any exception from that start is
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            trackLocation();
        } catch (Exception e) {

        }
    }

    /**
     * Stops the tracker and drops it, so every resume builds a fresh tracker.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
    }

    /**
     * Starts a tracker for the enabled provider and shows its current location at once, falling
     * back to a possibly stale location when no current fix exists. With no network, GPS is used
     * even when the network provider is enabled. When no provider is enabled, it shows a dialog
     * whose right button opens the location settings.
     */
    private void trackLocation() {
        ProviderType pType = getLocationProvider();
        if (pType != null) {
            try {
                // The NETWORK and GPS branches differ only in the provider passed to the tracker.
                if (Utils.isNetworkAvailable(getActivity())) {
                    tracker = new ProviderLocationTracker(getActivity(), pType);
                    tracker.start();
                    staleLocat = tracker.getPossiblyStaleLocation();
                    locatedLocation = tracker.getLocation();

                    if (locatedLocation != null) {
                        updateLocations(locatedLocation.getLatitude(), locatedLocation.getLongitude());
                    } else if (staleLocat != null) {
                        updateLocations(staleLocat.getLatitude(), staleLocat.getLongitude());
                    }
                } else {
                    tracker = new ProviderLocationTracker(getActivity(), ProviderType.GPS);
                    tracker.start();
                    staleLocat = tracker.getPossiblyStaleLocation();
                    locatedLocation = tracker.getLocation();

                    if (locatedLocation != null) {
                        updateLocations(locatedLocation.getLatitude(), locatedLocation.getLongitude());
                    } else if (staleLocat != null) {
                        updateLocations(staleLocat.getLatitude(), staleLocat.getLongitude());
                    }
                }

            } catch (Exception e) {

            }
        } else {
            // Shows at most one location dialog at a time: a new one is built only when none
            // exists or the current one is not showing. It cannot be dismissed with the back
            // button.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new CustomDialog(getActivity(),
                        getResources().getString(R.string.location_service_disabled_text),
                        getResources().getString(R.string.dialog_btn_no), getResources().getString(R.string.dialog_btn_yes),
                        CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
                dialog.show();
                dialog.setCancelable(false);
            }
        }
    }

    /**
     * Prefers the network provider, then GPS. Exceptions from either check are ignored, and null
     * means neither provider is enabled.
     */
    private ProviderType getLocationProvider() {
        LocationManager mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return ProviderType.NETWORK;
            }
        } catch (Exception e) {

        }

        try {
            if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return ProviderType.GPS;
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Both validators check only that these texts are non-empty. Any location written here,
     * including a stale one, therefore satisfies the location check, and its digits are sent as
     * the request's latitude and longitude.
     */
    private void updateLocations(double lat, double lng) {
        lattitudeValueTextView.setText("" + lat);
        longitudeValueTextView.setText("" + lng);
        this.latitude = lat;
        this.longitude = lng;
    }

    /**
     * Both coordinates stay at 0.0 until updateLocations runs, so this returns at once while no
     * location has arrived.
     */
    private void onCheckPDButtonClick() {
        if (latitude == 0 && longitude == 0) {
            return;
        }
        String lati = "" + latitude;
        String longi = "" + longitude;
    }

    /**
     * Requires an application number or a consumer number. Any application number given must have
     * at least two characters after trimming, and any consumer number exactly twelve. It also
     * needs an installation type and the unmetered answer before GetInfoTask runs, provided the
     * device is online.
     */
    private void onGetConInfoClick() {

        if (TextUtils.isEmpty(applicationNoEditText.getText().toString())
                && TextUtils.isEmpty(consumerNoEditText.getText().toString())) {
            new CustomDialog(getActivity(),
                    getResources().getString(R.string.dialog_text_ag_connection_insufficient_details),
                    getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INSUFFICIENT_DETAILS).show();
            return;
        }


        // The emptiness test uses the untrimmed text, so an entry of only spaces passes the first
        // check and then fails this length rule.
        if (!TextUtils.isEmpty(applicationNoEditText.getText().toString())
                && applicationNoEditText.getText().toString().trim().length() < 2) {
            new CustomDialog(getActivity(),
                    getResources().getString(R.string.dialog_text_ag_connection_invalid_application_id),
                    getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
            return;
        }

        // A consumer number of eleven or thirteen characters after trimming is rejected; exactly
        // twelve passes.
        if (!TextUtils.isEmpty(consumerNoEditText.getText().toString())
                && consumerNoEditText.getText().toString().trim().length() != 12) {
            new CustomDialog(getActivity(),
                    getResources().getString(R.string.dialog_text_ag_connection_invalid_consumer_number),
                    getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
            return;
        }

        // GetInfoTask needs the installation type first because the form it reveals depends on it.
        if (TextUtils.isEmpty(selectedInstallationType)) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.toast_instalation_type,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(unmeteredConnectionReleaseChecked)) {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.select_if_connection_is_released_under_ag_policy_or_not, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Utils.isNetworkAvailable(getActivity()) && Utils.isDataAvailable(getActivity())) {
            new GetInfoTask().execute("");
        } else {
            Toast.makeText(getActivity().getApplicationContext(), R.string.toast_internet_unavailable,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A non-static inner dialog, so its settings button can call the fragment's startActivity. The
     * four-argument form uses single_button_dialog, whose button just dismisses. The five-argument
     * form uses two_button_dialog: the left button dismisses and the right one opens the location
     * settings.
     */
    private class CustomDialog extends Dialog {

        public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;

        public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;

        public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;

        public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;

        public static final int DIALOG_FORMAT_FETCH_FAILURE = 5;

        public static final int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;

        public static final int DIALOG_FORMAT_TAKE_METER_PHOTO = 7;

        private TextView dialogTextView;

        private Button okButton;

        private String messageText;

        private String buttonText;

        private int format;

        private Button leftButton;

        private Button rightButton;

        private String LeftButtonText;

        private String RightButtonText;

        /**
         * Leaves the message, button text and format unset, so the views show empty text. This
         * form stays cancelable.
         */
        public CustomDialog(Context context) {

            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            initDialogComponent();

        }

        /**
         * Copies messageText and buttonText into the views once, so they must be assigned before
         * this runs. Later changes to the fields do not update the dialog.
         */
        private void initDialogComponent() {
            okButton = (Button) findViewById(R.id.button_one);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (format == CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS
                            || format == CustomDialog.DIALOG_FORMAT_FETCH_FAILURE) {
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            });
            dialogTextView = (TextView) findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }

        public CustomDialog(Context context, String message, String buttonText, int format) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            this.messageText = message;
            this.buttonText = buttonText;
            this.format = format;
            // The user must press the button to close this form.
            setCancelable(false);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            initDialogComponent();
        }

        /**
         * The format argument is not stored in this form, and the buttons' behaviour is fixed by
         * initDialogComponent2.
         */
        public CustomDialog(Context context, String message, String LeftButtonText, String RightButtonText, int format) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.two_button_dialog);
            this.messageText = message;
            this.LeftButtonText = LeftButtonText;
            this.RightButtonText = RightButtonText;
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
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Opens the system location-source settings and then closes the dialog. When the user
            // returns, onResume calls trackLocation again.
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    SearchFragment.this.startActivity(intent);
                    dismiss();
                }
            });
            dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
            dialogTextView.setText(messageText);
        }
    }

    /**
     * Reads the typed numbers on the UI thread in onPreExecute. The background step fetches the
     * consumer info and the dropdown masters. onPostExecute rebuilds the spinners and, on a valid
     * answer, either hands off to the unmetered activity or fills the summary and reveals the
     * form.
     */
    private class GetInfoTask extends AsyncTask<String, String, applnResHTTP> {
        private String applicationNumber;
        private String consumerNumber;
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.applicationNumber = "" + applicationNoEditText.getText().toString();
            this.consumerNumber = "" + consumerNoEditText.getText().toString();
            dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected applnResHTTP doInBackground(String... params) {
            Map<String, String> req_params = new HashMap<String, String>();
            // A blank number is sent as a single space rather than left out, so both keys are
            // always present.
            if (TextUtils.isEmpty(applicationNumber.trim())) {
                req_params.put("appno", " ");
            } else {
                req_params.put("appno", applicationNumber.trim());
            }
            if (TextUtils.isEmpty(consumerNumber.trim())) {
                req_params.put("consumerno", " ");
            } else {
                req_params.put("consumerno", consumerNumber.trim());
            }

            applnResHTTP responseDTO = HttpHandler.getNCConsumerInfo(
                    "https://newconn.example/NewConn/V12/CheckInfo",
                    req_params);
            if (responseDTO != null) {
                if (responseDTO.getConsumerDetail() != null &&
                        responseDTO.getConsumerDetail().getMeterAssignedYN() != null) {
                    // An assigned flag of "Y" with a serial that is blank but not null is changed
                    // to "N", and the serial, make and material codes are cleared. The form then
                    // offers the editable unassigned path instead of locking empty values. A null
                    // serial is left as reported.
                    if (responseDTO.getConsumerDetail().getMeterAssignedYN().equalsIgnoreCase("Y")
                            && responseDTO.getConsumerDetail().getMeterSrNo() != null
                            && TextUtils.isEmpty(responseDTO.getConsumerDetail().getMeterSrNo().trim())) {
                        responseDTO.getConsumerDetail().setMeterAssignedYN("N");
                        responseDTO.getConsumerDetail().setMeterSrNo("");
                        responseDTO.getConsumerDetail().setMakeCode("");
                        responseDTO.getConsumerDetail().setMaterialCode("");
                    }
                }
            }
            //Call network service to get the meter detail masters
            HttpRequestResponse requestResponse = AdvanceHttpHandler.createHttpConnection("GET",
                    "https://newconn.example/NewConn/V12/ConnRelease/GetNewConnectionDropdownMasters", null);
            // Parses the masters only when the handler reports no error and the body is non-empty.
            // Otherwise dropdownMasters keeps any value from an earlier fetch.
            if (TextUtils.isEmpty(requestResponse.getErrorMessage()) && !TextUtils.isEmpty(requestResponse.getResponseBody())) {
                Gson gson = new Gson();
                dropdownMasters = gson.fromJson(requestResponse.getResponseBody(), NewConnectionDropdownMasters.class);
            }

            return responseDTO;
        }

        @Override
        protected void onPostExecute(applnResHTTP dto) {
            super.onPostExecute(dto);
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {
            }

            // Each non-empty master list becomes "---SELECT---" followed by "id - text" strings.
            // That matches the position-0 and split-at-dash rules in the listeners set up by
            // initComponent.
            if (dropdownMasters != null) {
                if (dropdownMasters.getMaterialCodeList() != null && !dropdownMasters.getMaterialCodeList().isEmpty()) {
                    List<String> materialCodeList = new ArrayList<>();
                    materialCodeList.add("---SELECT---");
                    dropdownMasters.getMaterialCodeList().forEach(code -> materialCodeList.add(code.getCode() + " - " + code.getDescription()));
                }
                if (dropdownMasters.getMakeCodeList() != null && !dropdownMasters.getMakeCodeList().isEmpty()) {
                    List<String> makeCodeList = new ArrayList<>();
                    makeCodeList.add("---SELECT---");
                    dropdownMasters.getMakeCodeList().forEach(make -> makeCodeList.add(make.getMakeCode() + " - " + make.getShortName()));
                    makeCodeSpinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, makeCodeList);
                    makeCodeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    makeCodeSpinner.setAdapter(makeCodeSpinnerAdapter);
                }
                if (dropdownMasters.getCtRatioList() != null && !dropdownMasters.getCtRatioList().isEmpty()) {
                    List<String> ctRatioList = new ArrayList<>();
                    ctRatioList.add("---SELECT---");
                    dropdownMasters.getCtRatioList().forEach(ctRatio -> ctRatioList.add(ctRatio.getCtRatioId() + " - " + ctRatio.getCtRatioCode()));
                    meterCtRatioSpinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, ctRatioList);
                    meterCtRatioSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    meterCtRatioSpinner.setAdapter(meterCtRatioSpinnerAdapter);
                }
                if (dropdownMasters.getPtRatioList() != null && !dropdownMasters.getPtRatioList().isEmpty()) {
                    List<String> ptRatioList = new ArrayList<>();
                    ptRatioList.add("---SELECT---");
                    dropdownMasters.getPtRatioList().forEach(ptRatio -> ptRatioList.add(ptRatio.getPtRatioId() + " - " + ptRatio.getPtRatioCode()));
                    meterPtRatioSpinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, ptRatioList);
                    meterPtRatioSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    meterPtRatioSpinner.setAdapter(meterPtRatioSpinnerAdapter);
                }
                if (dropdownMasters.getMeterAmperageList() != null && !dropdownMasters.getMeterAmperageList().isEmpty()) {
                    List<String> amperageList = new ArrayList<>();
                    amperageList.add("---SELECT---");
                    dropdownMasters.getMeterAmperageList().forEach(ampere -> amperageList.add(ampere.getId() + " - " + ampere.getDescription()));
                    meterAmperageSpinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, amperageList);
                    meterAmperageSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    meterAmperageSpinner.setAdapter(meterAmperageSpinnerAdapter);
                }
                if (dropdownMasters.getMeterTypeList() != null && !dropdownMasters.getMeterTypeList().isEmpty()) {
                    List<String> subtypeList = new ArrayList<>();
                    subtypeList.add("---SELECT---");
                    dropdownMasters.getMeterTypeList().forEach(subtype -> subtypeList.add(subtype.getId() + " - " + subtype.getDescription()));
                    meterTypeSpinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, subtypeList);
                    meterTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    meterTypeSpinner.setAdapter(meterTypeSpinnerAdapter);
                }
                if (dropdownMasters.getMeterSubTypeList() != null && !dropdownMasters.getMeterSubTypeList().isEmpty()) {
                    List<String> subtypeList = new ArrayList<>();
                    subtypeList.add("---SELECT---");
                    // This first subtype list holds every subtype. The AMISP radio handler later
                    // narrows it to smart or non-smart entries.
                    dropdownMasters.getMeterSubTypeList().forEach(subtype -> subtypeList.add(subtype.getMeterTypeId() + " - " + subtype.getMeterTypeDesc()));
                    meterSubTypeSpinnerAdapter = new ArrayAdapter<>(context,
                            android.R.layout.simple_spinner_item, subtypeList);
                    meterSubTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    meterSubTypeSpinner.setAdapter(meterSubTypeSpinnerAdapter);
                }
            }

            if (dto != null) {
                if (!TextUtils.isEmpty(dto.getResponseStatus())
                        && dto.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
                    if (!TextUtils.isEmpty(dto.getValidInfo()) && dto.getValidInfo().equalsIgnoreCase("YES")) {

                        // When the unmetered answer is Yes and consumer details exist, the details
                        // go to AgPolicyUnmeteredConnectionReleaseActivity under the
                        // "consumer_details" extra. The host activity then finishes, so nothing
                        // below runs.
                        if ((dto.getConsumerDetail() != null) && (unmeteredConnectionReleaseChecked.trim()
                                .equalsIgnoreCase("YES"))) {
                            Intent intent = new Intent(_context,
                                    AgPolicyUnmeteredConnectionReleaseActivity.class);
                            intent.putExtra("consumer_details", dto.getConsumerDetail());
                            _context.startActivity(intent);
                            _context.finish();
                            return;
                        }
                        conInfoInputLayout.setVisibility(View.GONE);
                        inputParamsLayout.setVisibility(View.VISIBLE);
                        // Clears any serial and scan data left from an earlier consumer before
                        // storing the new one.
                        manualMeterEntryAllowedForAMISP = dto.isManualMeterEntryAllowed();
                        meterSerialNumberEditText.setText("");
                        confirmMeterSerialNumberEditText.setText("");
                        scannerResult = "";
                        consumer = dto.getConsumerDetail();
                        isConInfoFetched = true;
                        conInfoApplicationNoValueTextView.setText(dto.getConsumerDetail().getApplicationID());
                        conInfoconsumerNoValueTextView.setText(dto.getConsumerDetail().getConsumerNumber());
                        conInfoBUValueTextView.setText(dto.getConsumerDetail().getBillingUnit());
                        conInfoNameValueTextView.setText(dto.getConsumerDetail().getConsumerName());
                        conInfoAddressValueTextView.setText(dto.getConsumerDetail().getAddress());
                        conInfoEmailValueTextView.setText(dto.getConsumerDetail().getEmailId());
                        conInfoMobileValueTextView.setText(dto.getConsumerDetail().getMobileNumber());
                        conInfoCategoryValueTextView.setText(
                                dto.getConsumerDetail().getCategoryName() + " , " + dto.getConsumerDetail().getSubCategoryName());
                        conInfoServiceTypeValueTextView.setText(dto.getConsumerDetail().getServiceTypeName());
                        conInfoStatusValueTextView.setText(dto.getConsumerDetail().getFlowStatus());

                        schemeCodeTextView.setText("" + dto.getConsumerDetail().getSchemeCode());
                        schemeNameTextView.setText("" + dto.getConsumerDetail().getSchemeName());

                        // Tells the host's optional listener the application and consumer numbers,
                        // passing this fragment along.
                        if (conDataUpdater != null) {
                            conDataUpdater.updateConnectionParameters(dto.getConsumerDetail().getApplicationID(),
                                    dto.getConsumerDetail().getConsumerNumber(), SearchFragment.this);
                        }

                        // Only flow status ID "16", after trimming, lets the user continue; any
                        // other status hides the input area and shows the cannot-submit note. With
                        // that status the user still needs the displayed billing unit to match,
                        // ignoring case, a code in accessibleBUList.
                        if ((dto != null) && (dto.getConsumerDetail().getFlowStatusID().trim().equalsIgnoreCase("16"))) {

                            if (accessibleBUList != null) {
                                for (BU bu : accessibleBUList) {
                                    String buCode = bu.getBuCode().toString();
                                    if (buCode.equalsIgnoreCase(
                                            conInfoBUValueTextView.getText().toString().trim())) {
                                        isAuthorizedForSubmit = true;
                                        break;
                                    }
                                }
                            }
                            if (!isAuthorizedForSubmit) {
                                userinputLayout.setVisibility(View.GONE);
                                notAuthorizedNoteTextView.setVisibility(View.VISIBLE);
                            } else {
                                // Category "1" loads the LT single-phase list and categories "2"
                                // and "3" load the HT TOD list. Both are sorted by numeric code
                                // with the hint entry first. Any other category leaves the
                                // material spinner as it was.
                                if (consumer.getCategoryID().equalsIgnoreCase("1")) {
                                    matList = AppConfig.getMaterialCodeList(getActivity(), "LT", "METER_TYPE_LT_SP");
                                    Collections.sort(matList, new Comparator<Material>() {

                                        @Override
                                        public int compare(Material m1, Material m2) {
                                            long code1 = Long.parseLong(m1.getCode().trim());
                                            long code2 = Long.parseLong(m2.getCode().trim());
                                            if (code1 < code2) {
                                                return -1;
                                            } else if (code1 > code2) {
                                                return 1;
                                            } else {
                                                return 0;
                                            }

                                        }
                                    });
                                    matList.add(0,
                                            new Material(getResources()
                                                    .getString(R.string.autocompletetextview_default_hint), ""));
                                    materialCodeSpinnerAdapter = new MaterialAdapter(getActivity(), matList);
                                    materialCodeSpinner.setAdapter(materialCodeSpinnerAdapter);
                                    materialCodeSpinner.setSelection(0);
                                } else if (consumer.getCategoryID().equalsIgnoreCase("2")
                                        || consumer.getCategoryID().equalsIgnoreCase("3")) {
                                    matList = AppConfig.getMaterialCodeList(getActivity(), "HT", "METER_TYPE_HT_TOD");
                                    Collections.sort(matList, new Comparator<Material>() {

                                        @Override
                                        public int compare(Material m1, Material m2) {
                                            // Returns 0 instead of throwing when either code is
                                            // not a plain integer.
                                            try {
                                                long code1 = Long.parseLong(m1.getCode().trim());
                                                long code2 = Long.parseLong(m2.getCode().trim());
                                                if (code1 < code2) {
                                                    return -1;
                                                } else if (code1 > code2) {
                                                    return 1;
                                                } else {
                                                    return 0;
                                                }
                                            } catch (Exception e) {
                                            }
                                            return 0;
                                        }
                                    });
                                    matList.add(0,
                                            new Material(getResources()
                                                    .getString(R.string.autocompletetextview_default_hint), ""));
                                    materialCodeSpinnerAdapter = new MaterialAdapter(getActivity(), matList);
                                    materialCodeSpinner.setAdapter(materialCodeSpinnerAdapter);
                                    materialCodeSpinner.setSelection(0);
                                }

                                // Replaces the device date shown earlier with the server's time,
                                // which is what a release sends unless the user picks another
                                // date.
                                releaseDateTimeEditText.setText(dto.getServerTime());
                            }
                        } else {
                            userinputLayout.setVisibility(View.GONE);
                            notAuthorizedNoteTextView.setText(R.string.ag_connection_cannot_submit_for_this_status);
                            notAuthorizedNoteTextView.setVisibility(View.VISIBLE);
                        }
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } else {
                        new CustomDialog(getActivity(),
                                getResources().getString(R.string.dialog_text_ag_connection_con_input_invalid),
                                getResources().getString(R.string.dialog_btn_ok),
                                CustomDialog.DIALOG_FORMAT_INVALID_DETAILS).show();
                    }
                } else {
                    new CustomDialog(getActivity(),
                            getResources().getString(R.string.dialog_text_ag_connection_error_con_info),
                            getResources().getString(R.string.dialog_btn_ok),
                            CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
                }
            } else {
                new CustomDialog(getActivity(),
                        getResources().getString(R.string.dialog_text_ag_connection_error_con_info),
                        getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
            }
        }
    }

    /**
     * All request values are read from the views in onPreExecute on the UI thread, and
     * doInBackground only posts the finished map. The No and Yes branches build the same keys.
     * They differ in the new_mtr_details JSON: No sends "" for unset selections, while Yes passes
     * them raw, and Gson leaves null fields out by default.
     */
    private class SubmitNCTAsk extends AsyncTask<String, String, NcUploadHttpResponse> {
        private MahaEmpProgressDialog dialog;
        private String applicationNumber;
        private String consumerNumber;
        private String remark;
        private String latitude;
        private String longitude;
        private String paidPendingReason;
        private String paidPendingReasonCode;
        private String meterCode;
        private String makeCode;
        private String materialCode;
        private String dateTime;
        private String billingUnit;
        private String reading;
        private String testingResultToEarth;
        private String testingResultBetweenPhases;
        private String poleNumber;
        private String meterMf;
        private String calculatedMf;

        Map<String, String> reqParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
            dialog.show();

            // The branch follows the same AMISP answer that onSubmitClick routed on, compared
            // ignoring case.
            if (!TextUtils.isEmpty(selectedMeterReceivedFromAmispValue) && selectedMeterReceivedFromAmispValue.trim().equalsIgnoreCase("No")) {
                reqParams = new HashMap<String, String>();
                reqParams.put("connrelease", canReleaseConnection);
                reqParams.put("appno", conInfoApplicationNoValueTextView.getText().toString().trim());
                reqParams.put("consumerno", conInfoconsumerNoValueTextView.getText().toString().trim());
                reqParams.put("consumerName", consumer.getConsumerName());
                reqParams.put("bu", conInfoBUValueTextView.getText().toString().trim());
                reqParams.put("latitude", lattitudeValueTextView.getText().toString().trim());
                reqParams.put("longitude", longitudeValueTextView.getText().toString().trim());
                if (TextUtils.isEmpty(remarksEditText.getText().toString().trim())) {
                    reqParams.put("remark", "DEFAULT REMARK");
                } else {
                    reqParams.put("remark", remarksEditText.getText().toString().trim());
                }

                // Uses the same login source rule as retrofitConnectionReleaseCall.
                if (AppConfig.getBooleanFromPreferences(getActivity(), "preference_login", "")) {
                    reqParams.put("login", AppConfig.getStringFromPreferences(getActivity(), "preference_login",
                            "username"));
                } else {
                    reqParams.put("login", AppConfig.getStringFromPreferences(getActivity(), "preference_login_agency",
                            "username"));
                }

                // A release sends the material, make, serial, readings, release date and photo. A
                // non-TOD type fills only headerReadingKwh and blanks the other five readings; a
                // TOD type fills all six. An empty type adds no readings and no installationType.
                if (canReleaseConnection.equalsIgnoreCase("Y")) {
                    reqParams.put("materialcode", selectedMaterialCode);
                    reqParams.put("makecode", selectedMakeCode);

                    reqParams.put("meternumber", meterSerialNumberEditText.getText().toString().trim());
                    if(!TextUtils.isEmpty(selectedInstallationType)
                            && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
                        reqParams.put("headerReadingKwh", nonTodInitialReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingKw", "");
                        reqParams.put("headerReadingKva", "");
                        reqParams.put("headerReadingKvah", "");
                        reqParams.put("headerReadingRkvahLag", "");
                        reqParams.put("headerReadingRkvahLead", "");
                        reqParams.put("installationType", INSTALLATION_TYPE_NON_TOD_METER);
                    } else if(!TextUtils.isEmpty(selectedInstallationType)
                            && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
                        reqParams.put("headerReadingKwh", todKwhReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingKw", todKwReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingKva", todKvaReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingKvah", todKvahReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingRkvahLag", todRKvahLagReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingRkvahLead", todRKvahLeadReadingEditText.getText().toString().trim());
                        reqParams.put("installationType", INSTALLATION_TYPE_TOD_METER);
                    }
                    reqParams.put("releasedate", releaseDateTimeEditText.getText().toString().trim());

                    // With no photo encoded, a single space is sent.
                    if (imageStringEncoded == null) {
                        reqParams.put("meterphoto", " ");
                    } else {
                        reqParams.put("meterphoto", imageStringEncoded);
                    }
                } else {
                    // The paid-pending path sends the reason text and the code that AppConfig's
                    // map gives for it. A text missing from the map puts null.
                    reqParams.put("ppreason", ppReasonSpinner.getSelectedItem() + "");
                    reqParams.put("ppreasoncode",
                            AppConfig.getPPReasonCodeMap().get(ppReasonSpinner.getSelectedItem()));
                }
                // The capacitor answer is sent only for sub-category "90", matching the validator.
                if (consumer.getSubCategoryID().equalsIgnoreCase("90")) {
                    reqParams.put("isCapInstalled", isCapInstalled);
                }
                reqParams.put("IsMeterAssigned", consumer.getMeterAssignedYN());
                reqParams.put("DivisionCode", consumer.getDivisionCode());
                reqParams.put("SubDivisionCode", consumer.getSubDivisionCode());
                reqParams.put("SectionID", consumer.getSectionID());
                // A parse failure leaves ApplicationDate out of the map.
                try {
                    reqParams.put("ApplicationDate", sdf2.format(sdf1.parse(consumer.getApplicationDate())));
                } catch (Exception e) {
                }
                reqParams.put("schemecode", "" + consumer.getSchemeCode());
                reqParams.put("schemename", "" + consumer.getSchemeName());
                reqParams.put("test_result_to_earth", "" + testingResultToEarthEditText.getText());
                reqParams.put("test_result_btn_phases", "" + testingResultBetweenPhasesEditText.getText());
                reqParams.put("pole_num", "" + poleNumberValueEditText.getText());
                reqParams.put("meterMf", "" + meterMfValueEditText.getText());
                reqParams.put("calculatedMf", "" + calculatedMfValueEditText.getText());
                reqParams.put("jobid", "");
                reqParams.put("recieptFlag", "" + consumer.getFlowStatusID());

                // Each Optional turns an unset selection into "", so every new-meter key appears
                // in the JSON even on this manual path.
                NewMeterDetails newMeterDetails = new NewMeterDetails();
                newMeterDetails.setMeterReceivedFromAmisp("NO");
                newMeterDetails.setMakeCode(Optional.ofNullable(selectedMakeCode).orElse(""));
                newMeterDetails.setSerailNumber(meterSerialNumberEditText.getText().toString());
                newMeterDetails.setMeterType(Optional.ofNullable(selectedMeterType).orElse(""));
                newMeterDetails.setMeterSubType(Optional.ofNullable(selectedMeterSubType).orElse(""));
                newMeterDetails.setMeterPhase(Optional.ofNullable(selectedMeterPhase).orElse(""));
                newMeterDetails.setOwnership(Optional.ofNullable(selectedOwnership).orElse(""));
                newMeterDetails.setScaleFactor(scaleFactorEditText.getText().toString());
                newMeterDetails.setMeterDigit(meterDigitEditText.getText().toString());
                if(!TextUtils.isEmpty(purchaseOrderNumberEditText.getText())) {
                    newMeterDetails.setPurchaseOrderNumber(purchaseOrderNumberEditText.getText().toString());
                } else {
                    newMeterDetails.setPurchaseOrderNumber("");
                }
                newMeterDetails.setMeterCTRatio(Optional.ofNullable(selectedCtRatio).orElse(""));
                newMeterDetails.setMeterPTRatio(Optional.ofNullable(selectedPtRatio).orElse(""));
                newMeterDetails.setMeterAmper(Optional.ofNullable(selectedAmperage).orElse(""));
                newMeterDetails.setMeterTestingDate(Optional.ofNullable(selectedMeterTestingDate).orElse(""));
                newMeterDetails.setMeterReceivedDate(Optional.ofNullable(selectedMeterReceivedDate).orElse(""));
                newMeterDetails.setLabReportNumber(labReportNumberEditText.getText().toString());
                newMeterDetails.setInstallationAgency(installationAgencyEditText.getText().toString());
                newMeterDetails.setInstallationAgencyName(installationAgencyNameEditText.getText().toString());
                newMeterDetails.setMeterMf(meterMfValueEditText.getText().toString());
                newMeterDetails.setCalculatedMf(calculatedMfValueEditText.getText().toString());
                if(!TextUtils.isEmpty(selectedInstallationType)
                            && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
                    newMeterDetails.setInstallationType(INSTALLATION_TYPE_TOD_METER);
                } else if(!TextUtils.isEmpty(selectedInstallationType)
                            && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
                    newMeterDetails.setInstallationType(INSTALLATION_TYPE_NON_TOD_METER);
                }
                // The new-meter details travel as one JSON string inside the form map, not as
                // separate keys.
                reqParams.put("new_mtr_details", new Gson().toJson(newMeterDetails));
                // The raw scan text is sent alongside the parsed serial, so the server receives
                // both.
                reqParams.put("new_mtr_scan_result", Optional.ofNullable(scannerResult).orElse(""));
            } else if (!TextUtils.isEmpty(selectedMeterReceivedFromAmispValue) && selectedMeterReceivedFromAmispValue.trim().equalsIgnoreCase("YES")) {
                reqParams = new HashMap<String, String>();
                reqParams.put("connrelease", canReleaseConnection);
                reqParams.put("appno", conInfoApplicationNoValueTextView.getText().toString().trim());
                reqParams.put("consumerno", conInfoconsumerNoValueTextView.getText().toString().trim());
                reqParams.put("consumerName", consumer.getConsumerName());
                reqParams.put("bu", conInfoBUValueTextView.getText().toString().trim());
                reqParams.put("latitude", lattitudeValueTextView.getText().toString().trim());
                reqParams.put("longitude", longitudeValueTextView.getText().toString().trim());
                if (TextUtils.isEmpty(remarksEditText.getText().toString().trim())) {
                    reqParams.put("remark", "DEFAULT REMARK");
                } else {
                    reqParams.put("remark", remarksEditText.getText().toString().trim());
                }

                if (AppConfig.getBooleanFromPreferences(getActivity(), "preference_login", "")) {
                    reqParams.put("login", AppConfig.getStringFromPreferences(getActivity(), "preference_login",
                            "username"));
                } else {
                    reqParams.put("login", AppConfig.getStringFromPreferences(getActivity(), "preference_login_agency",
                            "username"));
                }

                if (canReleaseConnection.equalsIgnoreCase("Y")) {
                    reqParams.put("materialcode", selectedMaterialCode);
                    reqParams.put("makecode", selectedMakeCode);

                    reqParams.put("meternumber", meterSerialNumberEditText.getText().toString().trim());
                    if(!TextUtils.isEmpty(selectedInstallationType)
                            && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
                        reqParams.put("headerReadingKwh", nonTodInitialReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingKw", "");
                        reqParams.put("headerReadingKva", "");
                        reqParams.put("headerReadingKvah", "");
                        reqParams.put("headerReadingRkvahLag", "");
                        reqParams.put("headerReadingRkvahLead", "");
                        reqParams.put("installationType", INSTALLATION_TYPE_NON_TOD_METER);
                    } else if(!TextUtils.isEmpty(selectedInstallationType)
                            && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
                        reqParams.put("headerReadingKwh", todKwhReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingKw", todKwReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingKva", todKvaReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingKvah", todKvahReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingRkvahLag", todRKvahLagReadingEditText.getText().toString().trim());
                        reqParams.put("headerReadingRkvahLead", todRKvahLeadReadingEditText.getText().toString().trim());
                        reqParams.put("installationType", INSTALLATION_TYPE_TOD_METER);
                    }
                    reqParams.put("releasedate", releaseDateTimeEditText.getText().toString().trim());

                    if (imageStringEncoded == null) {
                        reqParams.put("meterphoto", " ");
                    } else {
                        reqParams.put("meterphoto", imageStringEncoded);
                    }
                } else {
                    reqParams.put("ppreason", ppReasonSpinner.getSelectedItem() + "");
                    reqParams.put("ppreasoncode",
                            AppConfig.getPPReasonCodeMap().get(ppReasonSpinner.getSelectedItem()));
                }
                if (consumer.getSubCategoryID().equalsIgnoreCase("90")) {
                    reqParams.put("isCapInstalled", isCapInstalled);
                }
                reqParams.put("IsMeterAssigned", consumer.getMeterAssignedYN());
                reqParams.put("DivisionCode", consumer.getDivisionCode());
                reqParams.put("SubDivisionCode", consumer.getSubDivisionCode());
                reqParams.put("SectionID", consumer.getSectionID());
                try {
                    reqParams.put("ApplicationDate", sdf2.format(sdf1.parse(consumer.getApplicationDate())));
                } catch (Exception e) {
                }
                reqParams.put("schemecode", "" + consumer.getSchemeCode());
                reqParams.put("schemename", "" + consumer.getSchemeName());
                reqParams.put("test_result_to_earth", "" + testingResultToEarthEditText.getText());
                reqParams.put("test_result_btn_phases", "" + testingResultBetweenPhasesEditText.getText());
                reqParams.put("pole_num", "" + poleNumberValueEditText.getText());
                reqParams.put("meterMf", "" + meterMfValueEditText.getText());
                reqParams.put("calculatedMf", "" + calculatedMfValueEditText.getText());
                reqParams.put("jobid", "");
                reqParams.put("recieptFlag", "" + consumer.getFlowStatusID());

                // Passes the selections raw, because the AMISP validator has already required
                // every one of them for a Yes release.
                NewMeterDetails newMeterDetails = new NewMeterDetails();
                newMeterDetails.setMeterReceivedFromAmisp("YES");
                newMeterDetails.setMakeCode(selectedMakeCode);
                newMeterDetails.setSerailNumber(meterSerialNumberEditText.getText().toString());
                newMeterDetails.setMeterType(selectedMeterType);
                newMeterDetails.setMeterSubType(selectedMeterSubType);
                newMeterDetails.setMeterPhase(selectedMeterPhase);
                newMeterDetails.setOwnership(selectedOwnership);
                newMeterDetails.setScaleFactor(scaleFactorEditText.getText().toString());
                newMeterDetails.setMeterDigit(meterDigitEditText.getText().toString());
                if(!TextUtils.isEmpty(purchaseOrderNumberEditText.getText())) {
                    newMeterDetails.setPurchaseOrderNumber(purchaseOrderNumberEditText.getText().toString());
                } else {
                    newMeterDetails.setPurchaseOrderNumber("");
                }
                newMeterDetails.setMeterCTRatio(selectedCtRatio);
                newMeterDetails.setMeterPTRatio(selectedPtRatio);
                newMeterDetails.setMeterAmper(selectedAmperage);
                newMeterDetails.setMeterTestingDate(selectedMeterTestingDate);
                newMeterDetails.setMeterReceivedDate(selectedMeterReceivedDate);
                newMeterDetails.setLabReportNumber(labReportNumberEditText.getText().toString());
                newMeterDetails.setInstallationAgency(installationAgencyEditText.getText().toString());
                newMeterDetails.setInstallationAgencyName(installationAgencyNameEditText.getText().toString());
                newMeterDetails.setMeterMf(meterMfValueEditText.getText().toString());
                newMeterDetails.setCalculatedMf(calculatedMfValueEditText.getText().toString());
                if(!TextUtils.isEmpty(selectedInstallationType)
                        && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_TOD_METER)) {
                    newMeterDetails.setInstallationType(INSTALLATION_TYPE_TOD_METER);
                } else if(!TextUtils.isEmpty(selectedInstallationType)
                        && selectedInstallationType.trim().equalsIgnoreCase(INSTALLATION_TYPE_NON_TOD_METER)) {
                    newMeterDetails.setInstallationType(INSTALLATION_TYPE_NON_TOD_METER);
                }
                reqParams.put("new_mtr_details", new Gson().toJson(newMeterDetails));
                reqParams.put("new_mtr_scan_result", Optional.ofNullable(scannerResult).orElse(""));
            } else {
                Toast.makeText(context, "Please confirm if meter received from AMISP", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        /**
         * Posts the map built in onPreExecute to the save endpoint through HttpHandler, passing
         * the host activity.
         */
        @Override
        protected NcUploadHttpResponse doInBackground(String... params) {
            NcUploadHttpResponse responseDTO = HttpHandler
                    .postConRelease(getSearchFragmentContext(), "https://newconn.example/NewConn/V12/ConnRelease/SaveDetails", reqParams);
            return responseDTO;
        }

        @Override
        protected void onPostExecute(NcUploadHttpResponse dto) {
            super.onPostExecute(dto);
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {
            }
            // A "SUCCESS" status hides submit, so the same form cannot be posted again from this
            // screen. Any other status shows the server's error text and keeps submit visible for
            // another attempt. A null response shows the generic failure dialog.
            if (dto != null) {
                String displayText = "" + getResources().getString(R.string.dialog_text_ag_connection_post_success);
                if (dto.getResponseStatus() != null && dto.getResponseStatus().equalsIgnoreCase("SUCCESS")) {
                    submitButton.setVisibility(View.GONE);
                } else {
                    displayText = dto.getErrorMessage();
                    submitButton.setVisibility(View.VISIBLE);
                }
                new CustomDialog(getActivity(), displayText,
                        getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_SAVE_SUCCESS).show();
            } else {
                submitButton.setVisibility(View.VISIBLE);
                new CustomDialog(getActivity(),
                        getResources().getString(R.string.dialog_text_ag_connection_post_failure),
                        getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_SAVE_FAILURE).show();
            }
        }
    }

    /**
     * Fetches the billing units this login may act for, so that GetInfoTask can authorise a
     * consumer. A failed fetch falls back to the application cache and then to a failure dialog.
     */
    private class getSelectablesTask extends AsyncTask<String, String, List<BU>> {
        private MahaEmpProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(getActivity(), R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected List<BU> doInBackground(String... params) {
            Map<String, String> req_params = new HashMap<String, String>();
            LoginUser loginUser = NewConnApplication.getLoginUser();
            boolean isEmployeeLogin = true;
            String SERVER_ROOT_URL = "https://newconn.example/NewConn/V12/GetAccess/bu";
            // An employee login sends its office code and type to the billing-unit access
            // endpoint. Any other login sends its location ID as agencyCode to the agency mapping
            // endpoint and uses the agency parser. With no login user, the employee endpoint is
            // called without parameters.
            if (loginUser != null) {
                if (loginUser.isEmployeeUser()) {
                    if (!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                        req_params.put("officecode", loginUser.getUserDetails().getLocationID().trim());
                    } else {
                        req_params.put("officecode", "");
                    }
                    if (!TextUtils.isEmpty(loginUser.getUserDetails().getOfficeType())) {
                        req_params.put("officetype", loginUser.getUserDetails().getOfficeType().trim());
                    } else {
                        req_params.put("officetype", "");
                    }
                } else {
                    if (!TextUtils.isEmpty(loginUser.getUserDetails().getLocationID())) {
                        req_params.put("agencyCode", loginUser.getUserDetails().getLocationID().trim());
                    } else {
                        req_params.put("agencyCode", "");
                    }
                    isEmployeeLogin = false;
                    SERVER_ROOT_URL = "https://newconn.example/NewConn/V12/agencyBuMap/getMapping";
                }
            }

            List<BU> result = null;
            if (isEmployeeLogin) {
                result = HttpHandler.getBUSelectables(SERVER_ROOT_URL, req_params);
            } else {
                result = HttpHandler.getBUSelectablesAgency(SERVER_ROOT_URL, req_params);
            }

            // A failed request falls back to whatever NewConnApplication has cached, which may
            // also be null.
            if (result == null) {
                result = NewConnApplication.getAccessibleBUs();
                Log.e("NEWCONN", "SearchFragment -   -->  RESULT = " + NewConnApplication.getAccessibleBUs());
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<BU> result) {
            super.onPostExecute(result);
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            } catch (Exception e) {
            }
            // Only a non-null result replaces the list. A null result keeps the previous list and
            // shows the failure dialog.
            if (result != null) {
                accessibleBUList = result;
            } else {
                new CustomDialog(getActivity(),
                        getResources().getString(R.string.dialog_text_ag_connection_get_selectables_failure),
                        getResources().getString(R.string.dialog_btn_ok), CustomDialog.DIALOG_FORMAT_FETCH_FAILURE).show();
            }

        }
    }

    /**
     * Optional listener set by the host. GetInfoTask calls it after a successful fetch.
     */
    private IConnectionDataUpdater conDataUpdater;

    public IConnectionDataUpdater getConDataUpdater() {
        return conDataUpdater;
    }

    public void setConDataUpdater(IConnectionDataUpdater conDataUpdater) {
        this.conDataUpdater = conDataUpdater;
    }

    /**
     * Pads a two-character code with a leading zero and then tests it against six fixed codes. For
     * example, "28" becomes "028" and returns true. Codes of any other length are compared
     * unchanged.
     */
    private boolean isUnmeteredConsumer(String billingUnitCode) {
        if (billingUnitCode.length() == 2) {
            billingUnitCode="0"+billingUnitCode;
        }
        if (billingUnitCode.equalsIgnoreCase("028") ||
                billingUnitCode.equalsIgnoreCase("093") ||
                billingUnitCode.equalsIgnoreCase("081") ||
                billingUnitCode.equalsIgnoreCase("082") ||
                billingUnitCode.equalsIgnoreCase("083") ||
                billingUnitCode.equalsIgnoreCase("084")) {
            return true;
        }
        return false;
    }

    /**
     * Shows the bitmap, hides the take-photo button and encodes the compressed bytes for upload.
     * photoTaken turns true only when both encoding steps succeed.
     */
    @Override
    public void updateImage(Bitmap bitmap, ByteArrayOutputStream ostream) {
        photoImageView.setImageBitmap(bitmap);
        takePhotoButton.setVisibility(View.GONE);

        try {
            byte[] b = ostream.toByteArray();
            this.imageString = new BASE64Encoder().encode(b);

            // URL-encodes the Base64 text as UTF-8, so its '+', '/' and '=' become percent
            // escapes. This encoded text is what both submit paths send as meterphoto.
            imageStringEncoded = URLEncoder.encode(imageString, "UTF-8");
            photoTaken = true;
        } catch (Exception e) {

        }
    }

}
