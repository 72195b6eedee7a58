package com.drateno.nohttp;

import android.util.Log;

import com.drateno.core.util.Logger;

/**
 * Helpers shared by the client.
 */
public class NoHttpUtils {

    /**
     * Logs the throwable with its stack trace as an error.
     */
    public static void logError(Throwable throwable) {
        // getStackTraceString gives "" for null and for UnknownHostException chains.
        String trace = Log.getStackTraceString(throwable);
        // String.valueOf gives "null" for a null throwable, so a line is always logged.
        Logger.error(trace.length() > 0 ? trace : String.valueOf(throwable));
    }
}
