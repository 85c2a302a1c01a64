/*
 * Empty marker interface with one type parameter and no methods.
 */
package ce.func;

public interface GenericMarker<T> {
}
