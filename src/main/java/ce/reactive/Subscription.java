/*
 * A handle from subscriber to source, used to ask for n more items or to stop.
 */
package ce.reactive;

/**
 * 订阅
 **/
public interface Subscription {

	void request(long n);

	void cancel();
}
