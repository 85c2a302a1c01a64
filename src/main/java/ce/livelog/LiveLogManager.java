package ce.livelog;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.log.Logger;

/**
 * A classroom's event log, one per kind of classroom: events are kept as they happen
 * ({@link #logEvent}) and handed to the app's log when it is reported ({@link #reportLog}).
 */
public final class LiveLogManager {

    private static final SparseArray<LiveLogManager> INSTANCES = new SparseArray<>();

    private final int type;
    private final List<String> events = new ArrayList<>();

    private LiveLogManager(int type) {
        this.type = type;
    }

    public static synchronized LiveLogManager getInstance(Context context, int type) {
        LiveLogManager manager = INSTANCES.get(type);
        if (manager == null) {
            manager = new LiveLogManager(type);
            INSTANCES.put(type, manager);
        }
        return manager;
    }

    /** Records an event of a page (category), with extra fields or null. */
    public synchronized void logEvent(String category, String event, Map<String, String> extra) {
        events.add(category + "/" + event + (extra == null ? "" : " " + extra));
    }

    /** Hands the events recorded so far to the app's log; the log starts anew. */
    public synchronized void reportLog() {
        for (String event : events) {
            Logger.log("LiveLog", type, event);
        }
        events.clear();
    }

}
