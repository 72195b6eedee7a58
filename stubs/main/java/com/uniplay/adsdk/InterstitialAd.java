// Stand-in for the Uniplay ad SDK: an interstitial that loads, shows and closes by itself.
package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {

    private final String adId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adId) {
        this.adId = adId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        final boolean ok = !TextUtils.isEmpty(adId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    ready = true;
                    if (listener != null) {
                        listener.onInterstitialAdReady();
                    }
                } else if (listener != null) {
                    listener.onInterstitialAdFailed("ad id is empty");
                }
            }
        });
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    public void showInterstitialAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdShow();
                    listener.onInterstitialAdClose();
                }
            }
        });
    }
}
