/*
 * Assigns a free DTC record to a serial number and make code passed in through the launching
 * intent. The user picks a DTC from the local database, an installation date, the current location
 * and a photo. Saving checks that all four are present, then sends the request as JSON in a
 * background task, and writes it to the local database only after the server answers "SUCCESS".
 * The photo goes through two steps: a camera app writes temp.jpg, then PhotoActivity edits it, and
 * the result is Base64 and URL encoded for the request. Location tracking starts in onResume and
 * stops in onPause.
 */
package com.ralrelio.newconn.hvds.acts;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.act.PhotoActivity;
import com.ralrelio.newconn.http.HttpHandler;
import com.ralrelio.newconn.hvds.adapters.DTC_List_Adapter;
import com.ralrelio.newconn.hvds.dto.Login.DTC;
import com.ralrelio.newconn.hvds.dto.assigndtc.AssignDTCRequest;
import com.ralrelio.newconn.hvds.dto.assigndtc.AssignDTCResponse;
import com.ralrelio.newconn.hvds.handlers.DBHandler;
import com.ralrelio.newconn.location.ProviderLocationTracker;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.MahaEmpProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Callbacks fill the shared fields and views (date picker, photo result, location tracker), and
 * the save listener reads them back.
 */
public class AssignDTCActivity extends Activity {

    private static final  String TAG = "AssignDTCActivity - ";
    private TextView lblSerial_number, lblMake_code;

    /**
     * Filled from the intent extras "T_NO" and "T_MK_CD" and shown in the two labels; the save
     * path reads them from the labels, not from these fields.
     */
    String trans_number = "";
    String trans_make_code = "";
    /**
     * Written only by dtc_selectionlistener; the save path takes the DTC number by parsing the
     * spinner text instead.
     */
    String assigned_dtc_code = "";
    /**
     * Raw Base64 text of the compressed photo; imageStringEncoded holds the URL-encoded form that
     * the save check and the request use.
     */
    String imageString = null;

    private TextView lattitudeValueTextView;
    private TextView longitudeValueTextView;
    private TextView installDateTextView;
    private ProviderLocationTracker tracker;
    private ImageButton btnSelectDate;
    DatePickerDialog datepicker;
    private Button backButton;
    private Spinner dtc_spinner;
    private DTC_List_Adapter dtc_list_adapter;
    /**
     * These mirror the coordinates that updateLocations writes; the save path reads the text
     * views, not these doubles.
     */
    private double latitude;
    private double longitude;
    /**
     * staleLocat is the tracker's possibly stale last fix and locatedLocation its current fix;
     * trackLocation uses the current fix first and falls back to the stale one.
     */
    private Location staleLocat, locatedLocation;

    private Button takePhotoButton;

    private Button saveButton;
    private ImageView photoImageView;
    /**
     * Request codes that onActivityResult uses to tell the camera result from the editor result;
     * CAMERA_REQUEST always comes first.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int EDIT_REQUEST = 1999;
    private String imageStringEncoded;




    /**
     * Set to true only after the photo has been fully encoded; the save check itself tests
     * imageStringEncoded.
     */
    private boolean photoTaken = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hvds_assign_dtc);

        trans_number = getIntent().getStringExtra("T_NO");
        trans_make_code = getIntent().getStringExtra("T_MK_CD");



        lblSerial_number = (TextView) findViewById(R.id.dtc_sr_no_val);
        lblMake_code = (TextView) findViewById(R.id.dtc_make_code_val);


        // Today's date is formatted as dd-MM-yyyy and split, so index 0 is the day, 1 the month
        // and dd + yy = 2 the year. The month is lowered by 1 because DatePickerDialog counts
        // months from zero.
        Calendar calendar = Calendar.getInstance(Locale.US);

        SimpleDateFormat sdf = new SimpleDateFormat(
                "dd-MM-yyyy", Locale.US);
        String strdate = sdf.format(calendar.getTime());
        int dd = 0, mm = 1, yy = 2;
        String inst_str[] = strdate.split("-");
        // The dialog is built once with today's date and appears only when the date button is
        // tapped; picking a date fills installDateTextView through dateSetListener.
        datepicker = new DatePickerDialog(this, dateSetListener,
                Integer.parseInt(inst_str[dd + yy]), Integer
                .parseInt(inst_str[mm]) - 1, Integer
                .parseInt(inst_str[dd]));

        btnSelectDate = (ImageButton) findViewById(R.id.dtc_inst_date_val);
        btnSelectDate.setOnClickListener(btnInstDate_Clicked);

        backButton = (Button) findViewById(R.id.btnBack_dtc_assignment);
        backButton.setOnClickListener(backButtonListener);
        installDateTextView = (TextView) findViewById(R.id.dtc_install_date_textview);

        lblSerial_number.setText(trans_number);
        lblMake_code.setText(trans_make_code);

        lattitudeValueTextView = (TextView) findViewById(R.id.dtc_latitude_val);
        longitudeValueTextView = (TextView) findViewById(R.id.dtc_longitude_val);

        dtc_spinner = (Spinner) findViewById(R.id.dtc_code_label_val);

        // Each free DTC becomes one spinner line of the form "BU:<bu>   DTC:<number>". If the list
        // is empty, the spinner has no selection and saving stops with "No DTC found for
        // assignment".
        List<DTC> stock_to_list = DBHandler.getInstance(this).getFreeDTCList();

        List<String> dtc_numbers = new ArrayList<String>();

        for (int i = 0; i < stock_to_list.size(); i++) {
            dtc_numbers.add("BU:" + stock_to_list.get(i).getBU() + "   DTC:"
                    + stock_to_list.get(i).getDTC_Number());
        }
        ArrayAdapter<String> dtc_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, dtc_numbers);
        dtc_spinner.setAdapter(dtc_adapter);

        saveButton = (Button) findViewById(R.id.btnSave_dtc_assignment);
        saveButton.setOnClickListener(saveButtonListener);
        photoImageView = (ImageView)findViewById(R.id.photo_imageview);

        takePhotoButton = (Button)findViewById(R.id.take_photo_button);
        takePhotoButton.setOnClickListener(takePhotoBuutonClick);

    }

    View.OnClickListener saveButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Checks run in a fixed order: DTC, date, coordinates, photo. The first one that fails
            // shows its toast and nothing is sent.
            if(dtc_spinner.getSelectedItem()==null){
                Toast.makeText(AssignDTCActivity.this, "No DTC found for assignment", Toast.LENGTH_SHORT).show();

            }else if(installDateTextView.getText().toString().trim().length()==0){

                Toast.makeText(AssignDTCActivity.this, "Please Enter Installation Date", Toast.LENGTH_SHORT).show();

            }else if(lattitudeValueTextView.getText().toString().length()==0 || longitudeValueTextView.getText().toString().length()==0){

                Toast.makeText(AssignDTCActivity.this, "Gps Co-ordinates not found", Toast.LENGTH_SHORT).show();

            }else if(imageStringEncoded==null || imageStringEncoded.trim().length()==0){
                Toast.makeText(AssignDTCActivity.this, "Please Capture Photo", Toast.LENGTH_SHORT).show();
            }
            else{
                String serialNo = lblSerial_number.getText().toString();
                String makeCode = lblMake_code.getText().toString();
                String installDate = installDateTextView.getText().toString();
                // Spinner items are formatted as "BU:<bu>   DTC:<number>"
                String dtcCode = dtc_spinner.getSelectedItem().toString().split("DTC:")[1];
                // These locals hide the double fields of the same name; concatenating them with ""
                // below leaves their text unchanged.
                String latitude = lattitudeValueTextView.getText().toString();
                String longitude = longitudeValueTextView.getText().toString();

                AssignDTCRequest request = new AssignDTCRequest();
                request.setDTC_Code(dtcCode);
                request.setInstallation_Date(installDate);
                request.setLatitude("" + latitude);
                request.setLongitude("" + longitude);
                request.setMake_Code(makeCode);
                request.setPhotoString(imageStringEncoded);
                request.setSerial_No(serialNo);
                request.setUserName("12345678");

                Log.d("HVDS", "Request ==>> "+new Gson().toJson(request));


                // Both checks must pass. Otherwise a toast appears and the activity finishes, and
                // everything entered on the screen is lost.
                if(Utils.isNetworkAvailable(AssignDTCActivity.this) && Utils.isDataAvailable(AssignDTCActivity.this)){

                    // The request travels two ways: its JSON is the execute argument sent over
                    // HTTP, and the object itself goes in through the setter so onPostExecute can
                    // save the same values locally.
                    HvdsAssignDTCAsyncTask asyncTask = new HvdsAssignDTCAsyncTask();
                    asyncTask.setAssignDTCRequest(request);
                    asyncTask.execute(new Gson().toJson(request));

                }else{
                    Toast.makeText(getApplicationContext(),
                            R.string.toast_internet_unavailable,
                            Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

        }
    };

    /**
     * Runs only after the server reported SUCCESS. A true result from the database closes the
     * screen; false keeps it open with a "Failure" toast, even though the server side already
     * succeeded.
     */
    private void updateAssignDTCCodeToDB(AssignDTCRequest request) {
        boolean index = DBHandler.getInstance(this).updateAssignDTCCode(request);
        Log.d("HVDS","Updated Status : "+index);
        if (index) {
            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            finish();

        } else {
            Toast.makeText(this, "Failure", Toast.LENGTH_SHORT).show();

        }

    }

    View.OnClickListener takePhotoBuutonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onTakePhotoClick();
        }
    };

    /**
     * The camera writes its full-size image into temp.jpg in the app's external files directory
     * through a FileProvider content URI. The authority, package name plus
     * ".com.ralrelio.newconn.provider", must match a provider declared in the manifest, or
     * getUriForFile throws.
     */
    private void onTakePhotoClick() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            createHidenDir();
            // The name is fixed, so each capture overwrites the last one, and onActivityResult
            // searches for exactly this name.
            File actualImage = new File(getExternalFilesDir(null), "temp.jpg");


            Uri imgUri = FileProvider.getUriForFile(AssignDTCActivity.this,
                    getApplicationContext().getPackageName() + ".com.ralrelio.newconn.provider", actualImage);
            takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imgUri);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Every camera app that may handle the intent needs access to the output URI
            List<ResolveInfo> resInfoList = this.getPackageManager()
                    .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imgUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            startActivityForResult(takePictureIntent, CAMERA_REQUEST);


    }

    /**
     * Calls mkdir on the external files directory; its return value is ignored, so a directory
     * that already exists is no problem.
     */
    private void createHidenDir() {
        File folder = new File(getExternalFilesDir(null).toString());
        folder.mkdir();
        File storageDir = new File(folder, ".nomedia");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CAMERA_REQUEST with RESULT_OK opens PhotoActivity for editing; EDIT_REQUEST with
        // RESULT_OK processes the edited temp.jpg. A cancelled result from either step does
        // nothing.
        if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {

            // The button is hidden before decoding starts, so it stays hidden even if the steps
            // below fail.
            takePhotoButton.setVisibility(View.GONE);

            File dir = new File(getExternalFilesDir(null).toString() + "/");
            File edited_image = null;

            // If no file named temp.jpg is found, edited_image stays null, and getAbsolutePath
            // below throws into the generic Exception catch.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.getName().equals("temp.jpg")) {
                    edited_image = file;
                    break;
                }
            }

            try {

                // Two bitmaps are made from the same file: faceBitmap at half resolution
                // (inSampleSize 2) for upload, and btmap scaled to the display for the on-screen
                // preview.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap faceBitmap = BitmapFactory.decodeFile(
                        edited_image.getAbsolutePath(), options);

                Bitmap btmap = decodeSampledBitmapFromFile(
                        edited_image.getAbsolutePath(),
                        AppConfig.getDisplaySize(AssignDTCActivity.this).x,
                        AppConfig.getDisplaySize(AssignDTCActivity.this).y);

                // Keep a timestamped copy of the edited photo before removing the temp file
                dir = getExternalFilesDir(null);
                // The edited image is copied to FDR_<current millis>.jpg before temp.jpg is
                // deleted, so a copy is kept and the next capture starts with no temp file.
                File file = new File(dir, "FDR_"
                        + Long.toString(Calendar.getInstance()
                        .getTimeInMillis()) + ".jpg");

                InputStream in = new FileInputStream(edited_image);
                OutputStream out = new FileOutputStream(file);

                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, so the > 0 test ends the copy.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                edited_image.delete();
                photoImageView.setImageBitmap(btmap);

                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                // JPEG quality 50, then Base64, then URL encoding in UTF-8, which turns Base64's
                // '+', '/' and '=' into percent escapes before the string goes into the request.
                faceBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                String encodedImage = new BASE64Encoder().encode(b);

                imageString = encodedImage;
                imageStringEncoded = URLEncoder.encode(imageString, "UTF-8");
                photoTaken = true;
            } catch (final OutOfMemoryError e) {
                Toast.makeText(this,
                        "Application on low memory.Please restart the app.",
                        Toast.LENGTH_LONG).show();
            } catch (final Exception e) {
                Toast.makeText(this,
                        "Unexpected error occured.Please restart the app.",
                        Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            Intent i = new Intent(this, PhotoActivity.class);
            startActivityForResult(i, EDIT_REQUEST);
        }
    }


    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, reads only the image size into
     * options; the second decodes pixels at the sample size chosen from that size.
     */
    public static Bitmap decodeSampledBitmapFromFile(String imageFilePath,
                                                     int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(imageFilePath, options);

    }

    /**
     * Returns a power of two. It doubles while both halved dimensions divided by the sample still
     * exceed the request, so the decoded image stays at least as large as requested in both
     * directions. Example: a 4000x3000 image with a 720x1280 request gives halfWidth 2000 and
     * halfHeight 1500; 1500 > 1280 and 2000 > 720 gives 2, then 750 > 1280 fails, so the result is
     * 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight

                    && (halfWidth / inSampleSize) > reqWidth) {

                inSampleSize *= 2;

            }

        }

        return inSampleSize;

    }




    @Override
    protected void onResume() {
        super.onResume();
        trackLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
    }

    /**
     * Uses the enabled provider when a network is available; otherwise it forces GPS. Fixes are
     * read right after start: the current fix first, then the stale one. If there is neither, both
     * coordinate views are cleared, which blocks saving. Any exception here is ignored and the
     * views keep their previous text.
     */
    private void trackLocation() {

        ProviderLocationTracker.ProviderType providerType = getLocationProvider();
        if (providerType != null) {
            try {
                if (Utils.isNetworkAvailable(this)) {
                    tracker = new ProviderLocationTracker(this, providerType);
                    tracker.start();
                    staleLocat = tracker.getPossiblyStaleLocation();
                    locatedLocation = tracker.getLocation();
                    if (locatedLocation != null) {
                        updateLocations(locatedLocation.getLatitude(),
                                locatedLocation.getLongitude());
                    } else {
                        if (staleLocat != null) {
                            updateLocations(staleLocat.getLatitude(),
                                    staleLocat.getLongitude());
                        } else {
                            lattitudeValueTextView.setText("");
                            longitudeValueTextView.setText("");
                        }
                    }
                } else {
                    providerType = ProviderLocationTracker.ProviderType.GPS;
                    tracker = new ProviderLocationTracker(this, providerType);
                    tracker.start();
                    staleLocat = tracker.getPossiblyStaleLocation();
                    locatedLocation = tracker.getLocation();
                    if (locatedLocation != null) {
                        updateLocations(locatedLocation.getLatitude(),
                                locatedLocation.getLongitude());
                    } else {
                        if (staleLocat != null) {
                            updateLocations(staleLocat.getLatitude(),
                                    staleLocat.getLongitude());
                        } else {
                            lattitudeValueTextView.setText("");
                            longitudeValueTextView.setText("");
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            // Neither provider is enabled: a two-button dialog offers to open the location
            // settings, which the right button does.
            CustomDialog dialog = new CustomDialog(AssignDTCActivity.this, getResources().getString(R.string.location_service_disabled_text), getResources().getString(R.string.dialog_btn_no), getResources().getString(R.string.dialog_btn_yes), CustomDialog.DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE);
            dialog.show();
        }
    }

    /**
     * NETWORK is preferred over GPS. Each check sits in its own try, so an exception from one
     * provider does not skip the other; null means neither is enabled.
     */
    private ProviderLocationTracker.ProviderType getLocationProvider() {
        ProviderLocationTracker.ProviderType provider = null;

        LocationManager lm = (LocationManager) this
                .getSystemService(Context.LOCATION_SERVICE);

        try {
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = ProviderLocationTracker.ProviderType.NETWORK;
                return provider;
            }
        } catch (Exception e) {
        }

        try {
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = ProviderLocationTracker.ProviderType.GPS;
                return provider;
            }
        } catch (Exception e) {
        }
        return provider;
    }

    /**
     * The views get Double.toString text, and that text is what the request sends.
     */
    private void updateLocations(double latitude, double longitude) {
        lattitudeValueTextView.setText("" + latitude);
        longitudeValueTextView.setText("" + longitude);
        this.latitude = latitude;
        this.longitude = longitude;
    }


    /**
     * format decides what the buttons do. The two- and four-argument constructors use the
     * single-button layout; the five-argument one uses the two-button layout. The constructors
     * that take a format make the dialog non-cancelable, so only a button can close it.
     */
    private class CustomDialog extends Dialog {
        public static final int DIALOG_FORMAT_INSUFFICIENT_DETAILS = 1;
        public static final int DIALOG_FORMAT_SAVE_SUCCESS = 2;
        public static final int DIALOG_FORMAT_SAVE_FAILURE = 3;
        public static final int DIALOG_FORMAT_INVALID_DETAILS = 4;
        public static final int DIALOG_FORMAT_FETCH_FAILURE = 5;
        public static final int DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE = 6;
        public static final int DIALOG_FORMAT_CUSTOM_DTC_SELECTED = 7;
        public static final int DIALOG_FORMAT_DTC_SELECT_CONFIRMATION = 8;
        private Button okButton;
        private TextView dialogTextView;
        private Button leftButton;
        private Button rightButton;
        public CustomDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            initDialogComponent();
        }

        private String messageText;
        private String buttonText;
        private int format = 0;

        public CustomDialog(Context context, String message, String text,
                            int format) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);

            messageText = message;
            buttonText = text;
            this.format = format;
            this.setCancelable(false);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            initDialogComponent();
        }


        private void initDialogComponent() {
            okButton = (Button) findViewById(R.id.button_one);
            okButton.setText(buttonText);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For SAVE_SUCCESS and FETCH_FAILURE the button also finishes the activity;
                    // any other format only dismisses the dialog.
                    if (format == DIALOG_FORMAT_SAVE_SUCCESS
                            || format == DIALOG_FORMAT_FETCH_FAILURE) {
                        dismiss();
                        finish();
                    } else {
                        dismiss();
                    }
                }
            });

            dialogTextView = (TextView) findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }

        private String LeftButtonText;
        private String RightButtonText;

        public CustomDialog(Context context, String message, String LeftButtonText,
                            String RightButtonText, int format) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.two_button_dialog);

            messageText = message;
            this.LeftButtonText = LeftButtonText;
            this.RightButtonText = RightButtonText;
            this.format = format;
            this.setCancelable(false);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // LOCATION_SERVICES_UNAVAILABLE opens the system location settings, then
                    // closes both the dialog and this activity. CUSTOM_DTC_SELECTED and
                    // DTC_SELECT_CONFIRMATION only dismiss.
                    if (format == DIALOG_FORMAT_LOCATION_SERVICES_UNAVAILABLE) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        AssignDTCActivity.this.startActivity(intent);
                        dismiss();
                        finish();
                    } else if (format == DIALOG_FORMAT_CUSTOM_DTC_SELECTED) {
                        dismiss();
                    } else if (format == DIALOG_FORMAT_DTC_SELECT_CONFIRMATION) {

                        dismiss();

                    }
                }
            });
            dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
            dialogTextView.setText(messageText);
        }


    }

    View.OnClickListener backButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener btnInstDate_Clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            datepicker.show();

        }
    };

    /**
     * Expects each selected item view to contain a TextView with id lbl_dtc_code, and keeps its
     * text in assigned_dtc_code.
     */
    AdapterView.OnItemSelectedListener dtc_selectionlistener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {

            TextView dtc_code = (TextView) view.findViewById(R.id.lbl_dtc_code);
            assigned_dtc_code = dtc_code.getText().toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Day and month are padded to two digits, and the month gets 1 added because it is
            // zero-based. Day 5 with month index 0 becomes "05-01-" plus the year, the same
            // dd-MM-yyyy layout used to seed the picker.
            String date = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
            String month = monthOfYear + 1 < 10 ? "0"
                    + (monthOfYear + 1) : (monthOfYear + 1) + "";
            installDateTextView.setText(date + "-" + month + "-" + year);

        }
    };

    View.OnClickListener btnSaveClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Shows a progress dialog, posts the JSON in the background under the key "raw_request", then
     * closes the dialog and reports the result. The request object set through setAssignDTCRequest
     * must be present before execute, because onPostExecute saves it.
     */
    private class HvdsAssignDTCAsyncTask extends AsyncTask<String,String,AssignDTCResponse>{
        private MahaEmpProgressDialog dialog;
        private AssignDTCRequest assignDTCRequest;

        public AssignDTCRequest getAssignDTCRequest() {
            return assignDTCRequest;
        }

        public void setAssignDTCRequest(AssignDTCRequest assignDTCRequest) {
            this.assignDTCRequest = assignDTCRequest;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = MahaEmpProgressDialog.createDialog(AssignDTCActivity.this, R.drawable.circular_loader);
            dialog.show();
        }

        @Override
        protected AssignDTCResponse doInBackground(String... strings) {
            Map<String,String> keyValuePair = new HashMap<String,String>();
            keyValuePair.put("raw_request",strings[0]);
            // The response object goes to onPostExecute; a null result there is reported as a
            // communication problem.
            AssignDTCResponse result = HttpHandler.hvdsDtcAssignmentHttpHandler("https://mobileapp.example/NewConn/V12/HVDS/AssignDTC",keyValuePair);
            return result;
        }

        @Override
        protected void onPostExecute(AssignDTCResponse response) {
            super.onPostExecute(response);
            try {
                // Any exception while closing the progress dialog is ignored, so the handling of
                // the response below still runs.
                if (dialog.isShowing())
                    dialog.cancel();
            } catch (final Exception e) {
                // Do Nothing.
            }

            if(response!=null){

                // The match is exact and case-sensitive, so only "SUCCESS" leads to the database
                // update and the screen closing.
                if(response.getMessage().equals("SUCCESS")){
                    Toast.makeText(AssignDTCActivity.this, "DTC code assignment successful", Toast.LENGTH_LONG).show();

                    updateAssignDTCCodeToDB(assignDTCRequest);

                }else{

                    Toast.makeText(AssignDTCActivity.this, "DTC code assigtnment failed", Toast.LENGTH_LONG).show();

                }

            }
            else{
                Toast.makeText(AssignDTCActivity.this, "Problem while communicating with server", Toast.LENGTH_LONG).show();
            }
        }
    }

}
