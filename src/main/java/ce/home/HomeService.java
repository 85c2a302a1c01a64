/*
 * Makes the shared home service base available at its own ARouter path, adding no behavior.
 */
package ce.home;

import ce.hometab.HomeServiceBase;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(
        name = "首页服务",
        path = "/mod_home/home_service"
)
public final class HomeService extends HomeServiceBase {
}
