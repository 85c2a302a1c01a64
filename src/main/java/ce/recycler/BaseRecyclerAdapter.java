package ce.recycler;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list the caller owns. Each view type (its layout id) gets its
 * view from onCreateItemView and its holder from onCreateViewHolder(View, int); a position
 * inside the list shows its item (onBindItem), a position past it (an extra cell the subclass
 * counts, e.g. an add button) is bound empty (onBindEmpty).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder<T>> {

    protected final Context context;
    protected final List<T> list;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<T>();
    }

    public abstract View onCreateItemView(@NonNull ViewGroup parent, int layoutId);

    public abstract BaseViewHolder<T> onCreateViewHolder(@NonNull View itemView, int layoutId);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(onCreateItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        if (position < list.size()) {
            holder.onBindItem(context, list.get(position));
        } else {
            holder.onBindEmpty(context);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** Shows a cell that stands for no item of the list. */
        public abstract void onBindEmpty(Context context);

        public abstract void onBindItem(Context context, T item);
    }
}
