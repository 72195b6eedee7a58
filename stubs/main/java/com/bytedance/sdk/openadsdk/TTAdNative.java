// Stand-in for the Toutiao ad SDK: loads succeed for a non-empty code id after TTAdSdk.init while
// the device has an active network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TTAdNative {
    static final int ERROR_NOT_INITIALIZED = 40001;
    static final int ERROR_EMPTY_CODE_ID = 40002;
    static final int ERROR_NETWORK = -2;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The error callback that every load listener has. */
    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
        load(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        load(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        load(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /** Posts the listener's error, or the loaded callbacks when the load can succeed. */
    private void load(AdSlot adSlot, final ErrorListener listener, final Runnable loaded) {
        final int error = errorCode(adSlot);
        TTAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    listener.onError(error, errorMessage(error));
                } else {
                    loaded.run();
                }
            }
        });
    }

    /** 0 when the load can succeed, otherwise the error code to report. */
    private int errorCode(AdSlot adSlot) {
        if (!TTAdSdk.isInitialized()) {
            return ERROR_NOT_INITIALIZED;
        }
        if (adSlot == null || adSlot.getCodeId() == null || adSlot.getCodeId().length() == 0) {
            return ERROR_EMPTY_CODE_ID;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() ? 0 : ERROR_NETWORK;
    }

    private static String errorMessage(int code) {
        return code == ERROR_NOT_INITIALIZED ? "TTAdSdk is not initialized"
                : code == ERROR_NETWORK ? "network is unavailable" : "code id is empty";
    }
}
