package com.drateno.advert;

/**
 * Hears a shown banner, interstitial or video: events 0 close, 2 click, 3 load, 4 show, 5 reward.
 */
public interface InterstitialCallback {
    /**
     * event is one of the numbers listed above; 1 is not among them.
     */
    void onEvent(int event, String advertCode);

    void onError(int code, String message, String advertCode);
}
