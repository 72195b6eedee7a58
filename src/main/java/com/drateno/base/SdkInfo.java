package com.drateno.base;

/**
 * The SDK's own description, sent with each error upload.
 */
public class SdkInfo {
    public static String sdkType = "advert";
    public static String sdkVersion = "1.0.0";
    /**
     * Mutable statics; whatever they hold when an upload is made is what gets sent.
     */
    public static String channel = "";
}
