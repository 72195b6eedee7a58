/*
 * Adapts a rewarded-video SDK driven through static OWRewardedAd calls. onCreate initialises the
 * platform adapter and registers one listener. That listener sets isLoaded when an ad becomes
 * ready and passes ready and SDK-error notices to the stored reload callback. It passes show,
 * click, close and completed-finish events to the stored show callback. showVideoAdvert needs both
 * the local flag and the SDK's own isReady, then clears the flag.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.platform.oneway.OnewayAdapter;
import com.drateno.advert.platform.oneway.OnewayConstants;
import com.drateno.advert.video.VideoAdvertAdapter;
import com.drateno.core.util.Logger;

import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdkError;

public class AdvertAdapteroneway extends VideoAdvertAdapter {

    /**
     * Set only by onAdReady. Cleared after every show attempt.
     */
    private boolean isLoaded;

    @Override
    public String getAdvertCode() {
        return "Oneway";
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        OnewayAdapter.getInstance().init(activity);
        OWRewardedAd.init(rewardedAdListener);
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    /**
     * Replaced on each show call. It stays null until the first one, so listener events arriving
     * earlier are dropped.
     */
    private InterstitialCallback adCallback;
    private AdvertListener reloadCallback;

    @Override
    public void showVideoAdvert(Activity activity, InterstitialCallback adCallback) {
        this.adCallback = adCallback;
        // Both checks must pass. The local flag follows this adapter's ready notices, while
        // isReady asks the SDK directly.
        if (isLoaded && OWRewardedAd.isReady()) {
            OWRewardedAd.show(activity);
        } else {
            adCallback.onError(2,"未成功预加载", getAdvertCode());
        }
        // Cleared even when the show was refused, so readiness stays false until the SDK sends
        // onAdReady again.
        isLoaded = false;
    }

    @Override
    public void reloadVideoAdvert(Activity activity, AdvertListener reloadCallback) {
        // Storing the callback before the check lets later onAdReady and onSdkError notices reach
        // this caller.
        this.reloadCallback = reloadCallback;
        if (TextUtils.isEmpty(OnewayConstants.publishId)) {
            Logger.error("AdvertAdapterOneway, video PUBLISH_ID is null");
            // Code 5 marks a missing publish id, reported synchronously.
            reloadCallback.onReloadFailed(5, 0, "", getAdvertCode());
            return;
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }

    @Override
    public void validateAdsAdapter(Activity activity) { //接入校验方法
        OnewayAdapter.getInstance().registerActivities(activity);
    }

    private OWRewardedAdListener rewardedAdListener = new OWRewardedAdListener() {
        @Override
        public void onAdReady() {
            // The flag is set before notifying, so a readiness query made inside onReloadSuccess
            // returns true.
            isLoaded = true;
            Logger.debug("AdvertAdapterOnyway.onAdReady");
            if (reloadCallback != null) {
                reloadCallback.onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onAdShow(String placement) {
            Logger.debug("AdvertAdapterOnyway.onAdShow");
            if (adCallback != null) {
                adCallback.onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onAdClick(String placement) {
            if (adCallback != null) {
                adCallback.onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onAdClose(String placement, OnewayAdCloseType closeType) {
            Logger.debug("AdvertAdapterOnyway.onAdClose : " + placement);
            if (adCallback != null) {
                adCallback.onEvent(0, getAdvertCode());
            }
        }

        // Only an ad watched to its end is reported as reward event 5; a skipped or failed one is
        // not.
        @Override
        public void onAdFinish(String placement, OnewayAdCloseType closeType, String data) {
            Logger.debug("AdvertAdapterOnyway.onAdFinish : " + placement + " type : " + closeType.name() + "  " + data);
            if (adCallback != null && closeType == OnewayAdCloseType.COMPLETED) {
                adCallback.onEvent(5, getAdvertCode());
            }
        }

        @Override
        public void onSdkError(OnewaySdkError error, String message) {
            Logger.error("AdvertAdapterOnyway.onSdkError : " + message);
            if (reloadCallback != null) {
                // SDK errors go to the reload callback as code 6. There is no numeric code, so 0
                // is passed, and the error name is folded into the message.
                reloadCallback.onReloadFailed(6, 0, "SDKError： " + error.name() + "  " + message, getAdvertCode());
            }
        }
    };

}
