package ce.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrator.base.view.tab.TabRemainView;

/**
 * One tab of a TabHost: its view (inflated from a layout), icon, text, position and the object it
 * stands for (its tag).
 */
public class Tab {

    public final TabHost host;
    /**
     * What the tab stands for, e.g. its page description.
     */
    public Object tag;
    public View view;
    public int iconRes;
    public CharSequence text;
    public int tabIndex = -1;
    public TabViewListener listener;

    public Tab(TabHost host) {
        this.host = host;
    }

    public Tab setIconRes(int iconRes) {
        this.iconRes = iconRes;
        applyContent();
        return this;
    }

    public Tab setText(CharSequence text) {
        this.text = text;
        applyContent();
        return this;
    }

    public Tab setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Inflates the tab's view from a layout; icon and text set before are applied to it.
     */
    public Tab setLayoutRes(int layoutRes) {
        view = LayoutInflater.from(host.container.getContext()).inflate(layoutRes, host.container, false);
        applyContent();
        return this;
    }

    public View getCustomView() {
        return view;
    }

    public Tab setDescription(Object description) {
        this.tag = description;
        return this;
    }

    public Tab setListener(TabViewListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isSelected() {
        return host.getTab(host.getCurrentTab()) == this;
    }

    public void applyContent() {
        if (view instanceof TabRemainView) {
            TabRemainView remainView = (TabRemainView) view;
            if (iconRes != 0) {
                remainView.setIcon(iconRes);
            }
            if (text != null) {
                remainView.setText(text);
            }
        } else if (view instanceof ImageView && iconRes != 0) {
            ((ImageView) view).setImageResource(iconRes);
        } else if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Told about presses on a tab. isSwitchTab decides whether the press selects the tab.
     */
    public interface TabViewListener {
        void onTabClicked(Tab tab);

        boolean isSwitchTab(Tab tab);
    }
}
