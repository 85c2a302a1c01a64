package ce.Eb;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: made as an anonymous subclass ({@code new a<List<X>>() {}}), {@link #b()}
 * gives its type argument.
 */
public abstract class a<T> {

    public final Type b() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
