/*
 * Writes debug messages to logcat under the single tag zalrazo.
 */
package com.zalrazo.root.util;

import android.util.Log;

public final class Logger {

    public static final String TAG = "zalrazo";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
