/*
 * Callback a fragment uses to tell child fragments its page was hidden or shown.
 */
package app.ui.base2;

public interface ParentHiddenListener {
    void onParentFragmentHiddenChanged(boolean hidden);
}
