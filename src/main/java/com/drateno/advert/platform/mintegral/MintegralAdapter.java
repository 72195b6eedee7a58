/*
 * Prepares the Mintegral SDK in two separate one-time steps, each guarded by its own flag on the
 * lazy singleton. init checks that the manifest declares the SDK's activities, service and
 * receivers. initSdk reads the app id and key from online config, video settings first and
 * interstitial settings as fallback, and initializes the SDK with them. Its flag is set only when
 * a value was found, so later calls try again until config arrives. The two steps do not depend on
 * each other in the shown code.
 */
package com.drateno.advert.platform.mintegral;

import android.app.Activity;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.core.util.ManifestChecker;
import com.drateno.core.util.Logger;

import java.util.Arrays;
import java.util.Map;

public class MintegralAdapter {
    private static MintegralAdapter instance;

    private boolean initialized = false;
    private boolean configured = false;

    private MintegralAdapter() {
    }


    public static MintegralAdapter getInstance() {
        if (instance == null) {
            instance = new MintegralAdapter();
        }
        return instance;
    }

    // 检查清单中是否声明了所需组件
    public void init(Activity activity) {
        if (!initialized) {
            ManifestChecker.checkActivities(activity, Arrays.asList(
                    "com.mintegral.msdk.activity.MTGCommonActivity",
                    "com.mintegral.msdk.reward.player.MTGRewardVideoActivity",
                    "com.mintegral.msdk.mtgjscommon.authority.activity.MTGAuthorityActivity"
            ));
            ManifestChecker.checkServices(activity, Arrays.asList("com.mintegral.msdk.shell.MTGService"));
            ManifestChecker.checkReceivers(activity, Arrays.asList(
                    "com.alphab.receiver.AlphabReceiver",
                    "com.mintegral.msdk.click.AppReceiver"
            ));

            initialized = true;
        }
    }

    public void initSdk(Activity activity) {
        if (!configured) {
            String MINTEGRAL_APP_ID = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "mintegral", "ad_mintegral_appid");
            String MINTEGRAL_APP_KEY = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "mintegral", "ad_mintegral_appkey");

            // The fallback runs only when both values are empty; if either is set, the video pair
            // is kept as it is.
            if (TextUtils.isEmpty(MINTEGRAL_APP_ID) && TextUtils.isEmpty(MINTEGRAL_APP_KEY)) {
                MINTEGRAL_APP_ID = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "mintegral", "ad_mintegral_appid");
                MINTEGRAL_APP_KEY = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "mintegral", "ad_mintegral_appkey");
            }

            // When both are still empty, configured stays false, so the next initSdk call reads
            // the config again.
            if (TextUtils.isEmpty(MINTEGRAL_APP_ID) && TextUtils.isEmpty(MINTEGRAL_APP_KEY)) {
                Logger.error("Mobvista  key未获取到");
            } else {
                Logger.info("Mintegral  AppID:  " + MINTEGRAL_APP_ID);
                Logger.info("Mintegral  AppKey:  " + MINTEGRAL_APP_KEY);

                MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, String> map = mIntegralSDK.getMTGConfigurationMap(MINTEGRAL_APP_ID, MINTEGRAL_APP_KEY);
                // The SDK receives the application, not the activity, together with the map built
                // from the id and key.
                mIntegralSDK.init(map, activity.getApplication());
                configured = true;
            }
        }
    }
}
