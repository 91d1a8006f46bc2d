/*
 * Checks how NetCallBack reports FokHttpClient responses by posting JSON to a local HttpServer.
 * The server records the sessionID header and the request body, then answers by path: "/body" gets
 * a small JSON object, "/error" gets status 500 with no body, and any other path gets 200 with no
 * body. Recorder subclasses NetCallBack to capture the dialog show and hide calls, the body or the
 * failure, and whether the callback ran on the main thread. Callbacks are posted to the
 * Robolectric main looper, so awaitOnMain idles that looper in a loop until a condition holds or
 * 10 seconds pass.
 */
package com.solnerio.bjhzy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** NetCallBack over FokHttpClient (with the app's LoggingInterceptor) against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class NetCallBackTest {

    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile; each
     * request overwrites it, so it holds only the latest request.
     */
    private volatile String sessionHeader;
    private volatile String requestBody;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sessionHeader = exchange.getRequestHeaders().getFirst("sessionID");
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            byte[] out = "/body".equals(path) ? "{\"result\":0}".getBytes(StandardCharsets.UTF_8) : new byte[0];
            // A length of -1 tells HttpServer to send no body at all, whereas 0 would mean a
            // chunked body of unknown length.
            exchange.sendResponseHeaders("/error".equals(path) ? 500 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The sessionID header asserted in the first test is expected to come from this stored
        // value.
        SPUtils.getInstance("data").put("SESSION_ID", "session-42");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Records what reaches the callback and whether it ran on the main thread. */
    private static class Recorder extends NetCallBack {
        List<Boolean> dialog; // no initialiser: NetCallBack's constructor already calls isShowDialog
        volatile String body;
        volatile OkHttpException failure;
        volatile boolean onMain;

        @Override
        public void isShowDialog(boolean isShow) {
            // Created lazily because a field initialiser would run after the superclass
            // constructor and replace the list, losing the first true.
            if (dialog == null) {
                dialog = new ArrayList<>();
            }
            dialog.add(isShow);
        }

        @Override
        public void onSucceed(String responseObj) {
            // Recorded on each callback so the tests can assert that delivery was moved to the
            // main thread.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            body = responseObj;
        }

        @Override
        public void onFailed(OkHttpException failedReason) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            failure = failedReason;
        }

        /**
         * Either outcome ends the wait; hiding the dialog is not part of this condition.
         */
        boolean done() {
            return body != null || failure != null;
        }
    }

    private static void awaitOnMain(BooleanSupplier condition) throws InterruptedException {
        // The deadline keeps a missing callback from hanging the test; the loop returns silently
        // and callers assert afterwards.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Idling runs whatever the network thread has posted, and the sleep gives that thread
            // time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Recorder send(String path) throws InterruptedException {
        Map<String, Object> params = new HashMap<>();
        // Mixes a string and an int so the body check can confirm that both types survive JSON
        // encoding.
        params.put("parameters", "doctor-1");
        params.put("pageLength", 10);
        Recorder callback = new Recorder();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(base + path, params), callback);
        awaitOnMain(callback::done);
        assertTrue("no callback within 10 s", callback.done());
        return callback;
    }

    @Test
    public void bodyReachesOnSucceedOnMainThreadWithSessionHeaderAndJsonParams() throws Exception {
        Recorder callback = send("/body");

        assertEquals("{\"result\":0}", callback.body);
        assertTrue(callback.onMain);
        // shown when the callback is made, hidden once the body arrives
        assertEquals(List.of(true, false), callback.dialog);
        assertEquals("session-42", sessionHeader);
        JsonObject sent = JsonParser.parseString(requestBody).getAsJsonObject();
        assertEquals("doctor-1", sent.get("parameters").getAsString());
        assertEquals(10, sent.get("pageLength").getAsInt());
    }

    @Test
    public void emptyBodyAndHttpErrorReachOnFailed() throws Exception {
        Recorder empty = send("/empty");
        assertNotNull(empty.failure);
        // An empty 200 body is reported as a failure with code -1 and never reaches onSucceed.
        assertEquals(-1, empty.failure.getCode());
        assertTrue(empty.onMain);
        assertNull(empty.body);

        Recorder error = send("/error");
        // The HTTP status itself comes through as the failure code.
        assertEquals(500, error.failure.getCode());
        assertNull(error.body);
    }

    @Test
    public void networkFailuresReachOnFailedAndHideTheDialog() throws Exception {
        // Opening and then closing a socket on port 0 yields a port that is very likely unused, so
        // the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Recorder refused = new Recorder();
        FokHttpClient.sendRequest(Request.createPostJsonRequest("http://127.0.0.1:" + closedPort + "/x", new HashMap<>()), refused);
        // Waits on the dialog list rather than done(), so the show and the hide are both recorded
        // before the asserts.
        awaitOnMain(() -> refused.dialog.size() == 2);
        assertEquals(-1, refused.failure.getCode());
        assertEquals(List.of(true, false), refused.dialog);

        // a failure with no message, on a network thread
        Recorder silent = new Recorder();
        // Calls okhttp's onFailure directly from a plain thread with an IOException that has no
        // message; the call is built but never executed, and the failure must still reach the main
        // thread and hide the dialog.
        Thread thread = new Thread(() -> silent.onFailure(new OkHttpClient().newCall(new okhttp3.Request.Builder().url(base).build()), new IOException()));
        thread.start();
        thread.join();
        awaitOnMain(() -> silent.dialog.size() == 2);
        assertNotNull(silent.failure);
        assertEquals(List.of(true, false), silent.dialog);
    }
}
