/*
 * Wraps one private SharedPreferences file with string and boolean getters and setters; each call
 * looks the file up again from the given Context.
 */
package sdk.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one preferences store.
 */
public class SharedPrefHelper {
    /**
     * Public so tests can open the same file and read a stored answer directly.
     */
    public static final String PREFS_NAME = "gsdk_shared_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, Context context, String defaultValue) {
        // The default comes back only when the key was never stored.
        return prefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
