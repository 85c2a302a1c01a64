// Stand-in (stubs/lib) for RxAndroid's AndroidSchedulers, which this code imports as ce.rxandroid (RxAndroid
// is not served): the main thread as an RxJava 2 scheduler.
package ce.rxandroid;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class AndroidSchedulers {

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return Schedulers.from(handler::post);
    }
}
