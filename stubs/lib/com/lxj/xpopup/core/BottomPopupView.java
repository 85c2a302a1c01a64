// Stand-in (stubs/lib) for the XPopup library's bottom popup (XPopup is not served): a panel at the
// bottom of the dimmed layer; subclasses put their content into the panel u in x().
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {

    /** The bottom panel that holds the popup's content. */
    protected final FrameLayout u;

    public BottomPopupView(Context context) {
        super(context);
        u = new FrameLayout(context);
        u.setClickable(true);
        addView(u, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
