/*
 * Calls showLoading and dismissLoading on a BaseActivity2 subclass and inspects its loadingDialog
 * field and the message view inside the dialog. While a dialog exists, showLoading reuses it and
 * ignores the new flag and message. dismissLoading hides the dialog and clears the field, after
 * which the next showLoading builds a new one.
 */
package app.ui.base2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.velrator.base.BaseApplication;

import ce.progress.ProgressDialog;
import ce.wg.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The screen's loading dialog: built once with the first message, shown until dismissed, then built anew. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {

    public static class Screen extends BaseActivity2 {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void loadingDialogLivesUntilDismissed() {
        // BaseApplication.sCtx is set before the screen is built.
        BaseApplication.sCtx = RuntimeEnvironment.getApplication();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        // The first argument differs between calls (false here, true later), yet the same dialog
        // is kept either way.
        screen.showLoading(false, "Loading…");
        ProgressDialog dialog = screen.loadingDialog;
        assertTrue(dialog.isShowing());
        // The message view is looked up inside the dialog by IdRes.compat_dlg_progress_msg.
        assertEquals("Loading…", ((TextView) dialog.findViewById(IdRes.compat_dlg_progress_msg)).getText().toString());

        // A second call keeps the dialog and its first message.
        screen.showLoading(true, "Other");
        assertSame(dialog, screen.loadingDialog);
        assertEquals("Loading…", ((TextView) dialog.findViewById(IdRes.compat_dlg_progress_msg)).getText().toString());

        screen.dismissLoading();
        assertFalse(dialog.isShowing());
        // Clearing the reference, and not just hiding the dialog, is what makes the next
        // showLoading build a new one.
        assertNull(screen.loadingDialog);

        screen.showLoading(true, "Again");
        // The new dialog must be a different instance and must be showing; its "Again" message is
        // not checked.
        assertTrue(screen.loadingDialog != dialog && screen.loadingDialog.isShowing());
    }
}
