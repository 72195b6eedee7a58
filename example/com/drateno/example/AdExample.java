/*
 * Drives the ad library end to end inside a Robolectric activity. It stores the JSON config,
 * initialises the HTTP layer and the adapter factory, then validates, creates and reloads each
 * adapter the factory returns for interstitials, videos and banners in turn. The shared reload
 * listener records failures through ErrorReporter, so the final upload has errors to send. Loaded
 * interstitials and videos are then shown, and each banner is placed, inspected and hidden. Last,
 * the recorded errors are uploaded to a local CollectorServer, which is polled until it receives
 * something, with main-looper idling between steps to run work posted to the main thread.
 */
package com.drateno.example;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.AdvertListener;
import com.drateno.advert.InterstitialCallback;
import com.drateno.advert.banner.BannerAdapter;
import com.drateno.advert.entity.AdvertType;
import com.drateno.advert.error.ErrorReporter;
import com.drateno.advert.factory.AdvertAdapterFactory;
import com.drateno.advert.interstitial.InterstitialAdvertAdapter;
import com.drateno.advert.video.VideoAdvertAdapter;
import com.drateno.config.ConfigStore;
import com.drateno.http.HttpManager;
import com.drateno.stubs.collector.CollectorServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's part, run under Robolectric: hand over the online config, load every channel, show
 * what loaded, then upload the recorded errors to the collector stand-in.
 * Run with: mvn -B test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    /**
     * Keyed by the Platform_* names the config agent looks up; each type object holds its switch,
     * intervals and a platforms list whose entries are matched by their name field, ignoring case.
     * org.json accepts the single-quoted strings used here.
     */
    private static final String CONFIG = "{'Platform_Feedback_SwitchAd': 'on',"
            + "'Platform_InterstitialAd': {'switch': 'on', 'show_interval': '30', 'platforms': ["
            + "{'name': 'gdt', 'ad_gdt_app_id': '1101', 'ad_gdt_interstitial_id': '2201'},"
            + "{'name': 'mintegral', 'ad_mintegral_appid': '3001', 'ad_mintegral_appkey': 'k3001', 'ad_mintegral_interstitialUnitId': '3101'},"
            + "{'name': 'oneway', 'ad_oneway_publish_id': '4001'},"
            + "{'name': 'toutiao', 'ad_toutiao_appid': '5001', 'ad_toutiao_fullscreenvideo_id': '5101'},"
            + "{'name': 'uniplay', 'ad_uniplay_interstitial_id': '6001'}]},"
            + "'Platform_VideoAd': {'switch': 'on', 'platforms': ["
            + "{'name': 'gdt', 'ad_gdt_app_id': '1101', 'ad_gdt_video_id': '2301'},"
            + "{'name': 'mintegral', 'ad_mintegral_appid': '3001', 'ad_mintegral_appkey': 'k3001'},"
            + "{'name': 'oneway', 'ad_oneway_publish_id': '4001'},"
            + "{'name': 'toutiao', 'ad_toutiao_appid': '5001', 'ad_toutiao_video_id': '5201'}]},"
            + "'Platform_BannerAd': {'switch': 'on', 'refresh_interval': '30', 'platforms': ["
            + "{'name': 'gdt', 'ad_gdt_app_id': '1101', 'ad_gdt_banner_id': '2401'},"
            + "{'name': 'toutiao', 'ad_toutiao_banner_id': '5301'}]}}";

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so its content frame exists
        // when banners are attached later.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        print("1. hand the online config to ConfigStore (the Mintegral video unit id is left out)");
        // Stored first because the config agent reads ConfigStore on every call rather than
        // keeping its own copy.
        ConfigStore.getInstance().init(new JSONObject(CONFIG));

        print("2. init HttpManager and AdvertAdapterFactory");
        HttpManager.getInstance().init(activity);
        AdvertAdapterFactory factory = AdvertAdapterFactory.getInstance();
        factory.init(activity);

        // Splash and Native are left out, so their adapters are never touched here.
        AdvertType[] types = {AdvertType.Interstitial, AdvertType.Video, AdvertType.Banner};
        print("3. validate, create and reload every adapter");
        for (AdvertType type : types) {
            for (AdvertAdapter adapter : factory.getAdapters(type).values()) {
                print(type + " " + adapter.getAdvertCode() + ": validateAdsAdapter, onCreate");
                adapter.validateAdsAdapter(activity);
                adapter.onCreate(activity);
                // Banner adapters match neither branch and get no reload; each reload gets a
                // listener tagged with the loop's current type.
                if (adapter instanceof InterstitialAdvertAdapter) {
                    ((InterstitialAdvertAdapter) adapter).reloadInterstitialAdvert(activity, listener(activity, type));
                } else if (adapter instanceof VideoAdvertAdapter) {
                    ((VideoAdvertAdapter) adapter).reloadVideoAdvert(activity, listener(activity, type));
                }
            }
        }
        // Runs the tasks posted to the main looper, so reload callbacks posted there have fired
        // before step 4 asks whether an advert loaded.
        shadowOf(getMainLooper()).idle();

        print("4. show what loaded");
        for (AdvertType type : types) {
            for (AdvertAdapter adapter : factory.getAdapters(type).values()) {
                // A fresh callback for each adapter, tagged with its type; it only prints events
                // and errors.
                InterstitialCallback callback = callback(type);
                if (adapter instanceof InterstitialAdvertAdapter) {
                    InterstitialAdvertAdapter interstitial = (InterstitialAdvertAdapter) adapter;
                    // Shown only when the adapter reports a loaded advert; an adapter without one
                    // is passed over.
                    if (interstitial.interstitialAdvertIsLoaded(activity)) {
                        interstitial.showIntersititalAdvert(activity, callback);
                    }
                } else if (adapter instanceof VideoAdvertAdapter) {
                    VideoAdvertAdapter video = (VideoAdvertAdapter) adapter;
                    if (video.videoAdvertIsLoaded(activity)) {
                        video.showVideoAdvert(activity, callback);
                    }
                } else if (adapter instanceof BannerAdapter) {
                    BannerAdapter banner = (BannerAdapter) adapter;
                    // 34 is 32 + 2, the bottom and horizontal-centre bits, which BannerViewUtils
                    // turns into Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0x50 | 0x01 = 0x51,
                    // the value the print below compares against.
                    banner.setBannerAlign(activity, 34);
                    banner.showBanner(activity, callback);
                    // Idles so a banner view added through the main looper is in place before the
                    // content frame is searched.
                    shadowOf(getMainLooper()).idle();
                    View view = activity.findViewById(android.R.id.content);
                    // FrameLayout.addView appends, so the last child is the view added most
                    // recently, taken here to be this banner.
                    View bannerView = ((FrameLayout) view).getChildAt(((FrameLayout) view).getChildCount() - 1);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                    print("Banner " + adapter.getAdvertCode() + ": hasLoadBanner " + banner.hasLoadBanner()
                            + ", in content with gravity 0x" + Integer.toHexString(params.gravity) + " (bottom|centre_horizontal = 0x51)");
                    // The parent printed after hiding shows whether the view was detached or left
                    // in place.
                    banner.hideBanner(activity);
                    print("Banner " + adapter.getAdvertCode() + ": hidden, parent " + bannerView.getParent());
                }
                // Idling after every adapter lets its posted events print before the next adapter
                // starts.
                shadowOf(getMainLooper()).idle();
            }
        }

        print("5. upload the recorded errors to the collector stand-in");
        CollectorServer collector = CollectorServer.start();
        try {
            ErrorReporter.getInstance().reportErrors(activity, "example-game-key");
            // Polls up to 200 rounds of 25 ms, about 5 seconds, and stops at the first received
            // error; each round idles the main looper so work the upload posts there can run.
            for (int i = 0; i < 200 && collector.received().isEmpty(); i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(25);
            }
            // A further short wait and idle let uploads after the first one arrive before the list
            // is printed.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            for (JSONObject error : collector.received()) {
                print("collector received: " + error);
            }
        } finally {
            // Stopped in finally so the server shuts down even when reporting or printing throws.
            collector.stop();
        }
    }

    /**
     * Each failure is printed and also recorded with ErrorReporter under the adapter's code and
     * type; code and detailCode follow AdvertListener, for example 5 for a missing parameter.
     */
    private static AdvertListener listener(final Activity activity, final AdvertType type) {
        return new AdvertListener() {
            @Override
            public void onReloadSuccess(String advertCode) {
                print(type + " " + advertCode + ": reload succeeded");
            }

            @Override
            public void onReloadFailed(int code, int detailCode, String message, String advertCode) {
                print(type + " " + advertCode + ": reload failed, code " + code + " detail " + detailCode + " '" + message + "'");
                ErrorReporter.getInstance().recordError(activity, advertCode, code, detailCode, message, type);
            }
        };
    }

    private static InterstitialCallback callback(final AdvertType type) {
        return new InterstitialCallback() {
            @Override
            public void onEvent(int event, String advertCode) {
                print(type + " " + advertCode + ": event " + event);
            }

            @Override
            public void onError(int code, String message, String advertCode) {
                print(type + " " + advertCode + ": error " + code + " '" + message + "'");
            }
        };
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
