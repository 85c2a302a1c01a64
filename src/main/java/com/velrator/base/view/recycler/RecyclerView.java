/*
 * Wraps whatever adapter is set in an inner adapter that reports headers, then items, then footers
 * as one list, and shifts each item change notice by the header count so the framework updates the
 * right rows. Header and footer views are kept in two lists, and each gets its own view type in a
 * shared map. The wrapper reads that map both to report types and to turn a type back into its
 * view when a holder is made. Adding or removing a header or footer sends a full refresh. Whenever
 * an adapter or a grid layout manager is set, the grid's span lookup is wrapped once, so fixed
 * rows span the whole width.
 */
package com.velrator.base.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView that can show header and footer views around its adapter's items. Headers come
 * first, then the adapter's items, then the footers; in a grid each header and footer takes a
 * whole row. Adapter positions of the items are shifted by {@link #getHeaderChildCount()}.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /** Each header or footer view gets a view type of its own, counted up from here. */
    private static final int TYPE_FIXED_BASE = Integer.MIN_VALUE;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Maps each header and footer view to its view type. Entries are dropped on removal, but
     * nextFixedType only grows, so the next add does not reuse a removed view's type.
     */
    private final Map<View, Integer> fixedTypes = new HashMap<>();
    private int nextFixedType = TYPE_FIXED_BASE;
    /**
     * Null while no adapter is set; the span lookup then falls back to the grid's own lookup.
     */
    private WrapperAdapter wrapper;
    /** The grid's span lookup this view set, which already spans the headers and footers. */
    private GridLayoutManager.SpanSizeLookup spanLookup;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getHeaderChildCount() {
        return headers.size();
    }

    public int getFooterChildCount() {
        return footers.size();
    }

    public void addHeaderView(View view) {
        // Types come from the shared counter: the first view added, header or footer, gets
        // Integer.MIN_VALUE, and the next gets Integer.MIN_VALUE + 1.
        fixedTypes.put(view, nextFixedType++);
        headers.add(view);
        // A full data-set change is sent rather than a single insert, so every position after the
        // new view is rebound.
        notifyWrapper();
    }

    public void removeHeaderView(View view) {
        fixedTypes.remove(view);
        if (headers.remove(view)) {
            notifyWrapper();
        }
    }

    public void addFooterView(View view) {
        fixedTypes.put(view, nextFixedType++);
        footers.add(view);
        notifyWrapper();
    }

    public void removeFooterView(View view) {
        fixedTypes.remove(view);
        if (footers.remove(view)) {
            notifyWrapper();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (wrapper != null) {
            // The old wrapper stops observing its adapter, so changes to an adapter that is no
            // longer shown are not passed on.
            wrapper.release();
        }
        // A null adapter clears the view; any other adapter is shown only through a new wrapper.
        wrapper = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(wrapper);
        // Called here and in setLayoutManager, so the span wrapping happens whichever of the two
        // is set last.
        spanHeadersAndFooters();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        spanHeadersAndFooters();
    }

    private void notifyWrapper() {
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    private void spanHeadersAndFooters() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        // If the grid already holds the lookup made here, it is not wrapped again. Without this
        // check, setting both an adapter and a layout manager would nest one wrapper inside
        // another.
        if (inner == spanLookup) {
            return;
        }
        spanLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Without a wrapper, positions are the inner adapter's own, so the grid's lookup
                // is asked directly.
                if (wrapper == null) {
                    return inner.getSpanSize(position);
                }
                // Example: a 3-column grid with 2 headers and 5 items. Positions 0 and 1 give
                // items -2 and -1, so they span 3. Position 2 asks the inner lookup for item 0.
                // Position 7 gives item 5, past the items, so that footer spans 3.
                int item = position - headers.size();
                if (item < 0 || item >= wrapper.inner.getItemCount()) {
                    return grid.getSpanCount();
                }
                return inner.getSpanSize(item);
            }
        };
        // The lookup that inner captured is the grid's previous one, so item spans still come from
        // it.
        grid.setSpanSizeLookup(spanLookup);
    }

    /** Puts the headers and footers around the adapter's items and follows its changes. */
    private class WrapperAdapter extends Adapter<ViewHolder> {

        /**
         * Also read by the span lookup to tell items from footers.
         */
        final Adapter<ViewHolder> inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by the current header count: with 2 headers, a
                // change at inner position 3 is reported at 5.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        WrapperAdapter(Adapter<?> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
            this.inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            // With 2 headers, 4 items and 1 footer, this gives 7.
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return fixedTypes.get(headers.get(position));
            }
            // Example: with 2 headers, 4 items and 1 footer, position 6 gives item 4, which is not
            // below 4, so footers.get(0) supplies the type.
            int item = position - headers.size();
            if (item < inner.getItemCount()) {
                return inner.getItemViewType(item);
            }
            return fixedTypes.get(footers.get(item - inner.getItemCount()));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Fixed types are searched before the inner adapter, so any type found in the map
            // yields that header or footer view and never reaches the inner adapter.
            for (Map.Entry<View, Integer> fixed : fixedTypes.entrySet()) {
                if (fixed.getValue() == viewType) {
                    return new FixedHolder(fixed.getKey());
                }
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer views are shown as they are and never bound; inner items are bound
            // at position minus the header count.
            if (holder instanceof FixedHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            // A view can have only one parent, so it is taken out of any current parent before the
            // holder wraps it.
            super(detach(view));
        }

        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
