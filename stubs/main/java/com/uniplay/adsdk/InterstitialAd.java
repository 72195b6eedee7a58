// Stand-in for the Uniplay ad SDK: an interstitial that loads while the device has an active
// network, shows and closes by itself.
package com.uniplay.adsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {

    private final Activity activity;
    private final String adId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final String error = TextUtils.isEmpty(adId) ? "ad id is empty"
                : network == null || !network.isConnected() ? "network is unavailable" : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    ready = true;
                    if (listener != null) {
                        listener.onInterstitialAdReady();
                    }
                } else if (listener != null) {
                    listener.onInterstitialAdFailed(error);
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
