/*
 * Abstract pull-to-refresh container over PtrLayoutBase, typed by its content view. The
 * constructor reads XML attributes, installs a header (from the XML id, the theme attribute, or a
 * DefaultHeaderView fallback), and installs content (inflated from an id, or built by
 * createRefreshableView). Last it creates ptrBase through createPtrBase and applies the mode.
 * After construction, addView sends children into the refreshable view, except the empty view. The
 * background setters forward to the refreshable view, and the mode queries go through ptrBase with
 * null checks.
 */
package app.refresh2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ptrheader.DefaultHeaderView;
import ce.pulltorefresh.PtrLayoutBase;
import ce.pulltorefresh.PtrUIHandler;
import app.res.AttrRes2;
import app.res.DimenRes2;
import ce.wg.IdRes;
import app.res.StyleableRes2;

public abstract class PullRefreshLayout<T extends View> extends PtrLayoutBase implements HasPtrBase {
    /**
     * A value of 0 means no layout was given; headerId then falls back to the theme attribute.
     */
    public int headerId = 0;
    public int contentId = 0;
    public boolean showEmptyIgnoreHeader;

    public Drawable background;
    public int maxPullScroll;
    public T refreshableView;
    /**
     * Null if a subclass's createPtrBase returns null; every query below handles that case.
     */
    public PullRefreshBase ptrBase;
    public boolean showRefreshView;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * createRefreshableView and createPtrBase are called from this constructor, so subclass field
     * initializers have not run yet when those overrides execute.
     */
    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        PullRefresher.PtrMode mode = PullRefresher.PtrMode.getDefault();
        // Styleables from XML
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes2.PtrBaseLayout, 0, 0);
        if (a != null) {

            if (a.hasValue(StyleableRes2.PtrBaseLayout_ptrMode)) {
                // Unknown values fall back to the default; for example, 2 gives PULL_FROM_END,
                // while 7 gives PULL_FROM_START.
                mode = PullRefresher.PtrMode.fromValue(a.getInteger(StyleableRes2.PtrBaseLayout_ptrMode, 0));
            }

            TypedArray frame = context.obtainStyledAttributes(attrs, StyleableRes2.PtrFrameLayout, 0, 0);
            headerId = frame.getResourceId(StyleableRes2.PtrFrameLayout_ptr_header, headerId);
            contentId = frame.getResourceId(StyleableRes2.PtrFrameLayout_ptr_content, contentId);
            frame.recycle();
            if (headerId == 0) {
                // Returns 0 when the theme lacks the attribute, which leads to the
                // DefaultHeaderView fallback below.
                headerId = resolveHeaderLayoutId(context);
            }

            showRefreshView = a.getBoolean(StyleableRes2.PtrBaseLayout_ptrShowRefreshView, true);
            setDisableHorizontalMove(a.getBoolean(StyleableRes2.PtrBaseLayout_ptrDisableHorMove, false));
            showEmptyIgnoreHeader = a.getBoolean(StyleableRes2.PtrBaseLayout_showEmptyIgnoreHeader, false);
            a.recycle();
        }

        // 设置header view
        if (headerId != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The header is inflated without attaching and then added through addViewSuperAtEnd,
            // because the overridden addView would push it into the content view.
            View headerView = inflater.inflate(headerId, this,
                    false);
            setHeaderView(headerView);
            addViewSuperAtEnd(headerView, new FrameLayout.LayoutParams(-1, -2));
            // A header gets progress callbacks only if it implements PtrUIHandler.
            if (headerView instanceof PtrUIHandler) {
                addPtrUIHandler((PtrUIHandler) headerView);
            }

        }

        if (getHeaderView() == null) {
            DefaultHeaderView headerView = new DefaultHeaderView(getContext());
            // The ratio of 1 is applied only when the default header is used.
            setRatioOfHeaderHeightToRefresh(1f);
            setHeaderView(headerView);
            addViewSuperAtEnd(headerView, new FrameLayout.LayoutParams(-1, -2));
            addPtrUIHandler(headerView);
        }

        if (null != getHeaderView()) {
            // ptrShowRefreshView defaults to true, so the header is hidden only when XML asks for
            // it.
            getHeaderView().setVisibility(showRefreshView ? VISIBLE : GONE);
        }

        // 设置content view
        if (contentId != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View layoutView = inflater.inflate(contentId, this,
                    false);
            // A subclass can reject the inflated view; contentView then stays null, and
            // createRefreshableView is used instead.
            if (isValidContent(layoutView)) {
                addViewSuperAtEnd(layoutView, new FrameLayout.LayoutParams(-1, -1));
                contentView = layoutView;
                // The cast is unchecked because of erasure, so the inflated root must truly be a
                // T, or later typed use fails.
                refreshableView = (T) contentView;
            }
        }

        if (null == contentView) {
            // 创建内容View
            T contentView = createRefreshableView(context, attrs);
            // A created view that already has a parent is not added, which leaves contentView
            // null.
            if (null != contentView && null == contentView.getParent()) {
                addViewSuperAtEnd(contentView, generateDefaultLayoutParams());
                this.contentView = contentView;// 内容View
                refreshableView = contentView;
            }
        }

        // An XML background reaches the overridden setters from the View constructor before
        // refreshableView exists, so it is only stored then. This call applies it to the content;
        // the field keeps its value because it has no initializer.
        if (null != background) {
            setBackgroundDrawable(background);
        }
        // ptrBase
        ptrBase = createPtrBase();
        if (null != ptrBase) {
            ptrBase.setPtrMode(mode);
        }
    }

    /**
     * A fresh TypedValue keeps resourceId 0 when the attribute cannot be resolved.
     */
    public final int resolveHeaderLayoutId(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(AttrRes2.ptrHeadLayoutId, value, true);
        return value.resourceId;
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Both helpers bypass the overridden addView to attach directly to this layout; an index of -1
     * appends the child.
     */
    public final void addViewSuper(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    public final void addViewSuperAtEnd(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    /**
     * 判断contView是否是合法
     *
     * @param view
     * @return
     */
    public boolean isValidContent(View view) {
        return view != null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (DEBUG) {
            Object[] logArgs = {logTag, "addView: " + child.getClass().getSimpleName()};
        }

        if (child.getId() == IdRes.view_empty) {
            addViewSuper(child, index, params);
            setEmptyView(child);
            onEmptyViewAdded(child);
        } else {
            T refreshableView = getRefreshableView();
            if (refreshableView instanceof ViewGroup) {
                ((ViewGroup) refreshableView).addView(child, index, params);
            } else {
                throw new UnsupportedOperationException(
                        "Refreshable View is not a ViewGroup so can't addView");
            }
        }
    }

    /**
     * 子类可重写此方法，获取emptyView
     */
    public void onEmptyViewAdded(View child) {

    }

    public int getMaximumPullScroll() {
        // Loaded lazily, and a non-positive value is replaced by the default dimension.
        if (maxPullScroll <= 0) {
            maxPullScroll = getResources().getDimensionPixelSize(
                    DimenRes2.maximum_default_pull_scroll);
        }
        return maxPullScroll;
    }

    @Override
    public PullRefresher getPtrBase() {
        return this.ptrBase;
    }

    public PullRefresher.PtrMode getPtrMode() {
        return ptrBase != null ? ptrBase.getPtrMode() : null;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public boolean isEnabled() {
        // PULL_FROM_END or DISABLED modes make the layout report itself disabled even after
        // setEnabled(true).
        return isPullFromStartEnabled() && super.isEnabled();
    }

    @TargetApi(16)
    @Override
    public void setBackground(Drawable background) {
        // None of these setters call super, so the container itself never gets a background; only
        // the content view does.
        this.background = background;
        if (null != refreshableView) {
            refreshableView.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        this.background = new ColorDrawable(color);
        if (null != refreshableView) {
            refreshableView.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
        if (null != refreshableView) {
            refreshableView.setBackgroundDrawable(background);
        }
    }


    public boolean isPullFromEndEnabled() {
        // Both checks are false when ptrBase is null, because getPtrMode then returns null.
        return getPtrMode() == PullRefresher.PtrMode.BOTH
                || getPtrMode() == PullRefresher.PtrMode.PULL_FROM_END;
    }

    public boolean isPullFromStartEnabled() {
        return getPtrMode() == PullRefresher.PtrMode.BOTH
                || getPtrMode() == PullRefresher.PtrMode.PULL_FROM_START;
    }

    public boolean canRefreshFromEnd() {
        return this.ptrBase != null && this.ptrBase.canRefreshFromEnd();
    }

    public PullRefreshBase createPtrBase() {
        // The default gives no load-more host; a subclass overrides this to use
        // createWithLoadMore.
        return PullRefreshFactory.create(this);
    }

    public boolean isRefreshComplete() {
        // With no ptrBase the refresh counts as complete, while canRefreshFromEnd and
        // isRefreshingFromStart are false.
        return this.ptrBase == null || this.ptrBase.isRefreshFinished();
    }

    public boolean isRefreshingFromStart() {
        return this.ptrBase != null && this.ptrBase.isRefreshingFromStart();
    }
}
