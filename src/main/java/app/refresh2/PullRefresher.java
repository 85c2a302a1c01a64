package app.refresh2;

import android.view.View;

/**
 * Contract between a pull-to-refresh layout and its paging state; implementations decide how tags
 * are kept.
 */
public interface PullRefresher {
    /**
     * 自动刷新，自动触发刷新逻辑
     */
    void autoRefresh();

    /**
     * 是否允许加载更多
     * 当返回的nextTag没有变化时，不允许再加载（到底了）
     *
     * @return
     */
    boolean canRefreshFromEnd();

    /**
     * 完成刷新
     *
     * @param success
     */
    void finishRefresh(boolean success);

    /**
     * 完成刷新
     *
     * @param success
     * @param nextTag
     */
    void finishRefresh(boolean success, String nextTag);

    /**
     * 获取下次请求的tag
     *
     * @return
     */
    String getNextTag();

    /**
     * 获取ptr模式
     *
     * @return
     */
    PtrMode getPtrMode();

    /**
     * 获取refreshView
     *
     * @return
     */
    View getRefreshableView();

    /**
     * 获取封装View
     *
     * @return
     */
    View getRefreshableViewWrapper();

    /**
     * 判断是否是刷新状态
     *
     * @return
     */
    boolean isRefreshing();

    /**
     * 触发加载更多
     */
    void refreshFromEnd();

    /**
     * 触发下拉刷新
     */
    void refreshFromStart();

    /**
     * 设置刷新监听
     *
     * @param refreshListener
     */
    void setOnRefreshListener(OnRefreshListener refreshListener);

    /**
     * 设置PTR模式
     * @param ptrMode
     */
    void setPtrMode(PtrMode ptrMode);

    public static enum RefreshState {
        REFRESH_NONE(0x0),

        REFRESH_FROM_START(0x1),

        REFRESH_FROM_END(0x2);

        /**
         * The int argument is not stored, so compare constants, not numbers.
         */
        RefreshState(int value) {
        }

        public static RefreshState defaultState() {
            return REFRESH_NONE;
        }
    }

    /**
     * The different modes supported by PullToRefresh. Used for enabling/disabling
     * the mode(s).
     */
    public static enum PtrMode {
        /**
         * BOTH equals PULL_FROM_START | PULL_FROM_END (1 | 2 = 3), though callers compare
         * constants.
         */
        DISABLED(0x0),
        PULL_FROM_START(0x1),
        PULL_FROM_END(0x2),
        BOTH(0x3);

        public int value;

        PtrMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Maps an int to a specific mode.
         *
         * @param modeInt - int to map a Mode to
         * @return Mode that modeInt maps to, or {@link #getDefault()} if modeInt
         *         is unmapped.
         */
        public static PtrMode fromValue(int modeInt) {
            for (PtrMode mode : PtrMode.values()) {
                if (modeInt == mode.getValue()) {
                    return mode;
                }
            }
            // Unknown ints such as 4 or -1 fall back to PULL_FROM_START rather than failing.
            return getDefault();
        }

        /**
         * @return The default mode, {@link #PULL_FROM_START}
         */
        public static PtrMode getDefault() {
            return PULL_FROM_START;
        }

    }

}
