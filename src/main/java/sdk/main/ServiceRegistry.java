/*
 * Maps each interface class to one implementation, in a concurrent map shared by the process.
 */
package sdk.main;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where a game reaches the SDK's modules, by their interface.
 */
public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T service) {
        // Re-registering a class replaces the old service; ConcurrentHashMap throws on a null
        // service.
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        // Gives null when nothing is registered for the class.
        return type.cast(services.get(type));
    }
}
