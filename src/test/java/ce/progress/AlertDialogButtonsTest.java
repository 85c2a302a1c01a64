/*
 * Builds dialogs with AlertDialogBuilder and its bottom variant on a plain Activity, then clicks
 * views found by the framework ids button1, button2, title, message and closeButton. The tests pin
 * down how a click is routed. A button's own listener runs and leaves closing to it. A null
 * listener dismisses, unless a shared setOnClickListener listener is set, which then receives the
 * click. A listener set on dialog.console bypasses the builder's listener. They also check which
 * lines are hidden when left unset and how the dialog width follows a ratio or full width.
 */
package ce.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
        // A fresh, fully set up Activity for each test hosts the dialogs.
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
                    // Only this listener dismisses, so the dialog closes after the negative click
                    // and stays open after the positive one.
                    d.dismiss();
                })
                .setCancelable(false)
                .show();

        assertEquals("Title", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // button1 is the positive button; its listener receives DialogInterface.BUTTON_POSITIVE,
        // which is -1.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        // The positive listener did not dismiss, so the dialog stays.
        assertTrue(dialog.isShowing());

        dialog.findViewById(android.R.id.button2).performClick();
        // Index 1 relies on the positive click having been recorded first.
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonWithoutListenerDismissesAndButtonWithoutTextIsHidden() {
        AppDialog dialog = new AlertDialogBuilder(activity)
                .setMessage("Only one button")
                .setPositiveButton("Got it", null)
                .show();

        // No negative text was set, so that button is hidden.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.button2).getVisibility());
        // No title was set, so the title line is hidden.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.title).getVisibility());

        // The positive listener is null, so the click dismisses the dialog.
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

        // The console listener, added after show, takes this button's clicks: the builder's
        // listener is not called and the dialog stays open.
        dialog.console.setButtonListener(DialogInterface.BUTTON_POSITIVE, own::add);
        dialog.findViewById(android.R.id.button1).performClick();

        assertEquals(1, own.size());
        assertTrue(builderClicks.isEmpty());
        assertTrue(dialog.isShowing());
        // No title was given, so the dialog holds no HEADER part.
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
        // Width is the screen width times the ratio, truncated to int: a 1080-pixel screen with
        // 0.5 gives 540.
        assertEquals((int) (screenWidth * 0.5f), dialog.getDialogWidth());

        // setClosable(false) hides the close icon, and setting it back to true makes it clickable
        // again.
        dialog.setClosable(false);
        assertEquals(View.GONE, dialog.findViewById(android.R.id.closeButton).getVisibility());
        dialog.setClosable(true);
        // The close icon dismisses even though a shared listener is set.
        dialog.findViewById(android.R.id.closeButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomDialogShowsMessageAndTheCallersViewAtTheBottom() {
        TextView picker = new TextView(activity);
        picker.setText("picker");
        AppDialog dialog = new AlertDialogBuilder2.BottomDialog(activity, 0)
                .setView(picker)
                .setMessage("Choose a date")
                .setPositiveButton("OK", null)
                .show();

        assertEquals("Choose a date", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A parent shows that setView placed the caller's view inside the dialog.
        assertTrue(picker.getParent() != null);
        // The bottom dialog anchors its window to the bottom and spans the full screen width.
        assertEquals(android.view.Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.getDialogWidth());
    }

    @Test
    public void customContentTakesTheMessageWithItsGravityAndLines() {
        app.ui.dialog.DialogMessageContent messagePart = new app.ui.dialog.DialogMessageContent(activity);
        // The max lines are set on the caller's message part before the dialog shows, and
        // setMessage later writes into this same view.
        messagePart.setMaxLines(5);
        app.ui.dialog.DialogContent content = new app.ui.dialog.DialogContent(activity);
        content.setGravity(android.view.Gravity.LEFT);
        // Gravity and full width are set before build; the dialog then takes both from the built
        // content.
        content.setFullWidth(true);
        content.build();
        AppDialog dialog = new AlertDialogBuilder(activity)
                .withMessageContent(messagePart)
                .withCustomView(content)
                .setMessage("Agreement text")
                .show();

        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // assertSame proves the dialog uses the caller's view rather than its own message view.
        assertSame(messagePart.getView(), message);
        assertEquals("Agreement text", message.getText().toString());
        assertEquals(5, message.getMaxLines());
        // Only the horizontal bits are compared, since the view may also carry a vertical gravity.
        assertEquals(android.view.Gravity.LEFT, message.getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
        // Full width on the content makes the dialog as wide as the screen, with no ratio applied.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.getDialogWidth());
    }
}
