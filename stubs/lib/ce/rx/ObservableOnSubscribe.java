// Stand-in (stubs/lib) for the reactive-streams library this code imports as ce.rx / ce.rxandroid /
// ce.rxdisposable (RxJava 2 and RxAndroid under other names): only what the callers use, doing the
// real work (a source that emits, a delay, delivery on the main thread).
package ce.rx;

/** Emits an observable's events to the emitter it is given. */
public interface ObservableOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
