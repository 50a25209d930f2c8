/*
 * Asks three linked questions about an application before technical feasibility: whether a PD
 * connection exists in the premises, whether there are arrears, and whether system augmentation is
 * needed, with a reason. onCheckedChanged records each answer as a code and shows or hides the
 * dependent groups. onNextClick checks only the answers the current path requires and picks a
 * rejection or a non-solar feasibility fragment. showTechFeasibilityFragment hands the answers to
 * that fragment, hides the questions and swaps the fragment into the container. The application
 * arrives as a Parcelable in the intent, and without it or its consumer the screen closes at once.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.CustomSpinnerAdapter;
import com.ralrelio.newconn.dto.Consumer;
import com.ralrelio.newconn.fragment.NcNonSolarTechnicalFeasibility;
import com.ralrelio.newconn.fragment.RejectApplicationTechFeasibility;
import com.ralrelio.newconn.fragment.TechFeasibilityBaseFragment;
import com.ralrelio.newconn.httpdto.applnResHTTP;
import com.ralrelio.newconn.util.AppConfig;

public class NCTechnicalFeasibilityActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "NCTechnicalFeasibilityActivity - ";

    private applnResHTTP applicationResponse;
    /**
     * Null until chosen; the PD and arrears answers hold Y or N.
     */
    private String isPDInPremises;
    private String areArrearsInPremises;
    /**
     * Holds 2 for yes and 1 for no, and is not cleared when its group is hidden.
     */
    private String isSysAugReqd;

    private View userInputLayout;
    private View areArrearsLayout;
    private View isSysAugReqdLayout;
    private Spinner augReasonSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nc_technical_feasibility);

        applicationResponse = getIntent().getParcelableExtra("applicationResponse");
        // Returning right after finish keeps initComponent from reading a missing consumer.
        if (applicationResponse == null || applicationResponse.getConsumerDetail() == null) {
            finish();
            return;
        }
        initComponent();
    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(R.layout.header_main);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setHomeButtonEnabled(false);
    }

    private void initComponent() {
        ((TextView) findViewById(R.id.header_text)).setText(R.string.menu_item_tech_feas);
        ImageButton navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);
        findViewById(R.id.langauge_change).setVisibility(View.GONE);

        Consumer consumer = applicationResponse.getConsumerDetail();
        ((TextView) findViewById(R.id.tech_feas_info_application_no_value_textview)).setText(
                consumer.getApplicationID() + " / " + consumer.getConsumerNumber() + " / " + consumer.getConsumerName());

        userInputLayout = findViewById(R.id.tech_feas_user_input_layout);
        areArrearsLayout = findViewById(R.id.con_arrears_layout);
        isSysAugReqdLayout = findViewById(R.id.is_sysaug_reqd_layout);
        ((RadioGroup) findViewById(R.id.pd_conn_layout)).setOnCheckedChangeListener(this);
        ((RadioGroup) areArrearsLayout).setOnCheckedChangeListener(this);
        ((RadioGroup) isSysAugReqdLayout).setOnCheckedChangeListener(this);

        augReasonSpinner = (Spinner) findViewById(R.id.tech_feas_aug_reason_spinner);
        augReasonSpinner.setAdapter(new CustomSpinnerAdapter(this, AppConfig.getAugmentationReasonList(this)));
        // The dropdown list is made as wide as the display.
        augReasonSpinner.setDropDownWidth(AppConfig.getDisplaySize(this).x);

        findViewById(R.id.next_button).setOnClickListener(this);
        findViewById(R.id.reject_button).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example path: PD yes shows the arrears group and hides augmentation, arrears no then
        // shows augmentation again, while PD no clears any arrears answer and goes straight to
        // augmentation.
        if (checkedId == R.id.tech_feas_pd_conn_yes) {
            isPDInPremises = "Y";
            areArrearsLayout.setVisibility(View.VISIBLE);
            isSysAugReqdLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.tech_feas_pd_conn_no) {
            isPDInPremises = "N";
            areArrearsInPremises = null;
            ((RadioGroup) areArrearsLayout).clearCheck();
            areArrearsLayout.setVisibility(View.GONE);
            isSysAugReqdLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.tech_feas_con_arrears_yes) {
            areArrearsInPremises = "Y";
            isSysAugReqdLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.tech_feas_con_arrears_no) {
            areArrearsInPremises = "N";
            isSysAugReqdLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.tech_feas_is_sysaug_reqd_yes) {
            isSysAugReqd = "2";
        } else if (checkedId == R.id.tech_feas_is_sysaug_reqd_no) {
            isSysAugReqd = "1";
        }
        // Runs after every change, so the reason spinner appears only while the augmentation group
        // is visible and its answer is yes.
        augReasonSpinner.setVisibility(isSysAugReqdLayout.getVisibility() == View.VISIBLE && "2".equals(isSysAugReqd) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_navigation_drawer_menu_button:
                finish();
                break;
            case R.id.reject_button:
                // Reject opens the rejection fragment without the checks that Next applies, so the
                // answers may still be null.
                showTechFeasibilityFragment(new RejectApplicationTechFeasibility());
                break;
            case R.id.next_button:
                onNextClick();
                break;
        }
    }

    private void onNextClick() {
        // Augmentation is asked when PD is no, or when arrears is no, which can only be set after
        // PD yes.
        boolean sysAugAsked = "N".equals(isPDInPremises) || "N".equals(areArrearsInPremises);
        // Required: a PD answer, an arrears answer when PD is yes, and when augmentation is asked,
        // an answer plus a reason other than spinner position 0 if that answer is yes.
        if (isPDInPremises == null || ("Y".equals(isPDInPremises) && areArrearsInPremises == null)
                || (sysAugAsked && (isSysAugReqd == null || ("2".equals(isSysAugReqd) && augReasonSpinner.getSelectedItemPosition() == 0)))) {
            Toast.makeText(this, R.string.dialog_text_tech_feas_enter_mandatory_details, Toast.LENGTH_SHORT).show();
        } else if ("Y".equals(areArrearsInPremises)) {
            showTechFeasibilityFragment(new RejectApplicationTechFeasibility());
        } else {
            showTechFeasibilityFragment(new NcNonSolarTechnicalFeasibility());
        }
    }

    private void showTechFeasibilityFragment(TechFeasibilityBaseFragment fragment) {
        boolean sysAugAsked = "N".equals(isPDInPremises) || "N".equals(areArrearsInPremises);
        fragment.setBaseActivity(this);
        fragment.setApplicationResponse(applicationResponse);
        fragment.setIsPDInPremises(isPDInPremises);
        fragment.setAreArrearsInPremises(areArrearsInPremises);
        // A leftover augmentation answer from a group that is now hidden is passed as null, for
        // example when yes was chosen and arrears was then changed to yes.
        fragment.setIsSysAugReqd(sysAugAsked ? isSysAugReqd : null);
        if (sysAugAsked && "2".equals(isSysAugReqd)) {
            // The reason code is looked up in the augmentation reason map using the selected
            // spinner item as the key.
            fragment.setSystemAugmentationReason(AppConfig.getAugmentationReasonCodeMap().get(augReasonSpinner.getSelectedItem()));
        }
        fragment.setRejectApplicationFromMobileApp("Y");
        // Hiding the questions leaves only the fragment container in view, and the replace is not
        // added to the back stack.
        userInputLayout.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
