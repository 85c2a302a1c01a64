/*
 * Startup hook for the home module, registered with ARouter under a route path; init takes the
 * application context and returns without side effects.
 */
package ce.home;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

@Route(path = "/mod_home/application")
public final class HomeAppInit implements IAppInit {
    @Override
    public void init(Context context) {
        // 构造日志参数，未输出
        Object[] logArgs = new Object[1]; logArgs[0] = "HomeApp init";

    }

}
