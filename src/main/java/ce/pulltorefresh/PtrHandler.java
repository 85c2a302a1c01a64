package ce.pulltorefresh;

import android.view.View;

/**
 * Include all callback to listen with pull to refresh behavior.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not.
     * <p/>
     * {@link AbstractRefreshView#canChildScrollUp(android.view.View)}
     * used to check the content view can scroll up or not.
     */
    boolean checkCanDoRefresh(final PtrLayoutBase frame, final View content, final View header);

    /**
     * When refresh begin
     */
    void onRefreshBegin(final PtrLayoutBase frame);
}
