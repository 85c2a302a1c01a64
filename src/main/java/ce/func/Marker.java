/*
 * Empty marker interface with no methods and no type parameters.
 */
package ce.func;

public interface Marker {
}
