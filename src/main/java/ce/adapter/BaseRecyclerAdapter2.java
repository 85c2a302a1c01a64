package ce.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list the caller owns (it notifies after changing it) whose items
 * are data-binding layouts: each view type names its layout (getItemLayout) and its holder
 * (createViewHolder). A holder gets its binding once (attachViewModel, e.g. to set the binding's
 * view model) and fills it for one item each time it is bound (bindItem). When the context is a
 * LifecycleOwner the bindings follow their LiveData for as long as it lives.
 */
public abstract class BaseRecyclerAdapter2<T, VB extends ViewDataBinding>
        extends RecyclerView.Adapter<BaseRecyclerAdapter2.BaseViewHolder<T, VB>> {

    protected final Context context;
    protected final List<T> list;
    private ItemClickListener itemClickListener;

    public BaseRecyclerAdapter2(Context context, List<T> list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<T>();
    }

    public abstract BaseViewHolder<T, VB> createViewHolder(View view, int viewType);

    public abstract int getItemLayout(int viewType);

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder<T, VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getItemLayout(viewType), parent, false);
        if (context instanceof LifecycleOwner) {
            binding.setLifecycleOwner((LifecycleOwner) context);
        }
        final BaseViewHolder<T, VB> holder = createViewHolder(binding.getRoot(), viewType);
        holder.binding = binding;
        holder.attachViewModel(context, binding);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick((BaseViewHolder<Object, ? extends ViewDataBinding>) (BaseViewHolder<?, ?>) holder, at);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T, VB> holder, int position) {
        holder.bindItem(context, holder.binding, list.get(position));
        if (holder.binding != null) {
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ItemClickListener {
        void onItemClick(BaseViewHolder<? super Object, ? extends ViewDataBinding> viewHolder, int position);
    }

    public abstract static class BaseViewHolder<T, VB extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public VB binding;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** Once, when the holder gets its binding. */
        public void attachViewModel(Context context, VB binding) {
            this.binding = binding;
        }

        /** Each time the holder shows an item. */
        public abstract void bindItem(Context context, VB binding, T item);
    }
}
