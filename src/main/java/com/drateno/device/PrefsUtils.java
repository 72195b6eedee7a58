/*
 * Reads and writes strings and ints in one private SharedPreferences file, which DeviceUtils also
 * uses for its device id. Reads fall back to null for strings and 0 for ints when a key is absent.
 */
package com.drateno.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * yodo1sdk的SharedPreferences
 */
public class PrefsUtils {

    public static final String SP_YODO1GAMES = "sp_yodo1games";

    /**
     * 保存String
     */
    public static void putString(Context context, String key, String data) {
        // commit() writes synchronously and blocks the calling thread.
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_YODO1GAMES, Context.MODE_PRIVATE).edit();
        editor.putString(key, data);
        editor.commit();
    }

    /**
     * 保存Int
     */
    public static void putInt(Context context, String key, int data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_YODO1GAMES, Context.MODE_PRIVATE).edit();
        editor.putInt(key, data);
        editor.commit();
    }

    public static String getString2(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(SP_YODO1GAMES, Context.MODE_PRIVATE);
        // Returns null, not an empty string, for a missing key.
        return prefs.getString(key, null);
    }

    public static int getInt2(Context context,String key) {
        // A missing key and a stored 0 both read as 0.
        return context.getSharedPreferences(SP_YODO1GAMES, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
