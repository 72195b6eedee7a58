// Stand-in for the Mintegral ad SDK: a rewarded video that loads, plays and closes by itself.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready = false;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String error = TextUtils.isEmpty(unitId) ? "unit id is empty"
                : MIntegralSDKFactory.getMIntegralSDK().isInitialized() ? null : "MIntegralSDK is not initialized";
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onVideoLoadFail(error);
                    return;
                }
                ready = true;
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        final boolean wasReady = ready;
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onShowFail("no ad loaded");
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete(unitId);
                listener.onAdClose(true, "reward", 1f);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
