package sdk.main;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {
    /** The app's versionName, or "" when the package manager doesn't know the app. */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details. Only versionName is read, and it can
            // itself be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
