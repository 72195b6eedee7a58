/*
 * Gathers device facts from Build, the Wi-Fi service and telephony, and produces a device
 * identifier that stays the same across calls. getDeviceId tries a file read through StorageUtils,
 * then SharedPreferences, then the IMEI. Only when all three are empty does it create a random
 * UUID and write it to both the preferences and the file, so later calls find it.
 */
package com.drateno.device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drateno.core.util.Logger;

import java.util.UUID;

public class DeviceUtils {
    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取当前mac地址
     */
    public static String getMacAddress(Context context) {
        // Starts empty so callers get "" rather than null when Wi-Fi is unavailable or reports no
        // address.
        String macAddress = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
                if (TextUtils.isEmpty(macAddress)) {
                    macAddress = "";
                }
            }
        }
        return macAddress;
    }

    /**
     * 获取deviceId<br>
     * 依次从.yodo1文件、SharedPreferences、IMEI读取;<br>
     * 都没有时生成UUID,保存到SharedPreferences和.yodo1文件中
     */
    public static String getDeviceId(Context context) {
        String deviceId = StorageUtils.readFile(".drateno");
        // A stored value containing the marker string is treated as unusable and falls through to
        // the preferences lookup, the same as an empty file.
        if (TextUtils.isEmpty(deviceId) || deviceId.contains("openYodo1Log")) {
            deviceId = loadDeviceId(context);
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Reached only when both stored copies are empty; an IMEI found here is returned but
            // not saved.
            deviceId = getImei(context);
        }

        // Example: with no file, no preference and no phone-state permission, getImei returns "",
        // so a new UUID is generated and stored, and the next call reads it back from the file.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();//临时UUID
            saveDeviceId(context, deviceId);
            StorageUtils.writeFile(deviceId, ".drateno");
        }
        return deviceId;
    }

    /**
     * 获取imei
     */
    private static String getImei(Context context) {
        String imei = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String deviceId = telephonyManager.getDeviceId();
                // Null, empty, "0" and an all-zero value are all turned into "" so the caller
                // treats them as absent.
                imei = TextUtils.isEmpty(deviceId) || "0".equals(deviceId) || "000000000000000".equals(deviceId) ? "" : deviceId;
            }
        } else {
            Logger.debug("没READ_PHONE_STATE权限,无法读取IMEI");
        }
        return imei;
    }

    private static void saveDeviceId(Context context, String deviceId) {
        // Uses the same preferences file as PrefsUtils, under the user_device_id key that
        // loadDeviceId reads.
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefsUtils.SP_YODO1GAMES, Context.MODE_PRIVATE).edit();
        editor.putString("user_device_id", deviceId);
        editor.apply();
    }

    private static String loadDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PrefsUtils.SP_YODO1GAMES, Context.MODE_PRIVATE);
        return prefs.getString("user_device_id", null);
    }
}
