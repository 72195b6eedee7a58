package com.drateno.nohttp.rest;

/**
 * Listener of a queued request; every call arrives on the main thread.
 */
public interface OnResponseListener<T> {

    /**
     * The request started.
     */
    void onStart(int what);

    /**
     * A response came back, whatever its status code.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * No response came back (no connection, time-out); the result may be null.
     */
    void onFailed(int what, Response<T> response);

    /**
     * The request finished, after onSucceed or onFailed.
     */
    void onFinish(int what);
}
