package com.drateno.nohttp.rest;

import java.util.List;
import java.util.Map;

/**
 * Response of a request: status code, headers and the converted result.
 */
public class g<T> {

    private final int code;
    private final Map<String, List<String>> headers;
    private final T result;

    g(int code, Map<String, List<String>> headers, T result) {
        this.code = code;
        this.headers = headers;
        this.result = result;
    }

    /**
     * The converted body, e.g. the text of a string request; null when no response came back.
     */
    public T b() {
        return result;
    }
}
