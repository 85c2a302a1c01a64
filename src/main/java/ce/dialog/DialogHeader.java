package ce.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.dialog.DialogFrame;

/**
 * A picture band above a dialog's title.
 */
public class DialogHeader extends DialogFrame {

    public DialogHeader(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        View band = new View(context);
        band.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return band;
    }

    public void setBackgroundRes(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /**
     * Height in pixels.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
