/*
 * Gives one shared wrapper over a private preferences file. It is created lazily on the first
 * getInstance call, and synchronized so that concurrent first calls still build only one instance.
 */
package com.gallarel.labassessment.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (the log-in token and the user's e-mail), over SharedPreferences.
 */
public class SharedPref {

    private static SharedPref sharedPref;
    private final SharedPreferences preferences;

    private SharedPref(Context context) {
        // The application context is taken because the single instance outlives whichever activity
        // first asked for it.
        preferences = context.getApplicationContext().getSharedPreferences("LabAssessmentPref", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        if (sharedPref == null) {
            sharedPref = new SharedPref(context);
        }
        return sharedPref;
    }

    public void saveData(String key, String value) {
        // apply() writes to disk in the background, while the new value can be read from this
        // instance at once.
        preferences.edit().putString(key, value).apply();
    }

    // An unknown key gives "".
    public String getData(String key) {
        return preferences.getString(key, "");
    }
}
