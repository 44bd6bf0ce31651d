/*
 * Stand-in for the analytics SDK, which no registry here serves. It reports nothing: it keeps the
 * config and the header info that it is given.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;

public class AppLog {
    /**
     * The real analytics SDK's AppLog has no such public static fields. Here they only let tests
     * read back what init and setHeaderInfo were given.
     */
    public static InitConfig config;
    public static HashMap<String, Object> headerInfo;

    public static void init(Context context, InitConfig config) {
        AppLog.config = config;
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        AppLog.headerInfo = headerInfo;
    }
}
