// Stand-in for the Mintegral ad SDK: a rewarded video that loads, plays and closes by itself.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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
        if (unitId == null || unitId.length() == 0) {
            postLoadFail("unit id is empty");
        } else if (!MIntegralSDKFactory.getMIntegralSDK().isInitialized()) {
            postLoadFail("MIntegralSDK is not initialized");
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadSuccess(unitId);
                    }
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    ready = true;
                    if (listener != null) {
                        listener.onVideoLoadSuccess(unitId);
                    }
                }
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onShowFail("no ad loaded");
                    }
                }
            });
            return;
        }
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoComplete(unitId);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClose(true, "reward", 1f);
                }
            }
        });
    }

    private void postLoadFail(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoLoadFail(message);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
