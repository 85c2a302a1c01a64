package ce.stats;

/**
 * Whether performance logging is on. Off unless switched on.
 */
public class LoggingSwitch {

    public static final LoggingSwitch INSTANCE = new LoggingSwitch();

    public volatile boolean enabled;

    public static LoggingSwitch get() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
