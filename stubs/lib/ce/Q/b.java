// Stand-in (stubs/lib) for the unify pay SDK's client (the Chinaums unify pay plugin, obfuscated as ce.Q.b
// in the app, not served). The pay channels' apps (WeChat, Alipay) are not on this device, so a request is
// answered with the SDK's "app not installed" code 1003, on the main thread; nothing is ever paid.
package ce.Q;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b {

    public static final String APP_NOT_INSTALLED = "1003";

    private final Context context;
    private a callback;

    private b(Context context) {
        this.context = context;
    }

    /** The client for this context. */
    public static b a(Context context) {
        return new b(context);
    }

    /** Sets the result callback. */
    public void a(a callback) {
        this.callback = callback;
    }

    /** Sends a payment request. */
    public void a(final c request) {
        final a cb = callback;
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> cb.a(APP_NOT_INSTALLED, "channel app not installed: " + request.b));
    }
}
