/*
 * Fills the city picker. The list shows the configured city names, led by a "不限" entry with id -1
 * when allowed, and the location row shows the locating state. Both report the picked id to the
 * listener that BaseLocationActivity hands in; the row does so only after updateLocating has
 * reported a located city.
 */
package app.city;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigManager;
import app.location.CityInfo;

/**
 * The city picker's screen: a location row (locating / the located city / failed) and the list
 * of the configured cities, with "不限" first when the caller allows no city; a tap picks a city.
 */
public class CityPresenter {

    public interface OnCityPickedListener {
        void onCityPicked(int cityId);
    }

    private final BaseLocationActivity activity;
    private final TextView locationRow;
    private final ListView list;
    /**
     * Kept in the same order as the adapter's names, so a list position maps straight to its
     * city's id.
     */
    private final List<CityInfo> cities = new ArrayList<>();
    private int locatedCityId;

    CityPresenter(BaseLocationActivity activity, TextView locationRow, ListView list, boolean showNoLimit,
                  final OnCityPickedListener listener) {
        this.activity = activity;
        this.locationRow = locationRow;
        this.list = list;
        if (showNoLimit) {
            cities.add(new CityInfo(-1, "不限"));
        }
        // The city list is read once here, so later config changes do not reach the shown list.
        cities.addAll(ConfigManager.getInstance().getCities());
        List<String> names = new ArrayList<>();
        for (CityInfo c : cities) {
            names.add(c.name);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->
                listener.onCityPicked(cities.get(position).id));
        locationRow.setOnClickListener(v -> {
            // 0 means no located city, so a tap while locating, after a failure or without
            // permission does nothing.
            if (locatedCityId > 0) {
                listener.onCityPicked(locatedCityId);
            }
        });
    }

    public boolean couldOperateUI() {
        return activity.couldOperateUI();
    }

    /**
     * Shows the location state: -1 locating, 1 located in cityId, 0 timed out, -2 no permission.
     */
    public void updateLocating(int status, int cityId) {
        // For example, status 1 with cityId 12 stores 12 for the row's tap; any other status
        // resets it to 0.
        locatedCityId = status == 1 ? cityId : 0;
        String text;
        switch (status) {
            case -1:
                text = "正在定位…";
                break;
            case 1:
                String name = ConfigManager.getInstance().getCityName(cityId);
                // A city missing from the config shows its id instead of a name.
                text = "当前定位城市：" + (name.isEmpty() ? String.valueOf(cityId) : name);
                break;
            case -2:
                text = "未开启定位权限";
                break;
            // Status 0 and any value not listed above land here.
            default:
                text = "定位失败";
                break;
        }
        locationRow.setText(text);
    }
}
