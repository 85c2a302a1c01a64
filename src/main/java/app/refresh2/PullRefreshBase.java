/*
 * Holds the state that pull-to-refresh implementations share: refresh state, mode, last update
 * time and two paging tags. refreshFromStart and refreshFromEnd return early while a refresh is
 * running or when no listener is set; otherwise they set the state and pass a tag to the listener.
 * The caller must later call finishRefresh, which resets the state to none and either commits the
 * new tag or rolls back to the previous one. canRefreshFromEnd compares the two tags to detect
 * that paging has stopped advancing.
 */
package app.refresh2;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import ce.wg.StringRes2;
import app.time.TimeUtil;

public abstract class PullRefreshBase implements PullRefresher {
    public PtrMode ptrMode;
    /**
     * Taken when the object is built, so the label shows that time until a subclass updates it.
     */
    public long lastUpdateTime = TimeUtil.now();
    public RefreshState refreshState = RefreshState.defaultState();
    public String nextTag = "";
    public String lastTag = "";
    public boolean refreshFinished;
    public OnRefreshListener refreshListener;

    @Override
    public void setPtrMode(PtrMode mode){
        ptrMode = mode;
    }

    /**
     * Formats lastUpdateTime as an abbreviated date, time and year, then fills the update-time
     * string resource with it.
     */
    public String getLastUpdateText(Context context) {
        String label = DateUtils.formatDateTime(context, lastUpdateTime,
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
        return context.getString(StringRes2.last_update_time_text, label);
    }

    public final void setRefreshState(RefreshState state) {
        refreshState = state;
    }

    /**
     * Shifts the current tag into lastTag, so the pair always holds the previous and the newest
     * tag.
     */
    public void updateNextTag(String nextTag) {
        lastTag = this.nextTag;
        this.nextTag = nextTag;
    }

    public boolean isRefreshingFromStart() {
        return refreshState == RefreshState.REFRESH_FROM_START;
    }

    public boolean isRefreshFinished() {
        return refreshFinished;
    }

    @Override
    public boolean canRefreshFromEnd() {
        // With nextTag "p3" and lastTag "p2" it returns true, but after a page request for "p3"
        // returns "p3" again, both tags are "p3" and it returns false. An empty nextTag always
        // allows loading.
        return TextUtils.isEmpty(nextTag) || !nextTag.equals(lastTag);
    }

    @Override
    public void finishRefresh(boolean success) {
        // The empty tag means a successful finish leaves nextTag empty, so canRefreshFromEnd stays
        // true.
        this.finishRefresh(success, "");
    }

    @Override
    public void finishRefresh(boolean success, String nextTag) {
        // Set on the first finish; nothing in this class clears it again.
        refreshFinished = true;
        setRefreshState(RefreshState.REFRESH_NONE);
        if (!success) {
            // Rolls back, so a failed request for "p2" leaves nextTag "p2" and lastTag "", and the
            // same page can be retried.
            this.nextTag = lastTag;
            lastTag = "";
        } else {
            updateNextTag(nextTag);
        }
    }

    @Override
    public String getNextTag() {
        return this.nextTag;
    }

    @Override
    public PtrMode getPtrMode() {
        return ptrMode;
    }

    @Override
    public boolean isRefreshing() {
        return refreshState != RefreshState.REFRESH_NONE;
    }

    @Override
    public void refreshFromEnd() {

        if (isRefreshing()) {
            return;
        }
        if (null != refreshListener) {
            setRefreshState(RefreshState.REFRESH_FROM_END);
            // Remembers the requested tag so that finishRefresh can roll back to it, or compare
            // against it.
            lastTag = nextTag;
            refreshListener.onRefreshFromEnd(lastTag);
        }
    }

    @Override
    public void refreshFromStart() {
        if (isRefreshing()) {
            return;
        }
        if (null != refreshListener) {
            setRefreshState(RefreshState.REFRESH_FROM_START);
            // Clears nextTag and stores the old one in lastTag, so a failed start refresh restores
            // the earlier paging position.
            updateNextTag("");
            refreshListener.onRefreshFromStart(nextTag);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        refreshListener = onRefreshListener;
    }

}
