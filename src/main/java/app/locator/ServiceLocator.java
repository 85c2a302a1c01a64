/*
 * Static shortcuts that fetch a named service from the ServiceRegistry singleton, typed by a given
 * class or by Object.
 */
package app.locator;

import app.service.Service2;
import app.service.ServiceRegistry;

public final class ServiceLocator {

    public static Service2<Object> getService(String serviceName) {
        return getService(serviceName, Object.class);
    }

    public static <T> Service2<T> getService(String serviceName, Class<T> type) {
        return ServiceRegistry.getInstance().get(serviceName, type);
    }
}
