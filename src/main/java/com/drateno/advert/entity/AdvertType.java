/*
 * Names the ad kinds the example uses to fetch adapters one kind at a time.
 */
package com.drateno.advert.entity;

public enum AdvertType {
    Interstitial, Video, Banner, Splash, Native
}
