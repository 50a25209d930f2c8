/*
 * Static helpers shared across the app: preference read and write, screen size, language
 * switching, date formatting and the fixed choices behind spinners. Each choice table pairs the
 * text shown to the user with the code the server expects; getSpinnerList turns one into the
 * displayed list with a hint first, and getCodeMap into a text-to-code lookup. Material codes are
 * filtered from the master list NewConnApplication holds.
 */
package com.ralrelio.newconn.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.R;
import com.ralrelio.newconn.dto.Material;
import com.ralrelio.newconn.dto.MaterialCodeMaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends the hvds.utils AppConfig of the same simple name, which is where
 * getStringFromPreferences and saveStringInPreferences used below come from.
 */
public class AppConfig extends com.ralrelio.newconn.hvds.utils.AppConfig {
    public static final String LANGUAGE_PREFERENCE = "preference_language";
    public static final String KEY_PREFERENCE_LANGUAGE = "language";

    // {text shown in the spinner, code sent to the server}
    private static final String[][] PP_REASONS = {{"Meter not available", "1"},
            {"Infrastructure work pending", "2"}, {"Premises locked", "3"},
            {"Consumer wiring not ready", "4"}, {"Right of way problem", "5"}, {"Others", "6"}};
    /**
     * Display and code pairs for the dedicated question: Yes sends Y, No sends N.
     */
    private static final String[][] IS_DEDICATED = {{"Yes", "Y"}, {"No", "N"}};
    // item 5 ("Others") makes the remark mandatory
    private static final String[][] AUGMENTATION_REASONS = {{"New DTC required", "1"},
            {"DTC augmentation required", "2"}, {"HT line extension required", "3"},
            {"LT line extension required", "4"}, {"Others", "5"}};
    /**
     * Index 0 is January, so month number n maps to MONTHS[n - 1].
     */
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"};

    public static boolean getBooleanFromPreferences(Context context, String preferenceName, String key) {
        // A key never saved reads as false.
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void saveBooleanInPreferences(Context context, String preferenceName, String key, boolean data) {
        // apply writes to disk asynchronously, but the new value is visible to reads in this
        // process at once.
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit().putBoolean(key, data).apply();
    }

    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static List<Material> getMaterialCodeList(Context context, String consumerType) {
        return getMaterialCodeList(context, consumerType, null);
    }

    // material codes of the master stored at login for a consumer type (LT/HT), optionally one meter type
    public static List<Material> getMaterialCodeList(Context context, String consumerType, String meterType) {
        List<Material> materials = new ArrayList<>();
        // No master list yet yields an empty list rather than null.
        if (NewConnApplication.getMaterialMasterList() == null) {
            return materials;
        }
        for (MaterialCodeMaster master : NewConnApplication.getMaterialMasterList()) {
            // A null consumerType matches nothing, while a null meterType keeps every meter type:
            // with meterType null, each master whose type is LT, ignoring case, is returned for
            // "LT".
            if (master.getConsumerType() != null && master.getConsumerType().equalsIgnoreCase(consumerType)
                    && (meterType == null || meterType.equalsIgnoreCase(master.getMeterType()))) {
                materials.add(new Material(master.getMaterialCode(), master.getMaterialDescription()));
            }
        }
        return materials;
    }

    // "01".."12" -> month abbreviation of dd-MMM-yy dates
    public static Map<String, String> getMonthReverseMap() {
        Map<String, String> months = new HashMap<>();
        for (int i = 0; i < MONTHS.length; i++) {
            // i = 0 gives key "01" for Jan, and i = 11 gives "12" for Dec.
            months.put(String.format(Locale.US, "%02d", i + 1), MONTHS[i]);
        }
        return months;
    }

    /**
     * The list starts with the hint, so spinner position n is PP_REASONS entry n - 1; the code map
     * below is keyed by display text, not position.
     */
    public static List<String> getPPReasonList(Context context) {
        return getSpinnerList(context, PP_REASONS);
    }

    public static Map<String, String> getPPReasonCodeMap() {
        return getCodeMap(PP_REASONS);
    }

    public static List<String> getIsDedicatedList(Context context) {
        return getSpinnerList(context, IS_DEDICATED);
    }

    public static Map<String, String> getIsDedicatedCodeMap() {
        return getCodeMap(IS_DEDICATED);
    }

    public static List<String> getAugmentationReasonList(Context context) {
        return getSpinnerList(context, AUGMENTATION_REASONS);
    }

    public static Map<String, String> getAugmentationReasonCodeMap() {
        return getCodeMap(AUGMENTATION_REASONS);
    }

    // home grid, in the order of MainActivity's click switch
    public static List<String> getServicesList(Context context) {
        // Positions in this list drive the click handling, so adding or moving an entry shifts
        // what each tile opens.
        return Arrays.asList(context.getString(R.string.menu_item_tech_feas), context.getString(R.string.menu_item_solar_tech_feas),
                context.getString(R.string.menu_item_ag_connection), context.getString(R.string.mtr_replacement_header),
                context.getString(R.string.mtr_unmeter_to_meter_header), context.getString(R.string.menu_item_meter_assignment_verification),
                context.getString(R.string.hvds_quality_check_header), context.getString(R.string.menu_item_verify_installation_data),
                context.getString(R.string.title_activity_settings), context.getString(R.string.menu_item_logout),
                context.getString(R.string.menu_item_hvds_vendor_work));
    }

    // saves and applies language (en/mr/hi); null re-applies the saved one
    public static void setCurrentLanguage(String language, Context context) {
        if (language == null) {
            language = getStringFromPreferences(context, LANGUAGE_PREFERENCE, KEY_PREFERENCE_LANGUAGE);
            // When nothing was ever saved, a null call returns without touching the locale.
            if (TextUtils.isEmpty(language)) {
                return;
            }
        } else {
            saveStringInPreferences(context, LANGUAGE_PREFERENCE, KEY_PREFERENCE_LANGUAGE, language);
        }
        Locale locale = new Locale(language);
        // Changing the JVM default locale as well is what makes getCurrentLanguage report the new
        // language.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCurrentFormattedDateTime() {
        // Locale.US keeps the month abbreviation in English, in the dd-MMM-yy form that
        // getMonthReverseMap's values match.
        return new SimpleDateFormat("dd-MMM-yy HH:mm:ss", Locale.US).format(new Date());
    }

    private static List<String> getSpinnerList(Context context, String[][] entries) {
        List<String> list = new ArrayList<>();
        // The hint occupies position 0, ahead of each entry's display text taken from index 0 of
        // its pair.
        list.add(context.getString(R.string.autocompletetextview_default_hint));
        for (String[] entry : entries) {
            list.add(entry[0]);
        }
        return list;
    }

    private static Map<String, String> getCodeMap(String[][] entries) {
        Map<String, String> map = new HashMap<>();
        for (String[] entry : entries) {
            // Maps display text to code; a repeated display text would keep only the last code.
            map.put(entry[0], entry[1]);
        }
        return map;
    }
}
