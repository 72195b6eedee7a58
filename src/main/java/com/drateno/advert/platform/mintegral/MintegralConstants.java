package com.drateno.advert.platform.mintegral;

public class MintegralConstants {
    /**
     * The video adapter's reward unit id, empty until its onCreate reads it.
     */
    public static String rewardUnitId = "";
}
