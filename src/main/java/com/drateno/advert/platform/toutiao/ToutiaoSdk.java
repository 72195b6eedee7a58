/*
 * Initializes the Toutiao ad SDK once per process through static state and hands out its ad
 * manager. The app id comes from online config, tried under interstitial, then video, then splash
 * settings. The SDK is initialized with the application context and a fixed builder config.
 * getAdManager throws until that initialization has succeeded, so init must run first with an app
 * id present.
 */
package com.drateno.advert.platform.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.core.util.AppInfo;
import com.drateno.core.util.Logger;

public class ToutiaoSdk {
    private static boolean initialized = false;

    public static TTAdManager getAdManager() {
        if (!initialized) {
            // Thrown whenever init has not yet found an app id, so callers must call init
            // successfully before asking for the manager.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // Passes the application context, so the SDK and buildConfig never get the caller's
        // activity.
        initInternal(context.getApplicationContext());
    }

    private static void initInternal(Context context) {
        if (!initialized) {
            String appId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "Toutiao", "ad_toutiao_appid");
            if (TextUtils.isEmpty(appId)) {
                appId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "Toutiao", "ad_toutiao_appid");
            }
            if (TextUtils.isEmpty(appId)) {
                appId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd, "Toutiao", "ad_toutiao_appid");
            }

            // With no app id in any of the three sections, initialized stays false and a later
            // init call tries again.
            if (TextUtils.isEmpty(appId)) {
                Logger.error("今日头条 appid 未设置");
            } else {
                TTAdConfig config = buildConfig(context, appId);
                TTAdSdk.init(context, config);
                initialized = true;
            }
        }
    }

    private static TTAdConfig buildConfig(Context context, String appId) {
        // appId and appName vary with the app; every other option is a fixed value passed to the
        // builder as it is.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(AppInfo.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
    }
}
