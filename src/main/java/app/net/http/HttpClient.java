/*
 * Contract for sending one request with a connection timeout and getting back its response, or
 * whatever the implementation returns on failure.
 */
package app.net.http;

public interface HttpClient {
    HttpResponse performRequest(HttpRequest request, int connTimeout);
}
