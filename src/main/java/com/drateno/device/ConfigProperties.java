/*
 * Loads a key/value configuration file from the app's assets into one shared instance and answers
 * lookups from it. Call init with a Context before getProperty; until a load succeeds, every
 * lookup returns null.
 */
package com.drateno.device;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.core.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigProperties {

    /**
     * Stays null until init loads the file; a failed load leaves it null, so a later init call
     * tries again.
     */
    private Properties properties;
    private static ConfigProperties instance;

    private ConfigProperties() {

    }

    public static ConfigProperties getInstance() {
        // Created on the first call; every later call returns that same object.
        if (instance == null) {
            instance = new ConfigProperties();
        }
        return instance;
    }

    /**
     * Loads drateno.properties from the app's assets once; a missing file leaves the properties
     * unset.
     */
    public void init(Context context) {
        if (properties != null) {
            return;
        }
        try {
            InputStream in = context.getAssets().open("drateno.properties");
            try {
                Properties loaded = new Properties();
                loaded.load(in);
                // Assigned only after load returns, so a read error never leaves a partly filled
                // set visible to getProperty.
                properties = loaded;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.error("init error, drateno.properties not found in assets ...");
        }
    }

    public String getProperty(String key) {
        if (properties == null) {
            Logger.debug("get error, yodo1properties is not init ...");
            return null;
        }
        String value = properties.getProperty(key);
        // An empty value is still returned unchanged; only the log tells it apart from a missing
        // key, which returns null.
        if (TextUtils.isEmpty(value)) {
            Logger.debug("yodo1properties, property not found : " + key);
        }
        return value;
    }
}
