package ce.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out tabs in a container and keeps one of them selected. A press on a tab goes to the tab's
 * listener first; it selects the tab only if the listener says it switches (a tab without a
 * listener always does). Pressing the selected tab again tells the badge listener to refresh.
 */
public class TabHost {

    public final ViewGroup container;
    public final List<Tab> tabs = new ArrayList<>();
    public int currentIndex = -1;
    public TabSelectListener selectListener;
    public TabBadgeListener badgeListener;

    public TabHost(ViewGroup container) {
        this.container = container;
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * Appends the tab and its view (a tab without a view is kept but not shown).
     */
    public void addTab(final Tab tab) {
        tabs.add(tab);
        if (tab.view != null) {
            if (tab.view.getLayoutParams() == null && container instanceof LinearLayout) {
                tab.view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            container.addView(tab.view);
            tab.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabPressed(tab);
                }
            });
        }
    }

    /**
     * The tab at index, or null when there is none.
     */
    public Tab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentTab() {
        return currentIndex;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnTabBadgeListener(TabBadgeListener listener) {
        this.badgeListener = listener;
    }

    public void onTabPressed(Tab tab) {
        boolean switches = true;
        if (tab.listener != null) {
            tab.listener.onTabClicked(tab);
            switches = tab.listener.isSwitchTab(tab);
        }
        if (!switches) {
            return;
        }
        int index = tabs.indexOf(tab);
        if (index == currentIndex) {
            if (badgeListener != null) {
                badgeListener.onHomeResume();
            }
        } else {
            setCurrentTab(index);
        }
    }

    /**
     * Selects the tab at index: the old one is hidden and unselected, the new one selected and
     * shown. An index without a tab, or the selected one, changes nothing.
     */
    public void setCurrentTab(int index) {
        Tab next = getTab(index);
        if (next == null || index == currentIndex) {
            return;
        }
        Tab previous = getTab(currentIndex);
        currentIndex = index;
        if (previous != null) {
            if (previous.view != null) {
                previous.view.setSelected(false);
            }
            if (selectListener != null) {
                selectListener.onTabHidden(previous);
            }
        }
        if (next.view != null) {
            next.view.setSelected(true);
        }
        if (selectListener != null) {
            selectListener.onTabSelected(next);
            selectListener.onTabShown(next);
        }
    }

    /**
     * Told when the selection moves.
     */
    public interface TabSelectListener {
        void onTabSelected(Tab tab);

        void onTabShown(Tab tab);

        void onTabHidden(Tab tab);
    }

    /**
     * Told when the selected tab is pressed again, so its page can refresh.
     */
    public interface TabBadgeListener {
        void onHomeResume();
    }
}
