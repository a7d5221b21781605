/*
 * Declares the secure module's calls. It takes the device, install, user and session ids and
 * reports, and shows a check-code dialog whose events go to a PopCheckCodeCallback. It also
 * exchanges packet bytes, answers emulator checks through an EmulatorCallback, and frees its state
 * in onRelease.
 */
package com.bytedance.ttgame.module.secure.api;

import android.app.Activity;

import sdk.main.EmulatorCallback;

/**
 * The secure module as a game reaches it through ServiceRegistry.
 */
public interface ISecureService {
    void setParams(String deviceId, String installId);

    /**
     * Once started, the service parses mDecryptUID as a number, so non-digits throw
     * NumberFormatException.
     */
    void setUserInfo(int type, String token, String mDecryptUID);

    void setSession(String session);

    void reportNow(String extraData);

    void popCheckCode(Activity activity, String checkType, String checkData, int orientation, PopCheckCodeCallback callback);

    String getSecureHeaders();

    byte[] getGPPacketData();

    byte[] getGPPacketText();

    int uploadPacketData(byte[] data);

    int uploadPacketText(byte[] data);

    void setPriority(int priority);

    void isEmulator(EmulatorCallback callback);

    void onRelease();
}
