package ce.common;

/**
 * One registered observer: the event key, the event's data type and the observer itself.
 */
public class CallbackRecord<K, T, O> {

    public final K key;
    public final T type;
    public final O observer;

    public CallbackRecord(K key, T type, O observer) {
        this.key = key;
        this.type = type;
        this.observer = observer;
    }

    public K getKey() {
        return key;
    }

    public T getType() {
        return type;
    }

    public O getObserver() {
        return observer;
    }
}
