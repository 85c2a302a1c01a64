/*
 * Shows and hides a loading dialog for a request. setLoadingMessage and setCancelable only store
 * values, and onStart reads them when it builds and shows a new dialog, so they take effect only
 * if called before onStart. The dialog and its gif view are kept in fields, which both dismiss
 * methods use to stop the gif and close the dialog.
 */
package ce.loading;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ce.base.DrawableRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import ce.base.StringRes2;
import ce.base.StyleRes;
import ce.display.DpUtil;
import ce.progress.AlertDialogBuilder;
import ce.progress.AppDialog;
import ce.timepicker.TimeLayoutParams;
import ce.util.AppPlatform;

import com.velrator.base.view.AsyncGifView;

/**
 * 加载对话框工具类
 */
public class LoadingHelper implements LoadingCallback {

    /**
     * 上下文
     */
    public Context context;
    /**
     * 提示对话框
     */
    public AppDialog dialog;
    /**
     * 提示信息
     */
    public CharSequence message;

    public boolean cancelable = true;

    /**
     * Null until onStart has run; the dismiss methods check it before stopping the animation.
     */
    public AsyncGifView gifView;

    @Override
    public void onStart() {
        if (context == null)
            return;

        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        dialogBuilder.setCancelable(cancelable);
        dialogBuilder.setGravity(Gravity.CENTER);
        dialogBuilder.setTheme(StyleRes.DialogTranslucent);
        dialog = dialogBuilder.create();
        // Pads get their own progress layout, and the views looked up below come from whichever
        // layout is set here.
        int layoutId = AppPlatform.isPad ? LayoutRes2.pad_layout_req_progress
                : LayoutRes2.layout_req_progress;
        dialog.setContentView(layoutId);

        TextView msgView = dialog.findViewById(android.R.id.message);
        // A message that is empty or only whitespace hides the text view; any other message is
        // shown as given, untrimmed.
        if (message.toString().trim().isEmpty()) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(message);
        }

        ProgressBar progress = dialog.findViewById(IdRes.progress_toast);
        gifView = dialog.findViewById(IdRes.toast_loading_gif);

        // 只针对手机版做处理
        if (!AppPlatform.isPad) {
            // On phones the progress bar takes this drawable's intrinsic size. If the drawable
            // cannot be loaded, the inflated layout is left as it is.
            Drawable drawable = ContextCompat.getDrawable(context,
                    DrawableRes2.loading_toast);
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();

                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) progress
                        .getLayoutParams();
                p.height = height;
                p.width = width;

                // 调成适合的宽度
                ViewGroup parentView = (ViewGroup) progress.getParent();

                ViewGroup.LayoutParams params = parentView.getLayoutParams();
                // Either way the parent ends up 180 dp wide with a minimum height of 114 dp; newly
                // created params use wrap-content height.
                if (params == null) {
                    parentView.setMinimumHeight(DpUtil.dp2px(context, 114.0F));
                    params = new TimeLayoutParams(DpUtil.dp2px(context, 180.0F),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    params.width = DpUtil.dp2px(context, 180.0F);
                    parentView.setMinimumHeight(DpUtil.dp2px(context, 114.0F));
                }
                parentView.setLayoutParams(params);
            }
        }else {
            // On pads the gif view is set to 32 by 32 dp, and its params are reassigned so the
            // change applies. It is then given the loading gif.
            gifView.getLayoutParams().height = DpUtil.dp2px(context, 32.0F);
            gifView.getLayoutParams().width = DpUtil.dp2px(context, 32.0F);
            gifView.setLayoutParams(gifView.getLayoutParams());
            gifView.setImageRes(DrawableRes2.toast_load_gif);
        }

        dialog.show();
    }

    @Override
    public void dismissLoading() {
        // Null when onStart never ran or returned early for a null context, so there is nothing to
        // dismiss. The field is not cleared afterwards.
        if (dialog != null) {
            if (gifView != null) {
                gifView.stop();
            }
            dialog.dismiss();
        }
    }

    @Override
    public void setLoadingMessage(@NonNull CharSequence message) {
        this.message = message;
    }

    @Override
    public void dismissOnError(Exception e) {
        // Acts the same as dismissLoading; the exception is not read.
        if (dialog != null) {
            if (gifView != null) {
                gifView.stop();
            }
            // 关闭加载框
            dialog.dismiss();
        }
    }

    @Override
    public void setCancelable(boolean cancel) {
        this.cancelable = cancel;
    }

    /**
     * The message starts as the default loading string, so onStart shows it unless
     * setLoadingMessage replaced it first.
     */
    public LoadingHelper(Context context) {
        message = "";
        this.context = context;
        message = context.getString(StringRes2.toast_loading);
    }
}
