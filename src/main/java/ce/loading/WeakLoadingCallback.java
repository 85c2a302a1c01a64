/*
 * Forwards loading show and dismiss requests to the context's own loading methods. The context is
 * held only through a weak reference, so it can still be garbage collected. Each call does nothing
 * once the context is gone or if it is not a BaseActivity2.
 */
package ce.loading;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.base2.BaseActivity2;

import java.lang.ref.WeakReference;

/**
 * 加载对话框的一些操作
 */

public class WeakLoadingCallback implements LoadingCallback {

    public WeakReference<Context> contextRef;
    public boolean cancelable = true;
    public String message = "";

    public WeakLoadingCallback(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void dismissLoading() {
        notifyDismiss();
    }

    @Override
    public void setLoadingMessage(@NonNull CharSequence message) {
        this.message = message.toString();
    }

    @Override
    public void dismissOnError(Exception e) {
        notifyDismiss();
    }

    @Override
    public void setCancelable(boolean cancel) {
        this.cancelable = cancel;
    }

    public final void notifyDismiss(){
        if (contextRef.get() == null)
            return;
        if (contextRef.get() instanceof BaseActivity2){
            ((BaseActivity2)contextRef.get()).dismissLoading();
        }
    }

    @Override
    public void onStart() {
        // Passes cancelable and message as they stand at this call, so both setters must run
        // before onStart.
        if (contextRef.get() == null)
            return;
        if (contextRef.get() instanceof BaseActivity2){
            ((BaseActivity2)contextRef.get()).showLoading(cancelable,message);
        }
    }
}
