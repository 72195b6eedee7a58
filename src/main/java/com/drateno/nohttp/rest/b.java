package com.drateno.nohttp.rest;

/**
 * Listener of a queued request; every call arrives on the main thread.
 */
public interface b<T> {

    /**
     * The request started.
     */
    void a(int what);

    /**
     * A response came back, whatever its status code.
     */
    void a(int what, g<T> response);

    /**
     * No response came back (no connection, time-out); the result may be null.
     */
    void b(int what, g<T> response);

    /**
     * The request finished, after a(int, g) or b(int, g).
     */
    void b(int what);
}
