/*
 * Adapts the Uniplay interstitial SDK to InterstitialAdvertAdapter. onCreate reads the slot id
 * from online config into the shared AdvertDefaults field and builds one InterstitialAd wired to
 * adListener. reloadInterstitialAdvert requests an ad at once the first time and after a 60-second
 * delay every later time; hasLoded blocks repeat requests until a show or a failure. Readiness and
 * failure go to the AdvertListener from the latest reload. Show, click and close go to the
 * InterstitialCallback from the latest show, and whether an ad is loaded is asked of the SDK
 * directly.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.uniplay.adsdk.InterstitialAd;
import com.uniplay.adsdk.InterstitialAdListener;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.components.AdvertDefaults;
import com.drateno.advert.components.ComponentRegistry;
import com.drateno.advert.interstitial.InterstitialAdvertAdapter;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.core.util.Logger;

/**
 * Uniplay interstitial adapter; hasLoded and loadCount throttle load requests.
 */
public class AdvertAdapteruniplay extends InterstitialAdvertAdapter {
    private InterstitialAd interstitialAd;
    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        // Registers the activity with the shared ComponentRegistry singleton; this adapter keeps
        // no state from the call.
        ComponentRegistry
                .getInstance()
                .registerComponents(activity);
    }

    //初始化广告
    @Override
    public void onCreate(Activity activity) {
        // The id is kept in the shared AdvertDefaults.uniplayInterstitialId, so anything else
        // writing that field changes this adapter's id.
        AdvertDefaults.uniplayInterstitialId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "Uniplay", "ad_uniplay_interstitial_id");
        if (TextUtils.isEmpty(AdvertDefaults.uniplayInterstitialId)){
            Logger.error("Uniplay INTERSTITIAL_ID  null");
            return;
        }
        // The ad object is built only when the id is present and is tied to the activity passed to
        // onCreate; every SDK event for it goes to adListener.
        interstitialAd  = new InterstitialAd(activity, AdvertDefaults.uniplayInterstitialId);
        interstitialAd.setInterstitialAdListener(adListener);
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

    private InterstitialCallback interstitialCallback;
    @Override
    public void showIntersititalAdvert(Activity activity, InterstitialCallback callback) {
        interstitialCallback = callback;
        Logger.debug("drateno advert uniplay,  call showIntersititalAdvert...");
        if (interstitialAd != null  && interstitialAd.isInterstitialAdReady()) {
            interstitialAd.showInterstitialAd(activity);
            // Clearing hasLoded only after a real show lets the next reload send a new request.
            hasLoded = false;
        } else {
            // The literal "Uniplay" is the same value that getAdvertCode returns.
            callback.onError(2, "未成功预加载", "Uniplay");
        }
    }

    private AdvertListener callback;
    @Override
    public void reloadInterstitialAdvert(Activity activity, AdvertListener advertListener) {
        callback = advertListener;
        if (TextUtils.isEmpty(AdvertDefaults.uniplayInterstitialId)){
            Logger.error("Uniplay INTERSTITIAL_ID  null");
            advertListener.onReloadFailed(5, 0, "", getAdvertCode());
            return;
        }
        // While a request is outstanding, further reloads return without calling the listener; a
        // failed request or a show ends it.
        if (hasLoded) {
            Logger.debug("Uniplay  Has loadInterstitialAd");
            return;
        }
        if (interstitialAd != null) {
            // Trace: the first reload sees loadCount 0, so it loads at once and sets loadCount to
            // 1. After a show or a failure, the next reload sees 1 and takes the delayed branch.
            if (loadCount == 0){
                interstitialAd.loadInterstitialAd();
                loadCount ++;
            }else{
                // The no-argument Handler posts to this thread's Looper. interstitialAd is read
                // when the Runnable runs, 60 * 1000 = 60000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("Uniplay  loadInterstitialAd   1min后");
                        interstitialAd.loadInterstitialAd();
                    }
                },60 * 1000);
            }

        }
        // Set even when interstitialAd is null, so no later reload passes this point until a show
        // succeeds or the request fails.
        hasLoded = true;
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        // Readiness comes from the SDK, not from hasLoded, so it can be false while hasLoded is
        // still true.
        return interstitialAd != null && interstitialAd.isInterstitialAdReady();
    }

    private InterstitialAdListener adListener = new InterstitialAdListener() {


        //广告准备完毕，该广告可以show
        @Override
        public void onInterstitialAdReady() {
            // Readiness does not clear hasLoded, so after a successful load further reloads stay
            // no-ops until a show.
            if(callback!=null) callback.onReloadSuccess(getAdvertCode());
        }

        //广告展示
        @Override
        public void onInterstitialAdShow() {
    
            if (interstitialCallback != null) interstitialCallback.onEvent(4, "Uniplay");
        }
        @Override
        public void onInterstitialAdClick() {

            if (interstitialCallback != null) interstitialCallback.onEvent(2, "Uniplay");

        }

        //广告请求失败
        @Override
        public void onInterstitialAdFailed(String errorCode) {
            Logger.error("uniplay,  onInterstitialAdFailed ： "+errorCode);
            // A failure clears hasLoded so that the next reload sends a new request, which is
            // delayed because loadCount is already 1.
            hasLoded = false;
            if(callback!=null) callback.onReloadFailed(6, 0,errorCode,getAdvertCode());
        }

        //广告被关闭时回调该方法
        @Override
        public void onInterstitialAdClose() {
            Logger.debug("uniplay,  onInterstitialAdClose  ");
            if (interstitialCallback != null) interstitialCallback.onEvent(0, "Uniplay");
        }
    };

    /**
     * Only ever incremented, once, from 0 to 1 at the first immediate request; nothing resets it.
     */
    private int loadCount = 0;
    private boolean hasLoded = false;
    @Override
    public String getAdvertCode() {
        return "Uniplay";
    }
}
