package com.drateno.advert.onlineconfig;

import com.drateno.config.ConfigStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads each ad type's object of the online config: its switch, intervals and channel entries.
 */
public class Yodo1OnlineConfigAgent {

    /**
     * Constant names are the config's top-level keys, looked up through name(); renaming one loses
     * its config.
     */
    public enum AdvertType {
        Platform_InterstitialAd, Platform_VideoAd, Platform_BannerAd, Platform_SplashAd, Platform_NativeAd
    }

    /**
     * "" when the type or its switch is absent, e.g. "on" in a filled config.
     */
    public static String getAdvertSwitch(AdvertType type) {
        return getTypeValue(type, "switch");
    }

    public static String getShowInterval(AdvertType type) {
        return getTypeValue(type, "show_interval");
    }

    public static String getRefreshInterval(AdvertType type) {
        return getTypeValue(type, "refresh_interval");
    }

    public static List<PlatformInfo> getPlatforms(AdvertType type) {
        List<PlatformInfo> platforms = new ArrayList<>();
        JSONArray entries = getEntries(type);
        for (int i = 0; i < entries.length(); i++) {
            // An entry without a name becomes a PlatformInfo named "".
            platforms.add(new PlatformInfo(entries.optJSONObject(i).optString("name")));
        }
        return platforms;
    }

    /**
     * The key's value in the channel entry named platform, ignoring case; "" when there is none.
     */
    public static String getConfigValue(AdvertType type, String platform, String key) {
        JSONArray entries = getEntries(type);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // Matches ignore case, so "GDT" finds "gdt"; with duplicate names only the first entry
            // is ever read.
            if (platform.equalsIgnoreCase(entry.optString("name"))) {
                // A matched entry without the key also gives "", e.g. a Platform_VideoAd mintegral
                // entry with no unit id key, so callers can't tell a missing key from a missing
                // channel.
                return entry.optString(key);
            }
        }
        return "";
    }

    private static String getTypeValue(AdvertType type, String key) {
        return getTypeConfig(type).optString(key);
    }

    private static JSONArray getEntries(AdvertType type) {
        JSONArray entries = getTypeConfig(type).optJSONArray("platforms");
        // Absent or non-array "platforms" means no channels, never null.
        return entries == null ? new JSONArray() : entries;
    }

    /**
     * The object stored under the type's name, or an empty one when it is absent.
     */
    private static JSONObject getTypeConfig(AdvertType type) {
        JSONObject typeConfig = ConfigStore.getInstance().getObject(type.name());
        // With the type absent every getter yields "" and the platform list is empty.
        return typeConfig == null ? new JSONObject() : typeConfig;
    }
}
