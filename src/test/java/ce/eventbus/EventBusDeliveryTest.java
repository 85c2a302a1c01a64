/*
 * Exercises three delivery rules of the bus through reflective helpers: observable looks up the
 * observable for a key, set writes a value and idles the main looper, and observeForever registers
 * a recording lambda and idles again. Because each helper idles, every assertion sees all
 * deliveries the main thread has made. Each test builds its key from System.nanoTime, so the bus
 * singleton, which lives across tests, never hands a test a value set by another test.
 */
package ce.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The app's event bus (EventBus.observe(key, type)): what reaches an observer that registers after a
 * value was set, sticky values, and observers tied to a screen's lifecycle. The bus is reached by
 * reflection, so this file compiles in any partial build.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusDeliveryTest {

    @Test
    public void valueSetBeforeAnyObserverReachesTheFirstOneOnly() throws Exception {
        // The key is unique per run, so no earlier value is waiting on it.
        Object event = observable("test_pending_" + System.nanoTime());
        set(event, "tabs");
        List<Object> first = observeForever(event);
        assertEquals(List.of("tabs"), first);

        // the value has reached an observer: a later observer only hears new values
        List<Object> second = observeForever(event);
        // The first observer consumed the pending value, so the second one gets nothing when it
        // registers.
        assertEquals(0, second.size());
        set(event, "next");
        assertEquals(List.of("tabs", "next"), first);
        assertEquals(List.of("next"), second);
    }

    @Test
    public void stickyValueReachesEveryLaterObserver() throws Exception {
        Object event = observable("test_sticky_" + System.nanoTime());
        // A value set through sticky() reaches observers registered on the plain observable for
        // the same key.
        Object sticky = event.getClass().getMethod("sticky").invoke(event);
        set(sticky, 7);
        List<Object> first = observeForever(event);
        List<Object> second = observeForever(event);
        assertEquals(List.of(7), first);
        assertEquals(List.of(7), second);
    }

    @Test
    public void lifecycleObserverHearsFromCreatedOnAndStopsWhenDestroyed() throws Exception {
        Object event = observable("test_owner_" + System.nanoTime());
        TestOwner owner = new TestOwner();
        List<Object> got = new ArrayList<>();
        // Looked up by its parameter types, LifecycleOwner and Function2; delivery follows the
        // owner's lifecycle.
        Method observeLambda = event.getClass().getMethod("observeLambda", LifecycleOwner.class, Function2.class);
        observeLambda.invoke(event, owner, (Function2<Object, Object, Unit>) (o, v) -> {
            got.add(v);
            return Unit.INSTANCE;
        });

        set(event, "early"); // owner not created yet: kept for it
        // A new LifecycleRegistry starts in INITIALIZED, so nothing is delivered yet.
        assertEquals(0, got.size());
        // Reaching CREATED is enough to deliver the held value.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        assertEquals(List.of("early"), got);

        // After DESTROYED the observer must not receive later values.
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        set(event, "late");
        assertEquals(List.of("early"), got);
    }

    // ---- helpers ----

    private static Object observable(String key) throws Exception {
        // INSTANCE is the static field through which a Kotlin object is reached from Java.
        Class<?> bus = Class.forName("ce.eventbus.EventBus");
        Object instance = bus.getField("INSTANCE").get(null);
        // Object.class as the value type lets both strings and integers pass through the same key.
        return bus.getMethod("observe", String.class, Class.class).invoke(instance, key, Object.class);
    }

    private static void set(Object observable, Object value) throws Exception {
        observable.getClass().getMethod("setValue", Object.class).invoke(observable, value);
        // Delivery goes through the main looper, so idling here makes it happen before set
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Object> observeForever(Object observable) throws Exception {
        List<Object> got = new ArrayList<>();
        // Found by its Function2 parameter; the lambda ignores the first argument and records only
        // the value.
        observable.getClass().getMethod("observeForeverLambda", Function2.class)
                .invoke(observable, (Function2<Object, Object, Unit>) (o, v) -> {
                    got.add(v);
                    return Unit.INSTANCE;
                });
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    /**
     * A bare LifecycleOwner whose state each test moves by hand through registry.
     */
    private static final class TestOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
