/*
 * Receives a check-code dialog's events: ready, result with pass flag, error, close.
 */
package com.bytedance.ttgame.module.secure.api;

public interface PopCheckCodeCallback {
    void dialogOnClose(int code);

    void dialogOnError(String error);

    void dialogOnReady();

    void dialogOnResult(boolean passed, String result);
}
