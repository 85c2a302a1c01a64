package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's plain prompts: a question with two answers and a tip with one button to close it.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    /**
     * Asks message (under title, when there is one) with a positive and a negative button; a
     * closed screen gets no dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
            String positiveText, DialogInterface.OnClickListener positive,
            String negativeText, DialogInterface.OnClickListener negative) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CompDefaultDialogBuilder builder = new CompDefaultDialogBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative);
        return builder.show();
    }

    /** Shows message (under title, when there is one) with one button that closes it. */
    public static AlertDialog showTip(Context context, String title, String message, String buttonText) {
        return showConfirmDialog(context, title, message, buttonText, null, null, null);
    }
}
