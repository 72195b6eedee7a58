package com.drateno.advert.banner;

import android.app.Activity;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.InterstitialCallback;

/**
 * Base for banner channel adapters; align takes the bits that BannerViewUtils reads.
 */
public abstract class BannerAdapter extends AdvertAdapter {
    public abstract void showBanner(Activity activity, InterstitialCallback callback);

    public abstract void removeBanner(Activity activity);

    public abstract void hideBanner(Activity activity);

    /**
     * align is a bit mask, e.g. 34 = bottom (32) plus horizontal centre (2).
     */
    public abstract void setBannerAlign(Activity activity, int align);

    public abstract boolean hasLoadBanner();
}
