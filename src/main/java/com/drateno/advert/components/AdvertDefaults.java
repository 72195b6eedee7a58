/*
 * Holds two public static string fields that any code may read or reassign.
 */
package com.drateno.advert.components;

public class AdvertDefaults {
   public static String uniplayInterstitialId = "";
   public static String secondValue = "";
}
