package ce.hometab;

import android.content.Context;

import ce.eventbus.EventBus;

import com.velrator.lib_common.home.IHomeService;

/**
 * The home module's tab service: modules hand it the bottom tabs they want and it passes them to
 * the home screen on the "evt_home_register_tab" event, where HomeTabActivity binds each one.
 */
public class HomeServiceBase implements IHomeService {

    @Override
    public void init(Context context) {
    }

    /**
     * Posts the tabs in the order given; that order is the order of the tab bar.
     */
    @Override
    public void applyTabs(IHomeService.TabDesc... tabDesc) {
        EventBus.INSTANCE.observe("evt_home_register_tab", IHomeService.TabDesc[].class)
                .setValue(tabDesc);
    }
}
