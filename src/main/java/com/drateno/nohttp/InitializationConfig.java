package com.drateno.nohttp;

import android.content.Context;

/**
 * Client configuration: timeouts and the network executor. Built with
 * newBuilder(context)...build().
 */
public class InitializationConfig {

    /**
     * Milliseconds; HttpURLConnection treats 0 as no timeout and throws IllegalArgumentException
     * on a negative one.
     */
    private final int connectTimeout;
    private final int readTimeout;
    private final URLConnectionNetworkExecutor executor;

    /**
     * Values are copied out of the builder, so changing it after build() leaves this config as it
     * was.
     */
    private InitializationConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        // A null executor is replaced by a new default, so getExecutor never returns null.
        this.executor = builder.executor != null ? builder.executor : new URLConnectionNetworkExecutor();
    }

    /**
     * Starts a builder; the context is not needed by the client and is not kept.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public URLConnectionNetworkExecutor getExecutor() {
        return executor;
    }

    /**
     * Defaults are 10000 ms for both timeouts and a new URLConnectionNetworkExecutor as executor.
     */
    public static class Builder {

        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        /**
         * Stays null unless networkExecutor is called; build() supplies the default then.
         */
        private URLConnectionNetworkExecutor executor;

        private Builder() {
        }

        /**
         * Connect timeout in milliseconds.
         */
        public Builder connectionTimeout(int timeout) {
            // Not checked here; a negative value fails only when the executor applies it to a
            // connection.
            this.connectTimeout = timeout;
            return this;
        }

        /**
         * Read timeout in milliseconds.
         */
        public Builder readTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        /**
         * Network executor that performs the requests.
         */
        public Builder networkExecutor(URLConnectionNetworkExecutor executor) {
            this.executor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
