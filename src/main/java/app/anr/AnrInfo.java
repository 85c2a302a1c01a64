package app.anr;

/**
 * An "application not responding" event of this app, as the system recorded it: the process,
 * when it happened, the system's description and the main thread trace when there is one.
 * It is a Throwable so that crash reporting can post it as a caught exception.
 */
public class AnrInfo extends Exception {

    private final String processName;
    private final long timestamp;
    private final String trace;

    public AnrInfo(String processName, long timestamp, String description, String trace) {
        super("ANR in " + processName + " at " + timestamp
                + (description == null ? "" : ": " + description));
        this.processName = processName;
        this.timestamp = timestamp;
        this.trace = trace;
    }

    public String getProcessName() {
        return processName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** The main thread trace the system kept, or null. */
    public String getTrace() {
        return trace;
    }
}
