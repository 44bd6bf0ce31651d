/*
 * Holds one HTTP request: its method, the raw URL, the host and path parsed out of that URL, and
 * ordered lists of query parameters and headers. The constructor parses the host and path from the
 * text after "://", and callers then append params and headers. buildUrl appends the params as a
 * query string only for GET; for POST it returns the bare URL, and the params are left for the
 * client to send as a body. toString joins the params as raw name=value text without encoding and
 * falls back to the raw URL on any exception.
 */
package app.net.http;

import app.net.util.QueryStringBuilder;

import com.xiaomi.ad.common.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
    public HttpMethod httpMethod;
    public String host;
    public String path;
    public List<NameValuePair> queryParams;
    public List<NameValuePair> headers;
    public String url;

    public HttpRequest(String url) {
        httpMethod = HttpMethod.GET;
        queryParams = new ArrayList<NameValuePair>();
        headers = new ArrayList<NameValuePair>();
        this.url = url;
        int index = this.url.indexOf("://");
        if (index >= 0) {
            String afterScheme = this.url.substring(index + 3);
            int hostEnd = afterScheme.indexOf("/");
            if (hostEnd < 0) {
                hostEnd = afterScheme.contains("?") ? afterScheme.indexOf("?") : afterScheme.length();
            }
            this.host = afterScheme.substring(0, hostEnd);
            if (afterScheme.contains("?")) {
                this.path = afterScheme.substring(hostEnd, afterScheme.indexOf("?"));
            } else {
                this.path = afterScheme.substring(hostEnd);
            }
        }
    }

    /**
     * Returns null instead of throwing when the constructor fails, for example on a null url, so
     * callers must null-check the result.
     */
    public static HttpRequest create(String url) {
        HttpRequest request = null;
        try {
            request = new HttpRequest(url);
        } catch (Exception e) {
            MLog.e("HttpRequest", "Exception when building http request for " + url, e);
        }
        return request;
    }

    public void addParam(String key, String value) {
        this.queryParams.add(new NameValuePair(key, value));
    }

    public String getHost() {
        return this.host;
    }

    public HttpMethod getMethod() {
        return this.httpMethod;
    }

    public String getPath() {
        return this.path;
    }

    public List<NameValuePair> getParams() {
        return this.queryParams;
    }

    @Override
    public String toString() {
        String queryString;
        try {
            boolean isFirst = true;
            queryString = "";
            for (NameValuePair param : this.queryParams) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    queryString = queryString + "&";
                }
                queryString = queryString + param.getName() + "=" + param.getValue();
            }
            String url = this.url;
            if (!url.contains("?")) {
                url = url + "?";
            } else if (!url.endsWith("?") && !url.endsWith("&") && queryString.length() > 0) {
                url = url + "&";
            }
            return url + queryString;
        } catch (Exception e) {
            return this.url;
        }
    }

    public List<NameValuePair> getHeaders() {
        return this.headers;
    }

    public void addHeader(String key, String value) {
        this.headers.add(new NameValuePair(key, value));
    }

    public void setMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String buildUrl() {
        String url;
        String queryString;
        if (this.httpMethod == HttpMethod.GET) {
            queryString = QueryStringBuilder.build(this.queryParams);
            url = this.url;
            if (!url.contains("?")) {
                url = url + "?";
            } else if (!url.endsWith("?") && !url.endsWith("&") && queryString.length() > 0) {
                url = url + "&";
            }
            return url + queryString;
        }
        return this.url;
    }

    public enum HttpMethod {
        POST,
        GET
    }
}
