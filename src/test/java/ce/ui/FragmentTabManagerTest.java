/*
 * Runs FragmentTabManager in a minimal FragmentActivity whose only content is a FrameLayout, in
 * its default stacking mode and in MODE_SWITCH. setUp builds a fresh activity and manager for each
 * test. Each test issues push, switchTo or replaceFragment calls, then drains the main looper so
 * that the queued fragment work has run before it checks hidden state, added state and the back
 * stack.
 */
package ce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Pages in a container: stacked pages pop back in order, switched pages are kept by key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentTabManagerTest {

    /**
     * An empty subclass is enough, because the tests only compare identity and the fragment's
     * added and hidden state.
     */
    public static class Page extends AbstractFragment {
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in place when the activity's
            // window is created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(0x7f0a1234);
            setContentView(container);
        }
    }

    private Host activity;
    private FragmentTabManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Host.class).setup().get();
        manager = new FragmentTabManager(activity);
        // This is the same id that Host.onCreate gave its FrameLayout, so pages go into that
        // container.
        manager.setContainerId(0x7f0a1234);
    }

    private void idle() {
        // Runs whatever is queued on the main looper, where the manager's fragment changes are
        // carried out, before state is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stackedPagesPopInOrder() {
        Page first = new Page();
        Page second = new Page();
        manager.push(first);
        manager.push(second);
        idle();

        assertSame(second, manager.getCurrentFragment());
        // Two pushes give a back-stack count of 1, because the first page is the root and is not
        // on the back stack.
        assertEquals(1, manager.getBackStackCount());
        assertTrue(first.isHidden());

        assertTrue(manager.popBack());
        idle();
        assertSame(first, manager.getCurrentFragment());
        assertFalse(second.isAdded());
        assertFalse(first.isHidden());
        // The root page is never popped.
        assertFalse(manager.popBack());
    }

    @Test
    public void switchedPagesAreKeptByKeyAndNeverPopped() {
        // The mode is set before any switchTo. In this mode pages are shown and hidden by key
        // instead of being stacked, so the back stack stays at 0.
        manager.setMode(FragmentTabManager.Mode.MODE_SWITCH);
        Page home = new Page();
        Page mine = new Page();
        manager.switchTo(home, "/home");
        manager.switchTo(mine, "/mine");
        idle();

        assertSame(home, manager.findFragment("/home"));
        assertTrue(home.isHidden());
        assertSame(mine, manager.getCurrentFragment());
        assertEquals(0, manager.getBackStackCount());

        // Switching to the instance found under its key shows that kept page again, and home
        // becomes visible while mine is hidden.
        manager.switchTo(manager.findFragment("/home"), "/home");
        idle();
        assertFalse(home.isHidden());
        assertTrue(mine.isHidden());
        assertNull(manager.findFragment("/nothing"));
    }

    @Test
    public void replaceLeavesOnlyTheNewPage() {
        Page a = new Page();
        Page b = new Page();
        manager.push(a);
        idle();
        // Replacing after a push removes a and leaves the back stack at 0, with b findable under
        // the tag given here.
        manager.replaceFragment(b, "content");
        idle();
        assertFalse(a.isAdded());
        assertSame(b, manager.findFragment("content"));
        assertEquals(0, manager.getBackStackCount());
    }
}
