/*
 * Adapts the Toutiao full-screen video ad to InterstitialAdvertAdapter. onCreate initialises
 * ToutiaoSdk, reads the slot id from online config, fixes the orientation and creates the
 * TTAdNative loader. reloadInterstitialAdvert builds an AdSlot and loads through adLister, which
 * stores the loaded ad and attaches an interaction listener to it. Showing consumes the stored ad,
 * and interstitialAdvertIsLoaded simply checks whether one is held. Load results go to the
 * AdvertListener from the latest reload; show, click and close go to the InterstitialCallback from
 * the latest show.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.platform.toutiao.ToutiaoSdk;
import com.drateno.advert.interstitial.InterstitialAdvertAdapter;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.core.util.Logger;

public class AdvertAdaptertoutiao extends InterstitialAdvertAdapter {
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;
    private String interstitial_id;
    /**
     * Set to 1 for portrait and 2 for any other orientation, once in onCreate, so a later rotation
     * does not change the orientation that requests ask for.
     */
    private int orientation ;
    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        ToutiaoSdk.init(activity);
        // When the configured id is empty, onCreate returns before creating mTTAdNative, which
        // then stays null.
        interstitial_id = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "Toutiao", "ad_toutiao_fullscreenvideo_id");
        if (TextUtils.isEmpty(interstitial_id)){
            Logger.error("toutiao  interstitial_id is null");
            return;
        }
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            orientation = 1; // 竖屏
        }else{
            orientation = 2; // 横屏
        }
        // Created only after the id check passes; reload checks the same field first, so it
        // reaches loadFullScreenVideoAd only after this line has run.
        mTTAdNative = ToutiaoSdk.getAdManager().createAdNative(activity);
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

    @Override
    public void showIntersititalAdvert(Activity activity, InterstitialCallback callback) {
        adCallBack = callback;
        if(mttFullVideoAd!=null) {
            // The ad object is single-use: it is cleared right after showing, so
            // interstitialAdvertIsLoaded returns false until the next onFullScreenVideoAdLoad.
            mttFullVideoAd.showFullScreenVideoAd(activity);
            mttFullVideoAd = null;
        }else{
            adCallBack.onError(2, "未成功预加载",getAdvertCode());
        }
    }

    private AdvertListener callback;
    @Override
    public void reloadInterstitialAdvert(Activity activity, AdvertListener callback) {
        this.callback = callback;
        if (TextUtils.isEmpty(interstitial_id)){
            Logger.error("toutiao  interstitial_id is null");
            // A missing id fails at once with code 5 and a single-space message, and no request is
            // sent.
            callback.onReloadFailed(5, 0, " ",getAdvertCode());
            return;
        }
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interstitial_id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        //请求广告，调用加载全屏视频广告接口
        mTTAdNative.loadFullScreenVideoAd(adSlot, adLister);
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        return mttFullVideoAd!=null;
    }
    private InterstitialCallback adCallBack;
    //实现回调接口
    private TTAdNative.FullScreenVideoAdListener adLister = new TTAdNative.FullScreenVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            Logger.error("toutiao reloadInterstitialAdvert onError code=="+code+"  message=="+message);
            // Load failures are forwarded with code 6 together with the SDK's own code and
            // message.
            if(callback!=null) callback.onReloadFailed(6,code,message,getAdvertCode());
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // onReloadSuccess is reported before the ad is stored, so a listener asking
            // interstitialAdvertIsLoaded inside onReloadSuccess sees the previous value.
            if(callback!=null) callback.onReloadSuccess(getAdvertCode());
            mttFullVideoAd = ad;
            // Each loaded ad gets its own interaction listener. It reads adCallBack at the moment
            // each event fires, so events go to the latest show's callback: 4 on show, 2 on click,
            // 0 on close.
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Logger.debug("头条插屏广告show");
                    if(adCallBack!=null) adCallBack.onEvent(4,getAdvertCode());
                }

                @Override
                public void onAdVideoBarClick() {
                    Logger.debug("头条插屏广告被点击");
                    if(adCallBack!=null) adCallBack.onEvent(2,getAdvertCode());
                }

                @Override
                public void onAdClose() {
                    Logger.debug("头条插屏广告广告关闭");
                    if(adCallBack!=null) adCallBack.onEvent(0,getAdvertCode());
                }

                @Override
                public void onVideoComplete() {
                    // Video completion and skipping are only logged and are not reported to any
                    // callback.
                    Logger.debug("头条插屏广告广告播放完成");
                }

                @Override
                public void onSkippedVideo() {
                    Logger.debug("头条插屏广告广告跳过");
                }
            });
        }

        @Override
        public void onFullScreenVideoCached() {

        }
    };

    @Override
    public String getAdvertCode() {
        return "Toutiao";
    }
}
