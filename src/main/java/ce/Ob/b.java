package ce.Ob;

import java.util.logging.Level;

/**
 * Where the event bus writes its log lines (see ce.eventbus.EventBus.LogAdapter).
 */
public interface b {

    void a(Level level, String msg);

    void a(Level level, String msg, Throwable t);
}
