/*
 * Checks that validateAdsAdapter on four adapters logs an error for each manifest component the
 * adapter needs but the package does not declare, and logs nothing for declared ones. Components
 * are registered through Robolectric's ShadowPackageManager. Error-level entries under the
 * 'drateno-games-sdk' tag are then gathered from ShadowLog and matched by how each message ends.
 */
package com.drateno.core.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import com.drateno.advert.banner.channel.AdvertAdaptergdt;
import com.drateno.advert.interstitial.channel.AdvertAdapteroneway;
import com.drateno.advert.interstitial.channel.AdvertAdapteruniplay;
import com.drateno.advert.video.channel.AdvertAdaptermintegral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckTest {
    /**
     * Components registered below, each written as '<kind> <class name>' so it can match the end
     * of a log message.
     */
    private static final List<String> DECLARED = Arrays.asList("activity com.qq.e.ads.ADActivity",
            "service com.uniplay.adsdk.DownloadService", "receiver com.alphab.receiver.AlphabReceiver");
    /**
     * Components left undeclared, each of which must appear in an error. Several share a package
     * with a declared component, so the check has to work per component and not per package.
     */
    private static final List<String> UNDECLARED = Arrays.asList("service com.qq.e.comm.DownloadService",
            "activity com.mintegral.msdk.activity.MTGCommonActivity",
            "activity com.mintegral.msdk.reward.player.MTGRewardVideoActivity",
            "activity com.mintegral.msdk.mtgjscommon.authority.activity.MTGAuthorityActivity",
            "service com.mintegral.msdk.shell.MTGService", "receiver com.mintegral.msdk.click.AppReceiver",
            "activity mobi.oneway.sdk.AdShowActivity", "activity com.uniplay.adsdk.AdActivity",
            "activity com.uniplay.adsdk.InterstitialAdActivity", "receiver com.uniplay.adsdk.PackageReceiver");

    @Test
    public void undeclaredComponentsAreLoggedAsErrorsAndDeclaredOnesAreNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addOrUpdateActivity(info(new ActivityInfo(), activity, "com.qq.e.ads.ADActivity"));
        pm.addOrUpdateService(info(new ServiceInfo(), activity, "com.uniplay.adsdk.DownloadService"));
        // The receiver is registered through an ActivityInfo, the type Android's package manager
        // uses for receivers.
        pm.addOrUpdateReceiver(info(new ActivityInfo(), activity, "com.alphab.receiver.AlphabReceiver"));

        // All four checks run in a row, and a missing component has to be logged rather than
        // thrown, or the later adapters would never be checked.
        new AdvertAdaptergdt().validateAdsAdapter(activity);
        new AdvertAdaptermintegral().validateAdsAdapter(activity);
        new AdvertAdapteroneway().validateAdsAdapter(activity);
        new AdvertAdapteruniplay().validateAdsAdapter(activity);

        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only error-level entries under this tag count; other log output is ignored.
            if ("drateno-games-sdk".equals(item.tag) && item.type == Log.ERROR) {
                errors.add(item.msg);
            }
        }
        for (String component : UNDECLARED) {
            // The full error list in the message shows what was actually logged when a component
            // is missing from it.
            assertTrue(component + " in " + errors, reported(errors, component));
        }
        for (String component : DECLARED) {
            assertFalse(component + " in " + errors, reported(errors, component));
        }
    }

    /**
     * Sets the package and class name the shadow package manager needs to register a component
     * under this app.
     */
    private static <T extends ComponentInfo> T info(T info, Activity activity, String name) {
        info.packageName = activity.getPackageName();
        info.name = name;
        return info;
    }

    private static boolean reported(List<String> errors, String component) {
        for (String message : errors) {
            // A message counts only if it ends with ' the ' followed by the kind and the full
            // class name, so the log format must put the component last.
            if (message.endsWith(" the " + component)) {
                return true;
            }
        }
        return false;
    }
}
