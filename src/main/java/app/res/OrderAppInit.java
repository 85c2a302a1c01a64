/*
 * Application init hook registered with ARouter under a path, so the router can locate it and call
 * init.
 */
package app.res;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

@Route(path = "/mod_pay/application")
public final class OrderAppInit implements IAppInit {
    @Override
    public void init(Context context) {
        (new Object[1])[0] = "OrderApp init";
    }
}
