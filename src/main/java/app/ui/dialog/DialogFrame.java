/*
 * Wraps a custom dialog view that subclasses build, along with the dialog handle and callback that
 * the owner attaches later. The constructor builds the view right away through createView. Every
 * styling helper then acts on that view and does nothing when it is null. Subclasses may override
 * onShow.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Px;

import ce.dialog.Callback;
import ce.wg.ColorRes2;

/**
 * 自定义弹窗视图
 */

public abstract class DialogFrame {
    /**
     * 弹窗模块
     */
    public enum Section {
        /**
         * 顶部
         */
        HEADER,
        /**
         * 标题
         */
        TITLE,
        /**
         * 中间，内容
         */
        CONTENT,
        CONSOLE,
        /**
         * 底部
         */
        FOOTER,
    }

    /**
     * Built once in the constructor and may be null if createView returned null; the accessors and
     * setters below check for that.
     */
    public View view;
    public DialogInterface dialog;
    public Callback callback;

    /**
     * createView runs inside this constructor, before the subclass's own field initializers and
     * constructor body, so an override must not rely on subclass fields.
     */
    public DialogFrame(Context context) {
        this.view = createView(context);
    }

    public abstract View createView(Context context);

    public final View getView() {
        return view;
    }

    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    public Resources getResources() {
        return view == null ? null : view.getResources();
    }

    public final View findView(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public void setTransparent() {
        // Unlike the other setters, this needs a non-null view, because getResources() is
        // dereferenced directly.
        setBackgroundColor(getResources().getColor(ColorRes2.transparent));
    }

    public void setPadding(@Px int l, @Px int t, @Px int r, @Px int b) {
        if (view != null) {
            view.setPadding(l, t, r, b);
        }
    }

    public void setPaddingRes(@DimenRes int l, @DimenRes int t, @DimenRes int r, @DimenRes int b) {
        if (view != null) {
            // Each dimension resource is converted to whole pixels with getDimensionPixelSize
            // before it is applied.
            view.setPadding(
                    getResources().getDimensionPixelSize(l),
                    getResources().getDimensionPixelSize(t),
                    getResources().getDimensionPixelSize(r),
                    getResources().getDimensionPixelSize(b));
        }
    }

    public void setPaddingAll(@Px int v) {
        setPadding(v, v, v, v);
    }

    public void setBackgroundResource(@DrawableRes int resid) {
        if (view != null) {
            view.setBackgroundResource(resid);
        }
    }

    public void setBackgroundColor(@ColorInt int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void setDialog(DialogInterface dialog) {
        this.dialog = dialog;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public DialogInterface getDialog() {
        return dialog;
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onShow() {

    }
}
