package com.drateno.http;

import com.drateno.nohttp.rest.g;

/**
 * Receives the outcome of a request queued through HttpManager; what is the id that was passed
 * when the request was queued.
 */
public interface ResponseListener<T> {
    void onSucceed(int what, g<T> response);

    void onFailed(int what, g<T> response);
}
