/*
 * Adapts a rewarded-video SDK whose placement id comes from online config. onCreate initialises
 * the SDK and, only when the id is non-empty, creates the native loader. reloadVideoAdvert
 * requests an ad unless one is already held or a request is in flight. The load listener keeps the
 * returned ad, attaches playback callbacks that forward to the stored show callback, and marks the
 * ad cached when the SDK reports caching. A show plays the held ad once and then drops it.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.platform.toutiao.ToutiaoSdk;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.video.VideoAdvertAdapter;
import com.drateno.core.util.Logger;

/**
 * Holds at most one loaded ad; isLoading blocks a second request until the request fails or a
 * show clears it.
 */
public class AdvertAdaptertoutiao extends VideoAdvertAdapter {
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean isCached = false;
    private boolean isLoading = false;

    /**
     * Read in onCreate. When empty, onCreate creates no loader and every reload fails with code 5
     * before reaching it.
     */
    private String video_id;

    @Override
    public String getAdvertCode() {
        return "Toutiao";
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        ToutiaoSdk.init(activity);

        video_id = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "Toutiao", "ad_toutiao_video_id");

        if (TextUtils.isEmpty(video_id)) {
            Logger.error("toutiao  video_id is null");
            return;
        }
        // This loader stays null when the id is empty. That is harmless, because reloadVideoAdvert
        // returns on an empty id before using it.
        mTTAdNative = ToutiaoSdk.getAdManager().createAdNative(activity);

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
     * Replaced on each show call. The interaction listener attached at load time reads this field
     * when events fire, so events reach the latest caller.
     */
    private InterstitialCallback videoCallback;
    private AdvertListener reloadCallback;
    @Override
    public void showVideoAdvert(Activity activity, InterstitialCallback videoCallback) {
        this.videoCallback = videoCallback;
        // 判断是否请求到了广告
        if (mttRewardVideoAd != null && isCached) {
            // 展示广告
            mttRewardVideoAd.showRewardVideoAd(activity);
            // Dropping the reference makes each ad single-use. It also reopens reloadVideoAdvert,
            // which skips loading while an ad is held.
            mttRewardVideoAd = null;

        } else {
            Logger.error("AdvertAdaptertoutiao rewardVideoAd 没有广告缓存");
            // When no cached ad is held, the show callback gets code 2 at once and nothing plays.
            this.videoCallback.onError(2, "未成功预加载", getAdvertCode());
        }

        // Both flags reset after any show attempt.
        isCached = false;
        isLoading = false;

    }

    @Override
    public void reloadVideoAdvert(Activity activity, AdvertListener reloadCallback) {
        this.reloadCallback = reloadCallback;
        if (TextUtils.isEmpty(video_id)) {
            Logger.error("toutiao  video_id is null");
            reloadCallback.onReloadFailed(5, 0, "", getAdvertCode());
            return;
        }

        // Example: reload twice before the SDK answers. The first call sets isLoading and the
        // second only logs. After onError clears the flag, a third call loads again. After a
        // successful load the ad is held, so reloads keep only logging until a show drops it.
        if (mttRewardVideoAd == null && !isLoading) {
            AdSlot adSlot = new AdSlot.Builder()
                    //广告位id
                    .setCodeId(video_id)
                    //是否支持  DeepLink
                    .setSupportDeepLink(true)
                    //期望的view  宽高
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            mTTAdNative.loadRewardVideoAd(adSlot, rewardAdLister);
            isLoading = true;
        } else {
            Logger.error("toutiao  reloadVideoAdvert  当前正在loading");
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // The ad must be held and cached. Load success is reported before caching, so a caller
        // that checks right inside onReloadSuccess gets false.
        return mttRewardVideoAd != null && isCached;
    }


    private TTAdNative.RewardVideoAdListener rewardAdLister = new TTAdNative.RewardVideoAdListener() {
        // ================= 广告请求结果回调方法 =========================
        @Override
        public void onError(int i, String s) {
            Logger.error("AdvertAdaptertoutiao rewardVideo onError code==" + i + "  message==" +s);
            isLoading = false;
            if (reloadCallback != null) {
                // Clearing isLoading lets the next reload retry. The failure is reported as code 6
                // with the SDK's own code and message.
                reloadCallback.onReloadFailed(6, i, s, getAdvertCode());
            }

        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            // Success is reported before the ad is stored and before onRewardVideoCached.
            // isLoading also stays true here until a show clears it.
            if (reloadCallback != null) {
                reloadCallback.onReloadSuccess(getAdvertCode());
            }

            mttRewardVideoAd = ttRewardVideoAd;
            //设置视频交互回调监听器
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Logger.debug("AdvertAdaptertoutiao rewardVideoAd show");

                    if (videoCallback != null) {
                        // Event 4 is sent on show. The other handlers send 2 for click, 0 for
                        // close and 5 for completion.
                        videoCallback.onEvent(4, getAdvertCode());
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (videoCallback != null) {
                        videoCallback.onEvent(2, getAdvertCode());
                    }
                }

                @Override
                public void onAdClose() {
                    Logger.debug("AdvertAdaptertoutiao rewardVideoAd close");
                    if (videoCallback != null) {
                        videoCallback.onEvent(0, getAdvertCode());
                    }
                }

                @Override
                public void onVideoComplete() {
                    Logger.debug("AdvertAdaptertoutiao rewardVideoAd complete");
                    if (videoCallback != null) {
                        // Reward event 5 follows video completion. onRewardVerify below only logs
                        // its values and sends nothing.
                        videoCallback.onEvent(5, getAdvertCode());
                    }
                }

                @Override
                public void onVideoError() {
                    Logger.debug("AdvertAdaptertoutiao rewardVideoAd onVideoError");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    Logger.debug("AdvertAdaptertoutiao rewardVideoAd verify:" + rewardVerify +
                            " amount:" + rewardAmount +
                            " name:" + rewardName);
                }
            });
        }

        //视频在终端缓存成功的回调
        @Override
        public void onRewardVideoCached() {
            // This flag alone does not make the ad showable. Both show and the readiness query
            // also require mttRewardVideoAd to be non-null.
            isCached = true;
            Logger.debug("toutiao  onRewardVideoCached");
        }
    };
}
