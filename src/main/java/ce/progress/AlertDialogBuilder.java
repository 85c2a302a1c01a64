package ce.progress;

import android.content.Context;
import android.content.DialogInterface;

import app.ui.dialog.DialogContent;
import app.ui.dialog.DialogFrame;
import app.ui.dialog.DialogMessageContent;
import ce.dialog.ConsolePanel;
import ce.dialog.DialogTitle;

/**
 * Builds the app's alert dialog out of parts, one per section: an optional header, a title, the
 * content (by default the message) and the console (the buttons). A button without a listener
 * just closes the dialog.
 */
public class AlertDialogBuilder extends DialogBuilder<AlertDialogBuilder, AppDialog> {

    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public int iconRes;

    /**
     * Dialog width as a share of the screen width; 0 keeps the default (0.8).
     */
    public float widthRatio;
    public DialogInterface.OnClickListener clickListener;
    public float cornerRadius;
    public int closeIconRes;
    public int closeIconGravity = android.view.Gravity.TOP | android.view.Gravity.END;
    public int[] closeIconMargins = new int[4];

    public DialogFrame header;
    public DialogTitle titlePart;
    public DialogFrame content;
    public ConsolePanel console;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, float dimAmount) {
        super(context);
        this.dimAmount = dimAmount;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setMessage(int messageRes) {
        return setMessage(mContext.getText(messageRes));
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(mContext.getText(textRes), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(mContext.getText(textRes), listener);
    }

    public AlertDialogBuilder setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    /**
     * Told about a press of any button that has no listener of its own.
     */
    public AlertDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * Rounded corners of the dialog's white background, in pixels.
     */
    public AlertDialogBuilder setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * An icon in a corner that cancels the dialog; 0 for none.
     */
    public AlertDialogBuilder setCloseIcon(int iconRes) {
        this.closeIconRes = iconRes;
        return this;
    }

    public AlertDialogBuilder setCloseIconGravity(int gravity) {
        this.closeIconGravity = gravity;
        return this;
    }

    /**
     * Margins of the close icon in pixels.
     */
    public AlertDialogBuilder setCloseIconMargin(int left, int top, int right, int bottom) {
        this.closeIconMargins = new int[]{left, top, right, bottom};
        return this;
    }

    /**
     * The part above the title; null for none.
     */
    public AlertDialogBuilder setHeader(DialogFrame header) {
        this.header = header;
        return this;
    }

    /**
     * The title part (its text is the builder's title); null for the default one.
     */
    public AlertDialogBuilder setTitleConsole(DialogTitle title) {
        this.titlePart = title;
        return this;
    }

    /**
     * An icon shown above the title; 0 for none.
     */
    public AlertDialogBuilder setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /**
     * The content part; the message goes into it when it can show one.
     */
    public AlertDialogBuilder setContent(DialogFrame content) {
        this.content = content;
        return this;
    }

    /**
     * The console part with the buttons.
     */
    public AlertDialogBuilder setFrame(ConsolePanel console) {
        this.console = console;
        return this;
    }

    /**
     * Content part that holds the message and decides its gravity and the dialog's width.
     */
    public AlertDialogBuilder withCustomView(DialogContent content) {
        DialogFrame old = this.content;
        this.content = content;
        if (old instanceof DialogMessageContent) {
            content.setMessageContent((DialogMessageContent) old);
        }
        return this;
    }

    /**
     * Message part (max lines, margins) that shows the message.
     */
    public AlertDialogBuilder withMessageContent(DialogMessageContent messageContent) {
        if (content instanceof DialogContent) {
            ((DialogContent) content).setMessageContent(messageContent);
        } else {
            content = messageContent;
        }
        return this;
    }

    /**
     * The part in a section, creating the default title, content and console parts on first
     * use. Header and footer have no default.
     */
    public DialogFrame getPart(DialogFrame.Section section) {
        switch (section) {
            case HEADER:
                return header;
            case TITLE:
                if (titlePart == null) {
                    titlePart = new DialogTitle(mContext);
                }
                return titlePart;
            case CONTENT:
                if (content == null) {
                    content = new DialogMessageContent(mContext);
                }
                return content;
            case CONSOLE:
                if (console == null) {
                    console = new ConsolePanel(mContext);
                }
                return console;
            default:
                return null;
        }
    }

    @Override
    public AppDialog create() {
        return createDialog();
    }

    /**
     * Subclasses return their own dialog type here.
     */
    public AppDialog createDialog() {
        return new AppDialog(this);
    }
}
