/*
 * Lets a row adapter implement createView and createHolder. For a new row, BaseListAdapter's
 * getView calls createItemView and createViewHolder, which forward to them; reused rows are
 * rebound through the holder stored as the view's tag.
 */
package ce.timepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** {@link BaseListAdapter} under the names the bank lists call: createView, createHolder, ViewHolder. */
public abstract class SimpleAdapter<T> extends BaseListAdapter<T> {

    public SimpleAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public abstract ViewHolder<T> createHolder();

    public abstract View createView(Context context, ViewGroup parent);

    @Override
    public View createItemView(Context context, ViewGroup parent) {
        return createView(context, parent);
    }

    @Override
    public BaseViewHolder<T> createViewHolder() {
        return createHolder();
    }

    public abstract static class ViewHolder<T> extends BaseViewHolder<T> {
    }
}
