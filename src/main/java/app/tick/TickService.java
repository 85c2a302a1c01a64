package app.tick;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Named second countdowns on the main thread (e.g. the 60-second "send the code again" wait).
 * A countdown keeps running while its screen is gone: starting a tag that still ticks only
 * attaches the new listener to the time left. Listeners get onTick(tag, secondsLeft) at once and
 * then every second, the last call with 0.
 */
public final class TickService {

    public interface TickListener {
        void onTick(String tag, int time);
    }

    private static final class Tick {
        long endAt;
        TickListener listener;
        boolean running;
    }

    private static final TickService INSTANCE = new TickService();

    public static TickService getInstance() {
        return INSTANCE;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Tick> ticks = new HashMap<>();

    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            boolean any = false;
            for (Map.Entry<String, Tick> e : new HashMap<>(ticks).entrySet()) {
                Tick tick = e.getValue();
                if (!tick.running) {
                    continue;
                }
                int left = remaining(tick);
                if (left <= 0) {
                    tick.running = false;
                    ticks.remove(e.getKey());
                } else {
                    any = true;
                }
                if (tick.listener != null) {
                    tick.listener.onTick(e.getKey(), left);
                }
            }
            if (any) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private TickService() {
    }

    /** Starts a countdown of seconds for tag, or re-attaches listener to the one still running. */
    public void start(String tag, int seconds, TickListener listener) {
        Tick tick = ticks.get(tag);
        if (tick == null || !tick.running) {
            tick = new Tick();
            tick.endAt = SystemClock.uptimeMillis() + seconds * 1000L;
            tick.running = true;
            ticks.put(tag, tick);
        }
        tick.listener = listener;
        if (listener != null) {
            listener.onTick(tag, remaining(tick));
        }
        handler.removeCallbacks(loop);
        handler.postDelayed(loop, 1000);
    }

    /** Stops the countdown of tag; its listener hears nothing more. */
    public void cancel(String tag) {
        Tick tick = ticks.get(tag);
        if (tick != null) {
            tick.running = false;
            tick.listener = null;
        }
    }

    /** Forgets tag altogether. */
    public void remove(String tag) {
        cancel(tag);
        ticks.remove(tag);
    }

    public boolean isTicking(String tag) {
        Tick tick = ticks.get(tag);
        return tick != null && tick.running && remaining(tick) > 0;
    }

    /** Seconds left for tag, 0 when it does not tick. */
    public int getRemaining(String tag) {
        Tick tick = ticks.get(tag);
        return tick != null && tick.running ? remaining(tick) : 0;
    }

    private static int remaining(Tick tick) {
        long left = tick.endAt - SystemClock.uptimeMillis();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }
}
