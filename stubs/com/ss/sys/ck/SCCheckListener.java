package com.ss.sys.ck;

/**
 * Stand-in for the verification dialog's listener.
 */
public interface SCCheckListener {
    void dialogOnClose(int code);

    void dialogOnError(String error);

    void dialogOnReady();

    void dialogOnResult(boolean passed, String result);
}
