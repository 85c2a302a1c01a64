/*
 * Supplies a dialog's message body as a centred, full-width TextView with 15 sp text, and its
 * setters change that one view's text, line limit, gravity and margins. Setting spanned text also
 * turns on link handling so clickable spans respond to taps. Plain text set afterwards leaves any
 * earlier movement method in place.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The message text of a dialog. Spanned text (agreement links) is made clickable.
 */
public class DialogMessageContent extends DialogFrame {

    public DialogMessageContent(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        TextView text = new TextView(context);
        // The platform message id lets lookups by android.R.id.message find this text view.
        text.setId(android.R.id.message);
        text.setGravity(Gravity.CENTER);
        // The plain float overload of setTextSize takes scaled pixels, so this is 15 sp.
        text.setTextSize(15);
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public TextView getTextView() {
        // The cast only holds while view is the TextView that createView built; any other view
        // there throws ClassCastException.
        return (TextView) view;
    }

    public void setMessage(CharSequence message) {
        getTextView().setText(message);
        if (message instanceof Spanned) {
            // ClickableSpan taps only fire with a link movement method set on the TextView.
            getTextView().setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public CharSequence getMessage() {
        return getTextView().getText();
    }

    public void setMaxLines(int maxLines) {
        getTextView().setMaxLines(maxLines);
    }

    public void setGravity(int gravity) {
        getTextView().setGravity(gravity);
    }

    /**
     * Margins in pixels around the text inside the dialog.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Missing or non-LinearLayout params are replaced with full-width, wrap-content ones, so
        // the margins still have somewhere to go.
        LinearLayout.LayoutParams mlp = lp instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) lp
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(left, top, right, bottom);
        // Setting the params again makes the view lay out anew with the new margins.
        view.setLayoutParams(mlp);
    }
}
