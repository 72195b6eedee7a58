package com.drateno.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * yodo1sdk的SharedPreferences
 */
public class PrefsUtils {

    /**
     * The same store DeviceUtils uses for the saved device ID.
     */
    public static final String SP_YODO1GAMES = "sp_yodo1games";

    /**
     * 保存String
     */
    public static void putString(Context context, String key, String data) {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously and blocks the calling thread.
        SharedPreferences.Editor localEditor = context.getSharedPreferences(SP_YODO1GAMES, 0).edit();
        localEditor.putString(key, data);
        localEditor.commit();
    }

    /**
     * 保存Int
     */
    public static void putInt(Context context, String key, int data) {
        SharedPreferences.Editor localEditor = context.getSharedPreferences(SP_YODO1GAMES, 0).edit();
        localEditor.putInt(key, data);
        localEditor.commit();
    }

    /**
     * Missing keys give null here and 0 from getInt2, so a stored 0 looks like no value.
     */
    public static String getString2(Context context, String key) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences(SP_YODO1GAMES, 0);
        return localSharedPreferences.getString(key, null);
    }

    public static int getInt2(Context context,String key) {
        return context.getSharedPreferences(SP_YODO1GAMES, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
