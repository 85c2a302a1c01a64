package ce.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.dialog.DialogFrame;

/**
 * The title part of a dialog: one centred line, hidden while empty.
 */
public class DialogTitle extends DialogFrame {

    public DialogTitle(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        TextView text = new TextView(context);
        text.setId(android.R.id.title);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(17);
        text.setTextColor(0xFF252C34);
        text.setVisibility(View.GONE);
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public TextView getTextView() {
        return (TextView) view;
    }

    public void setTitle(CharSequence title) {
        getTextView().setText(title);
        getTextView().setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getTitle() {
        return getTextView().getText();
    }

    public void setTextSize(float sp) {
        getTextView().setTextSize(sp);
    }

    /**
     * The title's text size from a dimension resource.
     */
    public void setTextSizeRes(int dimenRes) {
        getTextView().setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                getTextView().getResources().getDimension(dimenRes));
    }

    /**
     * An icon above the title; 0 removes it.
     */
    public void setIcon(int iconRes) {
        getTextView().setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        if (iconRes != 0) {
            getTextView().setVisibility(View.VISIBLE);
        }
    }
}
