package ce.Ib;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * One event of the bus {@link b}: its last value and its observers. Values reach observers on the
 * main thread, in the order they were set.
 *
 * <p>An observer receives the values set after it registered. It also receives the value set
 * before it came when that value has not reached anybody yet, or when the bus keeps values
 * (auto clear off), or when it was set as sticky ({@link #b(Object)}). The "later only" forms
 * {@link #a(LifecycleOwner, Observer)} and {@link #b(Observer)} never get an earlier value.
 */
public final class c<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String key;

    private final b bus;

    private final Map<Observer<? super T>, Entry> observers = new LinkedHashMap<>();

    private T value;

    /** Raised by each value; 0 means no value yet. */
    private int version;

    /** The current value has reached at least one observer. */
    private boolean delivered;

    private boolean sticky;

    c(b bus, String key) {
        this.bus = bus;
        this.key = key;
    }

    // ---- observing ----

    /** Observes while {@code owner} lives; gets only values set from now on. */
    public void a(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer, false);
    }

    /** Observes while {@code owner} lives. */
    public void b(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer, true);
    }

    /** Observes until removed. */
    public void a(Observer<? super T> observer) {
        observe(null, observer, true);
    }

    /** Observes until removed; gets only values set from now on. */
    public void b(Observer<? super T> observer) {
        observe(null, observer, false);
    }

    /** Removes an observer. */
    public void c(Observer<? super T> observer) {
        runOnMain(() -> {
            Entry entry = observers.remove(observer);
            if (entry != null && entry.owner != null) {
                entry.owner.getLifecycle().removeObserver(entry);
            }
        });
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    // ---- setting values ----

    /** Sets a value (on the main thread; at once when called there). */
    public void a(T v) {
        runOnMain(() -> set(v, false));
    }

    /** Sets a value that also reaches every observer that registers later. */
    public void b(T v) {
        runOnMain(() -> set(v, true));
    }

    /** Sets a value at once on the calling thread. */
    public void c(T v) {
        set(v, false);
    }

    /** Sets a value through the main thread's queue, after what is queued already. */
    public void d(T v) {
        MAIN.post(() -> set(v, false));
    }

    /** Sets a value after {@code delayMs}. */
    public void a(T v, long delayMs) {
        MAIN.postDelayed(() -> set(v, false), delayMs);
    }

    /** Sets a value after {@code delayMs}, unless {@code owner} is destroyed by then. */
    public void a(LifecycleOwner owner, T v, long delayMs) {
        MAIN.postDelayed(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                set(v, false);
            }
        }, delayMs);
    }

    // ---- inside ----

    private void observe(LifecycleOwner owner, Observer<? super T> observer, boolean takeEarlier) {
        runOnMain(() -> {
            if (observers.containsKey(observer)) {
                return;
            }
            if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            boolean earlier = takeEarlier && version > 0 && (sticky || !delivered || !bus.autoClear());
            Entry entry = new Entry(owner, observer, earlier ? version - 1 : version);
            observers.put(observer, entry);
            if (owner != null) {
                // Adding the lifecycle observer replays the owner's state, which delivers a waiting
                // value once the owner is active.
                owner.getLifecycle().addObserver(entry);
            } else {
                dispatch(entry);
            }
        });
    }

    private void set(T v, boolean stickyValue) {
        value = v;
        version++;
        delivered = false;
        sticky = stickyValue;
        bus.log(Level.FINE, "event " + key + " = " + v);
        for (Entry entry : new ArrayList<>(observers.values())) {
            dispatch(entry);
        }
    }

    private void dispatch(Entry entry) {
        if (entry.removed || entry.seenVersion >= version || !entry.isActive()) {
            return;
        }
        entry.seenVersion = version;
        delivered = true;
        try {
            entry.observer.onChanged(value);
        } catch (RuntimeException e) {
            bus.log(Level.SEVERE, "event " + key + " observer failed", e);
            throw e;
        }
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private final class Entry implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int seenVersion;
        boolean removed;

        Entry(LifecycleOwner owner, Observer<? super T> observer, int seenVersion) {
            this.owner = owner;
            this.observer = observer;
            this.seenVersion = seenVersion;
        }

        boolean isActive() {
            if (owner == null) {
                return true;
            }
            Lifecycle.State least = bus.alwaysActive() ? Lifecycle.State.CREATED : Lifecycle.State.STARTED;
            return owner.getLifecycle().getCurrentState().isAtLeast(least);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removed = true;
                observers.remove(observer);
                source.getLifecycle().removeObserver(this);
                return;
            }
            dispatch(this);
        }
    }
}
