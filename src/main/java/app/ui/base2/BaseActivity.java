/*
 * Builds each screen inside a fixed shell layout: onCreate inflates contentLayoutId, initToolbar
 * finds the toolbar and content container in it, and each setContentView override then replaces
 * only the container's non-toolbar children. The toolbar also serves as the support action bar and
 * holds the title, subtitle, navigation and extra views, set through pass-through setters. Menu
 * text color is worked out on each call from the current tab fragment, falling back to
 * fallbackMenuColor. It is applied to menu item TextViews both when they are added and whenever
 * the options menu is invalidated. getToolbarMode selects how the status bar is handled: mode 0
 * colors it, mode 1 stretches the toolbar under it.
 */
package app.ui.base2;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;

import app.endpoints.UrlConfig;
import app.net.request.ProtobufRequest;
import app.res.AttrRes;
import ce.wg.ColorRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import ce.units.UnitConverter;
import ce.util.AppPlatform;
import ce.util.DensityUtil;

import com.velrator.base.view.Toolbar;

/**
* 页面基类，增加标题栏、菜单、状态栏、背景等功能
* 
*/
public abstract class BaseActivity extends BaseActivity2 {

    /**
     * Set by initToolbar from the shell layout and null until then, so the setters that use it
     * need onCreate to have run first.
     */
    public Toolbar toolbar;

    /**
     * Parent for every setContentView call; removeNonToolbarViews empties it first.
     */
    public ViewGroup contentContainer;

    /**
     * Shell layout inflated in onCreate. It must contain views with ids ac_tool_bar and
     * ac_screen_container, or initToolbar throws. A subclass must change it before super.onCreate
     * for the change to take effect.
     */
    public int contentLayoutId = LayoutRes2.abs_ac_screen;

    /**
     * Called after setTitle updates the toolbar; it is not called when the toolbar is null.
     */
    public Toolbar.OnTitleChangedListener toolbarCallback;

    /**
     * Color used when the current fragment sets none; onCreate copies themeMenuColor into it.
     */
    public int fallbackMenuColor = 0;
    /**
     * The theme's actionMenuTextColor, or black_252c34 when the theme leaves it unset.
     */
    public int themeMenuColor;

    /**
     * Scratch value that getMenuTextColor overwrites on every call, so reading it directly gives
     * the last fragment color looked up, or 0.
     */
    public int menuTextColor = 0;
    /**
     * The toolbar's menu child, looked up in onCreateOptionsMenu; refreshMenuTextColors does
     * nothing while it is null.
     */
    public ActionMenuView actionMenu;
    /**
     * Lets the anonymous hierarchy listener reach getMenuTextColor through an explicit activity
     * reference.
     */
    public static int resolveMenuColor(BaseActivity activity) {
        return activity.getMenuTextColor();
    }

    /**
     * Order matters here: setSupportActionBar comes only after both null checks, and the
     * background color is applied before any mode 1 resizing. In mode 1, when resetStatusBar
     * returns true, the toolbar grows by the status bar height in both its top padding and its
     * height.
     */
    public void initToolbar() {
        toolbar = findViewById(IdRes.ac_tool_bar);
        contentContainer = findViewById(IdRes.ac_screen_container);

        if (toolbar == null) {
            throw new IllegalStateException(
                    "Layout is required to include a Toolbar with id 'tool_bar'");
        }
        if (contentContainer == null) {
            throw new IllegalStateException("mContentParent can not be null!");
        }
        setSupportActionBar(toolbar);
        toolbar.getTitleCenterTextView();
        // A 0 resource id from getBackgroundColorRes keeps the layout's own toolbar background.
        if (getBackgroundColorRes() != 0) {
            setToolbarBackgroundColor(ContextCompat.getColor(this, getBackgroundColorRes()));
        }

        if (getToolbarMode() == 1) {
            // for sys status
            if (resetStatusBar()) {
                // Pushes the toolbar content down by the status bar height, so the title sits
                // below the status bar instead of behind it.
                toolbar.setPadding(toolbar.getPaddingLeft(),
                        toolbar.getPaddingTop() + AppPlatform.getStatusBarHeight(),
                        toolbar.getPaddingRight(),
                        toolbar.getPaddingBottom());
                int themeActionBarHeight = 0;
                TypedArray a = obtainStyledAttributes(
                        new int[] { android.R.attr.actionBarSize, AttrRes.primaryColor });
                // Index 0 is actionBarSize; when the theme has no value, 50 dp is used.
                themeActionBarHeight = (int) a.getDimension(0,
                        UnitConverter.dpToPx(this, 50F));
                a.recycle();

                ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
                // A toolbar with no layout params yet gets match-parent width here, so the fixed
                // height below can be set.
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The fixed height covers the bar plus the status bar. Example: a 150 px bar and a
                // 60 px status bar give 210 px, with 60 px added to the top padding above.
                lp.height = themeActionBarHeight + AppPlatform.getStatusBarHeight();
                toolbar.setLayoutParams(lp);
            }
        }
    }
    
    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isToolbarVisible() {
        return toolbar != null && toolbar.getVisibility() == View.VISIBLE;
    }

    /** The screen's pages go into containerId of its own layout, under its own header: the toolbar hides. */
    public void hideContainerActionBar(int containerId) {
        setFragmentContainer(containerId);
        hideToolbar();
    }

    /** These screens have no swipe-back gesture (back is the key or the screen's own button): nothing to turn off. */
    public void swipeBackDisable() {
    }

    @Override
    public void setStatusBarColor(int bgColor, boolean hasBgColor) {
        // Only mode 0 lets the base class color the status bar; in any other mode this call does
        // nothing.
        if (getToolbarMode() == 0) {
            super.setStatusBarColor(bgColor, hasBgColor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs first, and the superclass calls initContent during it, before any layout exists
        // here.
        super.onCreate(savedInstanceState);
        // Calls the superclass version on purpose: this class's setContentView overrides add into
        // contentContainer, which stays null until initToolbar runs.
        super.setContentView(contentLayoutId);
        initToolbar();
        // Index 0 is actionMenuTextColor; black_252c34 is used when the theme has none.
        TypedArray a = obtainStyledAttributes(
                new int[] { android.R.attr.actionMenuTextColor, AttrRes.primaryColor });
        themeMenuColor = a.getColor(0,
                getResources().getColor(ColorRes2.black_252c34));
        int themePrimaryColor = a.getColor(1,
                getResources().getColor(ColorRes2.black_252c34));
        a.recycle();

        // Fragments with no color of their own fall back to this value.
        fallbackMenuColor = themeMenuColor;
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        // Recolors the menu item views that already exist after the rebuild; the listener set in
        // onCreateOptionsMenu handles views added later.
        refreshMenuTextColors();
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu();
        refreshMenuTextColors();
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Goes through setTitle(CharSequence), so the toolbar and the callback are updated too.
        setTitle(getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets the window title as well as the custom toolbar's title.
        super.setTitle(title);
        if (getToolbar() != null) {
            getToolbar().setTitle(title);
            if (toolbarCallback != null) {
                toolbarCallback.onTitleChanged();
            }
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        // Skipped when no action bar is set or isAlive is false; the toolbar is called directly,
        // not the ActionBar.
        if (getActionBarCompat() != null && isAlive()) {
            toolbar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Found once; if the toolbar has no ActionMenuView yet, the search runs again on the next
        // menu creation.
        if (actionMenu == null) {
            actionMenu = findActionMenuView();
            if (actionMenu != null)
                actionMenu.setOnHierarchyChangeListener(
                        new ViewGroup.OnHierarchyChangeListener() {
                            @Override
                            public void onChildViewAdded(View parent, View child) {
                                // The subclass hook runs first, so for TextViews any color the
                                // hook sets is overwritten when a nonzero menu color is found.
                                onChildAdded(parent, child);
                                // Looked up on each addition, so items added after a tab switch
                                // take the new fragment's color.
                                int iconTextColor = resolveMenuColor(BaseActivity.this);
                                if (child instanceof TextView && iconTextColor != 0) {
                                    ((TextView) child).setTextColor(iconTextColor);
                                }
                            }

                            @Override
                            public void onChildViewRemoved(View parent, View child) {
                                onChildRemoved(parent, child);

                            }
                        });
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Walks the menu's current children once; only TextView children are recolored.
     */
    public final void refreshMenuTextColors() {
        int themeMenuTextColor = getMenuTextColor();

        // The value 0 means no color was chosen, so it is skipped.
        if (actionMenu != null && themeMenuTextColor != 0) {
            int childCount = actionMenu.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (actionMenu.getChildAt(i) instanceof TextView) {
                    ((TextView) actionMenu.getChildAt(i))
                            .setTextColor(themeMenuTextColor);
                }
            }
        }
    }

    /**
     * Hook called from the menu's hierarchy listener when an item view is removed; empty by
     * default.
     */
    public void onChildRemoved(View parent, View child) {

    }

    /**
     * Hook called from the menu's hierarchy listener when an item view is added, before it is
     * recolored; empty by default.
     */
    public void onChildAdded(View parent, View child) {

    }

    /**
     * 0 means no custom toolbar or status bar color; subclasses return a color resource id
     * instead.
     */
    public @ColorRes int getBackgroundColorRes() {
        return 0;
    }

    /**
     * Needs initToolbar to have run, because toolbar is not null-checked here.
     */
    public void setToolbarBackgroundColor(@ColorInt int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * This setter and the ones after it pass the call to the toolbar only while isAlive() is true;
     * otherwise they drop it.
     */
    public void setExtendTitle(CharSequence title) {
        if (isAlive()) {
            toolbar.setExtendTitle(title);
        }
    }

    public void setExtendTitleRes(int resId) {
        if (isAlive()) {
            toolbar.setExtendTitle(resId);
        }
    }

    public void setExtendView(View view) {
        if (isAlive()) {
            toolbar.setExtendView(view);
        }
    }

    public void setExtendViewRes(int layoutResId) {
        if (isAlive()) {
            toolbar.setExtendView(layoutResId);
        }
    }

    public void setExtendNavigation(View view) {
        if (isAlive()) {
            toolbar.setExtendNavigationView(view);
        }
    }

    public void setNavigationViewRes(int layoutResId) {
        if (isAlive()) {
            toolbar.setExtendNavigationView(layoutResId);
        }
    }

    public void setNavigationText(CharSequence text) {
        if (isAlive()) {
            toolbar.setNavigationText(text);
        }
    }

    public void setNavigationTextRes(int stringResId) {
        if (isAlive()) {
            toolbar.setNavigationText(stringResId);
        }
    }

    public void setNavigationClickListener(View.OnClickListener listener) {
        if (isAlive()) {
            toolbar.setExtendNavigationClickListener(listener);
        }
    }

    public void setSubtitle(CharSequence subTitle) {
        if (isAlive()) {
            toolbar.setSubtitle(subTitle);
        }
    }

    @Deprecated
    public void setTitleText(String titleText) {
        // Same as setTitle; the String simply widens to CharSequence.
        setTitle(titleText);
    }

    public void setSubtitleRes(int subTitleResId) {
        if (isAlive()) {
            toolbar.setSubtitle(subTitleResId);
        }
    }

    public void setTitleGravity(int gravity) {
        if (isAlive()) {
            toolbar.setTitleGravity(gravity);
        }
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        // Needs the toolbar from initToolbar; if the toolbar has no centered title TextView,
        // nothing happens.
        TextView title = toolbar.getTitleCenterTextView();
        if (title != null) {
            title.setOnClickListener(listener);
        }
    }

    public void setTitleLongClickListener(View.OnLongClickListener listener) {
        TextView title = toolbar.getTitleCenterTextView();
        if (title != null) {
            // Long clicks only fire on a long-clickable view, so that is switched on first.
            title.setLongClickable(true);
            title.setOnLongClickListener(listener);
        }
    }

    public void setTitleDrawable(Drawable drawable) {
        // A null drawable is ignored, so clearing needs setTitleDrawables(null, null, null, null).
        // A non-null one replaces all four sides and removes any end drawable.
        if(drawable != null) {
            setTitleDrawables(drawable,null,null,null);
        }
    }

    public void setTitleDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {

        TextView title = toolbar.getTitleCenterTextView();
        if (title != null) {
            // Leaves a 3 dp gap between the title text and its drawables.
            title.setCompoundDrawablePadding(DensityUtil.dp2px(3f));
            title.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
        }
    }

    public void setEndTitleDrawable(Drawable end) {
        if(end != null) {
            setTitleDrawables(null,null,end,null);
        }
    }

    /**
     * 0 means the status bar is colored through setStatusBarColor; 1 means initToolbar stretches
     * the toolbar under it. Read by initToolbar, setStatusBarColor and setDefaultStatusBar, and
     * changed by overriding.
     */
    public int getToolbarMode() {
        return 0;
    }

    @Override
    public void setDefaultStatusBar() {
        if (getToolbarMode() == 0) {
            // Passes a color resource id: the screen's own, or white.
            setStatusBarColor(
                    getBackgroundColorRes() != 0 ? getBackgroundColorRes()
                            : ColorRes2.white,
                    true);
        } else {
            // Its return value is ignored here, unlike in initToolbar.
            resetStatusBar();
        }
    }

    /**
     * Checks the current tab fragment on every call. Example: a current BaseFragment with
     * mMenuTextColor 0 gives fallbackMenuColor, while a nonzero value wins. With no tab manager,
     * or a fragment that is not a BaseFragment, the result is fallbackMenuColor.
     */
    public final int getMenuTextColor() {

        menuTextColor = 0;
        if (fragmentTabManager != null && fragmentTabManager.getCurrentFragment() instanceof BaseFragment) {
            menuTextColor = ((BaseFragment) fragmentTabManager.getCurrentFragment()).mMenuTextColor;
        }

        if (menuTextColor != 0) {
            return menuTextColor;
        }

        return fallbackMenuColor;
    }

    public void removeNonToolbarViews() {
        // The index only moves past the toolbar, because removing a child shifts the next one into
        // slot i and count shrinks to match. Example: [toolbar, A, B] keeps the toolbar at 0,
        // removes A at 1, then removes B at 1, and ends with count 1.
        int count = contentContainer.getChildCount();
        for (int i = 0; i < count;) {
            final View childAt = contentContainer.getChildAt(i);
            if (childAt == toolbar) {
                ++i;
            } else {
                contentContainer.removeView(childAt);
                --count;
            }
        }
    }


    /** Sets up the screen once its content view is set: registers the screen's event listeners. */
    public void initViews() {
        initEventListener();
    }

    /** Hook: the screen registers its event listeners (EventBus observers) here. */
    public void initEventListener() {
    }

    @Override
    public void setContentView(int layoutResID) {
        removeNonToolbarViews();
        // Inflated with the container as parent so its layout params suit the container, but
        // attached by the addView below.
        final View child = LayoutInflater.from(this).inflate(layoutResID, contentContainer, false);
        contentContainer.addView(child);
        // This layout holds the fragment container, so pages are shown inside it.
        if (layoutResID == LayoutRes2.activity_full_screen_fragment)
            setFragmentContainer(IdRes.full_screen_fragment_container);
    }

    @Override
    public void setContentView(View view) {
        removeNonToolbarViews();
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams params) {
        removeNonToolbarViews();
        contentContainer.addView(v, params);
    }

    public ActionMenuView findActionMenuView() {
        // Checks direct children only and returns the first ActionMenuView, or null.
        final int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof ActionMenuView) {
                return (ActionMenuView) child;
            }
        }
        return null;
    }

    /** A protobuf request to {@code config}, for the screen's calls. */
    public ProtobufRequest createRequest(UrlConfig config) {
        ProtobufRequest request = new ProtobufRequest(config);
        // the screen the answer's error text shows on
        request.setContext(this);
        return request;
    }
}
