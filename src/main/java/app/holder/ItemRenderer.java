/*
 * Base for per-type renderers that inflate a row layout, build a holder, wire click listeners and
 * bind data. getViewType serves as both the view type and the layout resource id, because
 * createViewHolder inflates getViewType() into the parent. createAndAttach calls createViewHolder
 * and then attachListeners. The attach and bind methods here only check their arguments and leave
 * the real work to subclasses.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

  public abstract class ItemRenderer<M, VH extends ItemHolder> {

    public abstract int getViewType();

    public View inflateLayout(@LayoutRes int layoutResId, ViewGroup container) {
      Intrinsics.checkNotNullParameter(container, "parent");
      // With attachToRoot false, the parent supplies the layout params but does not gain the view;
      // RecyclerView adds it later.
      View view = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
      Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…te(layout, parent, false)");
      return view;
    }


    public VH createViewHolder(ViewGroup container) {
      Intrinsics.checkNotNullParameter(container, "parent");
      // The cast is unchecked, so the object is a plain ItemHolder unless a subclass overrides
      // this method, as TypedRenderer does.
      return (VH) new ItemHolder(inflateLayout(getViewType(), container));
    }

    /**
     * @param parent The parent view group to inflate
     * @param itemClickListener The ItemClickListener for this
     * @param longClickListener  The ItemLongClickListener for this
     * @return The newly created and configured ViewHolder
     */
    public VH createAndAttach(
            ViewGroup parent,
            ItemHolder.ItemClickListener itemClickListener,
            ItemHolder.ItemLongClickListener longClickListener
    ) {
      Intrinsics.checkNotNullParameter(parent, "parent");

      VH holder = createViewHolder(parent);

      // Attach listeners to the ItemView
      attachListeners(holder, itemClickListener, longClickListener);

      return holder;
    }


    public void attachListeners(
            VH holder,
            ItemHolder.ItemClickListener itemClickListener,
            ItemHolder.ItemLongClickListener longClickListener
    ) {
      Intrinsics.checkNotNullParameter(holder, "holder");
    }



    public void bind(VH holder, M data) {
      Intrinsics.checkNotNullParameter(holder, "holder");
    }


    public void bindWithPayloads(VH holder, M data, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
    }
  }
