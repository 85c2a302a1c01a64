package app.city;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.base2.BaseActivity;

/**
 * A city picker that can locate the device: shows the location row and the city list
 * ({@link CityPresenter}), asks the subclass to request the location permission, and hands the
 * picked city to {@link #onCitySelected}. Extras: "city_id" (the current city), "show_nolimit".
 */
public abstract class BaseLocationActivity extends BaseActivity {

    public CityPresenter cityPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView locationRow = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        locationRow.setPadding(pad, pad, pad, pad);
        ListView list = new ListView(this);
        root.addView(locationRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        boolean showNoLimit = getIntent() != null && getIntent().getBooleanExtra("show_nolimit", false);
        cityPresenter = new CityPresenter(this, locationRow, list, showNoLimit, this::onCitySelected);
    }

    /** Asks for the location permission and starts locating. */
    public abstract void requestLocationPermission();

    /** The city the person picked (-1: no limit). */
    public abstract void onCitySelected(int selectedCityId);

    /** Message hook of the screen's handler; true when handled. */
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean dispatchMessage(Message message) {
        return handleMessage(message) || super.dispatchMessage(message);
    }

    public boolean sendDelayedMessage(int what, long delayMillis) {
        return postEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessage(int what) {
        removeUiMessages(what);
    }
}
