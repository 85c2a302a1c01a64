/*
 * Marker interface with no members, carrying only the event type parameter.
 */
package ce.eventbus;

public interface EvtTyped<T> {

}
