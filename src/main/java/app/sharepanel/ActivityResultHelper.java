package app.sharepanel;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.logging.Analytics;

/**
 * Builds the share panel of a page: the share items it offers (only the enabled kinds), the
 * analytics event of its use, and the dialog that lists them; a tap runs the item's callback.
 */
public class ActivityResultHelper {

    public final Context context;
    /** The kinds of item the page allows. */
    public final Set<Integer> enabledTypes = new LinkedHashSet<>();
    /** The items the panel shows, in order. */
    public final ArrayList<ShareItem> shareItems = new ArrayList<>();
    private String trackEvent;

    public ActivityResultHelper(Context context) {
        this.context = context;
    }

    public ActivityResultHelper setEnabledTypes(Set<Integer> types) {
        enabledTypes.clear();
        if (types != null) {
            enabledTypes.addAll(types);
        }
        return this;
    }

    /** The items to offer; those of kinds not enabled are left out when kinds were given. */
    public ActivityResultHelper setItems(ArrayList<ShareItem> items) {
        shareItems.clear();
        if (items != null) {
            for (ShareItem item : items) {
                if (enabledTypes.isEmpty() || enabledTypes.contains(item.type)) {
                    shareItems.add(item);
                }
            }
        }
        return this;
    }

    /** The analytics event logged when the panel is used. */
    public ActivityResultHelper track(String event) {
        this.trackEvent = event;
        return this;
    }

    /** The panel: a list of the items' titles. */
    public Dialog build() {
        String[] titles = new String[shareItems.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = shareItems.get(i).title;
        }
        return new AlertDialog.Builder(context)
                .setItems(titles, (dialog, which) -> {
                    if (trackEvent != null) {
                        Analytics.getInstance().logEvent(trackEvent, null);
                    }
                    ShareItem item = shareItems.get(which);
                    if (item.callback != null) {
                        item.callback.onClick();
                    }
                })
                .create();
    }
}
