package com.drateno.device;

import android.text.TextUtils;

import java.util.Properties;

public class ConfigProperties {

    private Properties properties;
    private static ConfigProperties instance;

    private ConfigProperties() {

    }

    public static ConfigProperties getInstance() {
        if (instance == null) {
            instance = new ConfigProperties();
        }
        return instance;
    }

    /**
     * Returns null both before properties are set and when the key is absent. An empty value is
     * logged but still returned.
     */
    public String getProperty(String key) {
        if (properties == null) {
            Logger.debug("get error, yodo1properties is not init ...");
            return null;
        }
        String value = properties.getProperty(key);
        if (TextUtils.isEmpty(value)) {
            Logger.debug("yodo1properties, property not found : " + key);
        }
        return value;
    }
}
