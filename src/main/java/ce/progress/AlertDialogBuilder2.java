package ce.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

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
}
