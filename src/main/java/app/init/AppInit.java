/*
 * Application initializer registered under a route path: init throws on a null context, then calls
 * CoreInitializer.init with null rather than the context it was given.
 */
package app.init;

import android.content.Context;

import app.core.CoreInitializer;
import kotlin.jvm.internal.Intrinsics;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.lib_common.app.IAppInit;

@Route(path = "/mod_class/application")
public final class AppInit implements IAppInit {
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // unused log arguments
        Object[] objs = new Object[1];
        objs[0] = "ClassApp init";

        CoreInitializer.init(null);
    }
}
