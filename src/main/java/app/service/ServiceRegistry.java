package app.service;

/**
 * Finds the app's services by route name (through {@link ServiceHub}) as a given type.
 */
public final class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> Service2<T> get(String name, Class<T> type) {
        Object found = ServiceHub.getInstance().getService(name);
        return new Service2<>(name, type.isInstance(found) ? type.cast(found) : null);
    }
}
