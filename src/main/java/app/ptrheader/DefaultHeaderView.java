/*
 * Shows the pull state as one centered grey line of text, driven by the PtrUIHandler callbacks a
 * pull-to-refresh layout sends. Reset and prepare show the pull-down text, begin shows refreshing,
 * and complete shows done. Position changes switch between the pull-down and release texts only
 * while the finger is down in the prepare state.
 */
package app.ptrheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.indicator.RefreshIndicator;
import ce.pulltorefresh.PtrLayoutBase;
import ce.pulltorefresh.PtrUIHandler;

import com.velrator.liveparent.R;

/**
 * The header pull-to-refresh layouts use when none is given: one line saying what a pull does
 * now (pull down / let go to refresh / refreshing / done).
 */
public class DefaultHeaderView extends LinearLayout implements PtrUIHandler {

    private final TextView stateText;

    public DefaultHeaderView(Context context) {
        this(context, null);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The minimum height comes from ptr_header_height, so the header keeps that size even
        // though its single text line is shorter.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.ptr_header_height));
        stateText = new TextView(context);
        stateText.setTextSize(13);
        stateText.setTextColor(0xFF999999);
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The starting text matches onUIReset, so a header shown before any callback already reads
        // pull down to refresh.
        stateText.setText(R.string.ptr_pull_down_to_refresh);
    }

    /**
     * Returns whichever text the last callback set.
     */
    public CharSequence getStateText() {
        return stateText.getText();
    }

    @Override
    public void onUIReset(PtrLayoutBase frame) {
        stateText.setText(R.string.ptr_pull_down_to_refresh);
    }

    @Override
    public void onUIRefreshPrepare(PtrLayoutBase frame) {
        // Prepare shows the pull-down text again, so a release text left from an earlier drag does
        // not carry over.
        stateText.setText(R.string.ptr_pull_down_to_refresh);
    }

    @Override
    public void onUIRefreshBegin(PtrLayoutBase frame) {
        stateText.setText(R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrLayoutBase frame) {
        stateText.setText(R.string.ptr_refresh_complete);
    }

    @Override
    public void onUIPositionChanged(PtrLayoutBase frame, boolean isUnderTouch, byte status, RefreshIndicator indicator) {
        // Example: dragging past the refresh offset shows the release text, and dragging back
        // above it shows pull-down again. Once the finger lifts, or outside the prepare state,
        // moves leave the text alone, so the refreshing and done texts are not overwritten while
        // the header scrolls back.
        if (status == PtrLayoutBase.PTR_STATUS_PREPARE && isUnderTouch) {
            stateText.setText(indicator.isOverOffsetToRefresh()
                    ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down_to_refresh);
        }
    }
}
