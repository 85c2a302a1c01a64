package ce.pickerres;

import com.velrator.liveparent.R;

/**
 * The picker's styles, read from the generated R.
 */
public final class StyleRes2 {

    private StyleRes2() {
    }

    public static final int picker_view_slide_anim = R.style.picker_view_slide_anim;
}
