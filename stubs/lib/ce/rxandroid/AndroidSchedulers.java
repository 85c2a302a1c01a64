// Stand-in (stubs/lib) for the reactive-streams library this code imports as ce.rx / ce.rxandroid /
// ce.rxdisposable (RxJava 2 and RxAndroid under other names): only what the callers use, doing the
// real work (a source that emits, a delay, delivery on the main thread).
package ce.rxandroid;

import android.os.Handler;
import android.os.Looper;

import ce.rx.Scheduler;

/** The main thread as a scheduler. */
public final class AndroidSchedulers {

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Scheduler() {
            @Override
            public void schedule(Runnable work, long delayMillis) {
                handler.postDelayed(work, delayMillis);
            }
        };
    }
}
