// Stand-in (stubs/lib) for the reactive-streams library this code imports as ce.rx / ce.rxandroid /
// ce.rxdisposable (RxJava 2 and RxAndroid under other names): only what the callers use, doing the
// real work (a source that emits, a delay, delivery on the main thread).
package ce.rx;

/** Runs work after a delay on its thread. */
public interface Scheduler {
    void schedule(Runnable work, long delayMillis);
}
