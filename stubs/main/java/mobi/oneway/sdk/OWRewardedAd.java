// Stand-in for the Oneway ad SDK: rewarded videos that ready, show and close by themselves.
package mobi.oneway.sdk;

import android.app.Activity;

public class OWRewardedAd {
    private static final OnewayAd AD = new OnewayAd("oneway_rewarded");

    private OWRewardedAd() {
    }

    public static void init(OWRewardedAdListener listener) {
        AD.init(listener);
    }

    public static boolean isReady() {
        return AD.isReady();
    }

    public static void show(Activity activity) {
        AD.show();
    }
}
