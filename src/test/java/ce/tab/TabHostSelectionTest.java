/*
 * Drives a TabHost holding three tabs through simulated presses and records listener callbacks in
 * a shared list, so each assertion checks the selected index and the exact order of callbacks. The
 * tab helper gives each tab a listener with a fixed answer to isSwitchTab, then a plain view, and
 * adds it to the host, so indexes follow creation order. The list is cleared after the first
 * selection so that only the presses are checked.
 */
package ce.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Tab presses: the tab's listener decides whether a press selects, pressing the selected tab asks for a refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabHostSelectionTest {

    /**
     * The tab listeners and the host listeners both write here, and it is cleared before each
     * press, so each assertion sees only that press's callbacks.
     */
    private final List<String> events = new ArrayList<>();

    private TabDesc tab(TabHost host, String name, boolean switches) {
        TabDesc tab = host.newTab().setTag(name).setListener(new TabDesc.TabViewListener() {
            @Override
            public void onTabClicked(TabDesc t) {
                events.add("click " + t.getTag());
            }

            @Override
            public boolean isSwitchTab(TabDesc t) {
                return switches;
            }
        });
        // A press is simulated with performClick on this view, so each tab needs its own view,
        // built from the host container's context.
        tab.setView(new View(host.container.getContext()));
        host.addTab(tab);
        return tab;
    }

    @Test
    public void pressesSelectOnlySwitchingTabs() {
        TabHost host = new TabHost(new LinearLayout(RuntimeEnvironment.getApplication()));
        host.setOnTabSelectListener(new TabHost.TabSelectListener() {
            @Override
            public void onTabSelected(TabDesc t) {
                events.add("selected " + t.getTag());
            }

            @Override
            public void onTabShown(TabDesc t) {
            }

            @Override
            public void onTabHidden(TabDesc t) {
                events.add("hidden " + t.getTag());
            }
        });
        host.setOnTabBadgeListener(() -> events.add("refresh"));
        TabDesc home = tab(host, "home", true);
        TabDesc invite = tab(host, "invite", false);
        TabDesc mine = tab(host, "mine", true);
        // Starting on index 0 makes home the selected tab, so the later press on mine has a tab to
        // hide.
        host.setCurrentTab(0);
        events.clear();

        // invite answers false to isSwitchTab, so the press only reaches onTabClicked and the
        // index stays at 0.
        invite.getView().performClick();
        assertEquals(0, host.getCurrentTab());
        assertEquals("[click invite]", events.toString());

        events.clear();
        mine.getView().performClick();
        assertEquals(2, host.getCurrentTab());
        assertTrue(mine.getView().isSelected());
        assertFalse(home.getView().isSelected());
        // The click callback comes first, then the old tab is hidden, then the new one is reported
        // selected; onTabShown records nothing, so it never appears here.
        assertEquals("[click mine, hidden home, selected mine]", events.toString());

        events.clear();
        // Pressing the tab that is already selected brings no hide or select events, only the
        // badge listener's refresh.
        mine.getView().performClick();
        assertEquals("[click mine, refresh]", events.toString());

        assertEquals(3, host.getTabCount());
        // Index 3 is one past the last of the three tabs, and getTab answers null for it.
        assertNull(host.getTab(3));
    }
}
