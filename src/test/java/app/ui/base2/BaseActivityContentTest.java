/*
 * Builds a BaseActivity subclass that sets its content twice, then checks the content container,
 * the toolbar title and the home item through the base class's fields. Because setContentView runs
 * with first and then second, the test shows that the second call removes the first view while the
 * toolbar stays as the container's first child.
 */
package app.ui.base2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrator.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The titled screen base: content goes under the toolbar and replaces earlier content, the title
 * shows in the toolbar's centre, and the home arrow goes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityContentTest {

    public static class Screen extends BaseActivity {
        public TextView first;
        public TextView second;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            first = new TextView(this);
            second = new TextView(this);
            setContentView(first);
            // The second call replaces first, so only the toolbar and second remain in the
            // container.
            setContentView(second);
        }
    }

    @Test
    public void contentSitsUnderTheToolbarAndHomeGoesBack() {
        BaseApplication.sCtx = RuntimeEnvironment.getApplication();
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        // Two children: the toolbar at index 0 and the latest content at index 1.
        assertEquals(2, screen.contentContainer.getChildCount());
        assertSame(screen.toolbar, screen.contentContainer.getChildAt(0));
        assertSame(screen.second, screen.contentContainer.getChildAt(1));
        // A null parent shows that first was detached, not just hidden.
        assertEquals(null, screen.first.getParent());

        screen.setTitle("Orders");
        assertEquals("Orders", screen.toolbar.getTitleCenterTextView().getText().toString());

        // Setting the extended title must leave the toolbar visible.
        screen.setExtendTitle("Edit");
        assertEquals(View.VISIBLE, screen.toolbar.getVisibility());

        // android.R.id.home is the toolbar's up item; handling it returns true and finishes the
        // screen.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(screen.isFinishing());
    }
}
