package ce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list the caller owns (it notifies after changing it). Each view
 * type gets its view from getView (by default the layout getLayoutId names) and its holder from
 * getViewHolder; a holder sets up its views once (initView) and shows one item each time it is
 * bound (onBindView). An item click listener hears taps on the items' views.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder<T>> {

    /** The context the views are inflated with. */
    protected final Context context;
    protected final List<T> list;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<T>();
    }

    public abstract BaseViewHolder<T> getViewHolder(View view, int viewType);

    /** The layout of this view type's items; needed unless getView is overridden. */
    public int getLayoutId(int viewType) {
        throw new IllegalStateException("no layout for view type " + viewType);
    }

    /** The view of a new item of this view type. */
    public View getView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final BaseViewHolder<T> holder = getViewHolder(getView(parent, viewType), viewType);
        holder.initView(context);
        // A holder that handles its own taps (e.g. an add tile) keeps them while no listener is set.
        if (itemClickListener != null || !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(holder, at);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.onBindView(context, position < list.size() ? list.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, int index);
    }

    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** Once, right after the holder's view is created. */
        public abstract void initView(Context context);

        /** Each time the holder shows an item (null for a position past the list, e.g. an add tile). */
        public abstract void onBindView(Context context, T item);
    }
}
