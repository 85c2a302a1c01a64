/*
 * Hosts BaseFragmentParent pages in a plain FragmentActivity whose only content is a FrameLayout,
 * and pushes them through a FragmentTabManager into it. After each push the main looper is idled
 * so the fragment work runs, and then each page's mFragmentVisibleState value is read. Pushing a
 * second page turns the first invisible, and pausing and resuming the host switches the top page
 * between the two states.
 */
package app.ui.base2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import ce.ui.FragmentTabManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** A page publishes 0 while it is in front and 1 while it is covered, hidden or paused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageVisibleStateTest {

    /**
     * Has no overrides, so the states come from BaseFragmentParent as it is.
     */
    public static class Page extends BaseFragmentParent {
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The same literal id is given to the manager below; the two must match for pages to
            // land in this container.
            container.setId(0x7f0a1234);
            setContentView(container);
        }
    }

    @Test
    public void stateFollowsResumeAndHiding() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        // The manager is built on the host after setup, so pages are added to a resumed activity.
        FragmentTabManager manager = new FragmentTabManager(controller.get());
        manager.setContainerId(0x7f0a1234);
        Page first = new Page();
        Page second = new Page();

        manager.push(first);
        // Idles the main looper so the posted fragment work runs before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseFragmentParent.STATE_VISIBLE, (int) first.mFragmentVisibleState.getValue());

        manager.push(second);
        shadowOf(Looper.getMainLooper()).idle();
        // The second push covers the first page, which must then publish STATE_INVISIBLE.
        assertEquals(BaseFragmentParent.STATE_INVISIBLE, (int) first.mFragmentVisibleState.getValue());
        assertEquals(BaseFragmentParent.STATE_VISIBLE, (int) second.mFragmentVisibleState.getValue());

        // The state changes within pause itself, since no looper idle runs before this assertion.
        controller.pause();
        assertEquals(BaseFragmentParent.STATE_INVISIBLE, (int) second.mFragmentVisibleState.getValue());
        controller.resume();
        assertEquals(BaseFragmentParent.STATE_VISIBLE, (int) second.mFragmentVisibleState.getValue());
    }
}
