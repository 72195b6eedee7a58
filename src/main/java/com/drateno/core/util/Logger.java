package com.drateno.core.util;

import android.util.Log;

/**
 * The library's one logger; every line goes out under the SDK's tag.
 */
public class Logger {
    /**
     * One tag for the whole library, so logcat can filter all its lines at once.
     */
    private static final String TAG = "drateno-games-sdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
