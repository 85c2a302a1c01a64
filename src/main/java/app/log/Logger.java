package app.log;

import android.util.Log;

/**
 * The app's one logger. Every method takes the same free form the callers use:
 * (), (message), (tag, message), (throwable), (tag, throwable), (tag, message, throwable),
 * or any list of values; a leading String followed by more values is the tag.
 * Debug, info and verbose output is written only while {@link #isDebug()} is true;
 * warnings and errors are always written.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "App";
    private static volatile boolean sDebug = true;

    private Logger() {
    }

    /** Whether debug output is on (debug builds). */
    public static boolean isDebug() {
        return sDebug;
    }

    /** Turns debug output on or off; the application sets it from its debuggable flag. */
    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    // ---- debug level -------------------------------------------------------

    public static void d(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void log(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void logValues(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void print(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void output(Object... args) {
        write(Log.DEBUG, args);
    }

    // ---- info level --------------------------------------------------------

    public static void i(Object... args) {
        write(Log.INFO, args);
    }

    public static void info(Object... args) {
        write(Log.INFO, args);
    }

    // ---- warnings ----------------------------------------------------------

    public static void w(Object... args) {
        write(Log.WARN, args);
    }

    public static void warn(Object... args) {
        write(Log.WARN, args);
    }

    public static void warnMessage(Object... args) {
        write(Log.WARN, args);
    }

    public static void warnWithCause(Object... args) {
        write(Log.WARN, args);
    }

    // ---- errors ------------------------------------------------------------

    public static void e(Object... args) {
        write(Log.ERROR, args);
    }

    public static void error(Object... args) {
        write(Log.ERROR, args);
    }

    public static void logError(Object... args) {
        write(Log.ERROR, args);
    }

    public static void errorWithCause(Object... args) {
        write(Log.ERROR, args);
    }

    public static void exception(Object... args) {
        write(Log.ERROR, args);
    }

    public static void logException(Object... args) {
        write(Log.ERROR, args);
    }

    public static void wtf(Object... args) {
        write(Log.ASSERT, args);
    }

    // ---- formatting --------------------------------------------------------

    /** Builds the tag and the message from the free-form arguments and writes them. */
    static void write(int priority, Object[] args) {
        if (priority < Log.WARN && !sDebug) {
            return;
        }
        String tag = DEFAULT_TAG;
        int start = 0;
        if (args != null && args.length > 1 && args[0] instanceof String) {
            String first = (String) args[0];
            if (!first.isEmpty()) {
                tag = first;
            }
            start = 1;
        }
        String message = format(args, start);
        if (priority == Log.ASSERT) {
            Log.println(Log.ERROR, tag, "WTF: " + message);
        } else {
            Log.println(priority, tag, message);
        }
    }

    /** Joins the values from {@code start} with spaces; throwables are written with their stack trace. */
    static String format(Object[] args, int start) {
        if (args == null || args.length <= start) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < args.length; i++) {
            Object a = args[i];
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (a instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) a));
            } else if (a instanceof Object[]) {
                sb.append(format((Object[]) a, 0));
            } else {
                sb.append(a);
            }
        }
        return sb.toString();
    }
}
