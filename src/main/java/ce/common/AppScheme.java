package ce.common;

/** The scheme of the app's own links ({@code liveparent://...}), which pages use to reach native screens. */
public final class AppScheme {

    public static final String SCHEME = "liveparent";

    private AppScheme() {
    }

    public static String getScheme() {
        return SCHEME;
    }
}
