/*
 * Keeps two lookups of renderers, one keyed by item class and one by view type, which the adapter
 * queries when choosing view types and when creating holders. Both getters throw
 * IllegalArgumentException instead of returning null, so a missing registration fails at the first
 * item or view type that needs it. Callers fill the maps directly through the getters.
 */
package app.holder;

import androidx.collection.SparseArrayCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RendererRegistry<T> {
  /**
   * LinkedHashMap keeps the registration order when the map is iterated.
   */
  public final Map<Class<?>, ItemRenderer<T, ItemHolder>> rendererByClass = new LinkedHashMap();
  /**
   * SparseArrayCompat maps int view types to renderers without boxing the keys.
   */
  public final SparseArrayCompat<ItemRenderer<T, ItemHolder>> rendererByViewType = new SparseArrayCompat<>();

  public final ItemRenderer<T, ItemHolder> getRendererForViewType(int viewType) {
    ItemRenderer renderer = (ItemRenderer)this.rendererByViewType.get(viewType);
    if (renderer == null) {
      throw new IllegalArgumentException(("No renderer found for view type: " + viewType).toString());
    } else {
      return renderer;
    }
  }

  public final ItemRenderer<T, ItemHolder> getRendererForClass(Class<?> itemClass) {
    Intrinsics.checkNotNullParameter(itemClass, "itemClass");

    ItemRenderer baseRenderer = (ItemRenderer)this.rendererByClass.get(itemClass);
    if (baseRenderer == null) {
      throw new IllegalArgumentException(("No renderer registered for type: " + itemClass.getSimpleName()).toString());
    } else {
      return baseRenderer;
    }
  }

  public final Map<Class<?>, ItemRenderer<T, ItemHolder>> getRenderersByClass() {
    return this.rendererByClass;
  }

  public final SparseArrayCompat<ItemRenderer<T, ItemHolder>> getRenderersByViewType() {
    return this.rendererByViewType;
  }

}
