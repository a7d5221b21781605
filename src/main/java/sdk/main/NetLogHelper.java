package sdk.main;

import timber.log.Timber;

/**
 * Turns on the SDK's log output.
 */
public class NetLogHelper {
    public static synchronized void enableLogging() {
        // A tree is planted only when none exists, so repeated calls never double the log output.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
