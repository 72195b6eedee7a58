/*
 * Reads the app's label and version name through the package manager; getAppName turns the label
 * into text, and getVersionName logs the failure instead of throwing when the package lookup
 * fails.
 */
package com.drateno.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("AppInfo, package not found: " + context.getPackageName());
            return "";
        }
    }
}
