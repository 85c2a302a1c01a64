// Stand-in for Tencent Tinker's com.tencent.tinker.lib.util.TinkerLog (tinker-android-lib, not served by
// the Maven registry): Bugly's hot-fix module logs through it.
package com.tencent.tinker.lib.util;

import android.util.Log;

/** Tinker's log: goes to the installed implementation, or to android.util.Log. */
public final class TinkerLog {

    public interface TinkerLogImp {
        void v(String tag, String msg, Object... obj);

        void i(String tag, String msg, Object... obj);

        void w(String tag, String msg, Object... obj);

        void d(String tag, String msg, Object... obj);

        void e(String tag, String msg, Object... obj);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... obj);
    }

    private static volatile TinkerLogImp imp;

    private TinkerLog() {
    }

    public static void setTinkerLogImp(TinkerLogImp logImp) {
        imp = logImp;
    }

    /**
     * In this stub this gives null until setTinkerLogImp installs an implementation, unlike
     * Tinker, whose getter returns its built-in default logger.
     */
    public static TinkerLogImp getImpl() {
        return imp;
    }

    private static String fmt(String msg, Object... obj) {
        return obj == null || obj.length == 0 ? msg : String.format(msg, obj);
    }

    public static void v(String tag, String msg, Object... obj) {
        if (imp != null) imp.v(tag, msg, obj); else Log.v(tag, fmt(msg, obj));
    }

    public static void d(String tag, String msg, Object... obj) {
        if (imp != null) imp.d(tag, msg, obj); else Log.d(tag, fmt(msg, obj));
    }

    public static void i(String tag, String msg, Object... obj) {
        if (imp != null) imp.i(tag, msg, obj); else Log.i(tag, fmt(msg, obj));
    }

    public static void w(String tag, String msg, Object... obj) {
        if (imp != null) imp.w(tag, msg, obj); else Log.w(tag, fmt(msg, obj));
    }

    public static void e(String tag, String msg, Object... obj) {
        if (imp != null) imp.e(tag, msg, obj); else Log.e(tag, fmt(msg, obj));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        if (imp != null) imp.printErrStackTrace(tag, tr, format, obj); else Log.e(tag, fmt(format, obj), tr);
    }
}
