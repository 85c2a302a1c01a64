package ce.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out tabs in a container and keeps one of them selected. A press on a tab goes to the tab's
 * listener first; it selects the tab only if the listener says it switches. Pressing the
 * selected tab again reports a reselect, and tells the badge listener to refresh.
 */
public class TabHost {

    public final ViewGroup container;
    public final List<TabDesc> tabs = new ArrayList<>();
    public int currentIndex = -1;
    public TabSelectListener selectListener;
    public TabBadgeListener badgeListener;
    public ViewPager viewPager;

    public TabHost(ViewGroup container) {
        this.container = container;
    }

    public TabDesc newTab() {
        return new TabDesc(this);
    }

    /**
     * Appends the tab and its view (a tab without a view is kept but not shown), then tells the
     * tab's listener its view exists.
     */
    public void addTab(final TabDesc tab) {
        tabs.add(tab);
        View view = tab.getView();
        if (view != null) {
            if (view.getLayoutParams() == null && container instanceof LinearLayout) {
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            }
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabPressed(tab);
                }
            });
            if (tab.getListener() != null) {
                tab.getListener().onTabViewCreated(tab);
            }
        }
    }

    /**
     * Appends the tab; select: it becomes the selected tab, with the listeners told when notify
     * is true (else it is only marked selected).
     */
    public void addTab(TabDesc tab, boolean select, boolean notify) {
        addTab(tab);
        if (!select) {
            return;
        }
        if (notify) {
            setCurrentTab(tabs.size() - 1);
        } else {
            currentIndex = tabs.size() - 1;
            if (tab.getView() != null) {
                tab.getView().setSelected(true);
            }
        }
    }

    /** Removes all tabs and their views; none is selected. */
    public void clearTabs() {
        for (TabDesc tab : tabs) {
            if (tab.getView() != null) {
                container.removeView(tab.getView());
            }
        }
        tabs.clear();
        currentIndex = -1;
    }

    /**
     * The tab at index, or null when there is none.
     */
    public TabDesc getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * The tab whose tag equals key, or null.
     */
    public TabDesc getTab(String key) {
        int index = indexOf(key);
        return index >= 0 ? tabs.get(index) : null;
    }

    public int indexOf(String key) {
        for (int i = 0; i < tabs.size(); i++) {
            if (key != null && key.equals(tabs.get(i).getTag())) {
                return i;
            }
        }
        return -1;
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

    /**
     * Selects the tab tagged key; an unknown key changes nothing.
     */
    public void selectTab(String key) {
        setCurrentTab(indexOf(key));
    }

    /**
     * Keeps the pager and the tabs on the same index, both ways.
     */
    public void bindViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }

    public void onTabPressed(TabDesc tab) {
        boolean switches = true;
        TabDesc.TabViewListener listener = tab.getListener();
        if (listener != null) {
            listener.onTabClicked(tab);
            switches = listener.isSwitchTab(tab);
        }
        if (!switches) {
            return;
        }
        int index = tabs.indexOf(tab);
        if (index == currentIndex) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            if (badgeListener != null) {
                badgeListener.onHomeResume();
            }
        } else {
            setCurrentTab(index);
        }
    }

    /**
     * Selects the tab at index: the old one is unselected and hidden, the new one selected and
     * shown, and a bound pager follows. An index without a tab, or the selected one, changes
     * nothing. A listener that is both the tab's and the host's hears each change once.
     */
    public void setCurrentTab(int index) {
        TabDesc next = getTab(index);
        if (next == null || index == currentIndex) {
            return;
        }
        TabDesc previous = getTab(currentIndex);
        currentIndex = index;
        if (previous != null) {
            if (previous.getView() != null) {
                previous.getView().setSelected(false);
            }
            if (previous.getListener() != null) {
                previous.getListener().onTabUnselected(previous);
            }
            if (selectListener != null) {
                selectListener.onTabHidden(previous);
            }
        }
        if (next.getView() != null) {
            next.getView().setSelected(true);
        }
        if (next.getListener() != null && next.getListener() != selectListener) {
            next.getListener().onTabSelected(next);
        }
        if (selectListener != null) {
            selectListener.onTabSelected(next);
            selectListener.onTabShown(next);
        }
        if (badgeListener != null && badgeListener != selectListener) {
            badgeListener.onTabSelected(next);
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Told when the selection moves.
     */
    public interface TabSelectListener {
        void onTabSelected(TabDesc tab);

        void onTabShown(TabDesc tab);

        void onTabHidden(TabDesc tab);
    }

    /**
     * Told when the selection moves to a tab, and when the selected tab is pressed again so its
     * page can refresh.
     */
    public interface TabBadgeListener {
        void onHomeResume();

        default void onTabSelected(TabDesc tab) {
        }
    }
}
