package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

/**
 * Base of every channel adapter; the factory keys each one by its advert code.
 */
public abstract class AdvertAdapter {
    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * The factory keys adapters by this code, so each channel within one type needs its own.
     */
    public abstract String getAdvertCode();

    /**
     * Checks that the channel's components are declared; channels with nothing to check keep this.
     */
    public void validateAdsAdapter(Activity activity) {
    }
}
