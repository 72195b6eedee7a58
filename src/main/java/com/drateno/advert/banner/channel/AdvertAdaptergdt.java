/*
 * Adapts a banner SDK to BannerAdapter for the "gdt" channel. onCreate reads the app and banner
 * ids from online config into the shared AdvertIds fields and builds one BannerView that starts
 * loading at once. The SDK listener sets isLoaded, which showBanner and hasLoadBanner read.
 * showBanner attaches the loaded view at the stored alignment, and removeBanner swaps in a fresh
 * view that loads again. onCreate must run before showBanner, because the ids and the view are set
 * only there.
 */
package com.drateno.advert.banner.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.banner.BannerAdapter;
import com.drateno.advert.banner.BannerViewUtils;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.platform.gdt.AdvertIds;
import com.drateno.advert.platform.gdt.GdtInitializer;
import com.drateno.config.ConfigStore;
import com.drateno.core.util.Logger;

public class AdvertAdaptergdt extends BannerAdapter {

    /**
     * Alignment handed to BannerViewUtils.addBannerView; setBannerAlign overwrites it, and the new
     * value applies from the next showBanner.
     */
    private int align = 34;
    /**
     * Auto-refresh interval given to BannerView.setRefresh; onCreate replaces this default with
     * the Platform_AdsRefreshInterval config value.
     */
    private int refreshTime = 15;
    private boolean isLoaded = false;
    /**
     * Passed to the callback when showBanner finds no loaded banner.
     */
    private String errorMsg = "";
    /**
     * Stored by showBanner; the listener checks it for null because a load can finish before any
     * show.
     */
    private InterstitialCallback callback;
    private BannerView bv;

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        GdtInitializer.getInstance().init(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        AdvertIds.bannerId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, "gdt", "ad_gdt_banner_id");
        AdvertIds.appId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, "gdt", "ad_gdt_app_id");
        // A non-numeric config value makes Integer.valueOf throw NumberFormatException out of
        // onCreate, before the id check runs.
        refreshTime = Integer.valueOf(ConfigStore.getInstance().getString("Platform_AdsRefreshInterval", "15"));
        // Setup stops when either id is empty.
        if (TextUtils.isEmpty(AdvertIds.appId) || TextUtils.isEmpty(AdvertIds.bannerId)) {
            Logger.error("Gdt  SDKKey  is null");
            return;
        }
        initBanner(activity);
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
        if (TextUtils.isEmpty(AdvertIds.appId) || TextUtils.isEmpty(AdvertIds.bannerId)) {
            Logger.error("Gdt  SDKKey  is null");
            callback.onError(0, "SDK_KEY null", getAdvertCode());
            return;
        }
        // isLoaded turns true only in onADReceiv and false again on onNoAD or removeBanner, so a
        // show before the first ad arrives reports an error instead.
        if (isLoaded) {
            Logger.debug("Gdt showBanner ");
            BannerViewUtils.addBannerView(activity, bv, align);
            callback.onEvent(4, getAdvertCode());
        } else {
            callback.onError(0, errorMsg, getAdvertCode());
        }
    }

    @Override
    public void removeBanner(final Activity activity) {
        // Destroys the view and builds a new one that loads at once, so a later show has a banner.
        isLoaded = false;
        // When no view exists, for example because onCreate stopped on empty ids, nothing is
        // removed and no new load starts.
        if (bv != null) {
            BannerViewUtils.removeBannerView(activity, bv);
            bv.destroy();
            bv = null;
            initBanner(activity);
        }
    }

    @Override
    public void hideBanner(Activity activity) {
        Logger.debug("Gdt hideBanner ");
        // Hiding only detaches the view; it stays loaded and isLoaded is untouched, so showBanner
        // can attach it again.
        if (bv != null) {
            BannerViewUtils.removeBannerView(activity, bv);
        }
    }

    @Override
    public void setBannerAlign(Activity activity, int alignParent) {
        this.align = alignParent;
        Logger.debug("Gdt setBannerAlign");
    }

    @Override
    public boolean hasLoadBanner() {
        return isLoaded;
    }

    @Override
    public String getAdvertCode() {
        return "gdt";
    }



    private void initBanner(final Activity activity) {
        // The null check keeps a second call from replacing an existing view; removeBanner sets bv
        // to null first so that it gets a new one.
        if (bv == null) {
            bv = new BannerView(activity, ADSize.BANNER, AdvertIds.appId, AdvertIds.bannerId);
            bv.setRefresh(refreshTime);
            bv.setADListener(new AbstractBannerADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    Logger.debug("Gdt onNoAD ");
                    isLoaded = false;
                    if (callback != null) {
                        callback.onEvent(3, getAdvertCode());
                    }
                }

                @Override
                public void onADReceiv() {
                    Logger.debug("Gdt onADReceiv ");
                    // Both outcomes send the same event code 3, so callers tell them apart only
                    // through hasLoadBanner.
                    isLoaded = true;
                    if (callback != null) {
                        callback.onEvent(3, getAdvertCode());
                    }
                }
            });
            bv.loadAD();
        }
    }


}
