/*
 * Collects callbacks as text lines in the order they arrive, so a test can compare the whole
 * sequence with one assertEquals.
 */
package com.drateno.advert;

import java.util.ArrayList;
import java.util.List;

/**
 * Test side: hears an adapter's load and show callbacks as lines such as "event 4 gdt".
 */
public class Recorder implements AdvertListener, InterstitialCallback {
    public final List<String> log = new ArrayList<>();
    public final List<String> errorMessages = new ArrayList<>();

    @Override
    public void onReloadSuccess(String advert) {
        log.add("success " + advert);
    }

    @Override
    public void onReloadFailed(int code, int detailCode, String message, String advert) {
        // Only code and advert are logged; detailCode and message are dropped.
        log.add("failed " + code + " " + advert);
    }

    @Override
    public void onEvent(int event, String advert) {
        log.add("event " + event + " " + advert);
    }

    @Override
    public void onError(int code, String message, String advert) {
        log.add("error " + code + " " + advert);
        // Messages are kept in their own list so that log lines stay in the short form.
        errorMessages.add(message);
    }
}
