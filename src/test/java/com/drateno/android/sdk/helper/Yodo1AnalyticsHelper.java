package com.drateno.android.sdk.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test side: the app's analytics helper that AppsflyerReporter reaches by name. While packaged is
 * false it can't be created, as if the app had none.
 */
public class Yodo1AnalyticsHelper {
    public static boolean packaged = true;
    /**
     * Each entry is {event name, values map}. The list is static and this class never clears it.
     */
    public static final List<Object[]> events = new ArrayList<>();

    public Yodo1AnalyticsHelper() {
        if (!packaged) {
            throw new IllegalStateException("no analytics helper packaged");
        }
    }

    public void eventAppsflyer(String event, Map<String, String> values) {
        events.add(new Object[]{event, values});
    }
}
