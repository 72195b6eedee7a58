/*
 * Each check fetches the package info with the matching flag, then looks up every requested class
 * name among the declared components of that kind, logging one error per name it can't find.
 * Nothing is thrown or returned.
 */
package com.drateno.core.util;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Components can't be registered at run time, so a channel's activities, services and receivers
 * are looked up among the app's manifest entries and each missing one is logged.
 */
public class ManifestChecker {

    public static void checkActivities(Context context, List<String> names) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_ACTIVITIES);
        // A failed package lookup passes null, so every requested name is then logged as missing.
        check(info == null ? null : info.activities, names, "activity");
    }

    public static void checkServices(Context context, List<String> names) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_SERVICES);
        check(info == null ? null : info.services, names, "service");
    }

    public static void checkReceivers(Context context, List<String> names) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_RECEIVERS);
        check(info == null ? null : info.receivers, names, "receiver");
    }

    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("ManifestChecker, package not found: " + context.getPackageName());
            return null;
        }
    }

    private static void check(ComponentInfo[] declared, List<String> names, String kind) {
        for (String name : names) {
            boolean found = false;
            // Exact, case-sensitive match against the declared fully qualified name, stopping at
            // the first hit; a name repeated in the list is checked and logged once per
            // occurrence.
            for (int i = 0; declared != null && i < declared.length && !found; i++) {
                found = name.equals(declared[i].name);
            }
            if (!found) {
                Logger.error("AndroidManifest.xml does not declare the " + kind + " " + name);
            }
        }
    }
}
