package app.res;

import com.velrator.liveparent.R;

/**
 * Layouts read through this holder; the values come from the generated R.
 */
public final class LayoutRes {
    public static final int pay_comp_dialog_multiple_content = R.layout.pay_comp_dialog_multiple_content;

    private LayoutRes() {
    }
}
