/*
 * A plain, mutable holder that performRequest fills in. In the tests a 404 comes back with
 * contentLength 0 and a null inputStream, so check status before reading the body.
 */
package app.net.http;

import java.io.InputStream;

/**
 * A response's status, its content length and its body, which is null unless the status is 200.
 */
public class HttpResponse {
    public int status;
    public long contentLength;
    public InputStream inputStream;

    public HttpResponse(int status, long contentLength, InputStream inputStream) {
        this.status = status;
        this.contentLength = contentLength;
        this.inputStream = inputStream;
    }
}
