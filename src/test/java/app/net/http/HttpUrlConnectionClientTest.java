/*
 * Drives HttpUrlConnectionClient against a real JDK HttpServer on a free loopback port, started
 * before and stopped after each test. /echo replies with the method, the decoded query, the X-Test
 * header and the request body joined by spaces, so one string shows everything the client sent.
 * /gzip replies with a gzip-compressed body to check that the client unwraps it, and any other
 * path gets the server's own 404. Further tests cover a read timeout, a refused connection, the
 * error log and the shared SSL socket factory.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlConnectionClientTest {
    private final HttpClient client = new HttpUrlConnectionClient();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and base reads the chosen port back. Backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A missing header prints as "null" and a missing query as an empty string. A POST
            // with neither therefore reads "POST  null body", with two spaces.
            reply(exchange, (exchange.getRequestMethod() + " " + (query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8))
                    + " " + exchange.getRequestHeaders().getFirst("X-Test") + " " + body).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/gzip", exchange -> {
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            OutputStream out = exchange.getResponseBody();
            // Length 0 asks for a chunked body of unknown size. The gzip stream must be closed,
            // here by try-with-resources, to write its trailer and end the response.
            exchange.sendResponseHeaders(200, 0);
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write("unwrapped".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        // A fixed length lets the client see a real Content-Length, which the contentLength
        // assertion relies on.
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String read(HttpResponse response) throws IOException {
        // Works only on a 200 response. Any other status leaves inputStream null, and this call
        // would throw.
        return new String(response.inputStream.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void getSendsQueryAndHeadersAndReturnsTheBody() throws IOException {
        HttpRequest request = HttpRequest.create(base + "/echo");
        request.addParam("q", "a b");
        request.addParam("name", "é");
        request.addHeader("X-Test", "yes");
        HttpResponse response = client.performRequest(request, 5000);
        assertEquals(200, response.status);
        String body = read(response);
        // The trailing space comes from the empty GET body.
        assertEquals("GET q=a b&name=é yes ", body);
        // The count is in bytes, not characters: "é" takes two UTF-8 bytes.
        assertEquals(body.getBytes(StandardCharsets.UTF_8).length, response.contentLength);
    }

    @Test
    public void postSendsTheFormBodyWithoutEmptyPairs() throws IOException {
        HttpRequest request = HttpRequest.create(base + "/echo");
        request.setMethod(HttpRequest.HttpMethod.POST);
        request.addParam("a", "1");
        request.addParam("b", "");
        request.addParam("c d", "2");
        // "b" has an empty value and is left out of the body. The server does not decode the body,
        // so "c d" arrives encoded as "c+d".
        assertEquals("POST  null a=1&c+d=2", read(client.performRequest(request, 5000)));
    }

    @Test
    public void gzipBodyIsUnwrapped() throws IOException {
        assertEquals("unwrapped", read(client.performRequest(HttpRequest.create(base + "/gzip"), 5000)));
    }

    @Test
    public void otherStatusGivesNoBodyAndFailureGivesNull() throws IOException {
        // No context is registered for /missing, so the server answers 404.
        HttpResponse response = client.performRequest(HttpRequest.create(base + "/missing"), 5000);
        assertEquals(404, response.status);
        assertEquals(0, response.contentLength);
        assertNull(response.inputStream);

        // a server that never answers: the POST times out; once it closes, the port refuses
        ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                Thread.sleep(3000);
                silent.close();
            } catch (Exception ignored) {
            }
        }).start();
        HttpRequest post = HttpRequest.create("http://127.0.0.1:" + silent.getLocalPort() + "/x");
        post.setMethod(HttpRequest.HttpMethod.POST);
        post.addParam("a", "1");
        // Any failure makes performRequest return null rather than throw.
        assertNull(client.performRequest(post, 500));
        silent.close();
        // The socket is now closed, so the port refuses the connection and the call again gives
        // null.
        assertNull(client.performRequest(HttpRequest.create(post.url), 5000));
        // The first entry under the client's TAG is the timeout, logged at ERROR together with its
        // exception.
        ShadowLog.LogItem log = ShadowLog.getLogsForTag(HttpUrlConnectionClient.TAG).get(0);
        assertEquals(Log.ERROR, log.type);
        assertTrue(log.throwable instanceof java.net.SocketTimeoutException);
    }

    @Test
    public void httpsConnectionUsesTheSharedSocketFactory() {
        // openConnection only creates the connection object. Nothing connects, so the unusable
        // port 1 does no harm.
        HttpsURLConnection connection = (HttpsURLConnection) new HttpUrlConnectionClient().openConnection("https://127.0.0.1:1/x");
        assertNotNull(SslSocketProvider.getInstance());
        assertSame(SslSocketProvider.getInstance(), connection.getSSLSocketFactory());
    }
}
