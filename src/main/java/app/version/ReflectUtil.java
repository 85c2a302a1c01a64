package app.version;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Reflection helpers for the version adaptation config. */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * The declared fields of {@code obj}'s class and its superclasses (up to, not including,
     * Object), static and synthetic fields left out; each is made accessible. Null for null.
     */
    public static Field[] getFields(Object obj) {
        if (obj == null) {
            return null;
        }
        List<Field> out = new ArrayList<>();
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                } catch (RuntimeException ignored) {
                    // stays inaccessible; still listed
                }
                out.add(f);
            }
        }
        return out.toArray(new Field[0]);
    }
}
