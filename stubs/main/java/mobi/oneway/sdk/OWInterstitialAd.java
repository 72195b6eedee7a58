// Stand-in for the Oneway ad SDK: interstitial ads that ready, show and close by themselves.
package mobi.oneway.sdk;

import android.app.Activity;

public class OWInterstitialAd {
    private static final OnewayAd AD = new OnewayAd("oneway_interstitial");

    private OWInterstitialAd() {
    }

    public static void init(OWInterstitialAdListener listener) {
        AD.init(listener);
    }

    public static boolean isReady() {
        return AD.isReady();
    }

    public static void show(Activity activity) {
        AD.show();
    }
}
