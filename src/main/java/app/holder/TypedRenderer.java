package app.holder;

import android.view.ViewGroup;

import app.util.kotlin.Intrinsics;

public abstract class TypedRenderer<M> extends ItemRenderer<M, ContainerViewHolder> {

  @Override
  public ContainerViewHolder createViewHolder(ViewGroup parent) {
    Intrinsics.c(parent, "parent");
    // The view type doubles as the layout resource id to inflate.
    return new ContainerViewHolder(inflateLayout(getViewType(), parent));
  }

}
