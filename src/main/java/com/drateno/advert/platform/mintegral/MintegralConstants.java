package com.drateno.advert.platform.mintegral;

public class MintegralConstants {
    /**
     * Mutable shared slot, empty until set.
     */
    public static String value = "";
}
