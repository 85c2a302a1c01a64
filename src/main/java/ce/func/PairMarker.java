/*
 * Empty marker interface carrying two type parameters and no methods.
 */
package ce.func;

public interface PairMarker<T1, T2> {
}
