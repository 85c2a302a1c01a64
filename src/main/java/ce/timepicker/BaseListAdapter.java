package ce.timepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list: a subclass makes each row's view and a holder that finds the
 * row's views once and binds each item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public final Context context;
    public final List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract View createItemView(Context context, ViewGroup parent);

    public abstract BaseViewHolder<T> createViewHolder();

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            convertView = createItemView(context, parent);
            holder = createViewHolder();
            holder.initViews(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.position = position;
        holder.bindData(context, getItem(position));
        return convertView;
    }

    /** Finds a row's views once, then binds each item shown in it. */
    public abstract static class BaseViewHolder<T> {
        /** The position of the item bound last. */
        public int position;

        public abstract void initViews(Context context, View convertView);

        public abstract void bindData(Context context, T data);
    }
}
