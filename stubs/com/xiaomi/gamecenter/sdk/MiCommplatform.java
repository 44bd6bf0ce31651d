/*
 * Stand-in for the game centre SDK's entry point, which no registry here serves. It is not the
 * sign-in and payment service: Init only reports the init finished, with no failed actions, and
 * then the end of a splash that it does not show.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }
}
