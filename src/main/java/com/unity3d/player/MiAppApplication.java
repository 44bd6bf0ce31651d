/*
 * Application subclass that, on process start, initialises the Xiaomi game-center SDK and
 * ByteDance AppLog. appInfo and miSplashEnd are static so that other classes can read them.
 * miSplashEnd becomes true only when the SDK calls onMiSplashEnd.
 */
package com.unity3d.player;

import android.app.Application;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.HashMap;
import java.util.List;

public class MiAppApplication extends Application {

    public static MiAppInfo appInfo;
    public static boolean miSplashEnd;

    private static final String TAG = "xiaomiApplication";

    @Override
    public void onCreate() {

        super.onCreate();

        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_APP_ID");
        appInfo.setAppKey("YOUR_APP_KEY");

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            // Logs the same message whatever failedActions and flag hold.
            @Override
            public void finishInitProcess(List<String> failedActions, int flag) {
                Log.i("Demo", "Init success");
            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }
        });

        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "mi");
        config.setUriConfig(0);
        config.setLogger((s, e) -> Log.d(TAG, s, e));
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        // AppLog is initialised only after every config setter has run, since the config is passed
        // in here. The custom header fields below are set after init.
        AppLog.init(this, config);

        // custom header info
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", 8);
        map.put("gender", "female");
        AppLog.setHeaderInfo(map);


    }
}
