/*
 * Lets a caller reach the PullRefresher behind a view, as PullRefreshLayout does with ptrBase.
 */
package app.refresh2;

public interface HasPtrBase {

    /**
     * 获取ptrBase
     *
     * @return
     */
    PullRefresher getPtrBase();
}
