package ce.orderres;

import com.velrator.liveparent.R;

/**
 * Styles, read from the generated R.
 */
public final class StyleRes2 {
    public static final int Theme_Dialog_Only_Custom_View = R.style.Theme_Dialog_Only_Custom_View;

    private StyleRes2() {
    }
}
