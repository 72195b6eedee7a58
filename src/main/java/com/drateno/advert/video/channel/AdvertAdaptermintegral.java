/*
 * Adapts a rewarded-video handler whose unit id comes from online config and is kept in the shared
 * MintegralConstants. onCreate initialises the platform SDK and reads the unit id. Only when that
 * id is non-empty does it build the handler and attach one listener. The listener sends load
 * results to the stored reload callback and playback events to the stored show callback.
 * reloadVideoAdvert asks the handler to load, and showVideoAdvert plays the ad if the handler
 * itself reports ready.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.platform.mintegral.MintegralAdapter;
import com.drateno.advert.platform.mintegral.MintegralConstants;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.video.VideoAdvertAdapter;
import com.drateno.core.util.Logger;

public class AdvertAdaptermintegral extends VideoAdvertAdapter {
    private MTGRewardVideoHandler mMvRewardVideoHandler;
    private String mRewardUnitId = "YOUR_REWARD_UNIT_ID";
    private String mRewardId = "YOUR_REWARD_ID";
    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";

    /**
     * Set true when the video finishes loading. Cleared after every show attempt, whether or not
     * the ad played, and returned as-is by videoAdvertIsLoaded.
     */
    private boolean isloded = false;

    @Override
    public String getAdvertCode() {
        return "mintegral";
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        MintegralAdapter.getInstance().initSdk(activity);

        MintegralConstants.rewardUnitId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, "mintegral", "ad_mintegral_rewardUnitId");
        // Returning here leaves mMvRewardVideoHandler null. After that, every reload fails with
        // code 5 and every show reports an error.
        if( TextUtils.isEmpty(MintegralConstants.rewardUnitId)){
            Logger.error("Mintegral  RewardUnitId未获取到");
            return;
        }
        Logger.debug("Mintegral  RewardVideo  UniteId :  " + MintegralConstants.rewardUnitId);
        mMvRewardVideoHandler = new MTGRewardVideoHandler(activity, MintegralConstants.rewardUnitId);
        mMvRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {
                Logger.debug("Mintegral  onVideoLoadSuccess");
                // The flag is set before notifying, so a caller that queries readiness inside
                // onReloadSuccess already sees true.
                isloded = true;
                if (reloadCallback != null) {
                    reloadCallback.onReloadSuccess(getAdvertCode());
                }

            }

            @Override
            public void onLoadSuccess(String unitId) {
                // Only logged. Reload success is reported from onVideoLoadSuccess, after the video
                // itself has loaded.
                Logger.debug("Mintegral  onLoadSuccess");
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Logger.debug("Mintegral  onVideoLoadFail ："+errorMsg);
                if (reloadCallback != null) {
                    // Code 6 marks a load failure. This callback has no numeric SDK code, so 0 is
                    // passed and the SDK text is put in the message.
                    reloadCallback.onReloadFailed(6, 0, " 错误信息："+errorMsg, getAdvertCode());
                }
            }

            @Override
            public void onShowFail(String errorMsg) {
                Logger.debug("Mintegral  onShowFail="+errorMsg);
                if (videoCallback != null) {
                    // Show failures here use code 0, as does the not-ready branch in
                    // showVideoAdvert.
                    videoCallback.onError(0, errorMsg, getAdvertCode());
                }

            }

            @Override
            public void onAdShow() {
                Logger.debug("Mintegral  onAdShow");
                if (videoCallback != null) {
                    videoCallback.onEvent(4, getAdvertCode());
                }

            }

            @Override
            public void onAdClose(boolean rewardinfo, String RewardName, float RewardAmout) {

                // The completion flag and reward details are only logged. Close always sends event
                // 0, and reward event 5 comes from onVideoComplete instead.
                Logger.debug("Mintegral  reward info :" +
                        "RewardName:  " + RewardName + "  RewardAmout: " + RewardAmout + "  isCompleteView:   " + rewardinfo);
                if (videoCallback != null) {
                    videoCallback.onEvent(0, getAdvertCode());
                }
            }

            @Override
            public void onVideoAdClicked(String unitId) {
                Logger.debug("Mintegral  onVideoAdClicked");
                if (videoCallback != null) {
                    videoCallback.onEvent(2, getAdvertCode());
                }

            }

            @Override
            public void onVideoComplete(String unitId) {
                // Reward event 5 is sent whenever playback completes.
                if (videoCallback != null) {
                    videoCallback.onEvent(5, getAdvertCode());
                }

            }

            @Override
            public void onEndcardShow(String unitId) {

            }
        });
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

    private InterstitialCallback videoCallback;
    private AdvertListener reloadCallback;

    @Override
    public void showVideoAdvert(Activity activity, InterstitialCallback videoCallback) {
        this.videoCallback = videoCallback;
        Logger.debug("Mintegral  showVideoAdvert");
        // Readiness is taken from the handler itself, not from isloded.
        if (mMvRewardVideoHandler != null && mMvRewardVideoHandler.isReady()) {
            mMvRewardVideoHandler.show("1");
        } else {
            videoCallback.onError(0,"未成功预加载", getAdvertCode());
        }

        // Cleared even when the show failed, so videoAdvertIsLoaded stays false until the next
        // onVideoLoadSuccess.
        isloded = false;

    }

    @Override
    public void reloadVideoAdvert(Activity activity, AdvertListener reloadCallback) {
        this.reloadCallback = reloadCallback;
        Logger.debug("Mintegral   reloadVideoAdvert");
        if (mMvRewardVideoHandler != null) {
            mMvRewardVideoHandler.load();
        } else {
            // A null handler means onCreate did not run or found no unit id. Either way the
            // failure uses code 5.
            reloadCallback.onReloadFailed(5,0,"APPID 为空",getAdvertCode());
        }

    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isloded;
    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        MintegralAdapter.getInstance().init(activity);
    }
}
