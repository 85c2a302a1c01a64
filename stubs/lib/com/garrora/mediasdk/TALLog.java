// Stand-in for the RTC media SDK's log helper (com.garrora.mediasdk), which no Maven registry
// serves: the SDK's classes log through it; here it writes to Android's log under one tag.
package com.garrora.mediasdk;

import android.util.Log;

public final class TALLog {

    private static final String TAG = "mediasdk";

    private TALLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
