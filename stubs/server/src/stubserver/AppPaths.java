// Backend stand-in (stubs/server): the paths the app calls, read from the app's own endpoint
// classes so that the stand-in and the app never disagree on a path.
package stubserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The path of an app endpoint, e.g. path("ce.endpoints.ApiUrl", "GET_BASE_INFO"). */
final class AppPaths {

    private AppPaths() {
    }

    /**
     * The path of {@code owner.name}: an enum constant (ApiUrl, ApiPath, ...) or a static UrlConfig
     * field (LoginManager.LOGIN_BY_CODE). Null when the app build lacks it.
     */
    static String path(String owner, String name) {
        try {
            Class<?> c = Class.forName(owner);
            Field f = c.getField(name);
            Object v = f.get(null);
            Object urlConfig = v;
            if (!v.getClass().getSimpleName().equals("UrlConfig")) {
                urlConfig = firstMethod(v, "getUrlConfig", "path", "url").invoke(v);
            }
            return (String) urlConfig.getClass().getMethod("getPath").invoke(urlConfig);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static Method firstMethod(Object o, String... names) throws NoSuchMethodException {
        for (String n : names) {
            try {
                return o.getClass().getMethod(n);
            } catch (NoSuchMethodException ignored) {
                // try the next name
            }
        }
        throw new NoSuchMethodException(o.getClass() + " has none of the UrlConfig getters");
    }
}
