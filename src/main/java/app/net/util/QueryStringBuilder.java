/*
 * Turns an ordered list of pairs into an application/x-www-form-urlencoded string, keeping list
 * order and any duplicate names.
 */
package app.net.util;

import app.net.http.NameValuePair;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class QueryStringBuilder {

    /**
     * Encodes each name and value as UTF-8 and joins the pairs with "&", ready to send.
     */
    public static String build(List<NameValuePair> params) {
        StringBuilder builder = new StringBuilder();
        for (NameValuePair param : params) {
            // A separator goes before every pair except the first. An empty list gives an empty
            // string.
            if (builder.length() > 0) {
                builder.append("&");
            }
            // Form encoding turns a space into "+" and a non-ASCII character into its UTF-8 bytes,
            // so "a b" becomes "a+b" and "é" becomes "%C3%A9". A pair with an empty value is still
            // written, as "b=".
            builder.append(URLEncoder.encode(param.getName(), StandardCharsets.UTF_8));
            builder.append("=");
            builder.append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        return builder.toString();
    }
}
