// Stand-in for the Mintegral ad SDK: config map and init flag.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private boolean initialized = false;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configurationMap, Context context) {
        initialized = true;
    }

    /** Used by the stand-in handlers to decide whether a load may succeed. */
    public boolean isInitialized() {
        return initialized;
    }
}
