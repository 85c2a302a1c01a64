package ce.Ib;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * The app's event bus: one {@link c} per event key, created on first use.
 */
public final class b {

    private static final b INSTANCE = new b();

    private final a config = new a();

    private final Map<String, c<?>> events = new HashMap<>();

    private b() {
    }

    public static b c() {
        return INSTANCE;
    }

    public a a() {
        return config;
    }

    /**
     * The observable of {@code key}. Every caller of one key shares it, whatever type it names.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> c<T> a(String key, Class<T> type) {
        c<?> event = events.get(key);
        if (event == null) {
            event = new c<T>(this, key);
            events.put(key, event);
        }
        return (c<T>) event;
    }

    boolean autoClear() {
        return config.autoClear;
    }

    boolean alwaysActive() {
        return config.alwaysActive;
    }

    void log(Level level, String msg) {
        if (config.logEnabled && config.logger != null) {
            config.logger.a(level, msg);
        }
    }

    void log(Level level, String msg, Throwable t) {
        if (config.logEnabled && config.logger != null) {
            config.logger.a(level, msg, t);
        }
    }
}
