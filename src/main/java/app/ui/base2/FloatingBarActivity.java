/*
 * The setBar* entry points resolve color resources when given ids, then apply one percentage to
 * four parts in turn: background alpha, navigation icon tint or drawable, title color and menu
 * text color. Each part blends a start and end color with blendColor. Menu items are found lazily
 * through ensureMenuView, so menu tinting is skipped while no menu view can be found. The status
 * bar is switched between light and dark only when the blended background's lightness changes,
 * tracked in lightBackground.
 */
package app.ui.base2;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import ce.util.AppPlatform;
import ce.wg.ColorRes2;
import ce.wg.DrawableRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;

/**
 * Activity whose bar colors are blended by a 0-100 percentage. Content views are added at index 0
 * of contentContainer, so they sit below its other children, and initWindow makes the bar
 * background transparent.
 */
public class FloatingBarActivity extends BaseActivity {

    {
        // Instance initializer: runs after the superclass constructor and before this class's
        // constructor body.
        contentLayoutId = LayoutRes2.activity_floating_bar;
    }

    /**
     * Last light or dark state sent to the status bar; since it starts false, the first light
     * background triggers a switch.
     */
    public boolean lightBackground;
    public ActionMenuView menuView;

    public FloatingBarActivity() {
        lightBackground = false;
    }

    @Override
    public int getToolbarMode() {
        return 1;
    }

    public final void ensureMenuView(){
        // Cached once found; while findActionMenuView returns null, each call tries again.
        if (menuView == null){
            menuView = findActionMenuView();
        }
    }

    /**
     * 混合颜色的方法
     *
     * @param fromColor 起始颜色
     * @param toColor   终止颜色
     * @param ratio     混合颜色的比例(百分比)
     */
    public final int blendColor(@ColorInt int fromColor, @ColorInt int toColor, int ratio) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // The 1.0f keeps the division in floats, since 50/100 in ints is 0; ratio 0 gives
        // fromColor, 100 gives toColor, 25 lies a quarter of the way.
        int tempColor = (int) argbEvaluator.evaluate(1.0f * ratio
                / 100, fromColor, toColor);
        return tempColor;
    }

    /**
     * 根据透明度设置整个bar的颜色
     *
     * @param alpha   透明度百分比(0-100)
     * @param bgColor 溶解的背景色值
     * @param fg0     溶解的起始颜色值
     * @param fg1     溶解的最终颜色值
     */
    public void setBarColor(@IntRange(from = 0, to = 100) int alpha, @ColorInt int bgColor, @ColorInt int fg0, @ColorInt int fg1) {
        ensureMenuView();
        // The white back icon is set first, and setBarColors then tints it from fg0 toward fg1.
        toolbar.setNavigationIcon(DrawableRes2.icon_back_white);

        // One foreground pair serves title, menu text and navigation icon alike.
        setBarColors(alpha, bgColor, fg0, fg0, fg0, fg1, fg1, fg1);
    }

    /**
     * 根据透明度设置整个bar的颜色
     *
     * @param bgAlpha    透明度百分比(0-100)
     * @param bgColor    溶解的背景色值
     *
     * @param title0 溶解的起始文字颜色值
     * @param menu0  溶解的起始菜单文字颜色值
     * @param icon0  溶解的起始导航按钮颜色值
     *
     * @param title1 溶解的最终文字颜色值
     * @param menu1  溶解的最终菜单文字颜色值
     * @param icon1  溶解的最终导航按钮颜色值
     */
    @SuppressLint("RestrictedApi")
    public void setBarColors(@IntRange(from = 0, to = 100) int bgAlpha, @ColorInt int bgColor,
                             @ColorInt int title0, @ColorInt int menu0, @ColorInt int icon0,
                             @ColorInt int title1, @ColorInt int menu1, @ColorInt int icon1) {
        // A negative percentage changes nothing; values above 100 are passed on unclamped.
        if (bgAlpha < 0)
            return;

        ensureMenuView();
        applyBackgroundColor(bgAlpha, bgColor);

        // A color of 0 on either end means leave the icon tint as it is.
        if (icon0 != 0 && icon1 != 0) {
            int iconColor = blendColor(icon0, icon1, bgAlpha);
            ColorStateList iconColorStateList = createTextColorList(iconColor);
            ImageViewCompat.setImageTintList(toolbar.getNaviIconView(), iconColorStateList);
        }

        applyTitleColor(bgAlpha, title0, title1);
        applyMenuTextColor(bgAlpha, menu0, menu1);
    }

    @SuppressLint("RestrictedApi")
    public void setBarDrawables(@IntRange(from = 0, to = 100) int bgAlpha, @ColorInt int bgColor,
                                @ColorInt int title0, @ColorInt int menu0, Drawable icon0,
                                @ColorInt int title1, @ColorInt int menu1, Drawable icon1) {
        if (bgAlpha < 0)
            return;

        ensureMenuView();
        applyBackgroundColor(bgAlpha, bgColor);

        // Clears any tint left by setBarColors so the drawable shows its own colors.
        if (ImageViewCompat.getImageTintList(toolbar.getNaviIconView()) != null) {
            ImageViewCompat.setImageTintList(toolbar.getNaviIconView(), null);
        }

        // Cross-fade by swapping drawables: at 30, icon0 shows at alpha 0.7; at 80, icon1 shows at
        // alpha 0.8; the icon is faintest around 50.
        if (bgAlpha > 50) {
            toolbar.setNavigationIcon(icon1);
            toolbar.getNaviIconView().setAlpha(1f * bgAlpha / 100);
        } else {
            toolbar.setNavigationIcon(icon0);
            toolbar.getNaviIconView().setAlpha(1f * (100- bgAlpha) / 100);
        }

        applyTitleColor(bgAlpha, title0, title1);
        applyMenuTextColor(bgAlpha, menu0, menu1);
    }

    public final void setMenuTextTint(ColorStateList colorStateList) {
        if (menuView != null) {
            final int menuSize = menuView.getChildCount();
            View menuItem;
            if (menuSize > 0) {
                for (int i = 0; i < menuSize; i++) {
                    menuItem = menuView.getChildAt(i);
                    // Only text-bearing action items are recolored; other children of the menu
                    // view are left alone.
                    if (menuItem instanceof ActionMenuItemView) {
                        ((ActionMenuItemView) menuItem).setTextColor(colorStateList);
                    }
                }
            }
        }
    }

    public final void applyMenuTextColor(@IntRange(from = 0, to = 100) int bgAlpha, @ColorInt int menu0, @ColorInt int menu1) {
        // As with the icon, a 0 at either end leaves menu text colors unchanged.
        if (menu0 != 0 && menu1 != 0) {
            int textColor = blendColor(menu0, menu1, bgAlpha);
            ColorStateList textColorStateList = createTextColorList(textColor);
            setMenuTextTint(textColorStateList);
        }
    }

    public final void applyTitleColor(@IntRange(from = 0, to = 100) int bgAlpha, @ColorInt int title0, @ColorInt int title1) {
        if (title0 != 0 && title1 != 0) {
            int titleColor = blendColor(title0, title1, bgAlpha);
            toolbar.setTitleTextColor(titleColor);
        }
    }

    public final void applyBackgroundColor(@IntRange(from = 0, to = 100) int bgAlpha, @ColorInt int color) {
        if (color != 0) {
            // The percentage becomes an alpha byte: 50 gives 127 after truncation, 100 gives 255;
            // the input color's own alpha is discarded.
            int bgAlphaInt = (int) (255 * ((float) bgAlpha / 100));
            int bgColor = Color.argb(bgAlphaInt, Color.red(color), Color.green(color), Color.blue(color));

            toolbar.setBackgroundColor(bgColor);

            // Lightness is judged by isLightColor on the color with its new alpha, and the status
            // bar is called only when that verdict flips.
            boolean lightBgColor = isLightColor(bgColor);
            if (lightBackground != lightBgColor) {
                lightBackground = lightBgColor;
                AppPlatform.setLightStatusBar(this, lightBackground);
            }
        }
    }

    public final ColorStateList createTextColorList(int textColor) {
        // The enabled and not-enabled specs between them match every state, so the view gets this
        // one color whatever state it is in.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_pressed}
        };
        int[] colors = new int[]{textColor, textColor, textColor, textColor};
        return new ColorStateList(states, colors);
    }

    @ColorInt
    public final int resolveColor(@ColorRes int resId){
        // ContextCompat resolves the id against this activity, and an unknown id makes the
        // resource lookup throw.
        return ContextCompat.getColor(this,resId);
    }

    public void setBarColorRes(@IntRange(from = 0, to = 100) int alpha, @ColorRes int bgColorId, @ColorRes int fg0Id, @ColorRes int fg1Id) {
        // A resource whose color value is 0 is treated downstream as leave unchanged, like a
        // literal 0.
        int bgColor = resolveColor(bgColorId);
        int text0 = resolveColor(fg0Id);
        int text1 = resolveColor(fg1Id);

        setBarColor(alpha, bgColor, text0, text1);
    }

    @SuppressLint("RestrictedApi")
    public void setBarColorsRes(@IntRange(from = 0, to = 100) int bgAlpha, @ColorRes int bgColorId,
                                @ColorRes int title0Id, @ColorRes int menu0Id, @ColorRes int icon0Id,
                                @ColorRes int title1Id, @ColorRes int menu1Id, @ColorRes int icon1Id) {
        int bgColor = resolveColor(bgColorId);
        int title0 = resolveColor(title0Id);
        int menu0 = resolveColor(menu0Id);
        int icon0 = resolveColor(icon0Id);
        int title1 = resolveColor(title1Id);
        int menu1 = resolveColor(menu1Id);
        int icon1 = resolveColor(icon1Id);

        setBarColors(bgAlpha, bgColor, title0, menu0, icon0, title1, menu1, icon1);
    }

    public void setBarDrawablesRes(@IntRange(from = 0, to = 100) int bgAlpha, @ColorRes int bgColorId,
                                @ColorRes int title0Id, @ColorRes int menu0Id, Drawable icon0,
                                @ColorRes int title1Id, @ColorRes int menu1Id, Drawable icon1) {
        // Only the colors are resolved here; the two drawables are passed on as given.
        int bgColor = resolveColor(bgColorId);
        int title0 = resolveColor(title0Id);
        int menu0 = resolveColor(menu0Id);
        int title1 = resolveColor(title1Id);
        int menu1 = resolveColor(menu1Id);

        setBarDrawables(bgAlpha, bgColor, title0, menu0, icon0, title1, menu1, icon1);
    }

// region 覆盖父类方法

    public void initWindow() {
        // The bar starts see-through until a setBar* call gives it a blended background.
        toolbar.setBackgroundResource(ColorRes2.transparent);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        initWindow();
        // Inflated against contentContainer for its layout params but not attached, so it can be
        // inserted at index 0.
        View view = LayoutInflater.from(this).inflate(layoutResId, contentContainer, false);
        contentContainer.addView(view, 0);
        // Only this one layout gets its fragment container registered.
        if (layoutResId == LayoutRes2.activity_full_screen_fragment) {
            this.setFragmentContainer(IdRes.full_screen_fragment_container);
        }
    }

    @Override
    public void setContentView(View view) {
        initWindow();
        this.contentContainer.addView(view, 0);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initWindow();
        this.contentContainer.addView(view, 0, params);
    }

//endregion

    /** The user asks for the page again (e.g. after a failed load); nothing by default. */
    public void onReload() {
    }

    /** Loads the screen again from the start. */
    public void retry() {
        // recreate rebuilds the activity, so its lifecycle runs again from creation.
        recreate();
    }
}
