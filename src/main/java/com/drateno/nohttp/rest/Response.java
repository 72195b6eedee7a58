package com.drateno.nohttp.rest;

/**
 * Response of a request: the converted result.
 */
public class Response<T> {

    private final T result;

    /**
     * Package-private, so only classes in this package create responses.
     */
    Response(T result) {
        this.result = result;
    }

    /**
     * The converted body, e.g. the text of a string request; null when no response came back.
     */
    public T get() {
        return result;
    }
}
