/*
 * Builds and shows a toast from a layout given by a subclass. The toast has centered message text
 * and an optional icon. show cancels the previous toast before showing the new one.
 * showOnMainThread and showResId move calls made on other threads to the main looper, where the
 * posted task uses the application context. makeToast picks the layout, the message and icon view
 * ids and the minimum height through overridable methods.
 */
package ce.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import ce.display.DpUtil;
import ce.util.AppPlatform;
import ce.widget.CompatToast;

import com.velrator.base.BaseApplication;

public abstract class AbstractToast {

    public Handler mainHandler;

    /**
     * Static, so all subclasses share it, and a new toast from any of them cancels the one still
     * showing.
     */
    public static Toast currentToast = null;

    public abstract int getLayoutId();

    public static void showFrom(AbstractToast toast, Context context, CharSequence msg, int iconId, int duration) {
        toast.show(context, msg, iconId, duration);
    }

    @SuppressLint("CEToastUse")
    public final void show(Context ctx, CharSequence msg, int iconId, int duration) {

        // Cancelling first keeps only one toast on screen, so quick repeated calls do not queue
        // up.
        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = makeToast(ctx, msg, iconId, duration);

        currentToast.show();
    }

    public int getMessageId() {
        return android.R.id.message;
    }

    public int getIconId() {
        return android.R.id.icon;
    }

    /**
     * The minimum height of 114dp is applied only when an icon is shown.
     */
    public int getMinHeight(Context ctx) {
        return DpUtil.dp2px(ctx, 114.0F);
    }

    @SuppressLint("CEToastUse")
    public CompatToast makeToast(Context ctx, CharSequence msg, int iconId, int duration) {

        CompatToast toast = CompatToast.makeText(ctx, msg, duration);

        toast.setText(msg);

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater or the inflated view is null, the toast keeps the view that
        // CompatToast.makeText gave it.
        if (inflater != null) {
            // view
            View view = inflater.inflate(getLayoutId(), null);
            if (view != null) {
                // message
                TextView messageTv = (TextView) view.findViewById(getMessageId());
                if (messageTv != null) {
                    messageTv.setText(msg);
                }

                // icon
                ImageView iconIv = (ImageView) view.findViewById(getIconId());

                // A positive iconId shows an icon. Zero or a negative value, such as the -1
                // default in ToastTask, hides the icon view instead.
                if (iconId > 0) {
                    view.setMinimumHeight(getMinHeight(ctx));

                    // icon
                    if (iconIv == null) {
                        // When the layout has no icon view, the icon is drawn above the message
                        // text as its top compound drawable.
                        messageTv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(ctx, iconId), null, null);
                    } else {
                        iconIv.setImageResource(iconId);
                    }
                } else {
                    if (iconIv != null) {
                        iconIv.setVisibility(View.GONE);
                    }
                }

                toast.setView(view);
            }
        }

        // 全部居中显示吧
        toast.setGravity(Gravity.CENTER, 0, 0);

        return toast;
    }

    /**
     * A null context does nothing. The message resource is resolved here, on the calling thread,
     * before the hand-off to the main thread.
     */
    public void showResId(Context ctx, int msgResId, int iconId, int duration) {
        if (ctx != null) {
            CharSequence text = ctx.getText(msgResId);
            showOnMainThread(ctx, text, iconId, duration);
        }
    }

    public void showOnMainThread(Context ctx, CharSequence msg, int iconId, int duration) {
        if (ctx != null) {
            // Off the main thread, the toast is posted to the main looper. On it, the toast is
            // shown right away.
            if (!AppPlatform.isMainThread()) {
                // The handler is created on first use and then reused by this instance.
                if (this.mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }

                mainHandler.post(new ToastTask(msg,iconId,duration));
            } else {
                show(ctx, msg, iconId, duration);
            }
        }
    }

    /**
     * post异步task
     */
    private class ToastTask implements Runnable {

        public CharSequence text;
        public int duration;
        /**
         * The two-argument constructor leaves this at -1, so the toast shows no icon.
         */
        public int iconRes = -1;

        public ToastTask(CharSequence text, int duration) {
            this.text = text;
            this.duration = duration;
        }

        public ToastTask(CharSequence text, int iconRes, int duration) {
            this(text, duration);
            this.iconRes = iconRes;
        }


        @Override
        public void run() {
            // Uses the application context from BaseApplication, not the context that was passed
            // to showOnMainThread.
            showFrom(AbstractToast.this, BaseApplication.getCtx(), text, iconRes, duration);
        }
    }

}
