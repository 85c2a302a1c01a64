/*
 * Lays out a header and a content child shifted by one vertical offset that the RefreshIndicator
 * holds, and runs the refresh cycle from touch or from code. onInterceptTouchEvent decides when a
 * downward drag belongs to the frame. onTouchEvent turns finger motion, divided by the indicator's
 * resistance, into moveTo calls. Each moveTo stores the offset, tells the UI handlers, and
 * requests a layout so that onLayout shifts both views. Status moves INIT → PREPARE → LOADING →
 * COMPLETE → INIT, and autoRefresh and refreshComplete enter and leave that cycle without a
 * finger. Touch is only taken while both contentView and headerView are non-null.
 */
package ce.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import ce.indicator.RefreshIndicator;

/**
 * A pull-to-refresh frame: a header above a content view. Pulling the content down (when the
 * PtrHandler says it may refresh) moves it and the header down; letting go past the refresh
 * offset keeps the header shown and starts the refresh (PtrHandler.onRefreshBegin) until
 * refreshComplete(); otherwise the content goes back. autoRefresh() starts a refresh in code.
 * The UI handlers (e.g. the header) are told each step.
 */
public abstract class PtrLayoutBase extends ViewGroup {

    /**
     * status only ever holds one of these four values; COMPLETE lasts only inside refreshComplete,
     * which sets INIT again through reset before it returns.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    public static boolean DEBUG = false;
    public final String logTag = "ptr-frame-" + getClass().getSimpleName();

    protected View contentView;
    private View headerView;
    private View emptyView;
    private PtrHandler ptrHandler;
    /**
     * Every notification below first asks hasHandler, so no handler calls are made while nothing
     * is registered.
     */
    private final PtrUIHandlerHolder uiHandlers = PtrUIHandlerHolder.newHolder();
    private final RefreshIndicator indicator = new RefreshIndicator();
    /**
     * Changed only by autoRefresh, refreshComplete, beginRefresh, reset and the first downward
     * move in onTouchEvent.
     */
    private byte status = PTR_STATUS_INIT;
    private boolean disableHorizontalMove;
    /**
     * A downward move must exceed this scaled slop before the frame claims the gesture, so small
     * jitters still reach the children.
     */
    private final int touchSlop;
    /**
     * downX and downY record where the gesture started, for the slop and direction checks.
     */
    private float downX;
    private float downY;
    /**
     * The last Y already turned into offset, so each move adds only the distance since the
     * previous event.
     */
    private float lastY;
    /**
     * True from the moment the gesture is claimed until ACTION_UP or ACTION_CANCEL; onTouchEvent
     * handles events itself only while it is true.
     */
    private boolean dragging;

    public PtrLayoutBase(Context context) {
        this(context, null);
    }

    public PtrLayoutBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        PtrUIHandlerHolder.addHandler(uiHandlers, handler);
    }

    public void setHeaderView(View header) {
        headerView = header;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getContentView() {
        return contentView;
    }

    /** Shown over the content while the content has nothing to show (the owner switches it). */
    public void setEmptyView(View view) {
        emptyView = view;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        indicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setDisableHorizontalMove(boolean disable) {
        disableHorizontalMove = disable;
    }

    public RefreshIndicator getIndicator() {
        return indicator;
    }

    public byte getStatus() {
        return status;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    /** Starts a refresh as if the user pulled past the refresh offset and let go. */
    public void autoRefresh(boolean atOnce) {
        // Only an idle frame starts a refresh, so calling this while preparing, loading or
        // completing does nothing and cannot start a second refresh.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        // Passes through PREPARE so handlers get prepare before begin, in the same order as on the
        // touch path.
        status = PTR_STATUS_PREPARE;
        if (uiHandlers.hasHandler()) {
            uiHandlers.onUIRefreshPrepare(this);
        }
        // underTouch is false, so handlers can tell this offset change from a finger drag.
        moveTo(indicator.getOffsetToRefresh(), false);
        beginRefresh();
    }

    /** The refresh is over: the header goes back up and the frame is ready for the next pull. */
    public void refreshComplete() {
        // Returns at once unless a refresh is loading or being prepared; from INIT or COMPLETE a
        // call has no effect.
        if (status != PTR_STATUS_LOADING && status != PTR_STATUS_PREPARE) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        if (uiHandlers.hasHandler()) {
            uiHandlers.onUIRefreshComplete(this);
        }
        // The offset returns to 0 while status is still COMPLETE, so onUIPositionChanged reports
        // COMPLETE; reset then sets INIT.
        moveTo(0, false);
        reset();
    }

    private void beginRefresh() {
        // Status is LOADING before onRefreshBegin runs, so isRefreshing is true inside it, and a
        // refreshComplete called straight from the handler is accepted.
        status = PTR_STATUS_LOADING;
        if (uiHandlers.hasHandler()) {
            uiHandlers.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        status = PTR_STATUS_INIT;
        if (uiHandlers.hasHandler()) {
            uiHandlers.onUIReset(this);
        }
    }

    /**
     * The offset goes to the indicator, and onLayout reads it back after requestLayout; this
     * method does not clamp it.
     */
    private void moveTo(int posY, boolean underTouch) {
        indicator.setUnderTouch(underTouch);
        indicator.setCurrentPos(posY);
        if (uiHandlers.hasHandler()) {
            uiHandlers.onUIPositionChanged(this, underTouch, status, indicator);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the frame is disabled or lacks either child it never intercepts, and children get
        // every touch.
        if (!isEnabled() || contentView == null || headerView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // lastY restarts at the touch point on each new gesture, so no offset carries over
                // from the previous one.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // With horizontal moves disabled, a move that is more sideways than downward
                // leaves the gesture to the children.
                if (disableHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                // Claims only a downward drag beyond the slop, never while loading, and only when
                // the handler allows it; with no handler, any such drag is claimed. With a slop of
                // 8, a finger 10 px below its start is claimed and one 6 px below is not.
                if (dy > touchSlop && status != PTR_STATUS_LOADING
                        && (ptrHandler == null || ptrHandler.checkCanDoRefresh(this, contentView, headerView))) {
                    dragging = true;
                    // Starting lastY here keeps the slop distance out of the offset, so the header
                    // starts moving from 0.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the children, and the rest of it arrives in
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With a resistance of 1.5, a 30 px finger move gives 20 px of offset.
                float move = (ev.getY() - lastY) / indicator.getResistance();
                lastY = ev.getY();
                // Only the first downward move from the start position switches INIT to PREPARE,
                // so handlers get onUIRefreshPrepare once per pull.
                if (status == PTR_STATUS_INIT && indicator.isInStartPosition() && move > 0) {
                    status = PTR_STATUS_PREPARE;
                    if (uiHandlers.hasHandler()) {
                        uiHandlers.onUIRefreshPrepare(this);
                    }
                }
                // The cast truncates, so a move below one pixel after resistance is dropped: an
                // offset of 20 plus 0.6 stays at 20.
                moveTo((int) (indicator.getCurrentPosY() + move), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On release, a pull that passed the refresh offset snaps to that offset and
                // starts loading. Any other pull that is not loading returns to 0 and resets to
                // INIT. While loading, the offset stays where it is.
                if (status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
                    moveTo(indicator.getOffsetToRefresh(), false);
                    beginRefresh();
                } else if (status != PTR_STATUS_LOADING) {
                    moveTo(0, false);
                    reset();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed while dragging so they do
                // not reach the children.
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            // The header gets an unspecified height, so it measures at its natural height, which
            // the indicator receives as the header height below.
            int childHeight = child == headerView
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidth, childHeight);
        }
        if (headerView != null) {
            indicator.setHeaderHeight(headerView.getMeasuredHeight());
        }
        // With an unspecified spec the frame takes the content's measured size, or 0 when there is
        // no content.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = contentView != null ? contentView.getMeasuredWidth() : 0;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = contentView != null ? contentView.getMeasuredHeight() : 0;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header's bottom and the content's top both sit at top + offset. With a 120 px header
        // at offset 0, the header spans -120 to 0 and is hidden; at offset 120 it spans 0 to 120
        // and the content starts at 120.
        int offset = indicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                int headerTop = top + offset - child.getMeasuredHeight();
                child.layout(left, headerTop, left + child.getMeasuredWidth(), headerTop + child.getMeasuredHeight());
            } else if (child == contentView) {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            } else {
                // Any other child, such as the empty view, is placed at the padding origin and
                // does not move with the offset.
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the frame in both directions.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams pass; any other params are rebuilt through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
