/*
 * Checks that AdSwitchConfig reads its ad switches, intervals and country-gated flag from whatever
 * JSON was last loaded into the ConfigStore singleton. Each test loads config through the config
 * helper. A later init leaves out keys from an earlier one, and the tests rely on that to check
 * the fallbacks for absent keys.
 */
package com.drateno.advert.settings;

import android.app.Activity;

import com.drateno.config.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdSwitchConfigTest {

    /**
     * The JSON text uses single quotes, which org.json's lenient tokenizer accepts, so the config
     * strings need no escaped double quotes.
     */
    private static void config(String json) throws Exception {
        ConfigStore.getInstance().init(new JSONObject(json));
    }

    @Test
    public void typeSwitchIsOnOnlyForTrimmedOn() throws Exception {
        // ' ON ' counts as on, so the switch value is trimmed and compared without case. 'yes' and
        // an entry with no switch key both count as off, and native has no entry at all, which
        // also gives off.
        config("{'Platform_InterstitialAd': {'switch': ' ON '}, 'Platform_VideoAd': {'switch': 'yes'},"
                + "'Platform_SplashAd': {'switch': 'on'}, 'Platform_BannerAd': {}}");
        assertTrue(AdSwitchConfig.isInterstitialEnabled());
        assertTrue(AdSwitchConfig.isSplashEnabled());
        assertFalse(AdSwitchConfig.isVideoEnabled());
        assertFalse(AdSwitchConfig.isBannerEnabled());
        assertFalse(AdSwitchConfig.isNativeEnabled());
    }

    @Test
    public void intervalsAreSecondsInMillisWithTheirFallbacks() throws Exception {
        // Intervals are seconds turned into milliseconds, so '15' gives 15000 and '20' gives
        // 20000. The unparsable native value 'x' falls back to 0.
        config("{'Platform_InterstitialAd': {'show_interval': '15'}, 'Platform_NativeAd': {'show_interval': 'x'},"
                + "'Platform_BannerAd': {'refresh_interval': '20'}}");
        assertEquals(15000, AdSwitchConfig.getInterstitialIntervalMillis());
        assertEquals(0, AdSwitchConfig.getNativeIntervalMillis());
        assertEquals(20000, AdSwitchConfig.getBannerIntervalMillis());

        // Reloading drops the first config's keys. The unparsable banner value falls back to
        // 30000, and the absent interstitial entry gives 0.
        config("{'Platform_BannerAd': {'refresh_interval': 'soon'}}");
        assertEquals(30000, AdSwitchConfig.getBannerIntervalMillis());
        assertEquals(0, AdSwitchConfig.getInterstitialIntervalMillis());
    }

    @Test
    public void outsideChinaFollowsTheConfiguredCountry() throws Exception {
        // With the switch 'On' and the default locale the result is true.
        config("{'Platform_AdSwitchInChinese': 'On'}");
        assertTrue(AdSwitchConfig.isAdEnabledOutsideChina(Robolectric.buildActivity(Activity.class).setup().get()));

        // The new qualifiers are seen by activities built after this call, so a fresh activity is
        // built to pick up the zh-rCN locale, under which the result turns false.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        Activity chinese = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AdSwitchConfig.isAdEnabledOutsideChina(chinese));

        // With no switch key the result is false even for a US locale, so both the switch and the
        // country must allow ads.
        config("{}");
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertFalse(AdSwitchConfig.isAdEnabledOutsideChina(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void permissionAndErrorReportSwitches() throws Exception {
        // The permission key is read as spelled here, trimmed and without case. 'off' for the
        // error-report key gives false.
        config("{'Platform_RequestPermisson': ' On ', 'Platform_Feedback_SwitchAd': 'off'}");
        assertTrue(AdSwitchConfig.isPermissionRequestEnabled());
        assertFalse(AdSwitchConfig.isErrorReportEnabled());

        // Each switch is read on its own: the permission key is now absent, which gives false,
        // while 'ON' turns error reports on.
        config("{'Platform_Feedback_SwitchAd': 'ON'}");
        assertFalse(AdSwitchConfig.isPermissionRequestEnabled());
        assertTrue(AdSwitchConfig.isErrorReportEnabled());
    }
}
