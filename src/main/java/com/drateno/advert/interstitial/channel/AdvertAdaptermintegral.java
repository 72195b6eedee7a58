/*
 * Serves interstitial video ads through the mintegral SDK's MTGInterstitialVideoHandler. onCreate
 * initialises the shared MintegralAdapter SDK, reads the unit id from online config and builds the
 * handler with a listener. If the id is empty, the handler stays null and every reload reports
 * failure code 5. reloadInterstitialAdvert calls load(). onVideoLoadSuccess sets isLoded and
 * reports success, and showIntersititalAdvert plays the ad only while that flag is set. Show,
 * click and close events go to the InterstitialCallback from the latest show call.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.interstitial.InterstitialAdvertAdapter;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.platform.mintegral.MintegralAdapter;
import com.drateno.core.util.Logger;

public class AdvertAdaptermintegral extends InterstitialAdvertAdapter {

    private MTGInterstitialVideoHandler mMtgInterstitalVideoHandler;
    private AdvertListener callback;
    /**
     * Set only in onVideoLoadSuccess and cleared only after a show attempt. Reloading and failed
     * loads leave it unchanged, so an earlier successful load still counts until a show.
     */
    private boolean isLoded = false;
    private InterstitialCallback intersititalCallback;

    @Override
    public void showIntersititalAdvert(Activity context, InterstitialCallback intersititalCallback) {
        this.intersititalCallback = intersititalCallback;
        Logger.debug("Mintegral showIntersititalAdvert");
        // Without a handler or a finished video load, error 2 is reported instead of showing.
        if (mMtgInterstitalVideoHandler != null && isLoded) {
            mMtgInterstitalVideoHandler.show();
        } else {
            intersititalCallback.onError(2, "未成功预加载", getAdvertCode());
        }
        // Cleared after every attempt, so each show needs a new successful load.
        isLoded = false;
    }

    @Override
    public void reloadInterstitialAdvert(Activity context, AdvertListener callback) {
        Logger.debug("Mintegral reloadInterstitialAdvert");
        this.callback = callback;
        // The handler is null when onCreate found no unit id or has not run yet. Then failure code
        // 5 is reported instead of loading.
        if (mMtgInterstitalVideoHandler != null) {
            mMtgInterstitalVideoHandler.load();
        } else {
            callback.onReloadFailed(5, 0, "APPID 为空", getAdvertCode());
        }
    }


    @Override
    public boolean interstitialAdvertIsLoaded(Activity context) {
        return isLoded;
    }


    @Override
    public void onCreate(Activity context) {
        // The SDK is initialised through the shared adapter before any handler is created for it.
        MintegralAdapter.getInstance().initSdk(context);
        String intersititalId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,
                "mintegral", "ad_mintegral_interstitialUnitId");
        // An empty unit id ends onCreate early, leaving the handler null for later reload calls.
        if (TextUtils.isEmpty(intersititalId)) {
            Logger.info("Mintegral  InterstitialVideoUnitId未获取到");
            return;
        } else {
            Logger.debug("Mintegral  InterstitialVideo  UniteId :  " + intersititalId);
        }

        mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler(context, intersititalId);
        mMtgInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String s) {
                Logger.debug("Mintegral  onLoadSuccess");
            }

            @Override
            public void onVideoLoadSuccess(String s) {
                Logger.debug("Mintegral  onVideoLoadSuccess");
                isLoded = true;
                if (callback != null) {
                    callback.onReloadSuccess(getAdvertCode());
                }
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Logger.debug("Mintegral  onInterstitialVideoLoadFail ： " + errorMsg);
                if (callback != null) {
                    // A video load failure is reported as code 6 with the SDK message. isLoded is
                    // not changed here.
                    callback.onReloadFailed(6, 0, " 错误信息：" + errorMsg, getAdvertCode());
                }
            }

            @Override
            public void onShowFail(String s) {
                Logger.info("Mintegral  onShowFail=" + s);
                if (intersititalCallback != null) {
                    // A failure while showing goes to onError with code 0 and the SDK's text.
                    intersititalCallback.onError(0, s, getAdvertCode());
                }
            }

            @Override
            public void onAdShow() {
                Logger.debug("Mintegral  onAdShow");
                if (intersititalCallback != null) {
                    intersititalCallback.onEvent(4, getAdvertCode());
                }
            }

            @Override
            public void onAdClose(boolean b) {
                // Close is reported as event 0 whatever the boolean argument is; that value is
                // only logged.
                Logger.debug("Mintegral  onAdClose :" + b);
                if (intersititalCallback != null) {
                    intersititalCallback.onEvent(0, getAdvertCode());
                }
            }

            @Override
            public void onVideoComplete(String s) {

            }

            @Override
            public void onEndcardShow(String s) {

            }

            @Override
            public void onVideoAdClicked(String s) {
                Logger.debug("Mintegral  onVideoAdClicked");
                if (intersititalCallback != null) {
                    intersititalCallback.onEvent(2, getAdvertCode());
                }
            }
        });
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void validateAdsAdapter(Activity context) {

    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

    @Override
    public void onDestroy(Activity context) {

    }

    @Override
    public String getAdvertCode() {
        return "mintegral";
    }
}
