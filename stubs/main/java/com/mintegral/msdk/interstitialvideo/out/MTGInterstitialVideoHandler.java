// Stand-in for the Mintegral ad SDK: an interstitial video that loads, plays and closes by itself.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.out.MIntegralSDKFactory;

public class MTGInterstitialVideoHandler {
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready = false;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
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

    public void show() {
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
                    listener.onAdClose(true);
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
