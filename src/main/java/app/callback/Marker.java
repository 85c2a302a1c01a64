/*
 * Interface with no methods; implementing it only adds this type.
 */
package app.callback;

public interface Marker {
}
