package ce.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.MenuItem;

/**
 * A view model bound to a context. The host hands it messages, activity results and menu clicks
 * that it did not handle itself.
 */
public abstract class ContextWidget {

    public Context context;

    public boolean detached;

    public ContextWidget(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns true when the message was handled.
     */
    public boolean handleMessage(Message message) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns true when the item was handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Called when the page holding this view model leaves the host.
     */
    public void onDetach() {
        detached = true;
    }

    public void destroy() {
        onDetach();
        context = null;
    }
}
