/*
 * Renderer base whose holders are ContainerViewHolder. It overrides holder creation so the
 * inflated getViewType() layout is wrapped in that type.
 */
package app.holder;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public abstract class TypedRenderer<M> extends ItemRenderer<M, ContainerViewHolder> {

  @Override
  public ContainerViewHolder createViewHolder(ViewGroup parent) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    return new ContainerViewHolder(inflateLayout(getViewType(), parent));
  }

}
