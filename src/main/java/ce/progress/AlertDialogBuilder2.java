package ce.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import app.ui.dialog.DialogFrame;

/**
 * Base of the app's self-drawn dialogs. On creation it runs three hooks in order: set up the
 * window, create the views, bind data to them.
 */
public class AlertDialogBuilder2 extends Dialog {

    public Window window;

    public AlertDialogBuilder2(Context context, int theme) {
        super(context, theme);
        window = getWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
    }

    public void onCreate() {
        onInitWindow();
        initViews();
        bindViews();
    }

    public void onInitWindow() {
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    /**
     * Builds an alert dialog that sits at the bottom of the screen, in the given theme, with an
     * optional view of the caller's as its content.
     */
    public static class BottomDialog extends AlertDialogBuilder {

        public BottomDialog(Context context, int theme) {
            super(context);
            setTheme(theme);
            setGravity(Gravity.BOTTOM);
            setWidthRatio(1f);
        }

        /**
         * The caller's view as the dialog's content.
         */
        public BottomDialog setView(final View view) {
            DialogFrame frame = new DialogFrame(view.getContext()) {
                @Override
                public View createView(Context context) {
                    return null;
                }
            };
            frame.view = view;
            setContent(frame);
            return this;
        }
    }
}
