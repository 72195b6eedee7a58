/*
 * Runs every interstitial channel through the adapter contract. With names but no ids, each reload
 * must fail with code 5. With ids, a fresh adapter shown before loading reports error 2; then
 * reload succeeds, and show reports event 4 and event 0, with the Oneway adapter adding one more
 * success. A separate test checks that uniplay can still load after a reload that failed while
 * offline.
 */
package com.drateno.advert.interstitial;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.Recorder;
import com.drateno.advert.entity.AdvertType;
import com.drateno.advert.factory.AdvertAdapterFactory;
import com.drateno.advert.interstitial.channel.AdvertAdapteruniplay;
import com.drateno.config.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdapterTest {
    /**
     * These channel entries carry no ids, which drives the code 5 failures.
     */
    private static final String NAMES = "{'name': 'gdt'}, {'name': 'mintegral'}, {'name': 'oneway'},"
            + "{'name': 'toutiao'}, {'name': 'uniplay'}";
    /**
     * The same channels again, each with its id fields.
     */
    private static final String IDS = "{'name': 'gdt', 'ad_gdt_app_id': '1101', 'ad_gdt_interstitial_id': '2201'},"
            + "{'name': 'mintegral', 'ad_mintegral_appid': '3001', 'ad_mintegral_appkey': 'k3001',"
            + " 'ad_mintegral_interstitialUnitId': '3101'},"
            + "{'name': 'oneway', 'ad_oneway_publish_id': '4001'},"
            + "{'name': 'toutiao', 'ad_toutiao_appid': '5001', 'ad_toutiao_fullscreenvideo_id': '5101'},"
            + "{'name': 'uniplay', 'ad_uniplay_interstitial_id': '6001'}";

    @Test
    public void missingIdFailsWithCode5AndLoadedAdShowsThenCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore.getInstance().init(config(NAMES));
        AdvertAdapterFactory.getInstance().init(activity);
        Map<String, AdvertAdapter> adapters = AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial);
        assertEquals(new HashSet<>(Arrays.asList("gdt", "mintegral", "oneway", "toutiao", "uniplay")),
                adapters.keySet());
        for (AdvertAdapter adapter : adapters.values()) {
            Recorder rec = new Recorder();
            adapter.validateAdsAdapter(activity);
            adapter.onCreate(activity);
            ((InterstitialAdvertAdapter) adapter).reloadInterstitialAdvert(activity, rec);
            shadowOf(getMainLooper()).idle();
            assertEquals("failed 5 " + adapter.getAdvertCode(), rec.log.get(0));
        }

        // The new config is set first, then fresh instances are made, so none carries state from
        // the failed loads above.
        ConfigStore.getInstance().init(config(IDS));
        for (AdvertAdapter old : adapters.values()) {
            InterstitialAdvertAdapter adapter = (InterstitialAdvertAdapter) old.getClass().newInstance();
            // getAdvertCode gives a code such as Oneway, not the lowercase map key.
            String code = adapter.getAdvertCode();
            Recorder rec = new Recorder();
            adapter.onCreate(activity);
            // Showing before any load is expected to give error 2 as the first line.
            adapter.showIntersititalAdvert(activity, rec);
            adapter.reloadInterstitialAdvert(activity, rec);
            shadowOf(getMainLooper()).idle();
            assertTrue(code, adapter.interstitialAdvertIsLoaded(activity));
            adapter.showIntersititalAdvert(activity, rec);
            // Idling lets the callbacks posted by show arrive before the log is compared.
            shadowOf(getMainLooper()).idle();
            List<String> expected = new ArrayList<>(Arrays.asList(
                    "error 2 " + code, "success " + code, "event 4 " + code, "event 0 " + code));
            // Only the adapter whose code is Oneway is expected to report one more success after
            // the show events.
            if ("Oneway".equals(code)) {
                expected.add("success " + code);
            }
            assertEquals(expected, rec.log);
        }
    }

    @Test
    public void uniplayReloadRequestsAgainAfterAFailedLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore.getInstance().init(config(IDS));
        AdvertAdapteruniplay adapter = new AdvertAdapteruniplay();
        Recorder rec = new Recorder();
        adapter.onCreate(activity);
        // Connectivity is switched off through the Robolectric shadow so the first load fails, and
        // the saved network is put back afterwards.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        adapter.reloadInterstitialAdvert(activity, rec);
        shadowOf(getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        adapter.reloadInterstitialAdvert(activity, rec);
        // Idling a minute of looper time lets delayed work run; the log must still hold exactly
        // one failure followed by one success.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(Arrays.asList("failed 6 Uniplay", "success Uniplay"), rec.log);
    }

    /**
     * Wraps the channel entries in a switched-on interstitial section.
     */
    private static JSONObject config(String platforms) throws Exception {
        return new JSONObject("{'Platform_InterstitialAd': {'switch': 'on', 'platforms': [" + platforms + "]}}");
    }
}
