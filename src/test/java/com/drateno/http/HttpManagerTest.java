/*
 * Runs HttpManager requests against a local echo server and checks how answers, failures and parse
 * results reach the caller. The post helper sends a POST through the library's request API, then
 * alternately idles the main looper and sleeps until the listener has heard a result, because
 * callbacks arrive on the main thread. parseResponse is then checked for a zero error code, a
 * server error code, and bodies that are empty or not JSON.
 */
package com.drateno.http;

import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer server;
    private String url;

    /** Answers every POST with the body it got. */
    @Before
    public void startEchoServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = ex.getRequestBody().read(buf)) != -1; ) body.write(buf, 0, n);
                // A length of -1 tells the JDK server there is no body, so an empty request gets
                // an empty answer; 0 here would mean chunked encoding instead.
                ex.sendResponseHeaders(200, body.size() == 0 ? -1 : body.size());
                ex.getResponseBody().write(body.toByteArray());
                ex.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
        // The manager is initialised with the application before each test, ahead of any request.
        HttpManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Recorder implements ResponseListener<String> {
        /**
         * The fields are volatile because they are written on the callback thread and read by the
         * polling loop on the test thread.
         */
        volatile Boolean succeeded;
        volatile int what;
        volatile Response<String> response;
        volatile Thread thread;

        public void onSucceed(int what, Response<String> response) {
            heard(true, what, response);
        }

        public void onFailed(int what, Response<String> response) {
            heard(false, what, response);
        }

        private void heard(boolean ok, int what, Response<String> response) {
            this.what = what;
            this.response = response;
            this.thread = Thread.currentThread();
            // succeeded is written last, so once the poll sees it non-null the other volatile
            // fields written before it are visible too.
            this.succeeded = ok;
        }
    }

    private static Recorder post(int what, String to, String body) throws InterruptedException {
        Request<String> request = NoHttp.createStringRequest(to, RequestMethod.POST);
        request.setDefineRequestBody(body, "text/plain");
        Recorder rec = new Recorder();
        HttpManager.getInstance().executeRequest(what, request, rec, false);
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each time so
        // queued callbacks can run.
        for (int i = 0; i < 250 && rec.succeeded == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("listener heard nothing", rec.succeeded);
        return rec;
    }

    @Test
    public void answerReachesOnSucceedOnMainThreadAndParsesAsSuccess() throws Exception {
        String body = "{\"error_code\": 0, \"echo\": \"hi\"}";
        Recorder rec = post(42, url, body);
        assertTrue(rec.succeeded);
        assertEquals(42, rec.what);
        // The server echoes the request, so the response text equals the body sent.
        assertEquals(body, rec.response.get());
        // The callback must have run on the main looper's thread.
        assertSame(getMainLooper().getThread(), rec.thread);

        // An error_code of 0 counts as success, and both the parsed JSON and the raw text are
        // kept.
        HttpResult result = HttpManager.getInstance().parseResponse(42, rec.response);
        assertTrue(result.isSuccess());
        assertEquals("hi", result.getJson().getString("echo"));
        assertEquals(body, result.getResponseText());
    }

    @Test
    public void parseResponseReportsServerErrorsAndUnreadableBodies() throws Exception {
        HttpManager http = HttpManager.getInstance();
        // A non-zero error_code gives failure, with the code and error_msg taken from the body and
        // no JSON object.
        HttpResult error = http.parseResponse(1, post(1, url, "{\"error_code\": 7, \"error_msg\": \"bad key\"}").response);
        assertFalse(error.isSuccess());
        assertEquals(7, error.getErrorCode());
        assertEquals("bad key", error.getErrorMessage());
        assertNull(error.getJson());

        // An empty body and text that is not JSON both fail with code 10102, while the raw text is
        // still kept.
        String[] unreadable = {"", "not json"};
        for (String body : unreadable) {
            HttpResult result = http.parseResponse(2, post(2, url, body).response);
            assertFalse(body, result.isSuccess());
            assertEquals(body, 10102, result.getErrorCode());
            assertNull(body, result.getJson());
            assertEquals(body, result.getResponseText());
        }
    }

    @Test
    public void refusedConnectionGoesToOnFailed() throws Exception {
        // Binding port 0 and closing at once yields a port that is very likely unused, so the
        // connection below is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Recorder rec = post(9, "http://127.0.0.1:" + port + "/", "x");
        assertFalse(rec.succeeded);
        assertEquals(9, rec.what);
        // A failed connection still gives a response object, but its body is null.
        assertNull(rec.response.get());
    }
}
