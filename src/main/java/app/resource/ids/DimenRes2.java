package app.resource.ids;

import com.velrator.liveparent.R;

/** The wallet module's dimensions, as its code names them (the generated R's ids). */
public final class DimenRes2 {
    public static final int dimen_1 = R.dimen.dimen_1;
    public static final int dimen_12 = R.dimen.dimen_12;
    public static final int dimen_16 = R.dimen.dimen_16;

    private DimenRes2() {
    }
}
