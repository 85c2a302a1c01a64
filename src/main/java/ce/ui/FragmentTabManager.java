package ce.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows AbstractFragment pages in one container of an activity or of a parent fragment.
 * <p>
 * In {@link Mode#MODE_STACK} (the default) pages are pushed on a stack: only the top page is
 * shown and back pops it. In {@link Mode#MODE_SWITCH} pages are tabs kept by key: switching
 * hides the shown page and shows the chosen one, and nothing is ever popped.
 */
public class FragmentTabManager {

    public enum Mode {
        MODE_STACK,
        MODE_SWITCH
    }

    public static final String STATE_TAGS = "fragment_tab_manager_tags";
    public static final String STATE_CURRENT = "fragment_tab_manager_current";
    public static final String STATE_CONTAINER = "fragment_tab_manager_container";
    public static final String STATE_MODE = "fragment_tab_manager_mode";

    public FragmentActivity activity;
    public Fragment parent;
    public int containerId;
    public Mode mode = Mode.MODE_STACK;

    /**
     * Stack mode: the pages from bottom to top. Switch mode: every page added so far.
     */
    public final List<AbstractFragment> pages = new ArrayList<>();
    /**
     * Tag of each page, as given to the fragment manager.
     */
    public final Map<AbstractFragment, String> tags = new LinkedHashMap<>();
    public AbstractFragment current;
    public int tagCounter;

    public FragmentTabManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTabManager(Fragment parent) {
        this.parent = parent;
    }

    public FragmentTabManager(Fragment parent, int containerId) {
        this.parent = parent;
        this.containerId = containerId;
    }

    /**
     * Resolved on each use: a parent fragment has a child manager only once it is attached.
     */
    public FragmentManager getFragmentManager() {
        return activity != null ? activity.getSupportFragmentManager() : parent.getChildFragmentManager();
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * The page in front: the top of the stack, or the page last switched to.
     */
    public AbstractFragment getCurrentFragment() {
        if (mode == Mode.MODE_SWITCH) {
            return current;
        }
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /**
     * Pages below the top one, which back can pop. Always 0 in switch mode.
     */
    public int getBackStackCount() {
        if (mode == Mode.MODE_SWITCH) {
            return 0;
        }
        return Math.max(0, pages.size() - 1);
    }

    /**
     * Adds the page on top of the stack and hides the page below it.
     */
    public void push(AbstractFragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        AbstractFragment top = getCurrentFragment();
        if (top != null && top != fragment) {
            ft.hide(top);
        }
        String tag = newTag(fragment);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment, tag);
        }
        pages.remove(fragment);
        pages.add(fragment);
        tags.put(fragment, tag);
        current = fragment;
        ft.commitAllowingStateLoss();
    }

    /**
     * Removes every page and shows this one alone, under the given tag (or a generated one).
     */
    public void replaceFragment(AbstractFragment fragment, String tag) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (AbstractFragment page : pages) {
            if (page != fragment) {
                ft.remove(page);
            }
        }
        pages.clear();
        tags.clear();
        String realTag = tag != null ? tag : newTag(fragment);
        ft.replace(containerId, fragment, realTag);
        pages.add(fragment);
        tags.put(fragment, realTag);
        current = fragment;
        ft.commitAllowingStateLoss();
    }

    public void replaceFragment(AbstractFragment fragment) {
        replaceFragment(fragment, null);
    }

    /**
     * Removes the top page and shows the one below. Returns false when there is nothing to pop.
     */
    public boolean popBack() {
        if (getBackStackCount() <= 0) {
            return false;
        }
        AbstractFragment top = pages.remove(pages.size() - 1);
        tags.remove(top);
        AbstractFragment below = pages.get(pages.size() - 1);
        current = below;
        getFragmentManager().beginTransaction().remove(top).show(below).commitAllowingStateLoss();
        return true;
    }

    /**
     * Shows the page kept under key, adding it first if it is new, and hides the page shown before.
     */
    public void switchTo(AbstractFragment fragment, String key) {
        if (fragment == null) {
            return;
        }
        String tag = key != null ? key : fragment.getClass().getName();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (current != null && current != fragment) {
            ft.hide(current);
        }
        if (fragment.isAdded() || pages.contains(fragment)) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment, tag);
            pages.add(fragment);
        }
        tags.put(fragment, tag);
        current = fragment;
        ft.commitAllowingStateLoss();
    }

    public void switchTo(AbstractFragment fragment) {
        switchTo(fragment, null);
    }

    /**
     * The page kept under key, or a page of that tag the fragment manager holds (for example one
     * declared in a layout). Null when there is none or it is no AbstractFragment.
     */
    public AbstractFragment findFragment(String key) {
        if (key == null) {
            return null;
        }
        for (Map.Entry<AbstractFragment, String> e : tags.entrySet()) {
            if (key.equals(e.getValue())) {
                return e.getKey();
            }
        }
        Fragment f = getFragmentManager().findFragmentByTag(key);
        return f instanceof AbstractFragment ? (AbstractFragment) f : null;
    }

    /**
     * Detaches a popped page's view model from the host.
     */
    public void detachVM(ContextWidget vm) {
        if (vm != null) {
            vm.onDetach();
        }
    }

    /**
     * Runs queued page changes before the host pauses, so none is lost to state saving.
     */
    public void onPause() {
        FragmentManager fm = activity != null ? activity.getSupportFragmentManager()
                : (parent.isAdded() ? parent.getChildFragmentManager() : null);
        if (fm != null && !fm.isDestroyed()) {
            try {
                fm.executePendingTransactions();
            } catch (IllegalStateException e) {
                // already executing transactions
            }
        }
    }

    public void saveState(Bundle outState) {
        ArrayList<String> pageTags = new ArrayList<>();
        for (AbstractFragment page : pages) {
            pageTags.add(tags.get(page));
        }
        outState.putStringArrayList(STATE_TAGS, pageTags);
        outState.putString(STATE_CURRENT, current != null ? tags.get(current) : null);
        outState.putInt(STATE_CONTAINER, containerId);
        outState.putString(STATE_MODE, mode.name());
    }

    /**
     * The fragment manager restores the fragments themselves; this finds them again by tag.
     */
    public void restoreState(Bundle savedState) {
        if (savedState == null || !savedState.containsKey(STATE_TAGS)) {
            return;
        }
        containerId = savedState.getInt(STATE_CONTAINER, containerId);
        mode = Mode.valueOf(savedState.getString(STATE_MODE, mode.name()));
        pages.clear();
        tags.clear();
        current = null;
        FragmentManager fm = getFragmentManager();
        String currentTag = savedState.getString(STATE_CURRENT);
        int maxCounter = -1;
        for (String tag : savedState.getStringArrayList(STATE_TAGS)) {
            int hash = tag != null ? tag.lastIndexOf('#') : -1;
            if (hash >= 0) {
                try {
                    maxCounter = Math.max(maxCounter, Integer.parseInt(tag.substring(hash + 1)));
                } catch (NumberFormatException e) {
                    // not a generated tag
                }
            }
            Fragment f = tag != null ? fm.findFragmentByTag(tag) : null;
            if (f instanceof AbstractFragment) {
                pages.add((AbstractFragment) f);
                tags.put((AbstractFragment) f, tag);
                if (tag.equals(currentTag)) {
                    current = (AbstractFragment) f;
                }
            }
        }
        tagCounter = Math.max(pages.size(), maxCounter + 1);
    }

    public String newTag(AbstractFragment fragment) {
        String tag = tags.get(fragment);
        return tag != null ? tag : fragment.getClass().getName() + "#" + (tagCounter++);
    }
}
