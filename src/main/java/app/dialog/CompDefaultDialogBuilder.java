package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builder of the app's default compat alert dialog (title, message, up to three buttons), for
 * screens that need no custom dialog layout, such as the start screen's network error prompt.
 */
public class CompDefaultDialogBuilder extends AlertDialog.Builder {

    public CompDefaultDialogBuilder(Context context) {
        super(context);
    }
}
