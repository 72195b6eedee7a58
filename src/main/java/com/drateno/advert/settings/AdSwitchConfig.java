/*
 * Turns online config strings into ad switches and intervals. The per-type switches and intervals
 * come from Yodo1OnlineConfigAgent, and three extra flags come from ConfigStore, each defaulting
 * to "off". A switch is on only when its value, trimmed and lowercased, equals "on". Null, empty
 * or any other text means off. Interval settings are read as whole seconds and returned in
 * milliseconds.
 */
package com.drateno.advert.settings;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.config.ConfigStore;
import com.drateno.core.util.Logger;

import java.util.Locale;

public class AdSwitchConfig {
    /**
     * These three are ConfigStore keys, each read with "off" as its default, so a missing key
     * turns the matching flag off.
     */
    private static String adSwitchInChinese = "Platform_AdSwitchInChinese";
    private static String requestPermissionSwitch = "Platform_RequestPermisson";
    private static String feedbackSwitchAd = "Platform_Feedback_SwitchAd";

    public static boolean isSplashEnabled() {
        String onlineConfig = Yodo1OnlineConfigAgent.getAdvertSwitch(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd);
        Logger.info("Yodo1Advert, 获取开屏开关： " + onlineConfig);
        // TextUtils.isEmpty also treats null as empty. Trimming and lowercasing make " ON " count
        // as on, while "yes" or "1" count as off.
        if (!TextUtils.isEmpty(onlineConfig) && "on".equals(onlineConfig.trim().toLowerCase(Locale.getDefault()))) {
            return true;
        }
        return false;
    }

    public static boolean isNativeEnabled() {
        String onlineConfig = Yodo1OnlineConfigAgent.getAdvertSwitch(Yodo1OnlineConfigAgent.AdvertType.Platform_NativeAd);
        Logger.info("Yodo1Advert, 获取Native开关： " + onlineConfig);
        if (!TextUtils.isEmpty(onlineConfig) && "on".equals(onlineConfig.trim().toLowerCase(Locale.getDefault()))) {
            return true;
        }
        return false;
    }

    public static boolean isInterstitialEnabled() {
        String onlineConfig = Yodo1OnlineConfigAgent.getAdvertSwitch(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd);
        if (!TextUtils.isEmpty(onlineConfig) && "on".equals(onlineConfig.trim().toLowerCase(Locale.getDefault()))) {
            return true;
        }
        return false;
    }

    public static boolean isVideoEnabled() {
        String onlineConfig = Yodo1OnlineConfigAgent.getAdvertSwitch(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd);
        if (!TextUtils.isEmpty(onlineConfig) && "on".equals(onlineConfig.trim().toLowerCase(Locale.getDefault()))) {
            return true;
        }
        return false;
    }

    public static boolean isBannerEnabled() {
        String onlineConfig = Yodo1OnlineConfigAgent.getAdvertSwitch(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd);
        if (!TextUtils.isEmpty(onlineConfig) && "on".equals(onlineConfig.trim().toLowerCase(Locale.getDefault()))) {
            return true;
        }
        return false;
    }


    /**
     * An empty or non-numeric value gives 0. The value is not range-checked, so it is passed on as
     * read.
     */
    public static long getInterstitialIntervalMillis(){
        String onlineConfig = Yodo1OnlineConfigAgent.getShowInterval(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd);
        if (!TextUtils.isEmpty(onlineConfig)){
            long interval = 0;
            try {
                interval = Long.parseLong(onlineConfig);
            } catch (NumberFormatException e) {
                Logger.error("YOnlineConfigUtils, 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
                return 0;
            }
            // The value is read as seconds, so "15" becomes 15000 milliseconds.
            return interval * 1000;
        }
        return 0;
    }

    /**
     * Same parsing as the interstitial interval but read for the native ad type: "20" gives 20000,
     * and empty or non-numeric text gives 0.
     */
    public static long getNativeIntervalMillis(){
        String onlineConfig = Yodo1OnlineConfigAgent.getShowInterval(Yodo1OnlineConfigAgent.AdvertType.Platform_NativeAd);
        if (!TextUtils.isEmpty(onlineConfig)){
            long interval = 0;
            try {
                interval = Long.parseLong(onlineConfig);
            } catch (NumberFormatException e) {
                Logger.error("YOnlineConfigUtils, 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
                return 0;
            }
            return interval * 1000;
        }
        return 0;
    }

    /**
     * Reads the banner refresh interval instead of a show interval. It falls back to 30 seconds
     * (30000) when the value is empty or non-numeric, but an explicit "0" still gives 0.
     */
    public static long getBannerIntervalMillis(){
        String onlineConfig = Yodo1OnlineConfigAgent.getRefreshInterval(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd);
        if (!TextUtils.isEmpty(onlineConfig)){
            long interval = 0;
            try {
                interval = Long.parseLong(onlineConfig);
            } catch (NumberFormatException e) {
                Logger.error("YOnlineConfigUtils, 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
                return 30 * 1000;
            }
            return interval * 1000;
        }
        return 30 * 1000;
    }

    public static boolean isAdEnabledOutsideChina(Activity activity){
        String onlineConfig = ConfigStore.getInstance().getString(adSwitchInChinese, "off");
        if (!TextUtils.isEmpty(onlineConfig)){
            onlineConfig = onlineConfig.trim().toLowerCase(Locale.getDefault());
            // True only when the flag is "on" and the configuration locale's country is not "CN".
            // For example, "on" gives true with en_US and false with zh_CN.
            if ("on".equals(onlineConfig) && !activity.getResources().getConfiguration().locale.getCountry().equals("CN")){
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    /**
     * 获取权限设置开关
     */
    public static boolean isPermissionRequestEnabled (){
        // Read from ConfigStore rather than the per-ad-type online config. Only a trimmed,
        // lowercased "on" enables it.
        String onlineConfig = ConfigStore.getInstance().getString(requestPermissionSwitch, "off");
        Logger.debug("权限请求开关 ： " + onlineConfig);
        if (!TextUtils.isEmpty(onlineConfig)){
            onlineConfig = onlineConfig.trim().toLowerCase(Locale.getDefault());
            if ("on".equals(onlineConfig)){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取错误信息收集开关
     */
    public static boolean isErrorReportEnabled(){
        // Uses the same rule as the permission flag, but with the feedback key.
        String onlineConfig = ConfigStore.getInstance().getString(feedbackSwitchAd, "off");
        Logger.debug("错误信息收集 ： " + onlineConfig);
        if (!TextUtils.isEmpty(onlineConfig)){
            onlineConfig = onlineConfig.trim().toLowerCase(Locale.getDefault());
            if ("on".equals(onlineConfig)){
                return true;
            }
        }
        return false;
    }

}
