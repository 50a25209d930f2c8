/*
 * A menu screen that offers feeder or DTC meter replacement. The DTC button opens
 * DtcMeterReplacementListActivity on top and leaves this screen in place. The feeder button
 * finishes with RESULT_OK and an "installationType" extra of "FEEDER", so the activity that
 * started this one for a result decides what follows. The back button finishes without setting a
 * result.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrelio.newconn.R;

public class FeederDtcMeterReplacementActivity extends FragmentActivity {

    /**
     * Values for the "installationType" result extra. This class itself only returns the FEEDER
     * value.
     */
    public static final String INSTALLATION_TYPE_FEEDER_METER             = "FEEDER";
    public static final String INSTALLATION_TYPE_DTC_METER                = "DTC";
    private static final String TAG = "FeederDtcMeterReplacementActivity - ";
    private Button feederMeterReplacementButton;
    private Button dtcMeterReplacementButton;
    private Context context;
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar feature must be requested before content is set, so this runs ahead of
        // setContentView.
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeder_dtc_mtr_replacement);
        initComponent();
    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
        actionBar.setCustomView(R.layout.header_main);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    private void initComponent() {
        headerTextView = (TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.mtr_replacement_header);
        // Assigned here, before the listeners below can fire, because
        // onDtcMeterReplacementButtonClick builds its Intent from it.
        context = this;

        navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNavigationButtonClick();
            }
        });

        final TextView changeLangButton = (TextView) findViewById(R.id.langauge_change);
        changeLangButton.setVisibility(View.GONE);

        feederMeterReplacementButton = (Button) findViewById(R.id.feeder_mtr_replacement_button);
        feederMeterReplacementButton.setOnClickListener(view -> onFeederMeterReplacementButtonClick());
        dtcMeterReplacementButton = (Button) findViewById(R.id.dtc_mtr_replacement_button);
        dtcMeterReplacementButton.setOnClickListener(view -> onDtcMeterReplacementButtonClick());

    }

    private void onDtcMeterReplacementButtonClick() {
        // A plain startActivity, not for a result, so this screen stays underneath the DTC list.
        startActivity(new Intent(context, DtcMeterReplacementListActivity.class));
    }

    private void onNavigationButtonClick() {
        finish();
    }

    private void onFeederMeterReplacementButtonClick() {
        // The result has to be set before finish. Without it the caller would receive
        // RESULT_CANCELED with no extra.
        setResult(RESULT_OK, new Intent().putExtra("installationType", INSTALLATION_TYPE_FEEDER_METER));
        finish();
    }


}
