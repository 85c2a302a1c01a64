/*
 * Displays a full-screen progress dialog with an optional message and a running loading animation.
 * onCreate sets up the window and layout, then calls bindViews. bindViews fills in the message and
 * starts either a gif view or a frame animation, depending on the loading view's type. dismiss
 * stops that same animation before closing the dialog.
 */
package ce.progress;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resource.ids.DrawableRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import app.resource.ids.StyleRes;
import ce.icon.IconUtils;
import ce.utils.ResUtil;

import com.velrator.base.view.AsyncGifView;

public class ProgressDialog extends AlertDialogBuilder2 {

    public String message;
    public int textColorRes;

    public ProgressDialog(Context context, String message,int textColorRes) {
        super(context, StyleRes.Theme_Dialog_Compat_Progress);
        this.message = message;
        this.textColorRes = textColorRes;
    }

    @Override
    public void onCreate() {
        // The no-title feature must be requested before setContentView below, because Android
        // rejects feature requests once content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);

        // 去掉DecorView的默认padding
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setContentView(LayoutRes2.compat_dlg_progress_layout);

        // A dim amount of 0 leaves the content behind the dialog undimmed.
        window.setDimAmount(0);

        bindViews();
    }

    @Override
    public void dismiss() {
        View loading = window.findViewById(IdRes.compat_dlg_loading);
        if (loading != null) {
           if (loading instanceof AsyncGifView) {
                ((AsyncGifView)loading).stop();
            } else {
                AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();
                animationDrawable.stop();
            }
        }
        super.dismiss();
    }

    @Override
    public void bindViews() {
        TextView txtMsg = (TextView) window.findViewById(IdRes.compat_dlg_progress_msg);
        // With no text view or an empty message, the layout's own text stays. The color is applied
        // only when ResUtil.isValidRes accepts textColorRes.
        if (null != txtMsg
                && !TextUtils.isEmpty(message)) {
            txtMsg.setText(message);
            if(ResUtil.isValidRes(textColorRes))
                txtMsg.setTextColor(ContextCompat.getColor(getContext(), textColorRes));

        }

        View loading = window.findViewById(IdRes.compat_dlg_loading);

        if(loading instanceof AsyncGifView){
            ((AsyncGifView)loading).setImageRes(IconUtils.getLoadingGifRes(getContext()));
        }else {
            // 启动加载动画
            loading.setBackgroundResource(DrawableRes2.loading_progress);
            // The background was just set from a resource, so it is read back here as the frame
            // animation to start.
            AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();
            animationDrawable.start();
        }
    }

}
