/*
 * Checks that the reporter hands an ad event to the test analytics helper under the event name,
 * with the advert code, result and type in a map keyed AdvertCode, Result and Type. It also checks
 * that the reporter adds nothing and throws nothing when that helper cannot be created.
 */
package com.drateno.advert.settings;

import com.drateno.android.sdk.helper.Yodo1AnalyticsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppsflyerReporterTest {

    @Test
    public void reportsTheEventToTheAppsHelperAndSkipsAMissingOne() {
        AppsflyerReporter.reportAdEvent(RuntimeEnvironment.getApplication(), "ad_show", "gdt", "success", "video");

        Map<String, String> expected = new HashMap<>();
        expected.put("AdvertCode", "gdt");
        expected.put("Result", "success");
        expected.put("Type", "video");
        assertEquals(1, Yodo1AnalyticsHelper.events.size());
        assertEquals("ad_show", Yodo1AnalyticsHelper.events.get(0)[0]);
        assertEquals(expected, Yodo1AnalyticsHelper.events.get(0)[1]);

        // With packaged false the helper's constructor throws. The call below still returns
        // normally and the event count stays at 1, so the reporter absorbs that failure.
        Yodo1AnalyticsHelper.packaged = false;
        AppsflyerReporter.reportAdEvent(RuntimeEnvironment.getApplication(), "ad_show", "gdt", "failed", "video");
        assertEquals(1, Yodo1AnalyticsHelper.events.size());
    }
}
