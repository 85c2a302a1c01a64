/*
 * Decides whether a content view is already scrolled away from its top, which is the case where
 * pull-to-refresh must not start. PtrHandler implementations can call checkCanDoRefresh2 from
 * checkCanDoRefresh.
 */
package ce.pulltorefresh;

import android.view.View;
import android.widget.AbsListView;

import app.refresh2.ScrollChecker;

public abstract class AbstractRefreshView implements PtrHandler {

    public static boolean canChildScrollUp(View view) {
        // Below API 14 the scroll position is read by hand.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                // A list counts as scrolled when its first visible row is past index 0 or that
                // row's top sits above the top padding.
                if (absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (view instanceof ScrollChecker) {
                    return ((ScrollChecker) view).canScroll();
                }
                return view.getScrollY() > 0;
            }
        } else {
            // findViewWithTag also checks the view itself, so the view or any descendant tagged
            // "ptrRefreshView" can decide through ScrollChecker.
            View scrollableView = view.findViewWithTag("ptrRefreshView");
            if (scrollableView instanceof ScrollChecker) {
                return ((ScrollChecker) scrollableView).canScroll();
            }
            // A direction of -1 asks whether the view can still scroll toward its top.
            return view.canScrollVertically(-1);
        }

    }

    public static boolean checkCanDoRefresh2(final PtrLayoutBase frame, final View content, final View header) {
        // Only the content view affects the result; frame and header are not read.
        if (canChildScrollUp(content)) { // check can layout scroll up
            return false;
        }
        return true;
    }
}
