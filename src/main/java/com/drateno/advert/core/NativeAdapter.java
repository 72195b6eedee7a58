/*
 * Declares the native-ad contract that channel adapters implement: set a listener, preload, check
 * readiness, then show at a position within a size range, reporting through a callback.
 */
package com.drateno.advert.core;

import android.app.Activity;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;

/**
 * 原生广告适配器基类
 *
 */
public abstract class NativeAdapter extends AdvertAdapter {

    public abstract void setListener(Activity activity, AdvertListener listener);

    public abstract void preload(Activity activity);

    public abstract boolean isReady(Activity activity);

    public abstract void showAd(Activity activity, float x, float y, float maxSize, float minSize, InterstitialCallback callback);
}
