/*
 * Stores a container and a layout id and inflates that layout only when build() is called; build()
 * then shows the placeholder at once. The setters return the builder, so they chain.
 */
package core.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds an EmptyView over a container: EmptyViews.create(container).setLayoutId(layout).build()
 * shows the layout over the container's content at once.
 */
public class EmptyViews {

    public final ViewGroup container;
    /**
     * Must be set before build(); inflating with the default 0 fails.
     */
    public int layoutId;

    public EmptyViews(ViewGroup container) {
        this.container = container;
    }

    public static EmptyViews create(ViewGroup container) {
        return new EmptyViews(container);
    }

    public EmptyViews setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EmptyView build() {
        // The container is passed so the root gets proper layout params, but attachToRoot is false
        // because EmptyView.show() adds the view itself.
        View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        EmptyView emptyView = new EmptyView(container, view);
        emptyView.show();
        return emptyView;
    }
}
