package com.drateno.nohttp;

import android.content.Context;

/**
 * Client configuration: timeouts and the network executor. Built with g.a(context)...a().
 */
public class g {

    private final int connectTimeout;
    private final int readTimeout;
    private final n executor;

    private g(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.executor = builder.executor != null ? builder.executor : new n();
    }

    /**
     * Starts a builder; the context is not needed by the client and is not kept.
     */
    public static Builder a(Context context) {
        return new Builder();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public n getExecutor() {
        return executor;
    }

    /**
     * Defaults are 10000 ms for both timeouts and a new n as executor.
     */
    public static class Builder {

        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private n executor;

        private Builder() {
        }

        /**
         * Connect timeout in milliseconds.
         */
        public Builder a(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        /**
         * Read timeout in milliseconds.
         */
        public Builder b(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        /**
         * Network executor that performs the requests.
         */
        public Builder a(n executor) {
            this.executor = executor;
            return this;
        }

        public g a() {
            return new g(this);
        }
    }
}
