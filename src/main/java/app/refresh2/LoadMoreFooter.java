/*
 * A list footer that inflates its own layout and switches between a loading row (text plus
 * progress bar) and a separate "no more data" panel. Each show method hides the panel or the row
 * and sets the row text; showLoading and showLoadFinished then ask the parent to lay out again,
 * because the footer's height may have changed. contentVisible, passed through the (Context,
 * boolean) constructor, decides whether the loading row appears while loading.
 */
package app.refresh2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import ce.wg.StringRes2;

public class LoadMoreFooter extends RelativeLayout {

    public View loadMoreContent;

    public TextView loadMoreText, fullText;
    public ProgressBar loadMoreProgress;

    public ViewGroup fullContent;

    /**
     * Defaults to false, so a footer built by the attribute constructors hides the loading row in
     * showLoading unless this is set.
     */
    public boolean contentVisible;

    public LoadMoreFooter(Context context, boolean contentVisible) {
        // The inflating constructor must run first so the child view fields exist before the row
        // is hidden here; the row then stays hidden until a show method runs.
        this(context, null);

        this.contentVisible = contentVisible;
        if (loadMoreContent != null) {
            loadMoreContent.setVisibility(View.GONE);
        }
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attached to this view, so the lookups below search the inflated children.
        LayoutInflater.from(context).inflate(
                LayoutRes2.item_load_more_default_foot, this, true);
        loadMoreText = (TextView) findViewById(IdRes.tv_load_more);
        loadMoreProgress = (ProgressBar) findViewById(IdRes.pb_load_more);
        loadMoreContent = findViewById(IdRes.view_load_more_content);

        fullContent = (ViewGroup) findViewById(IdRes.view_load_more_full_content);
        ImageView mFullImg = (ImageView) findViewById(IdRes.iv_load_full);
        fullText = (TextView) findViewById(IdRes.tv_load_more_full);

        // tv_load_more must exist in the layout, because it is dereferenced here without a null
        // check.
        loadMoreText.setText(StringRes2.foot_loading_more_text);
    }

    /**
     * Unlike the other show methods, this one does not request a parent layout.
     */
    public void showNoMoreData() {
        loadMoreContent.setVisibility(View.GONE);
        fullContent.setVisibility(View.VISIBLE);
        fullText.setText(StringRes2.data_load_no_more_data);
    }

    /**
     * show controls only the spinner, while the row follows contentVisible; for example,
     * showLoading(false) with contentVisible true shows the text with no spinner.
     */
    public void showLoading(boolean show) {
        fullContent.setVisibility(View.GONE);
        loadMoreText.setText(StringRes2.foot_loading_more_text);
        if (loadMoreProgress != null) {
            loadMoreProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (loadMoreContent != null) {
            loadMoreContent
                    .setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        }
        requestParentLayout();
    }

    /**
     * The text changes only on failure (error text) or on success with hasMore false (no-more
     * text); success with more data keeps the current text. The spinner is always hidden, and the
     * final unconditional hide leaves the row gone whatever the flags.
     */
    public void showLoadFinished(boolean success, boolean hasMore) {
        fullContent.setVisibility(View.GONE);
        if (loadMoreText != null) {
            if (success) {
                if (!hasMore) {
                    loadMoreText.setText(StringRes2.foot_have_no_more_text);
                }
            } else {
                loadMoreText.setText(StringRes2.foot_load_more_error_text);
            }
        }
        if (loadMoreProgress != null) {
            loadMoreProgress.setVisibility(View.GONE);
        }
        if (loadMoreContent != null) {
            loadMoreContent
                    .setVisibility(contentVisible && !success ? View.VISIBLE : View.GONE);
        }
        //直接隐藏
        loadMoreContent.setVisibility(View.GONE);
        requestParentLayout();
    }

    /**
     * Only the parent is asked to relayout; a footer that is not yet attached skips this.
     */
    public final void requestParentLayout() {
        if (getParent() != null) {
            getParent().requestLayout();
        }
    }

    /**
     * Sets the given resource as the loading row's background, and does nothing if the row is
     * missing.
     */
    public void setmLoadMoreBackRound(@ColorRes int resource) {
        if (loadMoreContent != null) {
            loadMoreContent.setBackgroundResource(resource);
        }
    }

}
