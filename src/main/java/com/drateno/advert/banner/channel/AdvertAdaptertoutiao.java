/*
 * Adapts a banner SDK to BannerAdapter for the "Toutiao" channel and loads one banner each time
 * onCreate runs. onCreate initialises the SDK, reads the banner id from online config and requests
 * an ad. The load listener stores the returned view, sets isLoaded, and wires click, show and
 * dislike handlers that report through the callback saved by showBanner. showBanner attaches the
 * stored view, and removeBanner detaches it and calls onCreate again to fetch a replacement.
 */
package com.drateno.advert.banner.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.banner.BannerAdapter;
import com.drateno.advert.banner.BannerViewUtils;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.platform.toutiao.ToutiaoSdk;
import com.drateno.core.util.Logger;

public class AdvertAdaptertoutiao extends BannerAdapter {
    @Override
    public void onCreateApplication(Application application) {

    }

    /**
     * Alignment passed to BannerViewUtils.addBannerView; setBannerAlign changes it for later
     * shows.
     */
    private int align = 34;
    private int refreshTime = 15;
    private boolean isLoaded = false;
    /**
     * Holds the text of the last load error, which showBanner passes on when it has no view to
     * show.
     */
    private String errorMsg = "";
    private InterstitialCallback callback;

    private TTAdNative mTTAdNative;
    /**
     * View from the last successful load; showBanner decides whether to show by checking this
     * field, not isLoaded.
     */
    private View bannerView;
    /**
     * Read again on every onCreate; an empty id stops setup and makes showBanner report an error.
     */
    private String banner_id;

    @Override
    public void onCreate(Activity activity) {
        ToutiaoSdk.init(activity);
        banner_id = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, "Toutiao", "ad_toutiao_banner_id");

        if (TextUtils.isEmpty(banner_id)) {
            Logger.error("Gdt  SDKKey  is null");
            // the callback is only set once showBanner has been called
            if (callback != null) {
                callback.onError(0, "SDK_KEY null", getAdvertCode());
            }
            return;
        }
        // Created only after the id check passes, so with an empty id mTTAdNative stays null and
        // no load is requested.
        mTTAdNative = ToutiaoSdk.getAdManager().createAdNative(activity);

        // Requests the banner by the configured code id, with 600 by 257 as the accepted image
        // size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(banner_id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .build();

        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only the message is kept; isLoaded and any earlier bannerView stay as they were.
                Logger.debug("Toutiao  Banner : " + code + "   " + message);
                errorMsg = "Toutiao  Banner : " + code + "   " + message;
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                // A null ad or a null view ends the handler with isLoaded unchanged, so nothing
                // new is stored to show.
                if (ttBannerAd == null) {
                    return;
                }
                bannerView = ttBannerAd.getBannerView();
                if (bannerView == null) {
                    return;
                }
                // Set only with a view, so hasLoadBanner is true only when showBanner can show it.
                isLoaded = true;


                // These events are forwarded only after showBanner has stored a callback; earlier
                // ones are dropped.
                ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (callback != null) {
                            callback.onEvent(2, getAdvertCode());
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (callback != null) {
                            callback.onEvent(4, getAdvertCode());
                        }
                    }
                });


                // Choosing a dislike reason detaches the banner the same way hideBanner does;
                // cancelling does nothing.
                ttBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        hideBanner(activity);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void showBanner(final Activity activity, InterstitialCallback callback) {
        this.callback = callback;
        if (TextUtils.isEmpty(banner_id)) {
            Logger.error("Gdt  SDKKey  is null");
            callback.onError(0, "SDK_KEY null", getAdvertCode());
            return;
        }
        // No show event is sent here; onAdShow reports it when the SDK shows the view.
        if (bannerView != null) {
            Logger.debug("Gdt showBanner ");
            BannerViewUtils.addBannerView(activity, bannerView, align);
        } else {
            callback.onError(0, errorMsg, getAdvertCode());
        }
    }

    @Override
    public void removeBanner(final Activity activity) {
        // The view is kept until a new banner, loaded here as onCreate loads it, replaces it;
        // hasLoadBanner reports false until then.
        isLoaded = false;
        // With no view yet, nothing is detached and no reload starts.
        if (bannerView != null) {
            BannerViewUtils.removeBannerView(activity, bannerView);
            onCreate(activity);
        }
    }

    @Override
    public void hideBanner(Activity activity) {
        Logger.debug("Toutiao hideBanner ");
        // Only detaches the view; the view and isLoaded stay, so a later showBanner attaches the
        // same banner again.
        if (bannerView != null) {
            BannerViewUtils.removeBannerView(activity, bannerView);
        }
    }

    @Override
    public void setBannerAlign(Activity activity, int alignParent) {
        this.align = alignParent;
        Logger.debug("Toutiao setBannerAlign");
    }

    @Override
    public boolean hasLoadBanner() {
        return isLoaded;
    }

    @Override
    public String getAdvertCode() {
        return "Toutiao";
    }

    @Override
    public void validateAdsAdapter(Activity activity) {

    }

}
