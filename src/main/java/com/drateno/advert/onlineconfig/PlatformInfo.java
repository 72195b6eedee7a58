package com.drateno.advert.onlineconfig;

/**
 * One channel entry of an ad type's "platforms" list.
 */
public class PlatformInfo {
    /**
     * The entry's "name", or "" when the entry has none.
     */
    private String name;

    public PlatformInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
