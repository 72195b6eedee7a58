/*
 * Checks that the factory builds adapters only for ad types whose switch is on, and only for
 * channel names it knows.
 */
package com.drateno.advert.factory;

import android.app.Activity;

import com.drateno.advert.entity.AdvertType;
import com.drateno.config.ConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdapterFactoryTest {

    @Test
    public void initLoadsTheNamedChannelsOfEachSwitchedOnType() throws Exception {
        // The value ' ON ', with spaces and capitals, still counts as on. The name nosuch gets no
        // adapter, Video is switched off, and Native has no section.
        ConfigStore.getInstance().init(new JSONObject("{"
                + "'Platform_InterstitialAd': {'switch': ' ON ', 'platforms': [{'name': 'gdt'}, {'name': 'toutiao'}, {'name': 'nosuch'}]},"
                + "'Platform_VideoAd': {'switch': 'off', 'platforms': [{'name': 'gdt'}]},"
                + "'Platform_BannerAd': {'switch': 'on', 'platforms': [{'name': 'gdt'}, {'name': 'toutiao'}]}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdvertAdapterFactory factory = AdvertAdapterFactory.getInstance();
        factory.init(activity);

        // The map keys are the channel names from the config.
        assertEquals(new HashSet<>(Arrays.asList("gdt", "toutiao")), factory.getAdapters(AdvertType.Interstitial).keySet());
        // The gdt key maps to the gdt interstitial class, not the banner one.
        assertTrue(factory.getAdapters(AdvertType.Interstitial).get("gdt")
                instanceof com.drateno.advert.interstitial.channel.AdvertAdaptergdt);
        // Switched-off and absent types both give an empty map rather than null.
        assertTrue(factory.getAdapters(AdvertType.Video).isEmpty());
        assertEquals(new HashSet<>(Arrays.asList("gdt", "toutiao")), factory.getAdapters(AdvertType.Banner).keySet());
        assertTrue(factory.getAdapters(AdvertType.Native).isEmpty());
    }
}
