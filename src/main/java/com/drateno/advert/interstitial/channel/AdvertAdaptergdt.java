/*
 * Serves interstitials through the gdt NativeExpressAD SDK by placing a native express view in an
 * overlay layout. onCreate must run first: it copies the app and interstitial ids from online
 * config into the static AdvertIds fields, adds a full-screen container to the activity's content
 * view, and picks the ad size from the screen orientation. reloadInterstitialAdvert builds a
 * NativeExpressAD with that size and requests one ad. adListener records the loaded view, sets
 * isLoaded and reports to the AdvertListener. showIntersititalAdvert adds that view to the
 * container and renders it, and the close callback empties and hides the container again.
 */
package com.drateno.advert.interstitial.channel;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.interstitial.InterstitialAdvertAdapter;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.platform.gdt.AdvertIds;
import com.drateno.core.util.Logger;

import java.util.List;

public class AdvertAdaptergdt extends InterstitialAdvertAdapter {

    /**
     * Set by each show call and used by adListener to report exposure, click and close events.
     */
    private InterstitialCallback intersititalCallback;

    /**
     * Set true only in onADLoaded. It is cleared when a reload starts, when no ad arrives, and
     * after every show attempt, so one load allows one show.
     */
    private boolean isLoaded = false;
    private NativeExpressAD gdtInterstitalAD;
    /**
     * Created in onCreate and reused for every ad. Each show adds the loaded view to it, and the
     * close callback removes the view.
     */
    private RelativeLayout container;
    /**
     * The listener from the latest reloadInterstitialAdvert call, which receives the load success
     * or failure result.
     */
    private AdvertListener callback;
    /**
     * Chosen in onCreate from the orientation and used both to build the NativeExpressAD and to
     * size the view at show time.
     */
    private ADSize adSize;
    /**
     * Holds the most recently loaded ad view. It stays set after a show, but isLoaded is already
     * false by then, so it cannot be shown twice.
     */
    private NativeExpressADView nativeExpressADView;

    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            // A failed request clears readiness and reports code 6 with the SDK's own error code
            // and message.
            isLoaded = false;
            if (callback != null) {
                callback.onReloadFailed(6, adError.getErrorCode(), adError.getErrorMsg(), getAdvertCode());
            }
            Logger.info("Advert, Gdt Interstitial onNoAD ... " + adError.getErrorMsg());
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (callback != null) {
                callback.onReloadSuccess(getAdvertCode());
            }
            isLoaded = true;
            Logger.debug("Advert, Gdt Interstitial onADReceive ... ");
            // The previous ad view is destroyed before it is replaced, so only one loaded view is
            // held at a time.
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }

            // onADClosed hides the container, so it has to be made visible again before the next
            // ad can appear.
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // loadAD(1) asks for one ad, so only the first entry of the list is kept.
            nativeExpressADView = list.get(0);

        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Logger.debug("Advert Gdt onADOpened ...");
            if (intersititalCallback != null) {
                intersititalCallback.onEvent(4, getAdvertCode());
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (intersititalCallback != null) {
                intersititalCallback.onEvent(2, getAdvertCode());
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Logger.debug("Advert Gdt onAdClose ...");
            // The container is emptied and hidden only if a view was added to it; close is then
            // always reported with event 0.
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            if (intersititalCallback != null) {
                intersititalCallback.onEvent(0, getAdvertCode());
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    };


    @Override
    public void showIntersititalAdvert(Activity context, InterstitialCallback callback) {
        Logger.debug("Advert, showIntersititalAdvert , Gdt");
        this.intersititalCallback = callback;
        // Needs both a loaded view and the ready flag. Otherwise the caller gets error 2 through
        // the callback, if one was given.
        if (nativeExpressADView != null && isLoaded) {
            // The size is applied again before the view is attached, then the view is centred in
            // the container and rendered.
            nativeExpressADView.setAdSize(adSize);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            nativeExpressADView.setLayoutParams(layoutParams);
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        } else {
            if (intersititalCallback != null) {
                intersititalCallback.onError(2, "未成功预加载", getAdvertCode());
            }
        }
        // Cleared whether or not the show succeeded, so the next show needs a fresh reload first.
        isLoaded = false;
    }

    @Override
    public void reloadInterstitialAdvert(Activity context, AdvertListener callback) {
        // Readiness is cleared before the id check, so a reload that fails leaves the adapter not
        // loaded.
        isLoaded = false;
        this.callback = callback;
        // If either id from onCreate is empty, failure code 5 is reported and no SDK request is
        // made.
        if (TextUtils.isEmpty(AdvertIds.interstitialId) || TextUtils.isEmpty(AdvertIds.appId)) {
            Logger.info("GDT appid或者插屏ID为空 ");
            callback.onReloadFailed(5, 0, "", getAdvertCode());
            return;
        }
        gdtInterstitalAD = new NativeExpressAD(context, adSize, AdvertIds.appId, AdvertIds.interstitialId, adListener);
        // Video ads are set to autoplay muted, and a new NativeExpressAD is built on every reload.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        gdtInterstitalAD.setVideoOption(videoOption);
        gdtInterstitalAD.loadAD(1);
    }


    @Override
    public boolean interstitialAdvertIsLoaded(Activity context) {
        return isLoaded;
    }


    @Override
    public void onCreate(Activity context) {
        // Writes into the shared static AdvertIds fields, which reloadInterstitialAdvert reads
        // later.
        AdvertIds.interstitialId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "gdt", "ad_gdt_interstitial_id");
        AdvertIds.appId = Yodo1OnlineConfigAgent.getConfigValue(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, "gdt", "ad_gdt_app_id");

        // 添加一个广告布局
        FrameLayout contentParent = context.findViewById(android.R.id.content);
        // A match-parent layout centred over the content view. It stays attached for the life of
        // the activity and is shown or hidden per ad.
        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.setLayoutParams(layoutParams);
        contentParent.addView(container);

        // The orientation is read only once here, so turning the screen later does not change the
        // ad size. Portrait uses full width, and any other orientation uses a fixed width of 340,
        // both with automatic height.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.debug("Advert, showIntersititalAdvert , Gdt   竖屏广告");
            adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        } else {
            Logger.debug("Advert, showIntersititalAdvert , Gdt   横屏广告");
            adSize = new ADSize(340, ADSize.AUTO_HEIGHT);
        }
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onResume(Activity context) {

    }

    @Override
    public void onPause(Activity context) {

    }

    @Override
    public void onDestroy(Activity context) {
        // Releases only the last loaded ad view. The container and the NativeExpressAD object are
        // left as they are.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public String getAdvertCode() {
        // This channel code is passed with every event, error and reload result so the receivers
        // can tell which channel raised it.
        return "gdt";
    }
}
