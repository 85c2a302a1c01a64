package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The content part of a dialog: it holds the message and decides the text gravity and the
 * dialog's width. Settings take effect on build().
 */
public class DialogContent extends DialogFrame {

    public boolean fullWidth;
    /**
     * Minimum content width in pixels; 0 for none.
     */
    public int width;
    /**
     * Gravity of the message text; 0 keeps the message's own.
     */
    public int gravity;
    public DialogMessageContent messageContent;

    public DialogContent(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Puts the message part inside this content, replacing an earlier one.
     */
    public void setMessageContent(DialogMessageContent content) {
        LinearLayout layout = (LinearLayout) view;
        if (messageContent != null) {
            layout.removeView(messageContent.getView());
        }
        messageContent = content;
        if (content.getView().getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getView().getParent()).removeView(content.getView());
        }
        // on top: a content with views of its own shows the message above them
        layout.addView(content.getView(), 0);
        build();
    }

    public DialogMessageContent getMessageContent() {
        if (messageContent == null) {
            setMessageContent(new DialogMessageContent(view.getContext()));
        }
        return messageContent;
    }

    public void setMessage(CharSequence message) {
        getMessageContent().setMessage(message);
    }

    public void setTextColor(int color) {
        getMessageContent().getTextView().setTextColor(color);
    }

    /**
     * Message text size in sp.
     */
    public void setTextSize(float sp) {
        getMessageContent().getTextView().setTextSize(sp);
    }

    /**
     * Applies width and gravity to the views.
     */
    public DialogContent build() {
        if (width > 0) {
            view.setMinimumWidth(width);
        }
        if (gravity != 0 && messageContent != null) {
            messageContent.setGravity(gravity);
        }
        return this;
    }
}
