/*
 * Holds process-wide login and session state as static fields, which callers read and write
 * directly or through the static accessors. Setting a non-empty unique id also records it as the
 * last unique id, persisted through SharedPrefHelper, and signals UniqueIdNotifier. The adid is
 * persisted in the same way. The adid and last-unique-id getters fall back to the stored value
 * when the in-memory field is empty, which covers a fresh process where the statics start over.
 * resetUserInfo clears only the current-user fields and leaves the last unique id, adid and role
 * data in place.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.StringUtil;

import sdk.main.SharedPrefHelper;
import sdk.main.UniqueIdNotifier;

import java.util.UUID;

public class GameSdkConfig {
    public static final int DOMESTIC_AID = 1781;
    public static final int OVERSEA_AID = 1782;
    public static final int DOMESTIC_SDK_APP_ID = 2292;
    public static final int OVERSEA_SDK_APP_ID = 2293;

    public static final String SDK_VERSION = "2.7.0-alpha32";
    public static final String GLOBAL_SDK_VERSION = "2.7.0-alpha32";

    public static final String LOGOUT_BROADCAST_ACTION = "com.bytedance.ttgame.module.account.LOGOUT";
    public static final String LOGOUT_BROADCAST_DATA_SDKOPENID = "gsdk_sdk_open_id";

    /**
     * These are public and mutable with no accessor, so server and role data are written straight
     * into these fields and survive resetUserInfo.
     */
    public static String serverID = "";
    public static String roleId = "";
    public static String roleName = "";

    private static String uniqueId = "";
    /**
     * This stays null until a non-empty unique id is set in this process; until then
     * getsUniqueIdLast reads the persisted copy instead.
     */
    private static String uniqueIdLast;
    private static String accessToken = "";
    private static long userId;
    private static String loginWay;
    private static String awemeName;
    private static String userCreateTime = "";
    private static boolean isVerify = false;
    private static String adid = "";

    private static String gmPatchVersion = "";

    // 登录标识符
    private static String loginId = "";

    private static int uiFlag;

    private static boolean isCreateVisitor = false;

    /**
     * Returns true only for a non-empty id. Null or "" still overwrites the current id but skips
     * the save and the notification. So after setUniqueId("abc") then setUniqueId(""), getUniqueId
     * gives "" while getsUniqueIdLast still gives "abc".
     */
    public static boolean setUniqueId(String uniqueId) {
        if (!TextUtils.isEmpty(uniqueId)) {
            GameSdkConfig.uniqueId = uniqueId;
            saveUniqueIdLast(uniqueId);
            UniqueIdNotifier.onUniqueIdUpdated();
            return true;
        }

        GameSdkConfig.uniqueId = uniqueId;
        return false;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        GameSdkConfig.accessToken = accessToken;
    }

    public static void setAdid(String adid) {
        GameSdkConfig.adid = adid;
        SharedPrefHelper.putString("adid", adid, SdkCoreData.getInstance().getAppContext());
    }

    public static String getAdid() {
        if (!StringUtil.isNullOrEmpty(adid)) {
            return adid;
        }
        // The in-memory value is null or empty, so this reads the persisted "adid" key, defaulting
        // to "" when nothing was stored.
        return SharedPrefHelper.getString("adid", SdkCoreData.getInstance().getAppContext(), "");
    }

    public static String getsUniqueIdLast() {
        if (!StringUtil.isNullOrEmpty(uniqueIdLast)) {
            return uniqueIdLast;
        }
        return SharedPrefHelper.getString("unique_id_last", SdkCoreData.getInstance().getAppContext(), "");
    }

    private static void saveUniqueIdLast(String uniqueIdLast) {
        GameSdkConfig.uniqueIdLast = uniqueIdLast;
        SharedPrefHelper.putString("unique_id_last", uniqueIdLast, SdkCoreData.getInstance().getAppContext());
    }

    public static long getsUserId() {
        return userId;
    }

    public static void setsUserId(long userId) {
        GameSdkConfig.userId = userId;
    }

    public static String getLoginWay() {
        return loginWay;
    }

    public static void setLoginWay(String loginWay) {
        GameSdkConfig.loginWay = loginWay;
    }

    public static String getAwemeName() {
        return awemeName;
    }

    public static void setAwemeName(String awemeName) {
        GameSdkConfig.awemeName = awemeName;
    }

    public static String getUserCreateTime() {
        return userCreateTime;
    }

    public static void setUserCreateTime(String userCreateTime) {
        GameSdkConfig.userCreateTime = userCreateTime;
    }

    public static boolean getsIsVerify() {
        return isVerify;
    }

    public static void setsIsVerify(boolean isVerify) {
        GameSdkConfig.isVerify = isVerify;
    }

    public static void setGMPatchVersion(String version) {
      GameSdkConfig.gmPatchVersion = version;
    }

    public static String getGMPatchVersion() {
        return gmPatchVersion;
    }

    public static String getLoginId() {
        return loginId;
    }

    /**
     * Takes no argument: each call replaces the login id with a new random UUID, and getLoginId
     * returns "" until the first call.
     */
    public static void setLoginId() {
        GameSdkConfig.loginId = UUID.randomUUID().toString();
    }

    public static int getUiFlag() {
        return uiFlag;
    }

    public static void setUiFlag(int uiFlag) {
        GameSdkConfig.uiFlag = uiFlag;
    }

    public static boolean isIsCreateVisitor() {
        return isCreateVisitor;
    }

    public static void setIsCreateVisitor(boolean isCreateVisitor) {
        GameSdkConfig.isCreateVisitor = isCreateVisitor;
    }

    /**
     * Clears only the unique id, user id, token, login way and verify flag. awemeName,
     * userCreateTime, loginId, uiFlag, the visitor flag, adid and the persisted last unique id
     * keep their values.
     */
    public static void resetUserInfo() {
        uniqueId = "";
        userId = 0;
        accessToken = "";
        loginWay = null;
        isVerify = false;
    }
}
