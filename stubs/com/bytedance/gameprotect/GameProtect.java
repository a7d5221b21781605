package com.bytedance.gameprotect;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device-protection service, which is not served: it keeps what it is given in
 * the public fields below and protects nothing. isEmulator answers from android.os.Build.
 */
public final class GameProtect {
    public static volatile UserConfig config;
    public static final Map<String, String> extraInfo = new HashMap<>();
    public static volatile String deviceId;
    public static volatile String installId;
    public static volatile int userType;
    public static volatile String userUniqueId;
    public static volatile long userId;
    public static volatile String userToken;
    public static volatile int priority;

    private GameProtect() {
    }

    public static void init(UserConfig userConfig) {
        config = userConfig;
    }

    public static synchronized void addExtraInfo(Map<String, String> info) {
        extraInfo.putAll(info);
    }

    public static void setDeviceInfo(String did, String iid) {
        deviceId = did;
        installId = iid;
    }

    public static void setUserInfo(int type, String uniqueId, long uid, String token) {
        userType = type;
        userUniqueId = uniqueId;
        userId = uid;
        userToken = token;
    }

    public static void setPriority(int value) {
        priority = value;
    }

    public static void isEmulator(IEmulatorCallback callback) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.FINGERPRINT.contains("robolectric")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
        callback.OnSuccess(emulator, Build.FINGERPRINT);
    }
}
