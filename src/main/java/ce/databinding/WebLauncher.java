package ce.databinding;

import android.content.Context;

/**
 * Opens H5 pages from places without a page of their own (push messages, news, home advertisements):
 * the page opens in the app's web screen, as {@link PageLauncher} opens it.
 */
public final class WebLauncher {

    private WebLauncher() {
    }

    public static void open(Context context, String url) {
        PageLauncher.open(context, url);
    }

    public static void openUrl(Context context, String url) {
        PageLauncher.open(context, url);
    }

    /**
     * An advertisement's page: source is where it was tapped (2 = the home advertisement grid) and
     * itemId the tapped item; the page itself is the same web screen.
     */
    public static void launch(Context context, String url, int source, String itemId) {
        PageLauncher.open(context, url);
    }
}
