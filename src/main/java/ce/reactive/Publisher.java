/*
 * The source side of a publish-subscribe pair; a subscriber registers here to receive items.
 */
package ce.reactive;

/**
 * 发布者
 **/
public interface Publisher<T> {

	void subscribe(Subscriber<? super T> s);


}
