/*
 * Item holder that also implements LayoutContainer and wraps an already inflated item view;
 * TypedRenderer creates one for each row.
 */
package app.holder;

import android.view.View;

import app.extensions.LayoutContainer;
import kotlin.jvm.internal.Intrinsics;

public final class ContainerViewHolder extends ItemHolder implements LayoutContainer {


    public ContainerViewHolder(final View containerView) {
        super(containerView);
        Intrinsics.checkNotNullParameter(containerView, "containerView");
    }

}
