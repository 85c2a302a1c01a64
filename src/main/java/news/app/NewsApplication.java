/*
 * Registered under a router path as a module initializer; its init only fills a one-element local
 * array.
 */
package news.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

@Route(path = "/mod_news/application")
public final class NewsApplication implements IAppInit {

    @Override
    public void init(Context context) {
        // Leftover log arguments; nothing is printed.
        Object[] logArgs = new Object[1];
        logArgs[0] = "NewsApp init";
    }
}
