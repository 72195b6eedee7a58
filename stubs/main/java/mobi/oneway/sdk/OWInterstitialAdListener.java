// Stand-in for the Oneway ad SDK: interstitial ads callbacks.
package mobi.oneway.sdk;

public interface OWInterstitialAdListener extends OnewayAd.Listener {
}
