/*
 * Wraps android.util.Log so every message goes out under the single tag "EMedical" with the
 * caller's tag as a prefix: i("X", "hi") logs "X---msg : hi". Setting DEBUG to false turns off all
 * output.
 */
package com.android.gwi.mobilemedical.utils;

import android.util.Log;

public class GWILog {
    private static final boolean DEBUG = true;
    private static final String TAG = "EMedical";

    public static void i(String tag, String msg) {
        if(DEBUG)
        Log.i(TAG, tag + "---msg : " + msg);
    }

    public static void d(String tag, String msg) {
        if(DEBUG)
        Log.d(TAG, tag + "---msg : " + msg);
    }

    public static void e(String tag, String msg) {
        if(DEBUG)
        Log.e(TAG, tag + "---msg : " + msg);
    }

}
