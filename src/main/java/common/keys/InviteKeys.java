package common.keys;

/**
 * Preference keys of the invite hint (home page and learning center): whether it shows, whether its
 * close button still shows, and when its countdown ends (ms, {@code TimeUtil.now()} units).
 */
public final class InviteKeys {

    public static final String HOME_VISIBLE = "invite_hint_home_visible";
    public static final String HOME_CLOSE_VISIBLE = "invite_hint_home_close_visible";
    public static final String HOME_END_TIME = "invite_hint_home_end_time";

    public static final String LEARN_VISIBLE = "invite_hint_learn_visible";
    public static final String LEARN_CLOSE_VISIBLE = "invite_hint_learn_close_visible";
    public static final String LEARN_END_TIME = "invite_hint_learn_end_time";

    private InviteKeys() {
    }
}
