package com.drateno.nohttp.rest;

import com.drateno.nohttp.RequestMethod;

import java.nio.charset.Charset;

/**
 * A request: url, method, optional body, and the parser that turns the body bytes into T.
 */
public class Request<T> {

    /**
     * Turns the response body bytes into the request's result.
     */
    public interface Parser<T> {
        T parse(byte[] body);
    }

    private final String url;
    private final RequestMethod method;
    private final Parser<T> parser;
    private byte[] body;
    private String contentType;

    /**
     * Cancel sign matched by RequestQueue.cancelBySign; null, so no sign matches it.
     */
    Object sign;

    public Request(String url, RequestMethod method, Parser<T> parser) {
        this.url = url;
        this.method = method;
        this.parser = parser;
    }

    /**
     * Sets the body, sent as UTF-8 bytes, with its content type.
     */
    public void setDefineRequestBody(String body, String contentType) {
        // A null body clears any earlier body. The content type is stored as given either way.
        this.body = body == null ? null : body.getBytes(Charset.forName("UTF-8"));
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getMethod() {
        return method;
    }

    /**
     * The body bytes, or null when no body was set.
     */
    public byte[] getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Called by RequestQueue on a worker thread. An exception from the parser makes the request
     * fail with a null result.
     */
    T parse(byte[] data) {
        return parser.parse(data);
    }
}
