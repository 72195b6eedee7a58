// Stand-in for the Oneway ad SDK: rewarded video callbacks.
package mobi.oneway.sdk;

public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String placement);

    void onAdClick(String placement);

    void onAdClose(String placement, OnewayAdCloseType closeType);

    void onAdFinish(String placement, OnewayAdCloseType closeType, String extra);

    void onSdkError(OnewaySdkError error, String message);
}
