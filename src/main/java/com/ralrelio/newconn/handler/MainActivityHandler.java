/*
 * Turns main-screen menu actions into activity launches and preference writes, all driven by the
 * context the handler holds. Connection-related actions first set the application-wide
 * new-connection flag before starting their screen: true for the connection release search and
 * false for both feasibility searches. Logout clears stored credentials, and password reset picks
 * the user id from one of two preference stores.
 */
package com.ralrelio.newconn.handler;

import android.content.Context;
import android.content.Intent;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.act.ChangePasswordActivity;
import com.ralrelio.newconn.act.ConnectionReleaseJobSearchActivity;
import com.ralrelio.newconn.act.DataUploadActivity;
import com.ralrelio.newconn.act.HvdsDataDownloadActivity;
import com.ralrelio.newconn.act.HvdsQualityCheckOnlineOfflineActivity;
import com.ralrelio.newconn.act.MeterAssignmentDetailsListActivity;
import com.ralrelio.newconn.act.MeterReplacementManagementActivity;
import com.ralrelio.newconn.act.NCSolarTechFeasibility;
import com.ralrelio.newconn.act.NpInstallationInspectionConsumerInfoActivity;
import com.ralrelio.newconn.act.SettingsActivity;
import com.ralrelio.newconn.act.TechnicalFeasibilityJobSearchActivity;
import com.ralrelio.newconn.act.UnmeteredToMeteredActivity;
import com.ralrelio.newconn.util.AppConfig;

public class MainActivityHandler {
    private static final String TAG = "com.ralrelio.newconn.handler.MainActivityHandler";
    /**
     * Used by every action to start activities and reach preferences. The no-argument constructor
     * leaves it null, so setContext must run before any action.
     */
    private Context context;

    public MainActivityHandler(Context cntx) {
        this.context = cntx;
    }

    public MainActivityHandler() {

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void onLogoutClick(){
        // Overwrites the saved username and password with empty strings rather than removing the
        // keys; no screen is opened here.
        AppConfig.saveStringInPreferences(this.context, "preference_login", "username", "");
        AppConfig.saveStringInPreferences(this.context, "preference_login", "password", "");

    }

    public void onAGConnectionClick() {
        try {
            // Sets the flag before starting the activity; a failure in either step is swallowed
            // and nothing is reported.
            NewConnApplication.setNewConnection(true);
            Intent connIntent = new Intent(context, ConnectionReleaseJobSearchActivity.class);
            context.startActivity(connIntent);
        } catch (Exception ex) {
        }
    }

    public void ontechFeasClick() {
        try {
            // Same pattern as the connection click, but clears the new-connection flag.
            NewConnApplication.setNewConnection(false);
            Intent techFeaIntent = new Intent(context, TechnicalFeasibilityJobSearchActivity.class);
            context.startActivity(techFeaIntent);
        } catch (Exception ex) {
        }
    }

    public void onSolarTechFeasClick() {
        try {
            // Clears the flag as the technical feasibility action does, then opens the solar
            // feasibility screen.
            NewConnApplication.setNewConnection(false);
            Intent techFeaIntent = new Intent(context, NCSolarTechFeasibility.class);
            context.startActivity(techFeaIntent);
        } catch (Exception ex) {
        }
    }


    public void onReplacementClick() {
        try {
            Intent replacementIntent = new Intent(context, MeterReplacementManagementActivity.class);
            context.startActivity(replacementIntent);
        } catch (Exception ex) {
        }
    }

    public void onSettingsClick() {
        try {
            Intent settIntent = new Intent(this.context, SettingsActivity.class);
            this.context.startActivity(settIntent);
        } catch (Exception ex) {
        }
    }

    public void onUnmeterToMeterClick() {
        try {
            Intent intent = new Intent(this.context, UnmeteredToMeteredActivity.class);
            this.context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    public void onHVDSClick() {
        // Unlike the actions above, this launch has no try block, so any exception reaches the
        // caller; the same holds for the launches that follow.
        Intent intent = new Intent(this.context, HvdsDataDownloadActivity.class);
        this.context.startActivity(intent);
    }

    public void onUploadClick() {
        try {
            Intent intent = new Intent(this.context, DataUploadActivity.class);
            this.context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    public void onHVDSQualityCheckClick() {
        Intent intent = new Intent(this.context, HvdsQualityCheckOnlineOfflineActivity.class);
        this.context.startActivity(intent);
    }

    public void onVerifyInstallationDataClick() {
        Intent intent = new Intent(this.context, NpInstallationInspectionConsumerInfoActivity.class);
        this.context.startActivity(intent);
    }


    public void onMeterAssignmentVerificationClick() {
        Intent meterAssignmentIntent = new Intent(this.context, MeterAssignmentDetailsListActivity.class);
        this.context.startActivity(meterAssignmentIntent);
    }

    public void onResetPasswordClick() {
        Intent changeIntent = new Intent(this.context, ChangePasswordActivity.class);
        // The extra is added in every case; only the source of the user id varies below.
        changeIntent.putExtra("RESET_PASSWORD", "RESET_PASSWORD");
        // When the boolean in preference_login is true, the id comes from that store's username;
        // otherwise it comes from preference_login_agency.
        if (AppConfig.getBooleanFromPreferences(this.context,"preference_login","")){
            changeIntent.putExtra("LOGIN_USER_ID", AppConfig.getStringFromPreferences(this.context,"preference_login","username"));
        }else{
            changeIntent.putExtra("LOGIN_USER_ID", AppConfig.getStringFromPreferences(this.context,"preference_login_agency","username"));
        }
        this.context.startActivity(changeIntent);
    }


}
