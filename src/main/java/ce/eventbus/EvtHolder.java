package ce.eventbus;

/**
 * 事件持有者
 * @param <T> 事件类型
 */
public interface EvtHolder<T> {

    /**
     * Returns the observable that delivers events of this holder's type T.
     */
    EvtObservable<T> getEvent();

}
