package app.res;

import com.velrator.liveparent.R;

/**
 * Animation resources read by {@link app.navigation.Navigator}; the values come from the
 * generated R.
 */
public final class AnimRes {
    public static final int activity_slide_in_from_right = R.anim.activity_slide_in_from_right;
    public static final int lib_common_activity_empty_anim = R.anim.lib_common_activity_empty_anim;

    private AnimRes() {
    }
}
