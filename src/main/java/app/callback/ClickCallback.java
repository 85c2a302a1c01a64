package app.callback;

import android.view.View;

/**
 * The click listener a data binding puts on a view: it reports the click to its binding together
 * with the id the binding gave it, so one method of the binding serves all of its views.
 */
public final class ClickCallback implements View.OnClickListener {

    /** The binding side: told which of its listeners saw the click. */
    public interface Listener {
        void onClick(int sourceId, View view);
    }

    final Listener mListener;
    final int mSourceId;

    public ClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }
}
