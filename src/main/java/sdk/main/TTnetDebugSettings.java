/*
 * Saves two debug switches as booleans in the SDK's preferences file, each under its own fixed
 * key, and reads each back with false as the default.
 */
package sdk.main;

import android.content.Context;

/**
 * The debug panel's switches, kept in the SDK's preferences; both are off until set.
 */
public class TTnetDebugSettings {
    /**
     * These key strings are what is on disk; renaming one makes an earlier saved value unreadable,
     * so that switch reads off again.
     */
    private static final String KEY_LOG = "ttnet_debug_log_enabled";
    private static final String KEY_X86 = "ttnet_debug_x86_support_enabled";

    public static void setLogEnabled(Context context, boolean enabled) {
        SharedPrefHelper.putBoolean(KEY_LOG, enabled, context);
    }

    /**
     * Reads the preferences each time, so a change by setLogEnabled shows up immediately.
     */
    public static boolean isLogEnabled(Context context) {
        return SharedPrefHelper.getBoolean(KEY_LOG, context, false);
    }

    public static void setX86SupportEnabled(Context context, boolean enabled) {
        SharedPrefHelper.putBoolean(KEY_X86, enabled, context);
    }

    public static boolean isX86SupportEnabled(Context context) {
        return SharedPrefHelper.getBoolean(KEY_X86, context, false);
    }
}
