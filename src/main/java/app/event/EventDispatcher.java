/*
 * Keeps a static list of listeners that receive string events on the main thread. dispatch runs
 * the delivery loop at once when called on the main looper, and otherwise posts it to a
 * main-thread Handler.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands named state events (e.g. from the location service, which reports on a binder thread)
 * to the listeners in the app, on the main thread.
 */
public final class EventDispatcher {

    public interface Listener {
        void onEvent(String event);
    }

    /**
     * Copy-on-write, so the delivery loop walks a snapshot: a listener added or removed during
     * onEvent neither breaks the loop nor joins this round.
     */
    private static final List<Listener> sListeners = new CopyOnWriteArrayList<>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private EventDispatcher() {
    }

    public static void addListener(Listener listener) {
        // A listener already in the list is not added twice, so each event reaches it once.
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        sListeners.remove(listener);
    }

    public static void dispatch(final String event) {
        if (event == null) {
            return;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Listener l : sListeners) {
                    l.onEvent(event);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            // Off the main thread delivery is queued, and the list is read only when it runs, so a
            // listener removed before then misses the event.
            sMain.post(deliver);
        }
    }
}
