/*
 * Wraps a rewarded video whose app and placement ids come from online config. onCreate reads the
 * ids, and reloadVideoAdvert builds a fresh RewardVideoAD and starts a load. One shared listener
 * sets adLoaded and videoCached and forwards SDK events to whichever callbacks were stored last.
 * The readiness reported upward needs both flags. showVideoAdvert checks only adLoaded, whether
 * the ad has already been shown, and its expiry time.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.video.VideoAdvertAdapter;
import com.drateno.core.util.Logger;

public class AdvertAdaptergdt extends VideoAdvertAdapter {

    /**
     * Empty until onCreate fills it. While this or videoid is empty, reloadVideoAdvert fails at
     * once instead of loading.
     */
    String appid = "";
    String videoid = "";
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by onADLoad. Cleared by each reload before the new request starts.
     */
    private boolean adLoaded;//广告是否加载完成的标志
    /**
     * Set by onVideoCached. Cleared by each reload, and required by videoAdvertIsLoaded.
     */
    private boolean videoCached;//视频是否缓存完成的标志


    @Override
    public String getAdvertCode() {
        return "gdt";
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {

        videoid = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "gdt", "ad_gdt_video_id");

        appid = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "gdt", "ad_gdt_app_id");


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
     * Replaced on every show or reload call, so listener events reach the most recent caller.
     * These fields are null before the first such call, which is why each listener method checks
     * for null.
     */
    private InterstitialCallback videoCallback;
    private AdvertListener reloadCallback;
    @Override
    public void showVideoAdvert(Activity activity, InterstitialCallback videoCallback) {
        this.videoCallback = videoCallback;
        Logger.debug("GDT showVideoAdvert ");
        // Here readiness is adLoaded alone. videoAdvertIsLoaded also waits for videoCached, so a
        // show can proceed before the caller was ever told the ad was ready.
        if(adLoaded && rewardVideoAD != null){
            if (!rewardVideoAD.hasShown()) {
                //广告展示检查1：广告成功加载，此处也可以使用videoCached来实现视频预加载完成后再展示激励视频广告的逻辑
                long delta = 1000; //给广告过期时间加1秒buffer，避免在广告物料临近过期时进行广告曝光
                // 如果广告的过期时间小于当前时间+buffer，就不展示广告
                if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                    rewardVideoAD.showAD();
                } else {
                    this.videoCallback.onError(2, "激励视频广告已过期，请再次请求广告后进行广告展示！", getAdvertCode());
                }
            } else {
                this.videoCallback.onError(2, "此条广告已经展示过，请再次请求广告后进行广告展示！", getAdvertCode());
            }
        }else{
            this.videoCallback.onError(2, "成功加载广告后再进行广告展示", getAdvertCode());
        }
    }

    @Override
    public void reloadVideoAdvert(Activity activity, final AdvertListener reloadCallback) {
        this.reloadCallback = reloadCallback;
        if( TextUtils.isEmpty(videoid) || TextUtils.isEmpty(appid)){
            Logger.error("GDT appid或者视频ID为空 ");
            // Code 5 marks missing configuration. The callback runs synchronously and no SDK
            // object is touched, so any earlier rewardVideoAD and its flags remain as they were.
            reloadCallback.onReloadFailed(5,0, "", getAdvertCode());
            return;

        }
        Logger.debug("GDT reloadVideoAdvert ");
        // Each reload replaces the ad object. Resetting both flags before loadAD keeps a ready
        // state from the previous ad from carrying over into the new request.
        rewardVideoAD = new RewardVideoAD(activity, appid, videoid, adListener);
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return videoCached && adLoaded;
    }
    private RewardVideoADListener adListener = new RewardVideoADListener() {

        @Override
        public void onADLoad() {
            //广告加载成功，可在此回调后进行广告展示
            adLoaded = true;
            Logger.debug("GDT onADLoad ");
        }

        @Override
        public void onVideoCached() {
            // Reload success is reported from caching, not from onADLoad, so the caller hears
            // success only once the video is on the device.
            videoCached = true;

            Logger.debug("GDT onVideoCached ");
            if (reloadCallback != null) {
                reloadCallback.onReloadSuccess(getAdvertCode());
            }

        }

        @Override
        public void onADShow() {
            Logger.debug("GDT onADShow ");
            if (videoCallback != null) {
                // Event 4 is sent on show. The other handlers send 5 for reward, 2 for click and 0
                // for close.
                videoCallback.onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADExpose() {
            Logger.debug("GDT onADExpose ");
        }

        @Override
        public void onReward() {
            Logger.debug("GDT onReward ");
            if (videoCallback != null) {
                videoCallback.onEvent(5, getAdvertCode());

            }
        }

        @Override
        public void onADClick() {
            Logger.debug("GDT onADClick ");
            if (videoCallback != null) {
                videoCallback.onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onVideoComplete() {
            Logger.debug("GDT onVideoComplete ");
        }

        //视频广告关闭
        @Override
        public void onADClose() {
            Logger.debug("GDT onADClose ");
            if (videoCallback != null) {
                videoCallback.onEvent(0, getAdvertCode());
            }

        }


        // An error after showAD belongs to the show and goes to the show callback; any other is a
        // failed reload.
        @Override
        public void onError(AdError adError) {
            Logger.error("GDT Error = " + adError.getErrorMsg());
            if (videoCallback != null && rewardVideoAD.hasShown()) {
                videoCallback.onError(2, adError.getErrorMsg(), getAdvertCode());
            } else if (reloadCallback != null) {
                // Code 6 marks an SDK load error, and the SDK's own code and message are passed
                // through.
                reloadCallback.onReloadFailed(6,adError.getErrorCode(),adError.getErrorMsg(),getAdvertCode());
            }
        }
    };
}
