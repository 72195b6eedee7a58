package com.drateno.advert.platform.gdt;

/**
 * GDT ids shared by its banner and interstitial adapters, empty until their onCreate reads them.
 */
public class AdvertIds {
    /**
     * Static, so one value is shared by every GDT adapter in the process.
     */
    public static String appId = "";
    public static String bannerId = "";
    public static String interstitialId = "";
}
