package core.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder (empty or loading state) laid over a container's content until hidden.
 */
public class EmptyView {

    public final ViewGroup container;
    public final View view;

    public EmptyView(ViewGroup container, View view) {
        this.container = container;
        this.view = view;
    }

    public void show() {
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    /**
     * Takes the placeholder off the container, so the content shows.
     */
    public void hide() {
        if (view.getParent() == container) {
            container.removeView(view);
        }
    }

    public boolean isShowing() {
        return view.getParent() == container && view.getVisibility() == View.VISIBLE;
    }
}
