/*
 * Checks each banner adapter the factory builds from a two-channel config. Once loaded, a shown
 * banner is added as the last child of the activity content, anchored bottom centre, and reports
 * event 4. Hide detaches the view, remove clears the loaded state, and showing again loads and
 * reports once more. A gdt adapter whose config has no ids must instead report error 0 with the
 * message SDK_KEY null.
 */
package com.drateno.advert.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.Recorder;
import com.drateno.advert.entity.AdvertType;
import com.drateno.advert.factory.AdvertAdapterFactory;
import com.drateno.config.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {
    /**
     * This is single-quoted JSON, which org.json accepts.
     */
    private static final String CONFIG = "{'Platform_BannerAd': {'switch': 'on', 'platforms': ["
            + "{'name': 'gdt', 'ad_gdt_app_id': '1101', 'ad_gdt_banner_id': '2401'},"
            + "{'name': 'toutiao', 'ad_toutiao_banner_id': '5301'}]},"
            + "'Platform_SplashAd': {'platforms': [{'name': 'toutiao', 'ad_toutiao_appid': '5001'}]}}";

    @Test
    public void loadedBannerShowsBottomCentreHidesAndRemovesAndGdtWithoutIdsReportsError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigStore.getInstance().init(new JSONObject(CONFIG));
        AdvertAdapterFactory.getInstance().init(activity);
        Map<String, AdvertAdapter> adapters = AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner);
        // Only the two banner channels are built; the splash section adds no banner adapter.
        assertEquals(new HashSet<>(Arrays.asList("gdt", "toutiao")), adapters.keySet());
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        for (AdvertAdapter adapter : adapters.values()) {
            BannerAdapter banner = (BannerAdapter) adapter;
            String code = banner.getAdvertCode();
            Recorder rec = new Recorder();
            banner.validateAdsAdapter(activity);
            banner.onCreate(activity);
            // Idling the main looper runs the posted load work before the loaded check.
            shadowOf(getMainLooper()).idle();
            assertTrue(code, banner.hasLoadBanner());
            // The child count is taken before showing, so the new view is found at that index.
            int children = content.getChildCount();
            banner.showBanner(activity, rec);
            shadowOf(getMainLooper()).idle();
            assertEquals(code, children + 1, content.getChildCount());
            View view = content.getChildAt(children);
            assertEquals(code, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
            assertEquals(Arrays.asList("event 4 " + code), rec.log);
            banner.hideBanner(activity);
            // A null parent shows that hide took the view out of the layout.
            assertNull(code, view.getParent());
            banner.removeBanner(activity);
            assertFalse(code, banner.hasLoadBanner());
            shadowOf(getMainLooper()).idle();
            // After remove, show is expected to load again by itself, which hasLoadBanner and a
            // fresh event 4 as the last log line confirm.
            banner.showBanner(activity, rec);
            shadowOf(getMainLooper()).idle();
            assertTrue(code, banner.hasLoadBanner());
            assertEquals(code, "event 4 " + code, rec.log.get(rec.log.size() - 1));
            banner.hideBanner(activity);
        }

        // The gdt entry here has no ids.
        ConfigStore.getInstance().init(new JSONObject(
                "{'Platform_BannerAd': {'switch': 'on', 'platforms': [{'name': 'gdt'}]}}"));
        // A new instance made through reflection starts without the load state of the adapter used
        // above.
        BannerAdapter gdt = (BannerAdapter) adapters.get("gdt").getClass().newInstance();
        Recorder rec = new Recorder();
        gdt.onCreate(activity);
        gdt.showBanner(activity, rec);
        // Exactly one line is expected: the error, with no event after it.
        assertEquals(Arrays.asList("error 0 gdt"), rec.log);
        assertEquals(Arrays.asList("SDK_KEY null"), rec.errorMessages);
    }
}
