/*
 * Marker interface with no members, implemented by l.
 */
package ce.mh;

public interface k {
}
