package app.jsbridge;

/**
 * Adds a page owner's bridge handlers. A class {@code X} with handlers has a generator named
 * {@code X_JSGenerator}; {@link JSBridge#bind(Object)} finds and runs it.
 */
public interface JSGenerator<T> {
    void addJSHandlers(T target, JSBridge bridge);
}
