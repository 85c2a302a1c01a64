package ce.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrator.base.view.tab.TabRemainView;

/**
 * One tab of a TabHost: its view (inflated from a layout or given), icon, text, position and
 * the object it stands for (its tag; a String tag is also the key selectTab/getTab find it by).
 */
public class TabDesc {

    public final TabHost host;
    private Object tag;
    private String title;
    private View view;
    private int iconRes;
    private CharSequence text;
    private int tabIndex = -1;
    private TabViewListener listener;

    public TabDesc(TabHost host) {
        this.host = host;
    }

    public Object getTag() {
        return tag;
    }

    public TabDesc setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** The tab's title; it also keys the tab (its tag) unless a tag was set. */
    public TabDesc setTitle(String title) {
        this.title = title;
        if (tag == null) {
            tag = title;
        }
        return this;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public TabDesc setView(View view) {
        this.view = view;
        applyContent();
        return this;
    }

    /**
     * Inflates the tab's view from a layout; icon and text set before are applied to it.
     */
    public TabDesc setCustomView(int layoutRes) {
        return setView(LayoutInflater.from(host.container.getContext()).inflate(layoutRes, host.container, false));
    }

    public TabDesc setIconRes(int iconRes) {
        this.iconRes = iconRes;
        applyContent();
        return this;
    }

    public TabDesc setText(CharSequence text) {
        this.text = text;
        applyContent();
        return this;
    }

    public TabDesc setText(int textRes) {
        return setText(host.container.getContext().getText(textRes));
    }

    public CharSequence getText() {
        return text;
    }

    /** The icon set with setIconRes, or null when there is none. */
    public android.graphics.drawable.Drawable getIcon() {
        return iconRes != 0 ? host.container.getContext().getDrawable(iconRes) : null;
    }

    public TabDesc setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public TabViewListener getListener() {
        return listener;
    }

    public TabDesc setListener(TabViewListener listener) {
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
        } else if (view != null) {
            // Other custom tab views (e.g. TagCountView) fill themselves from the tab set as their tag.
            view.setTag(this);
        }
    }

    /**
     * Told about one tab: presses (isSwitchTab decides whether a press selects it), selection
     * changes and the creation of its view. Every method has a do-nothing default.
     */
    public interface TabViewListener {
        default void onTabClicked(TabDesc tab) {
        }

        default boolean isSwitchTab(TabDesc tab) {
            return true;
        }

        default void onTabSelected(TabDesc tab) {
        }

        default void onTabUnselected(TabDesc tab) {
        }

        default void onTabReselected(TabDesc tab) {
        }

        default void onTabViewCreated(TabDesc tab) {
        }
    }
}
