package ce.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's alert dialog: its buttons call back with their kind, and close it when they have no listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogButtonsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void positiveButtonCallsItsListenerAndLeavesTheDialogToIt() {
        final List<Integer> clicks = new ArrayList<>();
        AppDialog dialog = new AlertDialogBuilder(activity, 0.5f)
                .setTitle("Title")
                .setMessage("Message")
                .setPositiveButton("OK", (d, which) -> clicks.add(which))
                .setNegativeButton("Cancel", (d, which) -> {
                    clicks.add(which);
                    d.dismiss();
                })
                .setCancelable(false)
                .show();

        assertEquals("Title", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        // The positive listener did not dismiss, so the dialog stays.
        assertTrue(dialog.isShowing());

        dialog.findViewById(android.R.id.button2).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonWithoutListenerDismissesAndButtonWithoutTextIsHidden() {
        AppDialog dialog = new AlertDialogBuilder(activity)
                .setMessage("Only one button")
                .setPositiveButton("Got it", null)
                .show();

        assertEquals(View.GONE, dialog.findViewById(android.R.id.button2).getVisibility());
        // No title was set, so the title line is hidden.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.title).getVisibility());

        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consoleButtonWithItsOwnListenerBypassesTheDialog() {
        final List<Integer> own = new ArrayList<>();
        final List<Integer> builderClicks = new ArrayList<>();
        AppDialog dialog = new AlertDialogBuilder(activity)
                .setPositiveButton("Install", (d, which) -> builderClicks.add(which))
                .show();

        dialog.console.setButtonListener(DialogInterface.BUTTON_POSITIVE, own::add);
        dialog.findViewById(android.R.id.button1).performClick();

        assertEquals(1, own.size());
        assertTrue(builderClicks.isEmpty());
        assertTrue(dialog.isShowing());
        assertNull(dialog.getPart(app.ui.dialog.DialogFrame.Section.HEADER));
    }

    @Test
    public void sharedListenerCloseIconAndWidth() {
        final List<Integer> clicks = new ArrayList<>();
        AppDialog dialog = new AlertDialogBuilder(activity)
                .setPositiveButton("Upgrade", null)
                .setOnClickListener((d, which) -> clicks.add(which))
                .setCloseIcon(android.R.drawable.ic_menu_close_clear_cancel)
                .setWidthRatio(0.5f)
                .show();

        // A button without its own listener goes to the shared one instead of dismissing.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals(1, clicks.size());
        assertTrue(dialog.isShowing());

        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (screenWidth * 0.5f), dialog.getDialogWidth());

        dialog.setClosable(false);
        assertEquals(View.GONE, dialog.findViewById(android.R.id.closeButton).getVisibility());
        dialog.setClosable(true);
        dialog.findViewById(android.R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
    }
}
