/*
 * Tests ApiUrlBuilder's URL assembly and encoding, and CachedRequest's callbacks through the app's
 * Volley queue, against a local JDK HttpServer. The server answers every path with the same small
 * JSON body: status 200 for /ok and 500 for anything else. Each callback appends a line to calls,
 * and await pumps the main looper until a new line arrives. The tests then compare the whole
 * ordered list.
 */
package mobi.melvevo.downloadvideoplus.h;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedRequestTest {

    private HttpServer server;
    private String base;
    /**
     * One line per callback, in arrival order. JUnit makes a new instance per test, so the list
     * starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below. A backlog
        // of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"q\":\"1\"}".getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Stops the app queue's dispatcher threads before the server goes away. stop(0) closes the
        // server without waiting.
        BrowserApp.getInstance().getRequestQueue().stop();
        server.stop(0);
    }

    @Test
    public void buildsTheUrlFromBaseAndParameters() {
        // The no-argument builder has a fixed default base. With true, an & goes before the first
        // parameter; with false it does not. encode uses form encoding: a space becomes +, and &
        // and ? are escaped.
        assertEquals("http://api.example/services/app.htm?q=1", new ApiUrlBuilder().addParam("q", "1").build());
        assertEquals("http://127.0.0.1/x?&q=1", new ApiUrlBuilder("http://127.0.0.1/x?", true).addParam("q", "1").build());
        assertEquals("http://127.0.0.1/x?q=1", new ApiUrlBuilder("http://127.0.0.1/x?", false).addParam("q", "1").build());
        assertEquals("a+b%26c%3F", ApiUrlBuilder.encode("a b&c?"));
    }

    @Test
    public void loadsJsonThroughTheAppQueueUnderItsTag() throws Exception {
        List<Request<?>> queued = new ArrayList<>();
        // Records every request the queue reports as queued, so its tag and retry policy can be
        // read afterwards.
        BrowserApp.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request);
        });
        CachedRequest.create(new ApiUrlBuilder(base + "/ok?", false).addParam("q", "1"), "api", callback())
                .setTimeout().load();
        await();
        assertEquals(List.of("start " + base + "/ok?q=1", "success {\"q\":\"1\"}"), calls);
        assertEquals("api", queued.get(0).getTag());
        // setTimeout is expected to give a current timeout of 60000 ms.
        assertEquals(60000, queued.get(0).getRetryPolicy().getCurrentTimeout());
    }

    @Test
    public void reportsAServerErrorAndARefusedConnection() throws Exception {
        // /fail gets a 500 answer, which must come back as onError.
        CachedRequest.create(new ApiUrlBuilder(base + "/fail", false), "api", callback()).load();
        await();
        int port;
        // The socket is closed on leaving the try, so nothing listens on that port and the
        // connection is refused. A null tag is accepted too.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        CachedRequest.create(new ApiUrlBuilder("http://127.0.0.1:" + port + "/", false), null, callback()).load();
        await();
        assertEquals(List.of("start " + base + "/fail", "error", "start http://127.0.0.1:" + port + "/", "error"), calls);
    }

    private RequestCallback callback() {
        return new RequestCallback() {
            public void onSuccess(String response) { calls.add("success " + response); }
            public void onError() { calls.add("error"); }
            public void onRequestStart(String url) { calls.add("start " + url); }
        };
    }

    // lets Volley's answer reach the main looper
    private void await() throws InterruptedException {
        int size = calls.size();
        // Up to 500 rounds with a 10 ms sleep each, about 5 s. It returns on the first new
        // callback and does not fail on time-out; that is left to the assertions.
        for (int i = 0; i < 500 && calls.size() == size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
