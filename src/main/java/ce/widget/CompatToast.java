package ce.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose view the caller sets (setView), with the text it shows kept for that view.
 */
public class CompatToast extends Toast {

    private CharSequence mText;

    public CompatToast(Context context) {
        super(context);
    }

    public static CompatToast makeText(Context context, CharSequence text, int duration) {
        CompatToast toast = new CompatToast(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
        toast.setDuration(duration);
        toast.setText(text);
        return toast;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        if (mText != null) {
            setText(mText);
        }
    }

    /** With a view set, the text goes to the view's message text (android.R.id.message). */
    @Override
    public void setText(CharSequence text) {
        mText = text;
        View view = getView();
        if (view == null) {
            return;
        }
        View message = view.findViewById(android.R.id.message);
        if (message instanceof TextView) {
            ((TextView) message).setText(text);
        }
    }
}
