package com.drateno.advert.splash;

import com.drateno.advert.AdvertAdapter;

/**
 * Base for splash channel adapters.
 */
public abstract class SplashAdapter extends AdvertAdapter {
}
