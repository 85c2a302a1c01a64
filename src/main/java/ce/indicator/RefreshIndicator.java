package ce.indicator;

/**
 * Where a pull-to-refresh layout's content stands: how far it is pulled down (in px), where it was
 * before the last move, the header's height and the offset from which letting go refreshes.
 */
public class RefreshIndicator {

    private int currentPosY;
    private int lastPosY;
    private int headerHeight;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private float resistance = 1.7f;
    private boolean underTouch;

    public void setCurrentPos(int posY) {
        lastPosY = currentPosY;
        currentPosY = Math.max(0, posY);
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getLastPosY() {
        return lastPosY;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    public float getRatioOfHeaderHeightToRefresh() {
        return ratioOfHeaderHeightToRefresh;
    }

    /** The pull distance from which letting go starts a refresh. */
    public int getOffsetToRefresh() {
        return (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    /** A finger move of dy px pulls the content dy / resistance px. */
    public float getResistance() {
        return resistance;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public boolean isInStartPosition() {
        return currentPosY == 0;
    }

    public boolean isOverOffsetToRefresh() {
        return currentPosY >= getOffsetToRefresh();
    }

    public boolean crossRefreshLineFromTopToBottom() {
        return lastPosY < getOffsetToRefresh() && currentPosY >= getOffsetToRefresh();
    }

    public float getCurrentPercent() {
        return headerHeight == 0 ? 0 : currentPosY * 1f / headerHeight;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public void setUnderTouch(boolean underTouch) {
        this.underTouch = underTouch;
    }
}
