// Stand-in for the Oneway ad SDK: rewarded videos callbacks.
package mobi.oneway.sdk;

public interface OWRewardedAdListener extends OnewayAd.Listener {
}
