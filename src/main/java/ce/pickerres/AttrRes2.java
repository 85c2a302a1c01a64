package ce.pickerres;

import com.velrator.liveparent.R;

/**
 * The picker's attribute ids, read from the generated R.
 */
public final class AttrRes2 {

    private AttrRes2() {
    }

    public static final int primaryColor = R.attr.primaryColor;
}
