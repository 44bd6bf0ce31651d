/*
 * Stand-in for the ad SDK's log helper, which no registry here serves: it hands on to android.util.Log.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
