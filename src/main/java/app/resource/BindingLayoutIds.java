package app.resource;

import com.velrator.liveparent.R;

/**
 * Layouts read by the profile module's data bindings, from the generated R.
 */
public final class BindingLayoutIds {

    private BindingLayoutIds() {
    }

    public static final int profile_activity_profile = R.layout.profile_activity_profile;
}
