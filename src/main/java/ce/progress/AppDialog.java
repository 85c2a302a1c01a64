/*
 * Builds the dialog's whole view tree in the constructor from the parts an AlertDialogBuilder
 * supplies, then styles the window with a white rounded background, the builder's gravity, dim and
 * a computed width. buildViews fills the title, content and console from builder fields, stacks
 * the parts that have views in a vertical LinearLayout, and wraps that in a FrameLayout only when
 * a close icon is requested. The dialog registers itself as the console's Callback, so each press
 * reaches onAction, which picks a builder listener or dismisses. After the window appears, show
 * forwards onShow to the section parts.
 */
package ce.progress;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

    /**
     * Kept after construction because getDialogWidth and onAction still read its fields.
     */
    public final AlertDialogBuilder builder;
    /**
     * The four section parts are assigned once in buildViews and are what getPart and show hand
     * out.
     */
    public DialogFrame header;
    public DialogTitle title;
    public DialogFrame content;
    public ConsolePanel console;
    /**
     * Stays null unless the builder's closeIconRes is non-zero, in which case setClosable has
     * nothing to toggle.
     */
    public ImageView closeIcon;

    public AppDialog(AlertDialogBuilder builder) {
        super(builder.mContext, builder.theme);
        this.builder = builder;
        // Android requires window features to be requested before any content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both calls use the same flag, so a non-cancelable dialog ignores the back key and
        // outside taps alike.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        // The views are built before the width is computed below, because getDialogWidth inspects
        // the content part that buildViews assigns.
        setContentView(buildViews());
        Window window = getWindow();
        if (window != null) {
            // setCornerRadius takes pixels, so builder.cornerRadius is used as a pixel value
            // without dp conversion.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(builder.cornerRadius);
            window.setBackgroundDrawable(background);
            window.setGravity(builder.gravity);
            // A negative amount, the builder default of -1, skips the call so the theme's dim
            // remains; 0 is accepted and removes dimming.
            if (builder.dimAmount >= 0) {
                window.setDimAmount(builder.dimAmount);
            }
            // Only the width is fixed; the height wraps the stacked parts.
            window.setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The window width in pixels: the whole screen for full-width content, otherwise the
     * builder's share of the screen width (0.8 by default).
     */
    public int getDialogWidth() {
        // Example: on a 1080 px wide screen with widthRatio unset, 1080 * 0.8 gives 864 px;
        // BottomDialog sets the ratio to 1f, giving 1080.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        if (content instanceof DialogContent && ((DialogContent) content).isFullWidth()) {
            return screenWidth;
        }
        // Any ratio that is zero or negative falls back to 0.8; no upper bound is applied, so a
        // ratio above 1 makes the window wider than the screen.
        float ratio = builder.widthRatio > 0 ? builder.widthRatio : 0.8f;
        return (int) (screenWidth * ratio);
    }

    /**
     * Shows or hides the close icon (when the builder gave one).
     */
    public void setClosable(boolean closable) {
        if (closeIcon != null) {
            closeIcon.setVisibility(closable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Converts dp to pixels by the display density and truncates, e.g. 20 dp at density 2.75 is 55
     * px and 12 dp is 33 px.
     */
    public int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public View buildViews() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is smaller than the other three sides (12 dp against 20 dp).
        root.setPadding(dp(20), dp(20), dp(20), dp(12));

        header = builder.getPart(DialogFrame.Section.HEADER);
        // The builder must return a DialogTitle for TITLE and a ConsolePanel for CONSOLE; either
        // cast fails otherwise, and both are used below without null checks.
        title = (DialogTitle) builder.getPart(DialogFrame.Section.TITLE);
        content = builder.getPart(DialogFrame.Section.CONTENT);
        console = (ConsolePanel) builder.getPart(DialogFrame.Section.CONSOLE);

        // Set even when builder.title is null, so the title part always receives the builder's
        // value.
        title.setTitle(builder.title);
        // An icon resource of 0 means no icon and leaves the title part's default.
        if (builder.iconRes != 0) {
            title.setIcon(builder.iconRes);
        }
        if (content instanceof DialogContent) {
            DialogContent dc = (DialogContent) content;
            if (builder.message != null) {
                dc.setMessage(builder.message);
            }
            // TextUtils.isEmpty is true for both null and "", so the message view is hidden in
            // either case and shown only for real text.
            dc.getMessageContent().getView().setVisibility(TextUtils.isEmpty(builder.message) ? View.GONE : View.VISIBLE);
            // build runs only after the message has been set, so it sees the final text.
            dc.build();
        } else if (content instanceof DialogMessageContent && builder.message != null) {
            ((DialogMessageContent) content).setMessage(builder.message);
        }
        // A null label leaves the console's own default text on that button.
        if (builder.positiveText != null) {
            console.setButtonText(DialogInterface.BUTTON_POSITIVE, builder.positiveText);
        }
        if (builder.negativeText != null) {
            console.setButtonText(DialogInterface.BUTTON_NEGATIVE, builder.negativeText);
        }
        // Routes every console press to onAction.
        console.setCallback(this);
        if (content instanceof ConsolePanel) {
            // a content with buttons of its own (the upgrade dialog's) hands their presses here too
            ((ConsolePanel) content).setCallback(this);
        }

        // A content part of the caller's own shows no message, so the message gets its own part above it.
        DialogFrame extraMessage = null;
        // The extra part is created only when the content handles neither message type and the
        // message has text, so a message is never shown twice.
        if (!(content instanceof DialogContent) && !(content instanceof DialogMessageContent)
                && !TextUtils.isEmpty(builder.message)) {
            DialogMessageContent messagePart = new DialogMessageContent(getContext());
            messagePart.setMessage(builder.message);
            extraMessage = messagePart;
        }
        // The array order fixes the vertical order on screen; the extra message part sits between
        // the title and the content.
        for (DialogFrame part : new DialogFrame[]{header, title, extraMessage, content, console}) {
            // Parts the builder left out or that have no view are skipped rather than adding an
            // empty slot.
            if (part == null || part.getView() == null) {
                continue;
            }
            // Each placed part gets a reference to this dialog before its view is added.
            part.setDialog(this);
            View v = part.getView();
            // A view can have only one parent, and addView throws if it already has one; detaching
            // first matters for views reused from the caller, such as BottomDialog's.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            root.addView(v);
        }
        // Without a close icon the bare LinearLayout is the content view and closeIcon remains
        // null.
        if (builder.closeIconRes == 0) {
            return root;
        }
        // The FrameLayout lets the close icon float over the stacked parts at the builder's
        // gravity instead of taking a row of its own.
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(root);
        closeIcon = new ImageView(getContext());
        // A fixed framework id lets callers find the icon with findViewById.
        closeIcon.setId(android.R.id.closeButton);
        closeIcon.setImageResource(builder.closeIconRes);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, not dismiss, so any cancel listener runs before the dialog closes.
                cancel();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.closeIconGravity);
        // Read as left, top, right, bottom in pixels; the array must hold at least four values.
        int[] m = builder.closeIconMargins;
        lp.setMargins(m[0], m[1], m[2], m[3]);
        frame.addView(closeIcon, lp);
        return frame;
    }

    /**
     * A console press without a button listener of its own.
     */
    @Override
    public void onAction(int which) {
        // Only the positive and negative buttons have their own listeners; any other value, such
        // as BUTTON_NEUTRAL, starts from null.
        DialogInterface.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? builder.positiveListener
                : which == DialogInterface.BUTTON_NEGATIVE ? builder.negativeListener : null;
        if (listener == null) {
            // The builder's general click listener covers any button that has no listener of its
            // own.
            listener = builder.clickListener;
        }
        if (listener != null) {
            listener.onClick(this, which);
        } else {
            // With no listener at all the press closes the dialog; e.g. a negative press with
            // neither negativeListener nor clickListener set dismisses it.
            dismiss();
        }
    }

    /**
     * The part shown in a section, or null.
     */
    public DialogFrame getPart(DialogFrame.Section section) {
        // Only the four builder sections are reachable; the extra message part built in buildViews
        // has no section and is never returned.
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
        // The window is shown before the parts' onShow runs, so the parts react to a dialog that
        // is already on screen.
        super.show();
        // The extra message part is left out, so it never receives onShow.
        for (DialogFrame part : new DialogFrame[]{header, title, content, console}) {
            if (part != null) {
                part.onShow();
            }
        }
    }
}
