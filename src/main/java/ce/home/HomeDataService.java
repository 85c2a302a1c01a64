/*
 * Home data service, published at an ARouter path. bindBanner registers the given selection
 * listener with the shared BannerManager instance, and init does nothing.
 */
package ce.home;

import android.content.Context;

import ce.homebanner.BannerManager;
import ce.databinding.mapper.SelectionListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrator.liveparent.mod_home.ext.IHomeBanner;

@Route(
        name = "首页数据交互",
        path = "/mod_home/home_data_service"
)
public final class HomeDataService implements IHomeBanner {

    @Override
    public void bindBanner(SelectionListener listener) {
        BannerManager.INSTANCE.register(listener);
    }

    @Override
    public void init(Context context) {
    }
}
