/*
 * Holds one static listener list and calls each listener, on the caller's thread, when told the
 * device registration ids changed.
 */
package sdk.main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the SDK's parts when the app log's device registration or the remote config changes.
 */
public class DeviceConfigManager {
    /**
     * Copy-on-write lets a listener register others mid-notification; the running loop keeps
     * iterating the list as it was when it began.
     */
    private static final List<OnDeviceConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnDeviceConfigUpdateListener {
        void onDeviceRegistrationInfoChanged(String did, String iid);

        void onRemoteConfigUpdate(boolean success, boolean changed);

        void onDidLoadLocally(boolean success);
    }

    public static void addOnDeviceConfigUpdateListener(OnDeviceConfigUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * BaseSdkCoreData.initAppLog calls this after starting the app log; the other two listener
     * methods are never fired from here.
     */
    public static void notifyDeviceRegistrationInfoChanged(String did, String iid) {
        for (OnDeviceConfigUpdateListener listener : listeners) {
            listener.onDeviceRegistrationInfoChanged(did, iid);
        }
    }
}
