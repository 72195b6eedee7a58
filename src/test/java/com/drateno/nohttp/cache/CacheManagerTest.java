/*
 * Checks that CacheManager keeps CacheEntry rows in an SQLite table reached through
 * CacheSQLiteHelper. A replace followed by a get returns the same key, head, data and expiry, and
 * a second replace with the same key overwrites the row instead of adding one. The stored columns
 * hold neither the plain values nor the Base64 form of the body.
 */
package com.drateno.nohttp.cache;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String HEAD = "{\"Content-Type\":[\"text/plain\"]}";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The entry carries no key of its own; get later reports the key given to replace.
     */
    private static CacheEntry entry(String data, long expires) {
        CacheEntry entry = new CacheEntry();
        entry.setHead(HEAD);
        entry.setData(data.getBytes(UTF_8));
        entry.setLocalExpires(expires);
        return entry;
    }

    @Test
    public void replaceThenGetGivesTheEntryBackAndReplacesBySameKey() throws Exception {
        CacheManager cache = new CacheManager(context);
        cache.replace("https://a.example/x?q=1", entry("first body", 1111L));

        CacheEntry got = cache.get("https://a.example/x?q=1");
        assertNotNull(got);
        assertEquals("https://a.example/x?q=1", got.getKey());
        // The head comes back as the same JSON text, character for character.
        assertEquals(entry("", 0).getHead(), got.getHead());
        assertEquals("text/plain", new JSONObject(got.getHead()).getJSONArray("Content-Type").getString(0));
        assertArrayEquals("first body".getBytes(UTF_8), got.getData());
        assertEquals(1111L, got.getLocalExpires());

        cache.replace("https://a.example/x?q=1", entry("second body", 2222L));
        // A fresh CacheManager reads the same database, so entries outlive the instance that wrote
        // them.
        got = new CacheManager(context).get("https://a.example/x?q=1");
        assertArrayEquals("second body".getBytes(UTF_8), got.getData());
        assertEquals(2222L, got.getLocalExpires());
        // Querying the table directly shows exactly one row for the key after two replaces.
        Cursor c = new CacheSQLiteHelper(context).getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM cache_table WHERE key = ?", new String[]{"https://a.example/x?q=1"});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();

        // An unknown key gives null, not an empty entry.
        assertNull(cache.get("https://a.example/unknown"));
    }

    @Test
    public void storedRowsHoldNoPlainText() {
        String data = "secret response body";
        // A long expiry is used so its digits are distinctive enough to search for in the raw
        // columns.
        new CacheManager(context).replace("k1", entry(data, 1234567890123L));

        Cursor c = new CacheSQLiteHelper(context).getReadableDatabase()
                .rawQuery("SELECT head, data, local_expires FROM cache_table", null);
        // At least one row must exist, so the loop below cannot pass by checking nothing.
        assertTrue(c.getCount() > 0);
        // The body's Base64 form is searched for as well, so storing the data merely
        // Base64-encoded would fail.
        String b64 = Base64.encodeToString(data.getBytes(UTF_8), Base64.NO_WRAP);
        while (c.moveToNext()) {
            for (int i = 0; i < 3; i++) {
                String raw = c.getString(i);
                // Head, data and expiry are each read as text, and none may show the content type,
                // the body or the expiry digits.
                assertFalse(raw, raw.contains("Content-Type") || raw.contains("plain"));
                assertFalse(raw, raw.contains(data) || raw.contains(b64));
                assertFalse(raw, raw.contains("1234567890123"));
            }
        }
        c.close();
    }
}
