package com.drateno.nohttp;

import com.drateno.nohttp.rest.d;
import com.drateno.nohttp.rest.f;

import java.nio.charset.Charset;

/**
 * Entry point of the client: global config, queues and requests.
 */
public class k {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static volatile g config;

    /**
     * Sets the global config; queues read it each time they run a request.
     */
    public static void a(g config) {
        k.config = config;
    }

    /**
     * The config set by a(g), or null before it.
     */
    public static g getConfig() {
        return config;
    }

    /**
     * A new queue with the given number of worker threads.
     */
    public static f a(int threads) {
        return new f(threads);
    }

    /**
     * A request whose result is the response body decoded as UTF-8 text.
     */
    public static d<String> a(String url, RequestMethod method) {
        return new d<String>(url, method, new d.Parser<String>() {
            @Override
            public String parse(byte[] body) {
                return new String(body, UTF_8);
            }
        });
    }
}
