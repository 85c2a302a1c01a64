package app.res;

import com.velrator.liveparent.R;

/**
 * View ids read through this holder; the values come from the generated R.
 */
public final class IdRes {
    public static final int multiple_content = R.id.multiple_content;
    public static final int btn_submit = R.id.btn_submit;

    private IdRes() {
    }
}
