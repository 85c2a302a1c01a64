/*
 * Consumer callbacks for subscription start, each item, completion and errors.
 */
package ce.reactive;

/**
 * 订阅者
 **/
public interface Subscriber<T> {

	void onComplete();

	void onSubscribe(Subscription s);

	void onNext(T t);

	void onError(Throwable t);

}
