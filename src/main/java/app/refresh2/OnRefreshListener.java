package app.refresh2;

/**
 * A start refresh always receives an empty tag; an end refresh receives the stored next tag.
 */
public interface OnRefreshListener {

    /**
     * 刷新数据
     *
     * @param nextTag
     */
    public void onRefreshFromStart(String nextTag);

    /**
     * 加载更多
     *
     * @param nextTag
     */
    public void onRefreshFromEnd(String nextTag);

}
