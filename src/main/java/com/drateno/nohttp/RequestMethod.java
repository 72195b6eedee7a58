package com.drateno.nohttp;

/**
 * HTTP method of a request; only POST is used.
 */
public enum RequestMethod {
    /**
     * name() goes straight to setRequestMethod, so constants must be exact HTTP method names.
     */
    POST
}
