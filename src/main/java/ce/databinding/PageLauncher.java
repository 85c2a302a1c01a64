package ce.databinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.log.Logger;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens an H5 page in the app's web screen (route "/html/main", the URL in the "html_url" extra).
 */
public final class PageLauncher {

    private PageLauncher() {
    }

    /** From a fragment: the web screen's result comes back to the fragment (requestCode). */
    public static void openWeb(Fragment fragment, String url, int requestCode) {
        if (TextUtils.isEmpty(url) || fragment.getActivity() == null) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/html/main").withString("html_url", url);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            // as ARouter's own navigation does with a path it has no route for: nothing starts
            Logger.e("PageLauncher", "no route for the web screen", e);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        fragment.startActivityForResult(intent, requestCode);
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

    /** From a fragment: the page opens over the fragment's activity (nothing while it is detached). */
    public static void open(Fragment fragment, String url) {
        if (fragment.getActivity() != null) {
            open(fragment.getActivity(), url, -1);
        }
    }

    /** From a fragment in the given activity; the page shows its own title, so title is not passed on. */
    public static void open(Fragment fragment, Activity activity, String url, String title) {
        open(activity, url, -1);
    }
}
