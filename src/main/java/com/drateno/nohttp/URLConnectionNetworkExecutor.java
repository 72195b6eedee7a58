/*
 * Performs one blocking HTTP exchange per execute call over HttpURLConnection. It applies the
 * timeouts and method, streams the request body when there is one, then reads the status, headers
 * and full body into a Result. The connection is disconnected before returning, so the Result
 * holds everything the caller needs in memory.
 */
package com.drateno.nohttp;

import com.drateno.nohttp.rest.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Network executor: performs one request over HttpURLConnection.
 */
public class URLConnectionNetworkExecutor {

    public URLConnectionNetworkExecutor() {
    }

    /**
     * Sends the request and reads the whole response; the error stream is read when the status
     * is 400 or more. Throws IOException when no valid response comes back.
     */
    public Result execute(Request<?> request, int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(request.getMethod().name());
            connection.setUseCaches(false);
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                if (request.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", request.getContentType());
                }
                // Fixed-length mode sends Content-Length and streams the body without buffering
                // it, and it must be set before getOutputStream is called.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            // getResponseCode returns -1 when the reply isn't valid HTTP.
            if (code < 0) throw new IOException("Invalid HTTP response from " + request.getUrl());
            Map<String, List<String>> headers = connection.getHeaderFields();
            // getInputStream throws for error statuses, so codes of 400 and above read the error
            // stream instead; that stream can be null, and readAll then gives an empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Result(code, headers, readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads and closes the stream; a null stream gives an empty array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Status, headers and body of one response.
     */
    public static class Result {

        private final int code;
        private final Map<String, List<String>> headers;
        private final byte[] body;

        Result(int code, Map<String, List<String>> headers, byte[] body) {
            this.code = code;
            // A null header map becomes an empty one so callers can iterate without checking;
            // HttpURLConnection's map can hold a null key for the status line.
            this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
            this.body = body;
        }

        public int getCode() {
            return code;
        }

        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        public byte[] getBody() {
            return body;
        }
    }
}
