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

    private final List<String> events = new ArrayList<>();

    private Tab tab(TabHost host, String name, boolean switches) {
        Tab tab = host.newTab().setDescription(name).setListener(new Tab.TabViewListener() {
            @Override
            public void onTabClicked(Tab t) {
                events.add("click " + t.tag);
            }

            @Override
            public boolean isSwitchTab(Tab t) {
                return switches;
            }
        });
        tab.view = new View(host.container.getContext());
        host.addTab(tab);
        return tab;
    }

    @Test
    public void pressesSelectOnlySwitchingTabs() {
        TabHost host = new TabHost(new LinearLayout(RuntimeEnvironment.getApplication()));
        host.setOnTabSelectListener(new TabHost.TabSelectListener() {
            @Override
            public void onTabSelected(Tab t) {
                events.add("selected " + t.tag);
            }

            @Override
            public void onTabShown(Tab t) {
            }

            @Override
            public void onTabHidden(Tab t) {
                events.add("hidden " + t.tag);
            }
        });
        host.setOnTabBadgeListener(() -> events.add("refresh"));
        Tab home = tab(host, "home", true);
        Tab invite = tab(host, "invite", false);
        Tab mine = tab(host, "mine", true);
        host.setCurrentTab(0);
        events.clear();

        invite.view.performClick();
        assertEquals(0, host.getCurrentTab());
        assertEquals("[click invite]", events.toString());

        events.clear();
        mine.view.performClick();
        assertEquals(2, host.getCurrentTab());
        assertTrue(mine.view.isSelected());
        assertFalse(home.view.isSelected());
        assertEquals("[click mine, hidden home, selected mine]", events.toString());

        events.clear();
        mine.view.performClick();
        assertEquals("[click mine, refresh]", events.toString());

        assertEquals(3, host.getTabCount());
        assertNull(host.getTab(3));
    }
}
