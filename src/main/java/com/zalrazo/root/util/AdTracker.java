/*
 * Counts calls per name in the ad_tracker preferences, keeping one instance per application
 * context. getInstance builds a new instance whenever a different application context arrives.
 * track reads the current count, defaulting to 0, and stores one more asynchronously through
 * apply.
 */
package com.zalrazo.root.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AdTracker {

    private static AdTracker instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private AdTracker(Context appContext) {
        this.appContext = appContext;
        this.prefs = appContext.getSharedPreferences("ad_tracker", Context.MODE_PRIVATE);
    }

    public static synchronized AdTracker getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AdTracker(appContext);
        }
        return instance;
    }

    public void track(String name) {
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
    }
}
