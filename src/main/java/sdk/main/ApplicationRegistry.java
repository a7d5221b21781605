package sdk.main;

import android.app.Application;

/**
 * Keeps the application the SDK runs in and its handler.
 */
public class ApplicationRegistry {
    private static Application application;
    private static DefaultApplicationHandler handler;

    /**
     * A later call replaces both values, so the last registration wins.
     */
    public static void register(Application app, DefaultApplicationHandler applicationHandler) {
        application = app;
        handler = applicationHandler;
    }
}
