package ce.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * Collects a dialog's settings and builds the dialog. Setters return the concrete builder so
 * calls chain.
 *
 * @param <B> the concrete builder
 * @param <D> the dialog it builds
 */
public abstract class DialogBuilder<B extends DialogBuilder<B, D>, D extends Dialog> {

    public final Context mContext;
    public CharSequence title;
    public boolean cancelable = true;
    /**
     * Dim behind the dialog; negative keeps the theme's.
     */
    public float dimAmount = -1f;
    public int gravity = Gravity.CENTER;
    /**
     * Dialog theme; 0 takes the context's default.
     */
    public int theme;

    public DialogBuilder(Context context) {
        this.mContext = context;
    }

    @SuppressWarnings("unchecked")
    public B self() {
        return (B) this;
    }

    public Context getContext() {
        return mContext;
    }

    public B setTitle(CharSequence title) {
        this.title = title;
        return self();
    }

    public B setTitle(int titleRes) {
        return setTitle(mContext.getText(titleRes));
    }

    public B setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    public B setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return self();
    }

    public B setGravity(int gravity) {
        this.gravity = gravity;
        return self();
    }

    public B setTheme(int theme) {
        this.theme = theme;
        return self();
    }

    public abstract D create();

    /**
     * Builds the dialog and shows it.
     */
    public D show() {
        D dialog = create();
        dialog.show();
        return dialog;
    }
}
