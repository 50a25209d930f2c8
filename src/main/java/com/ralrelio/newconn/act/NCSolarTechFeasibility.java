/*
 * Hosts the consumer list fragment under a custom header bar whose back button closes the screen,
 * and opens the technical feasibility detail screen for a tapped consumer. The reloadList flag
 * controls when the list is rebuilt. onCreate sets it, and onResume then puts a new fragment into
 * R.id.container and clears it. An item click sets it again, so coming back from the detail screen
 * builds a fresh list. The tapped consumer is wrapped in an applnResHTTP object and sent as the
 * "applicationResponse" extra.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.fragment.NcSolarTechnicalFeasibilityList;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.interfaces.ISolarTechFeasibilityCallbacks;

import java.util.List;

public class NCSolarTechFeasibility extends FragmentActivity implements
        ISolarTechFeasibilityCallbacks {

    private static final String TAG = "NCSolarTechFeasibility - ";
    private NcSolarTechnicalFeasibilityList ncSolarTechnicalFeasibilityList;
    private boolean reloadList;

    private List<Consumer> consumerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar feature must be requested before any content is set, so this runs ahead
        // of setContentView.
        actionBarSetup();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nc_solar_tech_feasibility);

        // Set so that the first onResume after creation attaches the list fragment.
        reloadList = true;

        initComponent();
    }

    /**
     * Replaces the default action bar content with the header_main custom layout and hides the
     * home icon and home button.
     */
    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.header_main);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setHomeButtonEnabled(false);
    }

    private TextView headerTextView;
    private String version;
    private TextView versionName;
    private ImageButton navigationDrawerButton;

    private void initComponent() {
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(getResources().getText(
                R.string.menu_item_tech_feas));

        // If the package lookup throws, the error is ignored and version stays null, which the
        // concatenation below prints as "v null".
        try {
            version = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        versionName = (TextView) findViewById(R.id.version_name);
        versionName.setText("v " + version);

        // The drawer menu button is reused as a back button that only finishes this activity.
        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView langaugeChange = (TextView) findViewById(R.id.langauge_change);
        langaugeChange.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this guard every resume, even after a dialog, would replace the list with a new
        // fragment. The new fragment gets this activity both as its base and as the receiver of
        // its list and click callbacks.
        if (reloadList) {
            ncSolarTechnicalFeasibilityList = new NcSolarTechnicalFeasibilityList();
            ncSolarTechnicalFeasibilityList.setBaseActivity(NCSolarTechFeasibility.this);
            ncSolarTechnicalFeasibilityList
                    .setCallbacks(NCSolarTechFeasibility.this);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.container,
                    ncSolarTechnicalFeasibilityList);
            fragmentTransaction.commit();
            reloadList = false;
        }
    }

    @Override
    public void onSolarConsumersListReceived(List<Consumer> consumerList) {
        // Keeps the latest list and leaves reloadList cleared, so later resumes reuse the current
        // fragment.
        this.consumerList = consumerList;
        reloadList = false;
    }


    @Override
    public void onSolarConsumerListItemClicked(
            List<Consumer> consumerList, int position) {
        // For position 2 the consumer at index 2 is sent to the detail screen. The position must
        // be a valid index into consumerList. reloadList is set after the launch so the list
        // reloads when this screen resumes.
        this.consumerList = consumerList;
        applnResHTTP applnResHTTP = new applnResHTTP();
        applnResHTTP.setConsumerDetail(consumerList.get(position));
        Intent technicalFeasibilityIntent = new Intent(NCSolarTechFeasibility.this,
                NCTechnicalFeasibilityActivity.class);
        technicalFeasibilityIntent.putExtra("applicationResponse",
                applnResHTTP);
        startActivity(technicalFeasibilityIntent);
        reloadList = true;
    }


}
