package ce.baseres;

import com.velrator.liveparent.R;

/** Drawables of the base module, as its code names them (the generated R's ids). */
public final class BaseDrawables {
    public static final int icon_task_warning = R.drawable.icon_task_warning;

    private BaseDrawables() {
    }
}
