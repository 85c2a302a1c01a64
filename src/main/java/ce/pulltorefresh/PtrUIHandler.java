package ce.pulltorefresh;

import ce.indicator.RefreshIndicator;

/**
 * The UI handle for UI changing as you like.
 */
public interface PtrUIHandler {

    /**
     * Reset the view.
     */
    public void onUIReset(PtrLayoutBase frame);

    /**
     * Prepare for refresh
     */
    public void onUIRefreshPrepare(PtrLayoutBase frame);

    /**
     * Perform refreshing UI
     */
    public void onUIRefreshBegin(PtrLayoutBase frame);

    /**
     * Perform UI after refresh
     */
    public void onUIRefreshComplete(PtrLayoutBase frame);

    /**
     * When the content view has been moved, this method will be call.
     */
    public void onUIPositionChanged(PtrLayoutBase frame, boolean isUnderTouch, byte status, RefreshIndicator indicatorProvider);
}
