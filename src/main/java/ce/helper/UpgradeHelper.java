package ce.helper;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Keeps the one upgrade dialog on screen: a new one replaces the one shown before, and
 * {@link #release()} closes and forgets it once the upgrade check is over.
 */
public final class UpgradeHelper {

    private static final UpgradeHelper INSTANCE = new UpgradeHelper();

    private DialogInterface current;

    private UpgradeHelper() {
    }

    public static UpgradeHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void show(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }
        if (current != null && current != dialog) {
            current.dismiss();
        }
        current = dialog;
        if (dialog instanceof Dialog && !((Dialog) dialog).isShowing()) {
            ((Dialog) dialog).show();
        }
    }

    public synchronized DialogInterface getCurrent() {
        return current;
    }

    public synchronized void release() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
