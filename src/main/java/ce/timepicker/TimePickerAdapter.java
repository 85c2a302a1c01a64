package ce.timepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The adapter of a picker's items: a subclass makes each item's view and a holder that binds it.
 */
public abstract class TimePickerAdapter<T> extends BaseAdapter {

    public final Context context;
    public final List<T> items;

    public TimePickerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract ItemHolder<T> createItemHolder();

    public abstract View createItemView(Context context, ViewGroup parent);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder<T> holder;
        if (convertView == null) {
            convertView = createItemView(context, parent);
            holder = createItemHolder();
            holder.initView(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder<T>) convertView.getTag();
        }
        holder.bindData(context, getItem(position));
        return convertView;
    }

    /** Finds an item's views once, then binds each value shown in it. */
    public abstract static class ItemHolder<T> {
        public abstract void initView(Context context, View view);

        public abstract void bindData(Context context, T value);
    }
}
