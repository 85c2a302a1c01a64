package app.holder;

import android.view.View;

import app.extensions.LayoutContainer;
import app.util.kotlin.Intrinsics;

public final class ContainerViewHolder extends ItemHolder implements LayoutContainer {


    public ContainerViewHolder(final View containerView) {
        // Java requires the super call first, so it runs before the containerView check.
        super(containerView);
        Intrinsics.c(containerView, "containerView");
    }

}
