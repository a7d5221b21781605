package com.ss.android.common.applog;

/**
 * Stand-in for the app log's region endpoints: the two regions the SDK chooses between.
 */
public final class UrlConfig {
    public static final UrlConfig AMERICA = new UrlConfig();
    public static final UrlConfig SIG_ALIYUN = new UrlConfig();

    private UrlConfig() {
    }
}
