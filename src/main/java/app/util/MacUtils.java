package app.util;

import android.text.TextUtils;

/** Bluetooth / network MAC address helpers. */
public final class MacUtils {

    private MacUtils() {
    }

    /** The address with its bytes in reverse order ("AA:BB:CC" to "CC:BB:AA"); null and "" stay. */
    public static String reverseMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return mac;
        }
        String[] parts = mac.split(":");
        StringBuilder sb = new StringBuilder(mac.length());
        for (int i = parts.length - 1; i >= 0; i--) {
            sb.append(parts[i]);
            if (i > 0) {
                sb.append(':');
            }
        }
        return sb.toString();
    }
}
