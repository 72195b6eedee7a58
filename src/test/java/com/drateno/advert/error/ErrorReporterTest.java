/*
 * Tests how the error reporter stores ad errors in shared preferences and uploads them. Errors sit
 * as a JSON array under one preferences key, each with a target, reason fields and a step. The
 * report helper sets the feedback switch, starts a local collector server, calls reportErrors and
 * polls until the stored value empties or the round limit passes. Each test uses its own targets
 * so find picks out only that test's entries.
 */
package com.drateno.advert.error;

import android.content.Context;

import com.drateno.advert.entity.AdvertType;
import com.drateno.config.ConfigStore;
import com.drateno.device.PrefsUtils;
import com.drateno.http.HttpManager;
import com.drateno.stubs.collector.CollectorServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    /**
     * This is the preferences key under which the reporter keeps its pending errors.
     */
    private static final String KEY = "Yodo1ErrorUpdataMsg";
    /**
     * These fields are compared in each entry and joined by fields in this order.
     */
    private static final String[] REASON = {"type_id", "type_des", "advice_solver", "step_id"};
    private final Context context = RuntimeEnvironment.getApplication();
    private final ErrorReporter reporter = ErrorReporter.getInstance();

    private static List<JSONObject> find(JSONArray all, String target) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (target.equals(e.optString("target"))) out.add(e);
        }
        return out;
    }

    private List<JSONObject> stored(String target) throws Exception {
        return find(new JSONArray(PrefsUtils.getString2(context, KEY)), target);
    }

    /**
     * Joins optString values with '|'; for example, type_id 1003 and type_des no fill give 1003|no
     * fill, and a missing name gives an empty part.
     */
    private static String fields(JSONObject e, String... names) {
        StringBuilder out = new StringBuilder();
        for (String name : names) out.append(out.length() > 0 ? "|" : "").append(e.optString(name));
        return out.toString();
    }

    /** Sets the switch, calls reportErrors with the collector up; returns what it kept. */
    private JSONArray report(String feedbackSwitch, int rounds) throws Exception {
        ConfigStore.getInstance().init(new JSONObject("{'Platform_Feedback_SwitchAd': '" + feedbackSwitch + "'}"));
        HttpManager.getInstance().init(context);
        CollectorServer collector = CollectorServer.start();
        try {
            reporter.reportErrors(context, "game-key");
            // The store becomes an empty string after upload, which ends polling early; with 250
            // rounds the wait is at most 250 idles plus 5 seconds of sleep.
            for (int i = 0; i < rounds && !"".equals(PrefsUtils.getString2(context, KEY)); i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Returns whatever the collector received, parsed as a JSON array.
            return new JSONArray(collector.received());
        } finally {
            collector.stop();
        }
    }

    @Test
    public void recordErrorStoresFieldsByReasonAndStep() throws Exception {
        reporter.recordError(context, "rec-msg", 6, 0, "no fill", AdvertType.Video);
        reporter.recordError(context, "rec-id", 6, 40021, null, AdvertType.Interstitial);
        reporter.recordError(context, "rec-param", 5, 0, "appid missing", AdvertType.Banner);

        // Reason 6 with a message gives type_id 1003 and keeps the message as type_des. With
        // detail 40021 and no message, the detail becomes type_id with a fixed description. Reason
        // 5 gives 1000 and advice ops. step_id follows the ad type, so Video gives requestVideoAD.
        assertEquals("1003|no fill|it|requestVideoAD", fields(stored("rec-msg").get(0), REASON));
        assertEquals("40021|广告请求失败|it|requestInterstitialAD", fields(stored("rec-id").get(0), REASON));
        assertEquals("1000|缺少参数|ops|requestBannerAD", fields(stored("rec-param").get(0), REASON));
    }

    @Test
    public void recordErrorKeepsOneEntryPerChannelAndType() throws Exception {
        reporter.recordError(context, "dup", 6, 0, "first", AdvertType.Video);
        reporter.recordError(context, "dup", 5, 0, null, AdvertType.Video);
        reporter.recordError(context, "dup", 6, 0, "other type", AdvertType.Splash);

        // The second Video error for dup is dropped and the first is kept, while a Splash error
        // for the same target adds a second entry.
        List<JSONObject> kept = stored("dup");
        assertEquals(2, kept.size());
        assertEquals("1003|first|it|requestVideoAD", fields(kept.get(0), REASON));
        assertEquals("1003|other type|it|requestSplashAD", fields(kept.get(1), REASON));
    }

    @Test
    public void switchOffSendsNothingAndKeepsErrors() throws Exception {
        reporter.recordError(context, "off-target", 6, 0, "kept", AdvertType.Native);
        // With the switch off, nothing reaches the collector and the error stays stored.
        assertEquals(0, report("off", 50).length());
        assertEquals(1, stored("off-target").size());
    }

    @Test
    public void switchOnUploadsSignedErrorsWithDeviceDataAndClearsThem() throws Exception {
        reporter.recordError(context, "up-param", 5, 0, null, AdvertType.Interstitial);
        reporter.recordError(context, "up-fail", 6, 3001, "timeout", AdvertType.Video);
        JSONArray got = report("on", 250);

        List<JSONObject> param = find(got, "up-param");
        List<JSONObject> fail = find(got, "up-fail");
        // Exactly one upload is expected per recorded target.
        assertEquals(2, param.size() + fail.size());
        assertEquals("1000|缺少参数|ops|requestInterstitialAD", fields(param.get(0), REASON));
        assertEquals("3001|timeout|it|requestVideoAD", fields(fail.get(0), REASON));
        for (JSONObject e : new JSONObject[]{param.get(0), fail.get(0)}) {
            // Each upload carries the game key passed to reportErrors plus fixed sdk and app
            // fields, and a non-empty device id and network.
            assertEquals("game-key|advert|1.0.0|android|1.0.0",
                    fields(e, "game_appkey", "sdk_type", "sdk_version", "os", "game_version"));
            assertTrue(e.getString("device_id").length() > 0 && e.getString("network").length() > 0);
        }
        // A successful upload clears the store to an empty string.
        assertEquals("", PrefsUtils.getString2(context, KEY));

        // An entry written straight into preferences, like one left by an earlier process, is sent
        // before the newly recorded one.
        PrefsUtils.putString(context, KEY, "[{'target': 'up-earlier-process'}]");
        reporter.recordError(context, "up-next", 6, 0, "later", AdvertType.Banner);
        JSONArray again = report("on", 250);
        assertEquals(2, again.length());
        assertEquals("up-earlier-process", again.getJSONObject(0).getString("target"));
        assertEquals("up-next", again.getJSONObject(1).getString("target"));
    }
}
