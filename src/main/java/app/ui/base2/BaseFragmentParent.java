package app.ui.base2;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import ce.ui.AbstractActivity;
import ce.ui.AbstractFragment;

/**
 * Page base that tags the network requests a page makes, so the page can cancel them when it
 * goes away, and that publishes whether the page is in front.
 */
public abstract class BaseFragmentParent extends AbstractFragment {

    /**
     * {@link #mFragmentVisibleState} while the page is resumed and not hidden.
     */
    public static final int STATE_VISIBLE = 0;
    /**
     * {@link #mFragmentVisibleState} while the page is paused or hidden.
     */
    public static final int STATE_INVISIBLE = 1;

    /**
     * Unique per page instance.
     */
    public final String mReqTag = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));

    /**
     * STATE_VISIBLE or STATE_INVISIBLE; set on resume, pause and hide/show, and only posted when it changes.
     */
    public final MutableLiveData<Integer> mFragmentVisibleState = new MutableLiveData<>();

    public void updateVisibleState() {
        int state = isResumed() && !isHidden() ? STATE_VISIBLE : STATE_INVISIBLE;
        Integer current = mFragmentVisibleState.getValue();
        if (current == null || current != state) {
            mFragmentVisibleState.setValue(state);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibleState();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibleState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibleState();
    }

    /**
     * Dark status bar text (for a light page) or light text, on the host screen.
     */
    public void setStatusBarTextColor(boolean dark) {
        Activity activity = getActivity();
        if (activity instanceof AbstractActivity) {
            ((AbstractActivity) activity).setStatusBarDark(dark);
        }
    }
}
