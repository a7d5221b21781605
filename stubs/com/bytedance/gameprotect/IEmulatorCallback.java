package com.bytedance.gameprotect;

/**
 * Stand-in for the device-protection service's emulator-check callback.
 */
public interface IEmulatorCallback {
    void OnSuccess(boolean result, String msg);

    void OnFailure(String errorMsg);
}
