package com.drateno.advert;

/**
 * Hears how a reload of an interstitial or video ends.
 */
public interface AdvertListener {
    /**
     * advertCode names the channel whose reload finished.
     */
    void onReloadSuccess(String advertCode);

    /**
     * code 5 is a missing parameter, 6 a failed request; detailCode is the channel's own code or 0.
     */
    void onReloadFailed(int code, int detailCode, String message, String advertCode);
}
