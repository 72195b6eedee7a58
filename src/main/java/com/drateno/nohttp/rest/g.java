package com.drateno.nohttp.rest;

/**
 * Response of a request: the converted result.
 */
public class g<T> {

    private final T result;

    g(T result) {
        this.result = result;
    }

    /**
     * The converted body, e.g. the text of a string request; null when no response came back.
     */
    public T b() {
        return result;
    }
}
