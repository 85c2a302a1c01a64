package app.recycler;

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
 * type names its layout (getLayoutId) and its holder (createHolder); a holder sets up its views
 * once (initView) and shows one item each time it is bound (updateView).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder<T>> {

    protected final Context context;
    protected List<T> list;
    private OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<T>();
    }

    public abstract int getLayoutId(int viewType);

    public abstract BaseViewHolder<T> createHolder(View view, int viewType);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        BaseViewHolder<T> holder = createHolder(view, viewType);
        holder.initView(parent.getContext());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder<T> holder, int position) {
        holder.updateView(holder.itemView.getContext(), list.get(position));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick((BaseViewHolder<Object>) (BaseViewHolder<?>) holder, at);
                    }
                }
            });
        }
    }

    /** Shows this list instead (the adapter keeps it, as the constructor's). */
    public void setData(List<T> data) {
        this.list = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** Tapping an item's view tells the listener its holder and position. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder<Object> holder, int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** Once, right after the holder's view is created. */
        public void initView(Context context) {
        }

        /** Each time the holder shows an item: {@link #bind}, or {@link #bindEmpty} for none. */
        public void updateView(Context context, T item) {
            if (item == null) {
                bindEmpty(context);
            } else {
                bind(context, item);
            }
        }

        /** Shows item (holders that do not override updateView). */
        public void bind(Context context, T item) {
        }

        /** Shows that there is no item. */
        public void bindEmpty(Context context) {
        }
    }
}
