/*
 * Checks that Robolectric starts the app as MiAppApplication, and that its startup fills in the
 * game centre app info, gets through init and splash, and logs "Init success" under the tag Demo.
 * It also checks that startup configures the analytics SDK with header info, app id, channel,
 * flags and a logger. The SDK classes used here only record what they are given, so the test reads
 * the config, the header info and the logger back from their fields.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MiAppApplicationTest {

    @Test
    public void startSetsUpGameCentreAndAnalytics() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiAppApplication);
        assertEquals("YOUR_APP_ID", MiAppApplication.appInfo.appId);
        assertEquals("YOUR_APP_KEY", MiAppApplication.appInfo.appKey);
        // This can be true only because Init calls onMiSplashEnd at once, on the calling thread.
        assertTrue(MiAppApplication.miSplashEnd);
        assertTrue(ShadowLog.getLogsForTag("Demo").stream().anyMatch(l -> l.msg.equals("Init success")));

        // Map equality compares contents, so the app's HashMap equals this immutable map.
        assertEquals(Map.of("level", 8, "gender", "female"), AppLog.headerInfo);
        InitConfig config = AppLog.config;
        assertEquals("YOUR_APPLOG_APP_ID", config.appId);
        assertEquals("mi", config.channel);
        assertTrue(config.enablePlay && config.abEnable && config.autoStart);
        // Calls the app's logger directly. It must write at DEBUG under "xiaomiApplication", and
        // get(0) assumes nothing else was logged under that tag earlier.
        config.logger.log("reported", null);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("xiaomiApplication").get(0);
        assertEquals(Log.DEBUG, item.type);
        assertEquals("reported", item.msg);
    }
}
