/*
 * Single-method callback that maps one input value to one result.
 */
package ce.func;

public interface ValueFunction<T, R> {

    R apply(T input);

}
