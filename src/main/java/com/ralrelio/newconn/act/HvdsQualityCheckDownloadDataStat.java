/*
 * Shows a summary of the locally stored HVDS quality check data and sends the user to the screens
 * that act on it. Counts are read from the shared database handler in onResume, so they are
 * refreshed each time the screen returns from a child screen such as the upload or list screen.
 * The login user name limits the total material count, with the agency login preference as a
 * fallback. The per-stage counts are queried by stage label only. Every button tap goes through
 * one onClick switch, which finishes the screen, opens another activity, or wipes the quality
 * check remark tables.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.util.AppConfig;

/**
 * Each button registered in initComponents needs a matching case in onClick. Without one, its taps
 * are ignored without any error.
 */
public class HvdsQualityCheckDownloadDataStat extends Activity implements View.OnClickListener{
    private static final String TAG = "HvdsQualityCheckDownloadDataStat - ";
    private Context context;
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    private TextView totalRecordCountTextView,initialInspectionCountTextView,afterResolutionCountTextView;
    private TextView initialInspectionUploadedCountTextView,afterResolutionUploadCountTextView;
    private Button proceedJmcCompletedButton,proceedConsumerButton,uploadButton,clearButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate and setContentView. A window feature can only be
        // requested before content is added, and requestFeature throws if it is moved later.
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hvds_quality_check_download_data_stat);
        initComponents();
    }

    /**
     * Replaces the standard action bar content with the shared header layout. initComponents later
     * looks up the header's title view and back button from that layout.
     */
    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    private void initComponents() {
        // Kept as a field so the click handlers and onResume can pass the activity as a Context.
        context=this;
        headerTextView=(TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.hvds_quality_check_header);
        navigationDrawerButton = (ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        // The drawer button is reused as a back button; tapping it finishes the activity.
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);

        totalRecordCountTextView = (TextView) findViewById(R.id.totalRecordCountTextView);
        initialInspectionCountTextView = (TextView) findViewById(R.id.initialInspectionCountTextView);
        afterResolutionCountTextView = (TextView) findViewById(R.id.afterResolutionCountTextView);
        initialInspectionUploadedCountTextView=(TextView)findViewById(R.id.initialInspectionUploadedCountTextView);
        afterResolutionUploadCountTextView=(TextView)findViewById(R.id.afterResolutionUploadCountTextView);
        proceedJmcCompletedButton = (Button) findViewById(R.id.proceedJmcCompletedButton);
        proceedJmcCompletedButton.setOnClickListener(this);
        proceedConsumerButton = (Button) findViewById(R.id.proceedConsumerButton);
        proceedConsumerButton.setOnClickListener(this);
        uploadButton = (Button) findViewById(R.id.uploadButton);
        uploadButton.setOnClickListener(this);
        clearButton = (Button) findViewById(R.id.clearButton);
        clearButton.setOnClickListener(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        context=this;
        // TextUtils.isEmpty treats both null and an empty string as missing. When the primary
        // login preference has no user name, the agency login preference is read instead.
        String username= AppConfig.getStringFromPreferences(this, "preference_login", "username");
        if(TextUtils.isEmpty(username))
        {
            username=AppConfig.getStringFromPreferences(context,"preference_login_agency", "username");
        }
        int totalRecord=MahaEmpDatabaseHandler.getInstance(context).getTotalNumberOfHvdsQualityCheckMaterials(username);
        // Concatenating with an empty string turns the int into text. Passing the int directly to
        // setText would be read as a string resource id.
        totalRecordCountTextView.setText(""+totalRecord);

        // These stage counts receive only the literal stage label, so unlike the total above they
        // are not narrowed to the logged-in user.
        int initialCompletedSubmitted=MahaEmpDatabaseHandler.getInstance(context).getTotalNumberOfHvdsQualityCheckRemarkCompletedSubmitted("Initial Inspection");
        initialInspectionCountTextView.setText(""+initialCompletedSubmitted);
        int afterResolutionCompletedSubmitted=MahaEmpDatabaseHandler.getInstance(context).getTotalNumberOfHvdsQualityCheckRemarkCompletedSubmitted("After Rectification");
        afterResolutionCountTextView.setText(""+afterResolutionCompletedSubmitted);


        // The uploaded counts use the same two stage labels as the submitted counts. Each stage
        // therefore shows a submitted and an uploaded figure side by side.
        int initialuploadedCount=MahaEmpDatabaseHandler.getInstance(context).getTotalNumberOfHvdsQualityCheckRemarkUploadedSubmitted("Initial Inspection");
        initialInspectionUploadedCountTextView.setText(""+initialuploadedCount);
        int afterResolutionUploadCount=MahaEmpDatabaseHandler.getInstance(context).getTotalNumberOfHvdsQualityCheckRemarkUploadedSubmitted("After Rectification");
        afterResolutionUploadCountTextView.setText(""+afterResolutionUploadCount);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ic_navigation_drawer_imagebutton:
                finish();
                break;
            case R.id.proceedJmcCompletedButton:
                onProceedJmcCompletedButtonClicked();
                break;
            case R.id.proceedConsumerButton:
                onProceedConsumerListButtonClicked();
                break;
            case R.id.uploadButton:
                onUploadButtonClicked();
                break;
            case R.id.clearButton:
               onClearButtonClicked();
               break;
        }
    }

    private void onProceedConsumerListButtonClicked() {
        startActivity(new Intent(context,HvdsQualityCheckDownloadConsumerListActivity.class));
    }

    /**
     * The stored remark data is deleted first. The screen then opens the offline list and
     * finishes, so Back cannot return to counts that no longer match the database.
     */
    private void onClearButtonClicked() {
        MahaEmpDatabaseHandler.getInstance(context).clearHvdsQualityCheckRemarkTables();
        startActivity(new Intent(context,HvdsQualityCheckOfflineBuList.class));
        finish();
    }

    private void onUploadButtonClicked() {
        startActivity(new Intent(context,HvdsQualityCheckDownloadUploadActivity.class));
    }

    private void onProceedJmcCompletedButtonClicked() {
        startActivity(new Intent(context,HvdsQualityCheckDownloadListActivity.class));
    }

}
