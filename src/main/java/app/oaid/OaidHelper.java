package app.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrator.base.BaseApplication;

/**
 * Keeps the device's OAID (the advertising identifier of Chinese Android devices). It is empty
 * until a provider hands one in with {@link #setOaid(String)}; the value is kept across runs.
 */
public final class OaidHelper {

    public static final OaidHelper instance = new OaidHelper();

    private static final String PREFS = "oaid";
    private static final String KEY = "oaid";

    private String oaid;

    private OaidHelper() {
    }

    /** The OAID, or "" when none is known yet. */
    public synchronized String getOaid() {
        if (oaid == null) {
            Context ctx = BaseApplication.getCtx();
            oaid = ctx == null ? "" : prefs(ctx).getString(KEY, "");
        }
        return oaid;
    }

    /** Stores the OAID a provider delivered. */
    public synchronized void setOaid(String value) {
        oaid = value == null ? "" : value;
        Context ctx = BaseApplication.getCtx();
        if (ctx != null) {
            prefs(ctx).edit().putString(KEY, oaid).apply();
        }
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
