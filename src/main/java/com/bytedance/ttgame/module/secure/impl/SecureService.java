/*
 * Bridges the SDK's secure-service interface to the GameProtect, StcSDK and SCCheck libraries.
 * onInit starts GameProtect on a background thread, picking region and app id from the build
 * flavor, and then sets the mInited flag. The device, user, session and report setters act only
 * once that flag is set. popCheckCode keeps the caller's callback in a field and forwards dialog
 * events to it until a result arrives. The four packet methods share one lazily opened
 * GPPacketChannel, and onRelease drops that channel along with the callback.
 */
package com.bytedance.ttgame.module.secure.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.gameprotect.GPPacketChannel;
import com.bytedance.gameprotect.GameProtect;
import com.bytedance.gameprotect.IEmulatorCallback;
import com.bytedance.gameprotect.UserConfig;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.InitHook;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.ss.android.common.applog.TeaAgent;
import com.ss.sys.ces.out.StcSDKFactory;
import com.ss.sys.ck.SCCheckListener;
import com.ss.sys.ck.SCCheckUtils;

import sdk.main.AppInfoUtil;
import sdk.main.EmulatorCallback;
import sdk.main.SecureHeaderUtil;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class SecureService implements ISecureService, InitHook {
    private static final String GP_FLAVOR_G = "g_sdk";
    /**
     * Holds the callback from the most recent popCheckCode call. The listeners read this field, so
     * a later call replaces the target for events from any dialog still open.
     */
    private PopCheckCodeCallback popCheckCodeCallback;
    /**
     * Opened on first use by any of the four packet methods and shared by all of them. It is set
     * back to null by onRelease.
     */
    private GPPacketChannel mChannel = null;
    /**
     * Set once onInit has queued the init task. It gates the setter methods and makes later onInit
     * calls return early.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    @Override
    public void onInit(Context context, @Nullable SdkConfig sdkConfig) {
        // A null config does nothing. So does any call made after the flag is set.
        if (sdkConfig == null || mInited.get()) {
            return;
        }
        // Init runs on its own single-thread executor, so onInit returns at once. The flag is set
        // right after the task is queued, not when secureSDKInit finishes.
        Executors.newSingleThreadExecutor().execute(() -> secureSDKInit(context, sdkConfig));
        mInited.set(true);
    }

    /**
     * The CN flavor gives region 1 with DOMESTIC_AID. Other flavors use OVERSEA_AID, with region 3
     * when I18nUtils.isAmerica() holds and region 2 otherwise. GameProtect.init runs before the
     * extra info and device ids are passed to it.
     */
    private void secureSDKInit(Context context, SdkConfig sdkConfig) {
        HashMap<String, String> extraInfo = new HashMap<>();
        int region = 1;
        if (FlavorUtilKt.isCnFlavor()) {
            extraInfo.put("app_id", String.valueOf(GameSdkConfig.DOMESTIC_AID));
            region = 1;
        } else {
            extraInfo.put("app_id", String.valueOf(GameSdkConfig.OVERSEA_AID));
            if(I18nUtils.isAmerica()) {
                region = 3;
            }else {
                region = 2;
            }
        }
        // The sandbox and packet-channel flags come from the core SDK config, not from the
        // sdkConfig argument.
        GameProtect.init(
                new UserConfig.Builder(context, sdkConfig.appId)
                        .setProductFlavor(GP_FLAVOR_G)
                        .setRegion(region)
                        .setSandbox(SdkCoreData.getInstance().getConfig().mIsSandBox)
                        .setUsePacketChannel(SdkCoreData.getInstance().getConfig().mUsePacketChannel)
                        .build());
        // The map already holds app_id. The package name and app version name are added so all
        // four entries go to GameProtect in one call.
        extraInfo.put("official_package", sdkConfig.packageName);
        extraInfo.put("version", AppInfoUtil.getVersionName(context));
        GameProtect.addExtraInfo(extraInfo);
        // Device info is pushed only when both ids are non-empty. Otherwise it has to come later
        // through setParams.
        if (!TextUtils.isEmpty(TeaAgent.getServerDeviceId()) && !TextUtils.isEmpty(TeaAgent.getInstallId())){
            GameProtect.setDeviceInfo(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
        }
    }

    @Override
    public void setParams(String deviceId, String installId) {
        // Ignored until onInit has run; ids passed earlier are not stored anywhere.
        if (mInited.get()) {
            GameProtect.setDeviceInfo(deviceId, installId);
        }
    }


    @Override
    public void setUserInfo(int type, String token, String mDecryptUID) {
        if (mInited.get()) {
            // Long.valueOf throws NumberFormatException when mDecryptUID is null or is not a
            // decimal long.
            GameProtect.setUserInfo(type, GameSdkConfig.getUniqueId(), Long.valueOf(mDecryptUID), token);
        }
    }

    @Override
    public void setSession(String session) {
        if (mInited.get()) {
            StcSDKFactory.getInstance().setSession(session);
        }
    }

    @Override
    public void reportNow(String extraData) {
        if (mInited.get()) {
            StcSDKFactory.getInstance().reportNow(extraData);
        }
    }

    @Override
    public void popCheckCode(Activity activity, String checkType, String checkData, int orientation, PopCheckCodeCallback callback) {
        // A null callback returns before any check dialog is built.
        if (callback == null) return;
        popCheckCodeCallback = callback;
        // The check instance is built from the app id, name and channel in the core config and
        // from the install and device ids in the app log context. Integer.parseInt throws if the
        // configured appId is not a decimal int.
        SCCheckUtils.getInstance(
                activity,
                checkType,
                Integer.parseInt(SdkCoreData.getInstance().getConfig().appId),
                SdkCoreData.getInstance().getConfig().appName,
                AppLogContext.getInstance().getInstallId(),
                AppLogContext.getInstance().getServerDeviceId(),
                SdkCoreData.getInstance().getConfig().channel).
                popupCheckCode(activity, checkData, orientation,
                        new SCCheckListener() {
                            @Override
                            public void dialogOnClose(int code) {
                                // Events go to whatever callback the field holds at the time they
                                // fire, and are dropped when it is null.
                                if (popCheckCodeCallback != null) {
                                    popCheckCodeCallback.dialogOnClose(code);
                                }
                            }

                            @Override
                            public void dialogOnError(String error) {
                                if (popCheckCodeCallback != null) {
                                    popCheckCodeCallback.dialogOnError(error);
                                }
                            }

                            @Override
                            public void dialogOnReady() {
                                popCheckCodeCallback.dialogOnReady();
                            }

                            @Override
                            public void dialogOnResult(boolean passed, String result) {
                                if (popCheckCodeCallback != null) {
                                    popCheckCodeCallback.dialogOnResult(passed, result);
                                }
                                // The callback is dropped once a result has been delivered, so the
                                // dialog's later close or error events reach no one.
                                popCheckCodeCallback = null;
                            }
                        }
                );
    }

    @Override
    public String getSecureHeaders() {
        // Returns SecureHeaderUtil's header string directly, with no init check.
        return SecureHeaderUtil.getHeaders();
    }

    @Override
    public byte[] getGPPacketData() {
        // Opens the shared channel on first use; each packet method repeats this check.
        if (mChannel == null){
            mChannel = GPPacketChannel.open();
        }
        // In debug mode an echo request with argument 1 is sent before every read.
        if (SdkCoreData.getInstance().isDebug()) {
            mChannel.testEchoRequest(1);
        }
        // Returns readPacket's result unchanged. getGPPacketText differs only in calling
        // readPacketText.
        return mChannel.readPacket();
    }

    @Override
    public byte[] getGPPacketText() {
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        if (SdkCoreData.getInstance().isDebug()) {
            mChannel.testEchoRequest(1);
        }
        return mChannel.readPacketText();
    }

    @Override
    public int uploadPacketData(byte[] data) {
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        // writePacket's return code is passed back as is; uploadPacketText does the same with
        // writePacketText.
        return mChannel.writePacket(data);
    }

    @Override
    public int uploadPacketText(byte[] data) {
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        return mChannel.writePacketText(data);
    }

    @Override
    public void setPriority(int priority) {
        // Forwarded to GameProtect with no init check.
        GameProtect.setPriority(priority);
    }

    @Override
    public void isEmulator(EmulatorCallback callback) {
        // Wraps the caller's callback so GameProtect's success and failure reports reach it
        // unchanged.
        GameProtect.isEmulator(new IEmulatorCallback() {
            @Override
            public void OnSuccess(boolean result, String msg) {
                callback.OnSuccess(result, msg);
            }

            @Override
            public void OnFailure(String errorMsg) {
                callback.OnFailure(errorMsg);
            }
        });
    }

    @Override
    public void onRelease() {
        // The next packet call opens a fresh channel. mInited stays set, so onInit will not run
        // init again.
        popCheckCodeCallback = null;
        mChannel = null;
    }
}
