package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.RequestQueue;

import java.nio.charset.Charset;

/**
 * Entry point of the client: global config, queues and requests.
 */
public class NoHttp {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * volatile so a config set on one thread is seen by request threads without locking.
     */
    private static volatile InitializationConfig config;

    /**
     * Sets the global config; queues read it each time they run a request.
     */
    public static void initialize(InitializationConfig config) {
        // null is accepted and makes getConfig return null again.
        NoHttp.config = config;
    }

    /**
     * The config set by initialize, or null before it.
     */
    public static InitializationConfig getConfig() {
        return config;
    }

    /**
     * A new queue with the given number of worker threads.
     */
    public static RequestQueue newRequestQueue(int threads) {
        return new RequestQueue(threads);
    }

    /**
     * A request whose result is the response body decoded as UTF-8 text.
     */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        // Each call gets its own parser; the whole body is decoded in one go.
        return new Request<String>(url, method, new Request.Parser<String>() {
            @Override
            public String parse(byte[] body) {
                // The response's declared charset is ignored; bytes that aren't valid UTF-8 become
                // U+FFFD.
                return new String(body, UTF_8);
            }
        });
    }
}
