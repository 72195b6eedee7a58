package com.drateno.config;

import org.json.JSONObject;

/**
 * Keeps the online config document that the game hands over once at start.
 */
public class ConfigStore {
    private static ConfigStore instance;

    /**
     * Empty until init, so earlier reads get defaults or null instead of failing.
     */
    private JSONObject config = new JSONObject();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public void init(JSONObject config) {
        // The caller's object itself is kept, not a copy; later changes to it show through here.
        this.config = config;
    }

    /**
     * A top-level value as text, or defaultValue when the key is absent.
     */
    public String getString(String key, String defaultValue) {
        return config.has(key) ? config.optString(key) : defaultValue;
    }

    public JSONObject getObject(String key) {
        // null when the key is absent or its value isn't an object.
        return config.optJSONObject(key);
    }
}
