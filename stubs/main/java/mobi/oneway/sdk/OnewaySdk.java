// Stand-in for the Oneway ad SDK: remembers, per JVM, that configure was called.
package mobi.oneway.sdk;

import android.app.Activity;
import android.text.TextUtils;

public class OnewaySdk {

    private static boolean configured;

    private OnewaySdk() {
    }

    public static void configure(Activity activity, String publishId) {
        configured = !TextUtils.isEmpty(publishId);
    }

    static boolean isConfigured() {
        return configured;
    }
}
