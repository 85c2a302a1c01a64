// Stand-in (stubs/lib) for the reactive-streams library this code imports as ce.rx / ce.rxandroid /
// ce.rxdisposable (RxJava 2 and RxAndroid under other names): only what the callers use, doing the
// real work (a source that emits, a delay, delivery on the main thread).
package ce.rx;

/** Where a source sends its items, its error or its end. */
public interface ObservableEmitter<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
