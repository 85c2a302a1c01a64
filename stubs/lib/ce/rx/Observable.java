// Stand-in (stubs/lib) for the reactive-streams library this code imports as ce.rx / ce.rxandroid /
// ce.rxdisposable (RxJava 2 and RxAndroid under other names): only what the callers use, doing the
// real work (a source that emits, a delay, delivery on the main thread).
package ce.rx;

import java.util.concurrent.TimeUnit;

import ce.rxdisposable.Disposable;

/**
 * A source of events: {@link #create} runs the source when subscribed; {@link #delay} shifts each
 * event by a time; {@link #observeOn} delivers the events on a scheduler. Without a scheduler the
 * events reach the observer on the subscribing thread (a delay then needs one: it runs on a timer
 * thread otherwise).
 */
public final class Observable<T> {

    private final ObservableOnSubscribe<T> source;
    private final long delayMillis;
    private final Scheduler scheduler;

    private Observable(ObservableOnSubscribe<T> source, long delayMillis, Scheduler scheduler) {
        this.source = source;
        this.delayMillis = delayMillis;
        this.scheduler = scheduler;
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return new Observable<>(source, 0, null);
    }

    public Observable<T> delay(long time, TimeUnit unit) {
        return new Observable<>(source, delayMillis + unit.toMillis(time), scheduler);
    }

    public Observable<T> observeOn(Scheduler on) {
        return new Observable<>(source, delayMillis, on);
    }

    public Disposable subscribe(final Observer2<? super T> observer) {
        final boolean[] disposed = {false};
        Disposable d = new Disposable() {
            @Override
            public void dispose() {
                disposed[0] = true;
            }

            @Override
            public boolean isDisposed() {
                return disposed[0];
            }
        };
        observer.onSubscribe(d);
        ObservableEmitter<T> emitter = new ObservableEmitter<T>() {
            @Override
            public void onNext(final T value) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (!disposed[0]) {
                            observer.onNext(value);
                        }
                    }
                });
            }

            @Override
            public void onError(final Throwable error) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (!disposed[0]) {
                            observer.onError(error);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (!disposed[0]) {
                            observer.onComplete();
                        }
                    }
                });
            }
        };
        try {
            source.subscribe(emitter);
        } catch (Exception e) {
            emitter.onError(e);
        }
        return d;
    }

    private void deliver(final Runnable event) {
        if (scheduler != null) {
            scheduler.schedule(event, delayMillis);
        } else if (delayMillis > 0) {
            new java.util.Timer(true).schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    event.run();
                }
            }, delayMillis);
        } else {
            event.run();
        }
    }
}
