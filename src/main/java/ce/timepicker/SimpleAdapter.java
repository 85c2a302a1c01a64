package ce.timepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list or grid adapter over a list: a subclass makes each item's view and a holder that finds
 * its views once and binds each item.
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {

    public final Context context;
    public final List<T> items;

    public SimpleAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract ViewHolder<T> createHolder();

    public abstract View createView(Context context, ViewGroup parent);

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
        ViewHolder<T> holder;
        if (convertView == null) {
            convertView = createView(context, parent);
            holder = createHolder();
            holder.initViews(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }
        holder.bindData(context, getItem(position));
        return convertView;
    }

    /** Finds an item's views once, then binds each item shown in them. */
    public abstract static class ViewHolder<T> {
        public abstract void initViews(Context context, View convertView);

        public abstract void bindData(Context context, T data);
    }
}
