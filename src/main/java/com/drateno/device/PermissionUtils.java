/*
 * Checks and requests the runtime permissions this module uses: phone state and external storage
 * writes. requestPermissions asks for both together, and only on API 23 or later when at least one
 * is missing. The answer arrives in the activity's permission callback under the fixed request
 * code.
 */
package com.drateno.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    private static String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static int requestCode = 10086;

    /**
     * 当前权限状态
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        String packageName = PackageUtils.getPackageName(context);
        // Checks through PackageManager using the package name that PackageUtils returns, not
        // through the context's own permission check.
        return (pm.checkPermission(permission, packageName) ==
                PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 是否拥有权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first permission not granted; an empty array gives true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
