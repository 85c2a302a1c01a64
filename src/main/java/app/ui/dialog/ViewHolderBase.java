package app.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * A dialog part made of a view the subclass creates (createView) and then finds its children in
 * through rootView; used as a dialog's content part.
 */
public abstract class ViewHolderBase extends DialogFrame {

    protected View rootView;

    public ViewHolderBase(Context context) {
        super(context);
        rootView = getView();
    }
}
