/*
 * Checks once per instance that the manifest declares the ad activity and download service this
 * SDK needs; the initialized flag makes later init calls do nothing.
 */
package com.drateno.advert.platform.gdt;

import android.app.Activity;

import com.drateno.core.util.ManifestChecker;

import java.util.Arrays;

public class GdtInitializer {
    private static GdtInitializer instance;
    private boolean initialized = false;

    private GdtInitializer() {
    }

    public static GdtInitializer getInstance() {
        if (instance == null) {
            instance = new GdtInitializer();
        }
        return instance;
    }

    // 检查清单中是否声明了所需组件
    public void init(Activity activity) {
        if (!initialized) {
            ManifestChecker.checkActivities(activity, Arrays.asList("com.qq.e.ads.ADActivity"));
            ManifestChecker.checkServices(activity, Arrays.asList("com.qq.e.comm.DownloadService"));
            // Set only after both checks return.
            initialized = true;
        }
    }
}
