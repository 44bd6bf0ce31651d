/*
 * Sends an HttpRequest over HttpURLConnection and wraps the result in an HttpResponse.
 * performRequest builds the URL through HttpRequest.buildUrl and opens the connection, installing
 * SslSocketProvider's factory for https when one exists. It then copies the headers, sets the
 * method and timeouts, writes a form body for POST, connects and reads the status. On 200 it
 * returns the response stream, gunzipped if the Content-Encoding asks for it, and leaves the
 * connection open for the caller to read. Other statuses disconnect and return a response with a
 * null stream, and any exception yields null.
 */
package app.net.http;

import android.text.TextUtils;

import app.net.io.IoUtils;
import app.net.util.Constants;

import com.xiaomi.ad.common.util.MLog;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class HttpUrlConnectionClient implements HttpClient {
    public static final String TAG;

    static {
        // reading Constants.id initialises that class
        int id = Constants.id;
        TAG = HttpUrlConnectionClient.class.getSimpleName();
    }

    public HttpUrlConnectionClient() {
    }

    /**
     * connTimeout is applied to both the connect and the read timeout, in milliseconds as
     * HttpURLConnection takes them.
     */
    @Override
    public HttpResponse performRequest(HttpRequest request, int connTimeout) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(request.buildUrl());
            if (connection == null) {
                MLog.w(TAG, "HttpUrlConnection is null");
                return null;
            }

            List<NameValuePair> headers = request.getHeaders();
            if (headers != null) {
                for (NameValuePair header : headers) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }

            // HttpMethod has only GET and POST, so anything other than GET is sent as POST.
            String method = "GET";
            if (request.getMethod() != HttpRequest.HttpMethod.GET) {
                method = "POST";
            }
            connection.setRequestMethod(method);

            connection.setConnectTimeout(connTimeout);
            connection.setReadTimeout(connTimeout);
            // The body is written before the response code is read, because HttpURLConnection
            // refuses output once the response has been read.
            if (request.getMethod() == HttpRequest.HttpMethod.POST) {
                writeFormBody(connection, request);
            }

            connection.connect();
            int status = connection.getResponseCode();
            InputStream inputStream = null;
            // Only status 200 counts as success. Any other code, including other 2xx codes such as
            // 204, disconnects and returns length 0 with a null stream.
            if (status == 200) {
                inputStream = connection.getInputStream();
                if (!TextUtils.isEmpty(connection.getContentEncoding())) {
                    String contentEncoding = connection.getContentEncoding().toLowerCase(Locale.getDefault());
                    if (!TextUtils.isEmpty(contentEncoding)) {
                        // The match is on the lowercased header value, so "GZIP" also triggers
                        // decompression. Other encodings are passed through undecoded, and the
                        // reported content length is still the compressed length.
                        if (contentEncoding.contains("gzip")) {
                            inputStream = new GZIPInputStream(connection.getInputStream());
                        }
                    }
                }
                // The connection is not disconnected here because the returned stream still reads
                // from it. getContentLength gives -1 when the server sends no length.
                return new HttpResponse(status, connection.getContentLength(), inputStream);
            }
            connection.disconnect();
            return new HttpResponse(status, 0L, inputStream);
        } catch (Exception ex) {
            MLog.e(TAG, "performRequest", ex);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Returns null when the URL is malformed or opening fails, and performRequest then returns
     * null. The https branch is chosen by a case-sensitive prefix test, so only a lowercase scheme
     * gets the custom socket factory.
     */
    public final HttpURLConnection openConnection(String url) {
        HttpURLConnection conn = null;
        try {
            if (url.startsWith("https")) {
                HttpsURLConnection connection = (HttpsURLConnection) (new URL(url)).openConnection();
                SslSocketProvider socketFactory = SslSocketProvider.getInstance();
                if (socketFactory != null) {
                    connection.setSSLSocketFactory(socketFactory);
                }
                conn = connection;
            } else {
                conn = (HttpURLConnection) (new URL(url)).openConnection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return conn;
    }

    /**
     * Builds URL-encoded UTF-8 pairs joined by "&", skipping null pairs and those with an empty
     * name or value. For example, [a=1, b="", c="x y"] gives "a=1&c=x+y". Failures are logged
     * rather than thrown, so performRequest still goes on to connect.
     */
    public final void writeFormBody(HttpURLConnection connection, HttpRequest request) {
        OutputStreamWriter writer = null;
        try {
            connection.setDoOutput(true);
            List<NameValuePair> params = request.getParams();
            if (params != null && params.size() > 0) {
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < params.size(); ++i) {
                    NameValuePair param = params.get(i);
                    if (param != null && !TextUtils.isEmpty(param.getName()) && !TextUtils.isEmpty(param.getValue())) {
                        builder.append(URLEncoder.encode(param.getName(), "UTF8"));
                        builder.append("=");
                        builder.append(URLEncoder.encode(param.getValue(), "UTF8"));
                        builder.append("&");
                    }
                }

                if (builder.length() > 0) {
                    // Drops the trailing "&" left by the loop. If every param was skipped, the
                    // builder is empty and an empty body is written.
                    builder.deleteCharAt(builder.length() - 1);
                }
                writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(builder.toString());
                writer.flush();
            }
        } catch (Exception ex) {
            MLog.e(TAG, "post", ex);
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

}
