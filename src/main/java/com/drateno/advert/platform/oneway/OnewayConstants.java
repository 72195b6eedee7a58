/*
 * Holds the publish id that OnewayAdapter.init fills from online config.
 */
package com.drateno.advert.platform.oneway;

public class OnewayConstants {
    public static String publishId = "";
}
