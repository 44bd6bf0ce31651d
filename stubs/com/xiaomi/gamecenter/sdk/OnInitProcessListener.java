/*
 * Stand-in for the game centre SDK's init listener, which no registry here serves.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> failedActions, int flag);

    void onMiSplashEnd();
}
