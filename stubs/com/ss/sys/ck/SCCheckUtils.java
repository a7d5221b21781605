package com.ss.sys.ck;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the verification (check-code) dialog service, which is not served: a plain
 * AlertDialog on the activity. It is ready when shown, its buttons give the result (passed or
 * not, with the check data), and cancelling it gives close.
 */
public final class SCCheckUtils {
    public static final int CLOSE_BY_USER = 1;

    private final String checkType;

    private SCCheckUtils(String checkType) {
        this.checkType = checkType;
    }

    public static SCCheckUtils getInstance(Activity activity, String checkType, int appId, String appName,
                                           String installId, String deviceId, String channel) {
        return new SCCheckUtils(checkType);
    }

    public void popupCheckCode(Activity activity, final String checkData, int orientation,
                               final SCCheckListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Verification")
                .setMessage(checkType)
                .setPositiveButton("Pass", (d, which) -> listener.dialogOnResult(true, checkData))
                .setNegativeButton("Fail", (d, which) -> listener.dialogOnResult(false, checkData))
                .setOnCancelListener(d -> listener.dialogOnClose(CLOSE_BY_USER))
                .create();
        dialog.setOnShowListener(d -> listener.dialogOnReady());
        dialog.show();
    }
}
