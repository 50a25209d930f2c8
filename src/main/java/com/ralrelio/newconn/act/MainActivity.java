/*
 * Main screen after login. On creation it asks for runtime permissions, applies the stored
 * language, builds a custom action bar, a navigation drawer and a grid of service buttons, and
 * fills an employee header from the login user held by NewConnApplication. Grid taps and drawer
 * taps are passed to MainActivityHandler. Most grid actions are gated by role flags that
 * initComponent computes once from that user. The login user is written to the saved-instance
 * bundle and pushed back into the application on restore. Language switches store the new language
 * through AppConfig and then restart this activity with its own intent after a short delay.
 */
package com.ralrelio.newconn.act;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.HomeGridAdapter;
import com.ralrelio.newconn.dto.LoginUser;
import com.ralrelio.newconn.handler.MainActivityHandler;
import com.ralrelio.newconn.navigation.drawer.CustomDrawerAdapter;
import com.ralrelio.newconn.navigation.drawer.DrawerItem;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.FontUtils;
import com.ralrelio.newconn.util.MarshMallowPermissions;
import com.ralrelio.newconn.util.Utils;
import com.ralrelio.newconn.widget.DrawerGarment;
import com.ralrelio.newconn.widget.TooltipWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements DrawerGarment.IDrawerCallbacks with empty callbacks. Implements View.OnClickListener
 * for the language label and the drawer menu button.
 */
public class MainActivity extends Activity implements DrawerGarment.IDrawerCallbacks, View.OnClickListener {

    private static final String TAG = "HvdsMainActivity - ";
    private CharSequence mTitle;
    private String version;
    private TextView headerTextView;
    private TextView languageChangeTextView;
    private GridView homeGridButtonView;
    private HomeGridAdapter homeGridAdapter;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private List<DrawerItem> dataList;
    private CustomDrawerAdapter adapter;
    private TextView versionName;
    private MainActivityHandler activityHandler;
    private ImageButton drawerMenuButton;
    /**
     * Read from NewConnApplication in initComponent. Null here leaves all three role flags at
     * false.
     */
    LoginUser loginUser;
    /**
     * Assigned only in onClick, where it decides whether the menu button opens or closes the
     * drawer.
     */
    private boolean mDrawerOpen;
    /**
     * Set by the grid's long-press listener and cleared by the next item click, which that click
     * then ignores.
     */
    private boolean longClick;
    /**
     * These three flags are set together in initComponent. The grid click gate allows an action
     * when employeeUser is true, or when agencyUser and ncAuthorization are both true.
     */
    private boolean agencyUser;
    private boolean employeeUser;
    private boolean ncAuthorization;

    private ImageButton drawerNavigationButton;
    TextView empName;
    TextView empNo;
    TextView empPost;
    TextView empOfficeCode;
    private TooltipWindow toolTipWindow;
    /**
     * Becomes true once checkLocationPermission has issued a request. After that, onResume stops
     * asking.
     */
    private boolean permissionsAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Permissions are requested and the language is applied before super.onCreate and
        // setContentView, so the layout inflated below already uses the stored language.
        CheckAndRequestPermissions();
        AppConfig.setCurrentLanguage(null, MainActivity.this);
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Window.requestFeature throws once content has
        // been added.
        actionBarSetup();
        setContentView(R.layout.activity_main);
        // Runs before initComponent, but the drawer only reaches activityHandler at click time,
        // after initComponent has created it.
        initDrawerItem();
        initComponent();
    }

    private void CheckAndRequestPermissions() {
        // Runtime permissions exist from API 23 on. Each permission that is missing is requested
        // on its own.
        if (Utils.getAPILevel() >= 23) {
            MarshMallowPermissions marshMallowPermissions = new MarshMallowPermissions(MainActivity.this);
            if (!marshMallowPermissions.checkPermissionForExternalStorage()) {
                marshMallowPermissions.requestPermissionForExternalStorage();
            }
            if (!marshMallowPermissions.checkPermissionForCamera()) {
                marshMallowPermissions.requestPermissionForCamera();
            }
            if (!marshMallowPermissions.checkPermissionForGPS()) {
                marshMallowPermissions.requestPermissionForGPS();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored language on every resume, not only in onCreate.
        AppConfig.setCurrentLanguage(null, MainActivity.this);
        if (!permissionsAsked) {
            // If every permission is already granted, the method returns false, so the check
            // repeats on each later resume.
            permissionsAsked = checkLocationPermission();
        }
    }

    /**
     * Method to check location permission
     */
    private boolean checkLocationPermission() {
        // Checks four permissions. ACCESS_FINE_LOCATION is requested below but is not checked
        // here.
        int storageLocation = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int accessCoarseLocation = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int cameraPermission = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
        int phoneState = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE);

        List<String> listPermissionsNeeded = new ArrayList<String>();
        // If any one of the four checks fails, all five permissions are requested together. The
        // method returns true to show that a request was made. The result comes back to
        // onRequestPermissionsResult with request code 4004.
        if (accessCoarseLocation != PackageManager.PERMISSION_GRANTED
                || storageLocation != PackageManager.PERMISSION_GRANTED
                || cameraPermission != PackageManager.PERMISSION_GRANTED
                || phoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            requestPermissions(listPermissionsNeeded
                    .toArray(new String[listPermissionsNeeded.size()]), 4004);
            return true;
        }

        return false;
    }

    /**
     * Method to support request the permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only forwards to super. No grant result changes what this activity does.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the value stored under the key used in onSaveInstanceState. This runs after
        // onCreate, so the header and role flags built in initComponent were read from the
        // application before this restore.
        LoginUser loginUser = (LoginUser) savedInstanceState.getParcelable("STATE_MAIN_LOGIN_USER");
        NewConnApplication.setLoginUser(loginUser);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must stay the same as the one read in onRestoreInstanceState.
        outState.putParcelable("STATE_MAIN_LOGIN_USER", NewConnApplication.getLoginUser());

    }

    private void initComponent() {

        // Called for its side effect before FontUtils.getFont is used at the end of this method.
        // The returned instance is not kept.
        FontUtils.getInstance(MainActivity.this);

        if (Utils.getAPILevel() >= 23) {
            MarshMallowPermissions marshMallowPermissions = new MarshMallowPermissions(MainActivity.this);

            if (!marshMallowPermissions.checkPermissionForExternalStorage()) {
                marshMallowPermissions.requestPermissionForExternalStorage();
            }
            if (!marshMallowPermissions.checkPermissionForCamera()) {
                marshMallowPermissions.requestPermissionForCamera();
            }
            if (!marshMallowPermissions.checkPermissionForGPS()) {
                marshMallowPermissions.requestPermissionForGPS();
            }
        }

        empName = (TextView) findViewById(R.id.employee_name_value);
        empNo = (TextView) findViewById(R.id.employee_cpf_value);
        empPost = (TextView) findViewById(R.id.employee_designation_value);
        empOfficeCode = (TextView) findViewById(R.id.employee_office_value);

        loginUser = NewConnApplication.getLoginUser();
        // Role derivation. With user details present and the flag "Y" or "y", the user is an
        // authorized agency user. With any other flag value, such as "N", the user is an agency
        // user without authorization. With a null flag or null user details, the user is an
        // employee. With a null login user, nothing is assigned.
        if (loginUser != null) {
            if (loginUser.getUserDetails() != null) {
                if (loginUser.getUserDetails().getHasNCAuthorization() != null) {
                    if (loginUser.getUserDetails().getHasNCAuthorization().equalsIgnoreCase("Y")) {
                        agencyUser = true;
                        ncAuthorization = true;
                        employeeUser = false;
                    } else {
                        agencyUser = true;
                        ncAuthorization = false;
                        employeeUser = false;
                    }
                } else {
                    agencyUser = false;
                    ncAuthorization = false;
                    employeeUser = true;
                }
            } else {
                agencyUser = false;
                ncAuthorization = false;
                employeeUser = true;
            }

        }
        toolTipWindow = new TooltipWindow(this);
        // String concatenation turns a null getter result into the text "null". An empty string is
        // shown only when the user or the user details are missing.
        empName.setText("" + (loginUser != null && loginUser.getUserDetails() != null ? loginUser.getUserDetails().getOfficerName() : ""));
        // The employee number comes from the saved login username in the "preference_login"
        // preferences, not from the login user object.
        empNo.setText("" + AppConfig.getStringFromPreferences(MainActivity.this, "preference_login", "username"));
        empPost.setText("" + (loginUser != null && loginUser.getUserDetails() != null ? loginUser.getUserDetails().getOfficerDesignation() : ""));
        empOfficeCode.setText("" + (loginUser != null && loginUser.getUserDetails() != null ? loginUser.getUserDetails().getLocationID() : ""));
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.title_activity_main);
        try {
            // If the package lookup throws, version stays null and the label reads "v null".
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        versionName = (TextView) findViewById(R.id.version_name);
        versionName.setText("v " + version);

        languageChangeTextView = (TextView) findViewById(R.id.langauge_change);
        languageChangeTextView.setOnClickListener(this);

        activityHandler = new MainActivityHandler(MainActivity.this);

        drawerMenuButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
        drawerMenuButton.setOnClickListener(this);

        // Grid positions follow the order of AppConfig.getServicesList. The click switch below
        // maps each position to a handler call.
        homeGridAdapter = new HomeGridAdapter(MainActivity.this, AppConfig.getServicesList(MainActivity.this));
        homeGridButtonView = (GridView) findViewById(R.id.home_grid_view);
        homeGridButtonView.setAdapter(homeGridAdapter);
        homeGridButtonView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returning false leaves the long press unconsumed, so an item click can follow
                // when the finger is released. The longClick flag makes onItemClick skip exactly
                // that one click.
                longClick = true;
                String toolTipText = new String("");
                // Only positions 0 to 3 have tooltip text. Any other position shows the empty
                // string.
                switch (position) {
                    case 0:

                        toolTipText = getResources().getString(R.string.tooltip_tech_feasibility);
                        break;
                    case 1:

                        toolTipText = getResources().getString(R.string.tooltip_connection_release);
                        break;
                    case 2:

                        toolTipText = getResources().getString(R.string.tooltip_connection_meter_replacement);
                        break;
                    case 3:

                        toolTipText = getResources().getString(R.string.tooltip_connection_unmetered_metered);
                        break;
                }
                // A new tooltip is shown only when none is already showing, so repeated long
                // presses do not stack windows.
                if (!toolTipWindow.isTooltipShown()) {
                    toolTipWindow.setTooltipText(toolTipText);
                    toolTipWindow.showToolTip(view);
                }

                return false;
            }
        });
        homeGridButtonView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Swallows the click that follows a long press and resets the flag, so the next
                // normal tap goes through.
                if (longClick) {
                    longClick = false;
                    return;
                }
                switch (position) {

                    case 0:
                        // Example: an agency user whose flag is "N" gets no action here. Positions
                        // 5, 6, 7 and 10 are not gated and run for every user.
                        if (employeeUser || (!employeeUser && agencyUser && ncAuthorization)) {
                            activityHandler.ontechFeasClick();
                        }
                        break;
                    case 1:
                        if (employeeUser || (!employeeUser && agencyUser && ncAuthorization)) {
                            activityHandler.onSolarTechFeasClick();
                            return;
                        } else {
                            return;
                        }

                    case 2:
                        if (employeeUser || (!employeeUser && agencyUser && ncAuthorization)) {
                            activityHandler.onAGConnectionClick();
                        }
                        break;
                    case 3:
                        if (employeeUser || (!employeeUser && agencyUser && ncAuthorization)) {
                            activityHandler.onReplacementClick();
                        }
                        break;
                    case 4:
                        if (employeeUser || (!employeeUser && agencyUser && ncAuthorization)) {
                            activityHandler.onUnmeterToMeterClick();
                        }
                        break;
                    case 5:
                        activityHandler.onMeterAssignmentVerificationClick();
                        break;
                    case 6:
                        activityHandler.onHVDSQualityCheckClick();
                        break;
                    case 7:
                        activityHandler.onVerifyInstallationDataClick();
                        break;
                    case 8:
                        if (employeeUser || (!employeeUser && agencyUser && ncAuthorization)) {
                            activityHandler.onSettingsClick();
                        }
                        break;

                    case 9:
                        if (employeeUser || (!employeeUser && agencyUser && ncAuthorization)) {
                            // The "no" label goes to the dialog's left button, which only
                            // dismisses. The "yes" label goes to the right button, which logs out.
                            // The local variable names do not match these roles.
                            String dialogText = MainActivity.this.getResources().getString(R.string.dialog_text_sure_about_logout);
                            String listOK = getResources().getString(R.string.dialog_btn_no);
                            String listCancel = getResources().getString(R.string.dialog_btn_yes);
                            new CustomDialog(MainActivity.this, dialogText, listOK, listCancel).show();
                        }
                        break;
                    case 10:
                        activityHandler.onHVDSClick();
                        break;
                }
            }
        });
        String current_language = AppConfig.getCurrentLanguage();
        // An English or empty language gets the font returned by FontUtils.getFont(4096) on the
        // header. Other languages keep the layout's default typeface.
        if (current_language.equalsIgnoreCase("en") || current_language.isEmpty() || current_language == null) {
            Typeface type = FontUtils.getFont(4096);
            headerTextView.setTypeface(type);
        }
    }

    private void initDrawerItem() {
        dataList = new ArrayList<DrawerItem>();
        // Both titles get the same value, so opening or closing the drawer sets the same action
        // bar title.
        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        //Shadow for Drawer
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Add all items to List View
        dataList.add(new DrawerItem(this.getResources().getString(R.string.menu_item_tech_feas), R.drawable.tech_feasibility_list));
        dataList.add(new DrawerItem(this.getResources().getString(R.string.menu_item_ag_connection), R.drawable.conn_release_list));
        dataList.add(new DrawerItem(this.getResources().getString(R.string.menu_item_upload), R.drawable.upload_button_n));
        dataList.add(new DrawerItem(this.getResources().getString(R.string.menu_item_reset_password), R.drawable.reset_password));
        dataList.add(new DrawerItem(this.getResources().getString(R.string.menu_item_logout), R.drawable.logout_list));

        // The order of the five items above fixes the positions that selectItem switches on: tech
        // feasibility, AG connection, upload, reset password, logout.
        adapter = new CustomDrawerAdapter(this, R.layout.custom_drawer_item, dataList);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        // requireNonNull throws if the window has no action bar. actionBarSetup has already
        // requested one in onCreate.
        Objects.requireNonNull(getActionBar()).setDisplayHomeAsUpEnabled(false);
        getActionBar().setHomeButtonEnabled(false);
        getActionBar().setIcon(R.drawable.header_navigation_drawable);

        // The toggle's open and close callbacks reset the action bar title and invalidate the
        // options menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close /* "close drawer" description for accessibility */) {
            public void onDrawerClosed(View view) {
                Objects.requireNonNull(getActionBar()).setTitle(mTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                Objects.requireNonNull(getActionBar()).setTitle(mDrawerTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // The toggle is registered as the drawer listener, so its callbacks fire whether the
        // drawer is moved by swipe or by the menu button.
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_navigation_drawer);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        // Keeps only the custom-view display option, so the header_main layout replaces the
        // standard title and home areas.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header_main);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false); // disable the button and interaction with device logo

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the menu enabled, but no items are inflated into it.
        return true;
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);

        }
    }

    /**
     * Drawer actions call the handler directly. Unlike grid positions, they are not checked
     * against the role flags.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                activityHandler.ontechFeasClick();
                break;
            case 1:
                activityHandler.onAGConnectionClick();
                break;
            case 2:
                activityHandler.onUploadClick();
                break;
            case 3:
                activityHandler.onResetPasswordClick();
                break;
            case 4:
                // Same logout confirmation as grid position 9: "no" on the dismissing left button,
                // "yes" on the logout button.
                String dialogText = this.getResources().getString(R.string.dialog_text_sure_about_logout);
                String listOK = this.getResources().getString(R.string.dialog_btn_no);
                String listCancel = this.getResources().getString(R.string.dialog_btn_yes);
                new CustomDialog(MainActivity.this, dialogText, listOK, listCancel).show();
                break;
            case 5:
                activityHandler.onSettingsClick();
                activityHandler.onUploadClick();
                break;

        }
    }

    /**
     * The four-argument constructor uses the two-button layout and initDialogComponent2. The other
     * two constructors use the single-button layout and initDialogComponent. Both dialogs built in
     * this file use the four-argument form.
     */
    private class CustomDialog extends Dialog {

        private Button okButton;

        private String messageText, buttonText;
        private TextView dialogTextView;
        private Button leftButton;
        private Button rightButton;
        private String LeftButtonText;
        private String RightButtonText;

        public CustomDialog(Context context) {
            super(context);
            // The window feature must be requested before setContentView. The transparent
            // background lets the layout's own shape show instead of the default dialog frame.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initDialogComponent();
        }


        private void initDialogComponent2() {
            // The button with the Cancel id becomes the left, dismissing button. The one with the
            // OK id becomes the right, logout button.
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
                    // Order matters. The handler logs out first, then the dialog closes,
                    // LoginActivity starts, and finish removes this activity so Back does not
                    // return to it.
                    activityHandler.onLogoutClick();
                    dismiss();
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            });

            dialogTextView = (TextView) findViewById(R.id.paynimo_custom_dialog_text);
            dialogTextView.setText(messageText);
        }

        public CustomDialog(Context context, String mMessageText, String mButtonText) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.single_button_dialog);
            this.messageText = mMessageText;
            this.buttonText = mButtonText;
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initDialogComponent();

        }

        public CustomDialog(Context context, String mMessageText, String mLeftButtonText, String mRightButtonText) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.two_button_dialog);
            this.messageText = mMessageText;
            this.LeftButtonText = mLeftButtonText;
            this.RightButtonText = mRightButtonText;
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initDialogComponent2();
        }

        private void initDialogComponent() {
            okButton = (Button) findViewById(R.id.button_one);
            // Both the button and the text view receive messageText. The constructor's buttonText
            // is stored but not read here.
            okButton.setText(messageText);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                    // The single button both closes the dialog and finishes the hosting activity.
                    MainActivity.this.finish();
                }
            });
            dialogTextView = (TextView) findViewById(R.id.dialog_textview);
            dialogTextView.setText(messageText);
        }
    }


    /**
     * Part of DrawerGarment.IDrawerCallbacks. Drawer state here is tracked through mDrawerOpen and
     * the ActionBarDrawerToggle instead.
     */
    @Override
    public void onDrawerClosed() {

    }

    @Override
    public void onDrawerOpened() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.langauge_change:
                changeLanguage();
                break;

            case R.id.ic_navigation_drawer_menu_button:
                // The flag flips only on this button. It does not see the drawer being opened or
                // closed any other way.
                if (mDrawerOpen) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                    mDrawerOpen = false;
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                    mDrawerOpen = true;
                }
                break;

        }
    }

    private void changeLanguage() {
        // Toggles between English and the local language using Locale.getDefault(), not
        // AppConfig.getCurrentLanguage(). Example: a default of "mr" or "hi" switches to "en". A
        // default of "en" switches to "mr" when the JVM lists that ISO code, and to "hi"
        // otherwise.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("mr") || Locale.getDefault().getLanguage().equalsIgnoreCase("hi")) {
            if (!Locale.getDefault().getLanguage().equalsIgnoreCase("en") && !TextUtils.isEmpty(Locale.getDefault().getLanguage())) {

                AppConfig.setCurrentLanguage("en", MainActivity.this);

                final Intent intent = getIntent();
                // The 100 ms delay runs on the main thread's looper. It finishes this activity,
                // then restarts it with the same intent so the whole layout is inflated again
                // under the new language, with hold and fade animations on each side.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.finish();
                        MainActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadeout);
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadein);
                    }
                }, 100);

            }
        } else {
            boolean isMarathiLangSupported = false;

            String languages[] = Locale.getISOLanguages();
            // Scans the platform's ISO 639 code list. The loop keeps going after a match, which
            // only affects cost, not the result.
            for (String lang : languages) {
                if (lang.equalsIgnoreCase("mr")) {
                    isMarathiLangSupported = true;
                }
            }

            if (isMarathiLangSupported) {
                AppConfig.setCurrentLanguage("mr", MainActivity.this);
            } else {
                AppConfig.setCurrentLanguage("hi", MainActivity.this);
            }
            final Intent intent = getIntent();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.finish();
                    MainActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadeout);
                    MainActivity.this.startActivity(intent);
                    MainActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadein);
                }
            }, 100);
        }
    }

    /**
     * A radio-button version of changeLanguage. It preselects the button for the active language,
     * cancels without change when that language is chosen again, and otherwise stores the new
     * language and restarts the activity.
     */
    public class CustomLanguageSelectDialog extends Dialog {

        TextView chooseLangtextview;
        private RadioButton englishRadioButton;
        private RadioButton marathiRadioButton;

        public CustomLanguageSelectDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.language_preference);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setCancelable(true);
            initDialogComponent();
        }


        private void initDialogComponent() {
            chooseLangtextview = (TextView) findViewById(R.id.langSelectTextview);
            englishRadioButton = (RadioButton) findViewById(R.id.radioButtonEnglish);
            marathiRadioButton = (RadioButton) findViewById(R.id.radioButtonMarathi);
            // Both "mr" and "hi" preselect the Marathi button. Every other language, including an
            // empty one, preselects English.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("mr") || Locale.getDefault().getLanguage().equalsIgnoreCase("hi")) {
                marathiRadioButton.setChecked(true);
            } else {
                englishRadioButton.setChecked(true);
            }

            marathiRadioButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("mr") || Locale.getDefault().getLanguage().equalsIgnoreCase("hi")) {
                        //nothing to do
                        cancel();
                    } else {
                        cancel();
                        boolean isMarathiLangSupported = false;

                        String languages[] = Locale.getISOLanguages();
                        for (String lang : languages) {
                            if (lang.equalsIgnoreCase("mr")) {
                                isMarathiLangSupported = true;
                            }
                        }

                        if (isMarathiLangSupported) {
                            AppConfig.setCurrentLanguage("mr", MainActivity.this);
                        } else {
                            AppConfig.setCurrentLanguage("hi", MainActivity.this);
                        }

                        // Dialog has no getIntent, so this call resolves to MainActivity's intent,
                        // which is restarted below.
                        final Intent intent = getIntent();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.finish();
                                MainActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadeout);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadein);
                            }
                        }, 100);
                    }
                }
            });

            englishRadioButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // An empty default language counts as English here, so choosing English then
                    // just cancels the dialog.
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en") || TextUtils.isEmpty(Locale.getDefault().getLanguage())) {
                        //nothing to do

                        cancel();
                    } else {
                        cancel();
                        AppConfig.setCurrentLanguage("en", MainActivity.this);

                        final Intent intent = getIntent();
                        // Same delayed finish-and-restart sequence as in changeLanguage. The
                        // dialog is cancelled first so it is not left attached to the finishing
                        // activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.finish();
                                MainActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadeout);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.overridePendingTransition(R.anim.hold, R.anim.fadein);
                            }
                        }, 100);

                    }
                }
            });
        }
    }


}
