package com.bytedance.ttgame.framework.module.applog;

import com.ss.android.common.applog.TeaAgent;

/**
 * The app log's ids as the SDK's modules read them.
 */
public class AppLogContext {
    private static final AppLogContext INSTANCE = new AppLogContext();

    public static AppLogContext getInstance() {
        return INSTANCE;
    }

    /**
     * Each call reads TeaAgent afresh, so ids registered after start show up here too.
     */
    public String getInstallId() {
        return TeaAgent.getInstallId();
    }

    public String getServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }
}
