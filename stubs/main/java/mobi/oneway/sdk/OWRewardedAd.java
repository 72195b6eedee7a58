// Stand-in for the Oneway ad SDK: rewarded videos that ready, show and close by themselves.
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OWRewardedAd {

    private static final String PLACEMENT = "oneway_rewarded";

    private static OWRewardedAdListener listener;
    private static boolean ready;

    private OWRewardedAd() {
    }

    public static void init(OWRewardedAdListener adListener) {
        listener = adListener;
        if (OnewaySdk.isConfigured()) {
            postReady();
        } else {
            postError(OnewaySdkError.INITIALIZE_FAILED, "OnewaySdk.configure was not called");
        }
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) {
            postError(OnewaySdkError.SHOW_ERROR, "ad is not ready");
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(PLACEMENT);
                    listener.onAdFinish(PLACEMENT, OnewayAdCloseType.COMPLETED, "");
                    listener.onAdClose(PLACEMENT, OnewayAdCloseType.COMPLETED);
                }
                postReady();
            }
        });
    }

    private static void postReady() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }

    private static void postError(final OnewaySdkError error, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSdkError(error, message);
                }
            }
        });
    }
}
