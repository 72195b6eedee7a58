/*
 * Drives every video adapter that AdvertAdapterFactory builds from the 'Platform_VideoAd' config
 * through load and show, recording listener callbacks in a Recorder's log. The first pass uses
 * names only and expects each reload to fail with code 5. The second pass loads full ids, builds
 * fresh adapters of the same classes and checks the whole callback sequence. Idling the main
 * looper after each call lets queued callbacks run before the log is read.
 */
package com.drateno.advert.video;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.Recorder;
import com.drateno.advert.entity.AdvertType;
import com.drateno.advert.factory.AdvertAdapterFactory;
import com.drateno.advert.video.channel.AdvertAdaptertoutiao;
import com.drateno.config.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
public class VideoAdapterTest {
    /**
     * Platform entries with only a name, used to make every load fail for lack of ids.
     */
    private static final String NAMES = "{'name': 'gdt'}, {'name': 'mintegral'}, {'name': 'oneway'}, {'name': 'toutiao'}";
    /**
     * Ids under the keys each adapter reads; one platform also needs an app key and a reward unit
     * id.
     */
    private static final String IDS = "{'name': 'gdt', 'ad_gdt_app_id': '1101', 'ad_gdt_video_id': '2301'},"
            + "{'name': 'mintegral', 'ad_mintegral_appid': '3001', 'ad_mintegral_appkey': 'k3001',"
            + " 'ad_mintegral_rewardUnitId': '3201'},"
            + "{'name': 'oneway', 'ad_oneway_publish_id': '4001'},"
            + "{'name': 'toutiao', 'ad_toutiao_appid': '5001', 'ad_toutiao_video_id': '5201'}";

    @Test
    public void missingIdFailsWithCode5AndLoadedVideoShowsRewardsThenCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore.getInstance().init(config(NAMES));
        AdvertAdapterFactory.getInstance().init(activity);
        Map<String, AdvertAdapter> adapters = AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video);
        // Map keys are the names as written in config. getAdvertCode can differ from them in case,
        // as the string comparisons further down show.
        assertEquals(new HashSet<>(Arrays.asList("gdt", "mintegral", "oneway", "toutiao")), adapters.keySet());
        for (AdvertAdapter adapter : adapters.values()) {
            Recorder rec = new Recorder();
            adapter.validateAdsAdapter(activity);
            adapter.onCreate(activity);
            ((VideoAdvertAdapter) adapter).reloadVideoAdvert(activity, rec);
            // Without idling, callbacks queued on the main looper would not have run and the log
            // would still be empty.
            shadowOf(getMainLooper()).idle();
            // Log entries take the form '<kind> <number> <advert code>'. A missing id makes every
            // adapter fail with 5.
            assertEquals("failed 5 " + adapter.getAdvertCode(), rec.log.get(0));
        }

        ConfigStore.getInstance().init(config(IDS));
        for (AdvertAdapter old : adapters.values()) {
            // A new instance of the same class starts without the state left by the failed pass,
            // so each adapter class needs a public no-argument constructor.
            VideoAdvertAdapter adapter = (VideoAdvertAdapter) old.getClass().newInstance();
            String code = adapter.getAdvertCode();
            Recorder rec = new Recorder();
            adapter.onCreate(activity);
            // Showing before any load must log an error entry first, and only then does the reload
            // log success.
            adapter.showVideoAdvert(activity, rec);
            adapter.reloadVideoAdvert(activity, rec);
            shadowOf(getMainLooper()).idle();
            // The advert code is the assertion message, so a failure names the adapter.
            assertTrue(code, adapter.videoAdvertIsLoaded(activity));
            adapter.showVideoAdvert(activity, rec);
            shadowOf(getMainLooper()).idle();
            // One adapter logs error 0 for a show before load and every other one logs 2. A
            // successful show then logs events 4, 5 and 0 in that order.
            int notLoaded = "mintegral".equals(code) ? 0 : 2;
            List<String> expected = new ArrayList<>(Arrays.asList("error " + notLoaded + " " + code,
                    "success " + code, "event 4 " + code, "event 5 " + code, "event 0 " + code));
            // An extra trailing success is expected only for an adapter whose code equals this
            // string exactly, case included.
            if ("Oneway".equals(code)) {
                expected.add("success " + code);
            }
            assertEquals(expected, rec.log);
        }
    }

    @Test
    public void toutiaoReloadRequestsAgainAfterAFailedLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore.getInstance().init(config(IDS));
        AdvertAdaptertoutiao adapter = new AdvertAdaptertoutiao();
        Recorder rec = new Recorder();
        adapter.onCreate(activity);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the first reload fails with code 6. Restoring the saved network
        // info lets the second reload succeed, so a failed load must not stop later requests.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        adapter.reloadVideoAdvert(activity, rec);
        shadowOf(getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        adapter.reloadVideoAdvert(activity, rec);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("failed 6 Toutiao", "success Toutiao"), rec.log);
    }

    /**
     * Wraps the given platform entries in a video section with its switch on; it builds both the
     * name-only and the full-id configs.
     */
    private static JSONObject config(String platforms) throws Exception {
        return new JSONObject("{'Platform_VideoAd': {'switch': 'on', 'platforms': [" + platforms + "]}}");
    }
}
