/*
 * Configures the Oneway SDK once with a publish id read from online config, trying video settings
 * before interstitial ones. The id is written to OnewayConstants.publishId for other code to read.
 * initialized is set only when configure was reached, so calls without an id retry.
 * registerActivities is a separate one-time check that the manifest declares the SDK's ad
 * activity.
 */
package com.drateno.advert.platform.oneway;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.core.util.ManifestChecker;
import com.drateno.core.util.Logger;

import java.util.Arrays;

import mobi.oneway.sdk.OnewaySdk;

public class OnewayAdapter {
    private static OnewayAdapter instance;

    private boolean initialized = false;
    private boolean activitiesRegistered = false;

    public static OnewayAdapter getInstance() {
        if (instance == null) {
            instance = new OnewayAdapter();
        }
        return instance;
    }


    public void init(Activity activity) {
        if (!initialized) {
            // Written to the shared static before any check, so after a failed lookup it holds
            // that empty result.
            OnewayConstants.publishId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "Oneway", "ad_oneway_publish_id");
            if (TextUtils.isEmpty(OnewayConstants.publishId)) {
                OnewayConstants.publishId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "Oneway", "ad_oneway_publish_id");
            }

            if (TextUtils.isEmpty(OnewayConstants.publishId)) {
                Logger.error("AdvertAdapterOneway, video PUBLISH_ID is null");
            } else {
                OnewaySdk.configure(activity, OnewayConstants.publishId);
                // Left false when no id was found, so a later init call reads the config again.
                initialized = true;
            }
        }
    }

    // 检查清单中是否声明了广告展示页面
    public void registerActivities(Activity activity) {
        if (!activitiesRegistered) {
            ManifestChecker.checkActivities(activity, Arrays.asList("mobi.oneway.sdk.AdShowActivity"));
            activitiesRegistered = true;
        }
    }
}
