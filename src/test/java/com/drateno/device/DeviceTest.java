/*
 * Exercises the device helpers against Robolectric's application. It covers the device id and its
 * persistence, the runtime permission request, the SdkUtils gzip, HMAC, number parsing and
 * meta-data reads, and ConfigProperties loading. Permissions, telephony and package info are set
 * through shadows, so each helper sees a controlled device.
 */
package com.drateno.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsStableAndOutlivesItsPreference() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The telephony shadow supplies a device id, and the phone-state permission granted above
        // makes it readable.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("000000000000000");

        String id = DeviceUtils.getDeviceId(app);
        // The returned id is 36 characters long, a different length from the telephony value, so
        // it is built from that value rather than passed through.
        assertEquals(36, id.length());
        assertEquals(id, DeviceUtils.getDeviceId(app));

        // Clearing the SDK preferences file leaves the id unchanged, so it is either kept
        // elsewhere too or rebuilt from the same device data.
        app.getSharedPreferences(PrefsUtils.SP_YODO1GAMES, Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(id, DeviceUtils.getDeviceId(app));
    }

    @Test
    public void permissionsAreAskedForOnlyWhileOneIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With both permissions granted no request is made, and the shadow records none.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.requestPermissions(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Denying one permission still asks for both, phone state first and external storage
        // second.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtils.requestPermissions(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void sdkUtilsGzipHmacParseAndMetaData() throws Exception {
        // The output is a standard GZIP stream, so the JDK reader restores the UTF-8 text,
        // non-ASCII characters included.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(SdkUtils.gzip("广告 ad")));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1; b = in.read()) {
            out.write(b);
        }
        assertEquals("广告 ad", out.toString("UTF-8"));
        // Empty input gives an empty array, not a gzip stream holding only its header and trailer.
        assertEquals(0, SdkUtils.gzip("").length);

        // RFC 4231 test case 2
        String hmac = SdkUtils.hmacSha256("Jefe", "what do ya want for nothing?".getBytes("UTF-8"));
        // The HMAC comes back as Base64 text of the raw 32-byte digest, so it is decoded and
        // compared in hex.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                toHex(Base64.decode(hmac, Base64.DEFAULT)));

        // Text that is not a whole number, such as '4 2', gives 0 rather than null or an
        // exception.
        assertEquals(Long.valueOf(42), SdkUtils.parseLong("42"));
        assertEquals(Long.valueOf(0), SdkUtils.parseLong("4 2"));

        Bundle metaData = new Bundle();
        metaData.putString("drateno_game_key", "key-1");
        // The meta-data bundle is set on the package's ApplicationInfo through the shadow, and
        // getMetaData finds the key there.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("key-1", SdkUtils.getMetaData(app, "drateno_game_key"));
    }

    @Test
    public void configPropertiesAnswerFromTheAssetsFileAfterInit() {
        // Before init the lookup gives null; after init the value comes from the properties file
        // in the test assets.
        assertNull(ConfigProperties.getInstance().getProperty("ad_channel"));
        ConfigProperties.getInstance().init(app);
        assertEquals("drateno-test", ConfigProperties.getInstance().getProperty("ad_channel"));
    }

    /**
     * Builds two lowercase hex digits per byte, so a 32-byte digest gives 64 characters.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
