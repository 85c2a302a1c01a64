/*
 * RecyclerView adapter that picks a renderer for each item by the item's runtime class and hands
 * holder creation and binding to it. onCreateViewHolder maps a view type back to a renderer
 * through the registry, so the class map and the view-type map need matching entries. The adapter
 * passes itself to every holder as both click and long-click listener. Subclasses supply getItem
 * and the item count.
 */
package app.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.kotlin.Pair;
import app.kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<ItemHolder> implements ItemHolder.ItemClickListener, ItemHolder.ItemLongClickListener {

  public final RendererRegistry<T> registry = new RendererRegistry<>();


  public final RendererRegistry<T> getRegistry() {
    return registry;
  }


  /**
   * The lookup uses the exact class, so an instance of a subclass of a registered type throws.
   */
  public Pair<ItemRenderer<T, ItemHolder>, T> findRendererAndItem(int position) {
    T itemData = getItem(position);
    return TuplesKt.to(
            registry.getRendererForClass(itemData.getClass()),
            itemData
    );
  }


  @Override
  public void onBindViewHolder(ItemHolder holderItem, int position) {
    Intrinsics.checkNotNullParameter(holderItem, "holder");
  }


  /**
   * RecyclerView calls this overload, passing an empty payload list for a full bind, so the
   * two-argument version above can stay empty.
   */
  @Override
  public void onBindViewHolder(ItemHolder holderItem, int position, List<Object> payloads) {
    Intrinsics.checkNotNullParameter(holderItem, "holder");
    Intrinsics.checkNotNullParameter(payloads, "payloads");
    Pair<ItemRenderer<T, ItemHolder>, T> pair = findRendererAndItem(position);
    ItemRenderer<T, ItemHolder> renderer = pair.a();
    T itemData = pair.b();

    // A non-empty payload list marks a partial update; an empty list gets a full bind.
    if (!payloads.isEmpty()) {
      renderer.bindWithPayloads(holderItem, itemData, payloads);
    } else {
      // Perform a full bind
      renderer.bind(holderItem, itemData);
    }
  }

  public abstract T getItem(int position);


  @Override
  public int getItemViewType(int position) {
    return findRendererAndItem(position).c().getViewType();
  }


  @Override()
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    return registry.getRendererForViewType(viewType).createAndAttach(parent, MultiTypeAdapter.this, MultiTypeAdapter.this);
  }

}
