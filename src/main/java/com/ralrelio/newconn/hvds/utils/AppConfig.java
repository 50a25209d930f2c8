/*
 * Holds shared key and name constants and wraps String reads and writes in private
 * SharedPreferences files. A value saved under a preference name and key is read back with the
 * same two strings. A read falls back to an empty string, so a missing key and a stored empty
 * value look the same.
 */
package com.ralrelio.newconn.hvds.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    public static final String DATABASE_NAME = "HVDSDB";
    public static final String EXTRA_KEY_TRANSFORMER_NUMBER = "T_NO";
    public static final String EXTRA_KEY_TRANSFORMER_MAKE_CODE = "T_MK_CD";
    public static final String LOGIN_PREFERENCE = "preference_login";
    public static final String KEY_PREFERENCE_PASSWORD = "password";
    public static final String KEY_PREFERENCE_USERNAME = "username";
    public static final String KEY_PREFERENCE_LOGIN_TYPE = "LOGIN_TYPE";
    public static final String LOGIN_EMPLOYEE = "EMPLOYEE";
    public static final String LOGIN_AGENCY = "AGENCY";


    public static void saveStringInPreferences(Context context, String preference_name, String key, String data){
        SharedPreferences preferences = context.getSharedPreferences(preference_name
                ,Context.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putString(key,data);
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // already sees the new value.
        preferenceEditor.apply();
    }


    // returns the String stored under key in the given preferences, or an empty String.
    public static String getStringFromPreferences(Context context, String prefrenceName, String key){
        SharedPreferences preferences = context.getSharedPreferences(prefrenceName,Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
}
