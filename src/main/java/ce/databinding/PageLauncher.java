package ce.databinding;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens an H5 page in the app's web screen (route "/html/main", the URL in the "html_url" extra).
 */
public final class PageLauncher {

    private PageLauncher() {
    }

    public static void open(Context context, String url) {
        open(context, url, -1);
    }

    /**
     * With an activity and a request code of 0 or more the web screen is started for a result.
     * An empty URL opens nothing.
     */
    public static void open(Context context, String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/html/main").withString("html_url", url);
        if (context instanceof Activity && requestCode >= 0) {
            postcard.navigation((Activity) context, requestCode);
        } else {
            postcard.navigation(context);
        }
    }
}
