/*
 * Adapts the Oneway SDK's interstitial ad to InterstitialAdvertAdapter. onCreate initialises the
 * shared OnewayAdapter and registers one listener with OWInterstitialAd. That listener sets
 * isLoaded on readiness and forwards SDK events. Readiness and SDK errors go to the AdvertListener
 * saved by the latest reload; show, click and close go to the InterstitialCallback saved by the
 * latest show. Events can arrive only after onCreate has registered the listener.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.platform.oneway.OnewayAdapter;
import com.drateno.advert.platform.oneway.OnewayConstants;
import com.drateno.advert.interstitial.InterstitialAdvertAdapter;
import com.drateno.core.util.Logger;

import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdkError;

public class AdvertAdapteroneway extends InterstitialAdvertAdapter {
    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        // Only hands the activity to the shared OnewayAdapter singleton; this adapter keeps
        // nothing from the call.
        OnewayAdapter.getInstance().registerActivities(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        OnewayAdapter.getInstance().init(activity);
        // The single listener for all interstitial events is registered here, so readiness and
        // errors reach this adapter only after onCreate has run.
        OWInterstitialAd.init(interstitialAdListener);
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    /**
     * Replaced by each show call and read when show, click and close events fire, so those events
     * go to the most recent show's callback; null until the first show.
     */
    private InterstitialCallback intersititalCallback;
    @Override
    public void showIntersititalAdvert(Activity activity, InterstitialCallback callback) {
        this.intersititalCallback = callback;
        // Both the adapter's own flag and the SDK's readiness must hold; isLoaded stays false
        // until the first onAdReady.
        if (isLoaded && OWInterstitialAd.isReady()) {
            OWInterstitialAd.show(activity);
        }else{
            intersititalCallback.onError(2, "未成功预加载",getAdvertCode());
        }
        // Cleared whether or not the ad was shown, so a second show with no onAdReady in between
        // fails with code 2.
        isLoaded = false;
    }

    private AdvertListener callback;
    @Override
    public void reloadInterstitialAdvert(Activity activity, AdvertListener callback) {
         this.callback = callback;
         // With an empty publishId the listener gets failure code 5 at once; otherwise the method
         // only stores the listener, which onAdReady and onSdkError later report to.
         if (TextUtils.isEmpty(OnewayConstants.publishId)){
             callback.onReloadFailed(5, 0, "",getAdvertCode());
             return;
         }
    }

    /**
     * True from onAdReady until the next show call.
     */
    private boolean isLoaded ;
    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }

    private OWInterstitialAdListener interstitialAdListener = new OWInterstitialAdListener() {


        /**
         * 广告资源缓存就绪
         */
        @Override
        public void onAdReady() {
            isLoaded = true;
            if(callback!=null) callback.onReloadSuccess(getAdvertCode());
        }

        /**
         * 广告展示
         *
         * @param messageId 广告id
         */
        @Override
        public void onAdShow(String messageId) {
            if(intersititalCallback!=null) intersititalCallback.onEvent(4,getAdvertCode());
        }

        /**
         * 广告播放结束
         *
         * @param messageId 广告id
         * @param closeType 关闭类型
         */
        @Override
        public void onAdFinish(String messageId, OnewayAdCloseType closeType, String extra) {

        }

        /**
         * 广告点击
         *
         * @param messageId 广告id
         */
        @Override
        public void onAdClick(String messageId) {
            if(intersititalCallback!=null) intersititalCallback.onEvent(2,getAdvertCode());
        }

        /**
         * 广告关闭
         *
         * @param messageId 广告id
         * @param type      关闭类型
         */
        @Override
        public void onAdClose(String messageId, OnewayAdCloseType type) {
            if(intersititalCallback!=null) intersititalCallback.onEvent(0,getAdvertCode());
        }

        /**
         * 广告异常
         *
         * @param code    错误值
         * @param message 错误信息
         */
        @Override
        public void onSdkError(OnewaySdkError code, String message) {
            Logger.error("oneway onSdkError : "+code.name()+"  "+message);
            // SDK errors go to the reload listener with code 6 and the error name in the message,
            // not to the show callback, and they leave isLoaded unchanged.
            if(callback!=null) callback.onReloadFailed(6, 0,"SDKError： "+ code.name()+"  "+message,getAdvertCode());
        }
    };

    @Override
    public String getAdvertCode() {
        return "Oneway";
    }
}
