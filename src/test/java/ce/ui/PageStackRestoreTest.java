/*
 * Checks that the pages an AbstractActivity keeps in its fragmentTabManager survive recreation,
 * and that onBackPressed pops them before the screen finishes. Screen pushes First and then Second
 * only on a fresh start, so after recreation any pages present were restored from saved state. The
 * second test builds a stack with two instances of the same class across two recreations and
 * checks that back uncovers the lower instance.
 */
package ce.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.velrator.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** A recreated screen finds its page stack again, and back pops it before the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageStackRestoreTest {

    /**
     * Two distinct classes let the assertions tell pages apart after recreation, when every
     * instance is new.
     */
    public static class First extends AbstractFragment {
    }

    public static class Second extends AbstractFragment {
    }

    public static class Screen extends AbstractActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(0x7f0a4321);
            setContentView(container);
            // This comes after setContentView, once the container with this id is in the activity,
            // and tells the manager where its pages go.
            setFragmentContainer(0x7f0a4321);
            // Pushing only on a fresh start keeps the restored stack at the two pages asserted
            // below, with a back-stack count of 1.
            if (savedInstanceState == null) {
                fragmentTabManager.push(new First());
                fragmentTabManager.push(new Second());
            }
        }
    }

    @Test
    public void stackSurvivesRecreationAndBackPopsIt() {
        BaseApplication.sCtx = RuntimeEnvironment.getApplication();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Screen before = controller.get();
        assertTrue(before.fragmentTabManager.getCurrentFragment() instanceof Second);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Screen after = controller.get();
        // recreate yields a new activity instance, so its manager and page stack were rebuilt from
        // saved state.
        assertNotSame(before, after);
        assertTrue(after.fragmentTabManager.getCurrentFragment() instanceof Second);
        assertEquals(1, after.fragmentTabManager.getBackStackCount());

        after.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(after.fragmentTabManager.getCurrentFragment() instanceof First);
        // The page stack takes the first back press, so the screen stays open; the second press
        // comes with only the root left and finishes the screen.
        assertEquals(false, after.isFinishing());

        after.onBackPressed();
        assertTrue(after.isFinishing());
    }

    @Test
    public void pageOfAClassPushedAgainAfterRecreationKeepsItsOwnPlace() {
        BaseApplication.sCtx = RuntimeEnvironment.getApplication();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        // Back pops Second and leaves First; a new Second is then pushed, so before the first
        // recreation the stack is First, Second.
        controller.get().onBackPressed();
        controller.get().fragmentTabManager.push(new Second());
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        // After recreation another Second goes on top of the restored one, giving First, Second,
        // Second, which is a back-stack count of 2.
        controller.get().fragmentTabManager.push(new Second());
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Screen after = controller.get();
        AbstractFragment top = after.fragmentTabManager.getCurrentFragment();
        assertEquals(2, after.fragmentTabManager.getBackStackCount());

        after.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back must uncover the restored Second below, which is a different instance of the same
        // class from the one that was on top.
        assertNotSame(top, after.fragmentTabManager.getCurrentFragment());
        assertTrue(after.fragmentTabManager.getCurrentFragment() instanceof Second);
    }
}
