package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import android.content.Context;

import ce.dialog.ConsolePanel;

/**
 * A dialog's console part laid out by the subclass (createView) with its own submit control
 * (getSubmitView): a press on it is the dialog's positive button. Header and footer views are
 * parts of the layout the subclass may hand out (null for none).
 */
public abstract class DialogContentBase extends ConsolePanel {

    public DialogContentBase(Context context) {
        super(context);
    }

    public abstract View getHeaderView();

    public abstract View getFooterView();

    public abstract View getSubmitView();

    @Override
    public TextView getButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            View submit = getSubmitView();
            return submit instanceof TextView ? (TextView) submit : null;
        }
        return super.getButton(which);
    }
}
