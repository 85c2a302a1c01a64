package app.home;

import com.velrator.liveparent.R;

/** View ids of the home content fragments' section containers; the values come from the generated R. */
public final class Ids {
    public static final int advertisement = R.id.advertisement;
    public static final int banner = R.id.banner;
    public static final int selection = R.id.selection;
    public static final int video = R.id.video;

    private Ids() {
    }
}
