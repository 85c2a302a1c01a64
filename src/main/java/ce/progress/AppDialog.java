package ce.progress;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.ui.dialog.DialogContent;
import app.ui.dialog.DialogFrame;
import app.ui.dialog.DialogMessageContent;
import ce.dialog.Callback;
import ce.dialog.ConsolePanel;
import ce.dialog.DialogTitle;

/**
 * The alert dialog an AlertDialogBuilder describes, laid out from its parts top to bottom:
 * header, title, content, console. Its views exist as soon as it is built, so callers may look
 * them up before showing it. Console presses go to the builder's button listeners, or dismiss
 * the dialog when a button has none.
 */
public class AppDialog extends Dialog implements Callback {

    public final AlertDialogBuilder builder;
    public DialogFrame header;
    public DialogTitle title;
    public DialogFrame content;
    public ConsolePanel console;

    public AppDialog(AlertDialogBuilder builder) {
        super(builder.mContext, builder.theme);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        setContentView(buildViews());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(builder.gravity);
            if (builder.dimAmount >= 0) {
                window.setDimAmount(builder.dimAmount);
            }
            if (content instanceof DialogContent && ((DialogContent) content).isFullWidth()) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public View buildViews() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(12));

        header = builder.getPart(DialogFrame.Section.HEADER);
        title = (DialogTitle) builder.getPart(DialogFrame.Section.TITLE);
        content = builder.getPart(DialogFrame.Section.CONTENT);
        console = (ConsolePanel) builder.getPart(DialogFrame.Section.CONSOLE);

        title.setTitle(builder.title);
        if (builder.iconRes != 0) {
            title.setIcon(builder.iconRes);
        }
        if (content instanceof DialogContent) {
            DialogContent dc = (DialogContent) content;
            if (builder.message != null) {
                dc.setMessage(builder.message);
            }
            dc.getMessageContent().getView().setVisibility(TextUtils.isEmpty(builder.message) ? View.GONE : View.VISIBLE);
            dc.build();
        } else if (content instanceof DialogMessageContent && builder.message != null) {
            ((DialogMessageContent) content).setMessage(builder.message);
        }
        if (builder.positiveText != null) {
            console.setButtonText(DialogInterface.BUTTON_POSITIVE, builder.positiveText);
        }
        if (builder.negativeText != null) {
            console.setButtonText(DialogInterface.BUTTON_NEGATIVE, builder.negativeText);
        }
        console.setCallback(this);

        for (DialogFrame part : new DialogFrame[]{header, title, content, console}) {
            if (part == null || part.getView() == null) {
                continue;
            }
            part.setDialog(this);
            View v = part.getView();
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            root.addView(v);
        }
        return root;
    }

    /**
     * A console press without a button listener of its own.
     */
    @Override
    public void onAction(int which) {
        DialogInterface.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? builder.positiveListener
                : which == DialogInterface.BUTTON_NEGATIVE ? builder.negativeListener : null;
        if (listener != null) {
            listener.onClick(this, which);
        } else {
            dismiss();
        }
    }

    /**
     * The part shown in a section, or null.
     */
    public DialogFrame getPart(DialogFrame.Section section) {
        switch (section) {
            case HEADER:
                return header;
            case TITLE:
                return title;
            case CONTENT:
                return content;
            case CONSOLE:
                return console;
            default:
                return null;
        }
    }

    @Override
    public void show() {
        super.show();
        for (DialogFrame part : new DialogFrame[]{header, title, content, console}) {
            if (part != null) {
                part.onShow();
            }
        }
    }
}
