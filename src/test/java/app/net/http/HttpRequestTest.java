/*
 * Checks how HttpRequest splits a URL and where it places parameters. Host and path leave out the
 * query string, and GET parameters are form-encoded and appended to the URL. A POST URL carries no
 * parameters. The tests run under Robolectric.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void hostAndPathLeaveTheQueryOut() {
        HttpRequest request = new HttpRequest("http://example.com/a/b?x=1");
        assertEquals("example.com", request.getHost());
        assertEquals("/a/b", request.getPath());
        assertEquals("/a/b", HttpRequest.create("https://example.com/a/b").getPath());
        // A URL with no path still yields its host.
        assertEquals("example.com", HttpRequest.create("http://example.com").getHost());
    }

    @Test
    public void getEncodesParametersIntoTheUrlAndPostLeavesItUnchanged() {
        HttpRequest request = new HttpRequest("http://example.com/s");
        request.addParam("q", "a b");
        request.addParam("name", "é");
        // "a b" becomes "a+b", and "é" becomes its two UTF-8 bytes, percent-encoded as %C3%A9.
        assertEquals("http://example.com/s?q=a+b&name=%C3%A9", request.buildUrl());
        // toString shows the parameters raw, unencoded, so it cannot be used as a request URL.
        assertEquals("http://example.com/s?q=a b&name=é", request.toString());
        request.setMethod(HttpRequest.HttpMethod.POST);
        // Once the method is POST, buildUrl drops the parameters and returns the URL as given.
        assertEquals("http://example.com/s", request.buildUrl());
        HttpRequest withQuery = new HttpRequest("http://example.com/s?x=1");
        withQuery.addParam("q", "2");
        // An existing query is extended with "&" rather than given a second "?".
        assertEquals("http://example.com/s?x=1&q=2", withQuery.buildUrl());
    }
}
