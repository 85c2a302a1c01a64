package app.res;

import com.velrator.liveparent.R;

/** String resources read by the message-centre router; the values come from the generated R. */
public final class ResourceStrings {
    public static final int text_activity_not_started = R.string.text_activity_not_started;

    private ResourceStrings() {
    }
}
