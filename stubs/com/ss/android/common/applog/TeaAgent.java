package com.ss.android.common.applog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the app log's device registration, which talks to a server that can't be had here.
 * The device and install ids are empty until init; then they are made on this device once and
 * kept in preferences, so a restart reads the same ids back. The user's unique id is kept there
 * too.
 */
public final class TeaAgent {
    private static final String PREFS = "tea_agent";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_INSTALL_ID = "install_id";
    private static final String KEY_USER_UNIQUE_ID = "user_unique_id";

    private static volatile SharedPreferences prefs;
    private static volatile UrlConfig urlConfig;

    private TeaAgent() {
    }

    public static synchronized void init(Context context, UrlConfig config) {
        urlConfig = config;
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_DEVICE_ID)) {
            prefs.edit()
                    .putString(KEY_DEVICE_ID, UUID.randomUUID().toString())
                    .putString(KEY_INSTALL_ID, UUID.randomUUID().toString())
                    .apply();
        }
    }

    public static UrlConfig getUrlConfig() {
        return urlConfig;
    }

    public static String getServerDeviceId() {
        return read(KEY_DEVICE_ID);
    }

    public static String getInstallId() {
        return read(KEY_INSTALL_ID);
    }

    public static String getUserUniqueID() {
        return read(KEY_USER_UNIQUE_ID);
    }

    public static void setUserUniqueID(String uniqueId) {
        if (prefs != null) {
            prefs.edit().putString(KEY_USER_UNIQUE_ID, uniqueId).apply();
        }
    }

    private static String read(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }
}
