/*
 * Contract for a rewarded-video ad channel. Each channel preloads an ad with a listener, reports
 * whether one is ready, and plays it through a show callback.
 */
package com.drateno.advert.video;

import android.app.Activity;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;

public abstract class VideoAdvertAdapter extends AdvertAdapter {
    public abstract void showVideoAdvert(Activity activity, InterstitialCallback videoCallback);

    public abstract void reloadVideoAdvert(Activity activity, AdvertListener reloadCallback); // 预加载广告

    public abstract boolean videoAdvertIsLoaded(Activity activity); // 广告是否能显示
}
