// Stand-in for the error-collection server (collector.example); test side only, not part of the library.
package com.drateno.stubs.collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CollectorServer {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
    private HttpsServer server;
    private ExecutorService executor;

    private CollectorServer() {
    }

    public static CollectorServer start() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
        try {
            ks.load(in, PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        final CollectorServer cs = new CollectorServer();
        cs.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        cs.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        cs.server.createContext("/feedback", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                cs.handle(ex);
            }
        });
        cs.executor = Executors.newCachedThreadPool();
        cs.server.setExecutor(cs.executor);
        cs.server.start();
        return cs;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** One object per accepted error entry: the entry's fields plus the data fields other than "error". */
    public List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<JSONObject>(received);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String answer;
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                throw new IllegalArgumentException("not POST");
            }
            JSONObject body = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject data = body.getJSONObject("data");
            JSONArray errors = data.getJSONArray("error");
            String expected = md5("client_ad" + body.getLong("timestamp") + SIGN_KEY);
            if (!expected.equals(body.optString("sign"))) {
                answer = "{\"error_code\": 10001, \"error_msg\": \"sign error\"}";
            } else {
                List<JSONObject> kept = new ArrayList<JSONObject>();
                for (int i = 0; i < errors.length(); i++) {
                    JSONObject entry = new JSONObject(errors.getJSONObject(i).toString());
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!"error".equals(key)) {
                            entry.put(key, data.get(key));
                        }
                    }
                    kept.add(entry);
                }
                received.addAll(kept);
                answer = "{\"error_code\": 0}";
            }
        } catch (Exception e) {
            answer = "{\"error_code\": 10002, \"error_msg\": \"bad request\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte x : d) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
