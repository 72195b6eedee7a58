// Stand-in for the Oneway ad SDK: interstitial callbacks.
package mobi.oneway.sdk;

public interface OWInterstitialAdListener {
    void onAdReady();

    void onAdShow(String placement);

    void onAdFinish(String placement, OnewayAdCloseType closeType, String extra);

    void onAdClick(String placement);

    void onAdClose(String placement, OnewayAdCloseType closeType);

    void onSdkError(OnewaySdkError error, String message);
}
