package app.jsbridge;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.log.Logger;

/**
 * The named handlers a web page can call, by name. {@link #bind(Object)} adds the handlers the
 * owner's generated {@code <Owner>_JSGenerator} declares; {@link #call} runs one.
 */
public class JSBridge {

    private static final String TAG = "JSBridge";
    private final Map<String, JSHandler> handlers = new LinkedHashMap<>();

    /** Adds (or replaces) the handler of its name. */
    public void addHandler(JSHandler handler) {
        if (handler != null && !TextUtils.isEmpty(handler.getName())) {
            synchronized (handlers) {
                handlers.put(handler.getName(), handler);
            }
        }
    }

    public boolean hasHandler(String name) {
        synchronized (handlers) {
            return handlers.containsKey(name);
        }
    }

    /** Runs the handler of {@code name}; false when there is none. */
    public boolean call(String name, String arg, String callbackName) {
        JSHandler h;
        synchronized (handlers) {
            h = name == null ? null : handlers.get(name);
        }
        if (h == null) {
            Logger.w(TAG, "no handler " + name);
            return false;
        }
        h.handle(callbackName, arg);
        return true;
    }

    /**
     * Adds the handlers of {@code owner}'s class (and its superclasses) from their generators.
     * Returns how many generators ran.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int bind(Object owner) {
        int n = 0;
        for (Class<?> c = owner == null ? null : owner.getClass(); c != null && c != Object.class;
             c = c.getSuperclass()) {
            try {
                Class<?> gen = Class.forName(c.getName() + "_JSGenerator", true, c.getClassLoader());
                ((JSGenerator) gen.getDeclaredConstructor().newInstance()).addJSHandlers(owner, this);
                n++;
            } catch (ClassNotFoundException ignored) {
                // no handlers on this class
            } catch (ReflectiveOperationException | ClassCastException e) {
                Logger.e(TAG, "cannot bind " + c.getName(), e);
            }
        }
        return n;
    }
}
