// Stand-in for the Oneway ad SDK: one ad slot that readies itself after init, shows and closes by
// itself, then readies the next ad.
package mobi.oneway.sdk;

import android.os.Handler;
import android.os.Looper;

class OnewayAd {

    /** The callbacks that the interstitial and rewarded listeners share. */
    interface Listener {
        void onAdReady();

        void onAdShow(String placement);

        void onAdClick(String placement);

        void onAdClose(String placement, OnewayAdCloseType closeType);

        void onAdFinish(String placement, OnewayAdCloseType closeType, String extra);

        void onSdkError(OnewaySdkError error, String message);
    }

    private final String placement;
    private Listener listener;
    private boolean ready;

    OnewayAd(String placement) {
        this.placement = placement;
    }

    void init(Listener adListener) {
        listener = adListener;
        if (OnewaySdk.isConfigured()) {
            postReady();
        } else {
            postError(OnewaySdkError.INITIALIZE_FAILED, "OnewaySdk.configure was not called");
        }
    }

    boolean isReady() {
        return ready;
    }

    void show() {
        if (!ready) {
            postError(OnewaySdkError.SHOW_ERROR, "ad is not ready");
            return;
        }
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(placement);
                listener.onAdFinish(placement, OnewayAdCloseType.COMPLETED, "");
                listener.onAdClose(placement, OnewayAdCloseType.COMPLETED);
                postReady();
            }
        });
    }

    private void postReady() {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    private void postError(final OnewaySdkError error, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkError(error, message);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
