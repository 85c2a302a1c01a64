/*
 * Fragment base that keeps a shown flag, passes hidden and shown changes down its child fragments,
 * and relays title, subtitle, navigation and extend-view calls to the host activity. Those relays
 * act only when couldOperateUI() allows and the host is a BaseActivity; setTitle needs any host.
 * Requests built by newProtoReq carry mReqTag, so onDestroy can cancel them all in one
 * RequestManager call. Resume and pause report page start and end to the application's statistics
 * listener. Click logging needs setBIPageId to have been called first.
 */
package app.ui.base2;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.fragment.app.FragmentActivity;

import app.logging.Analytics;
import app.bi.BiExtraInfo;
import app.http.RequestManager;
import app.endpoints.UrlConfig;
import app.net.request.ProtobufRequest;

import app.res.AttrRes;
import ce.wg.ColorRes2;

import com.velrator.base.BaseApplication;
import com.velrator.base.view.Toolbar;

public abstract class BaseFragment extends BaseFragmentParent implements ParentHiddenListener {

    /**
     * Told after setTitle has changed the activity title, so a toolbar holding this listener can
     * refresh itself.
     */
    public Toolbar.OnTitleChangedListener mToolBarListener;

    /**
     * Stays 0 until setMenuTextColor or lightMenu sets it; each change also asks the activity to
     * rebuild its options menu.
     */
    public int mMenuTextColor = 0;

    public BaseFragment() {
    }

    @Deprecated
    public boolean getFragmentShow() {
        // True only when all three hold: not hidden, resumed, and the user-visible hint set.
        return isShowFragment && isResumed() && getUserVisibleHint();
    }

    /**
     * False until onViewCreated sets it; after that it follows each onHiddenChanged.
     */
    public boolean isShowFragment = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShowFragment = !hidden;
        // Sends the new state through this fragment's own handler, which passes it to the
        // children.
        onParentFragmentHiddenChanged(hidden);
    }

    /**
     * The page this fragment shows on (itself, or a fragment holding it) was hidden or shown:
     * passed on to the child fragments.
     */
    @Override
    public void onParentFragmentHiddenChanged(boolean hidden) {
        // A fragment without a host cannot reach its child fragment manager, so nothing is passed
        // on.
        if (!isAdded()) {
            return;
        }
        // Only direct children are reached here; a child that is itself a BaseFragment repeats
        // this loop for its own children, so the flag travels down the whole tree.
        for (androidx.fragment.app.Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof ParentHiddenListener) {
                ((ParentHiddenListener) child).onParentFragmentHiddenChanged(hidden);
            }
        }
    }

    /** The arguments the fragment was opened with; an empty bundle when it got none. */
    public Bundle getBundle() {
        Bundle args = getArguments();
        // A fresh bundle is made on each call when there are no arguments, so writes to it are not
        // kept.
        return args != null ? args : new Bundle();
    }

    /** Closes the screen that shows this fragment. */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Runs the task on the main thread, after what is already queued there. */
    public void post(Runnable task) {
        // A new main-looper Handler is made per call, so the task is not tied to the activity;
        // removeCallbacks, which goes through the activity, does not reach it.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }

    public void setToolBarListener(Toolbar.OnTitleChangedListener toolBarListener) {
        this.mToolBarListener = toolBarListener;
    }

    public void setTitleClickListener(View.OnClickListener l) {
        // Same guard as the other relays below: the call is dropped when couldOperateUI() is false
        // or the host is not a BaseActivity.
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleClickListener(l);
        }
    }

    public void setTitleLeftDrawable(Drawable drawable) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleDrawable(drawable);
        }
    }

    public void setTitleRightDrawable(Drawable drawable) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setEndTitleDrawable(drawable);
        }
    }

    public void setTitleLongClickListener(View.OnLongClickListener l) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleLongClickListener(l);
        }
    }

    public void setTitleGravity(int gravity) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleGravity(gravity);
        }
    }

    public void setNavigationText(int id) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNavigationTextRes(id);
        }
    }

    public void setNavigationText(CharSequence title) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNavigationText(title);
        }
    }

    /**
     * subtitle 不要用该函数，用setSubtitle
     */
    public void setTitle(CharSequence title) {
        // Activity.setTitle exists on every activity, so no BaseActivity check; the listener hears
        // about it only when the title was applied.
        if (couldOperateUI()) {
            getActivity().setTitle(title);
            if (mToolBarListener != null) {
                mToolBarListener.onTitleChanged();
            }
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setHomeAsUpEnabled(showHomeAsUp);
        }
    }

    /**
     * subtitle 需要该函数设置
     */
    public void setSubtitle(CharSequence title) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSubtitle(title);
        }
    }

    /**
     * subtitle 需要该函数设置
     */
    public void setSubtitle(int resId) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSubtitleRes(resId);
        }
    }

    /**
     * subtitle 不要用该函数，用setSubtitle
     */
    public void setTitle(int resId) {
        if (couldOperateUI()) {
            getActivity().setTitle(resId);
            if (mToolBarListener != null) {
                mToolBarListener.onTitleChanged();
            }
        }
    }

    public ProtobufRequest newProtoReq(UrlConfig config) {
        ProtobufRequest protoReq = new ProtobufRequest(config);
        // The tag lets onDestroy cancel every request made here with a single call.
        protoReq.setTag(mReqTag);
        // the screen the answer's error text shows on
        protoReq.setContext(getActivity());
        return protoReq;
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged mReqTag, including those built by newProtoReq, before the
        // base teardown runs.
        RequestManager.getInstance().cancel(mReqTag);
        super.onDestroy();
    }

    public void showProgressDialogDialog(boolean cancelable, String msg) {
        FragmentActivity activity = getActivity();
        // With any host other than BaseActivity2 the loading dialog is not shown and no error is
        // raised.
        if (activity != null && activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).showLoading(cancelable, msg);
        }
    }

    public void showProgressDialogDialog(boolean cancelable, String msg, @ColorRes int progressColorId) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).showLoading(cancelable, msg, progressColorId);
        }
    }

    public void dismissProgressDialogDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).dismissLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The application may have no listener set, hence the null check before each use.
        if (BaseApplication.getOnPageStatisticListener() != null) {
            BaseApplication.getOnPageStatisticListener().onPageStart(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (BaseApplication.getOnPageStatisticListener() != null) {
            BaseApplication.getOnPageStatisticListener().onPageEnd(this);
        }
    }

    public void lightMenu() {
        if (getActivity() != null) {
            // Reads the theme's primaryColor; when the theme does not define it, the fixed
            // black_252c34 color is used instead.
            TypedArray typedArray = getActivity().obtainStyledAttributes(new int[]{AttrRes.primaryColor});
            int color = typedArray.getColor(0, getResources().getColor(ColorRes2.black_252c34));
            // The TypedArray must be recycled once its value has been read.
            typedArray.recycle();
            setMenuTextColor(color);
        }
    }

    public void setMenuTextColor(@ColorInt int color) {
        mMenuTextColor = color;
        if (getActivity() != null) {
            // Makes the activity rebuild its options menu, the point where the new mMenuTextColor
            // can be applied.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view now exists, so the fragment counts as shown until onHiddenChanged says
        // otherwise.
        isShowFragment = true;
        super.onViewCreated(view, savedInstanceState);
    }

    public void setExtendTitle(CharSequence title) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setExtendTitle(title);
        }
    }

    public void setExtendNavigation(int id) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNavigationViewRes(id);
        }
    }

    public void setExtendNavigation(View view) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setExtendNavigation(view);
        }
    }

    public void setExtendNavigationClickListener(View.OnClickListener l) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNavigationClickListener(l);
        }
    }

    public void setExtendTitle(int id) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setExtendTitleRes(id);
        }
    }

    public void setExtendView(int id) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setExtendViewRes(id);
        }
    }

    public void setExtendView(View view) {
        if (couldOperateUI() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setExtendView(view);
        }
    }

    public String biPageId;

    public void setBIPageId(String biPageId) {
        this.biPageId = biPageId;
    }

    public void saveClickLog(String eventId) {
        saveClickLog(eventId, null);
    }

    public void saveClickLog(String eventId, BiExtraInfo extraInfo) {
        // Throws instead of logging under an empty page: for example, saveClickLog("x") before
        // setBIPageId ends in a RuntimeException.
        if (TextUtils.isEmpty(biPageId)) {
            throw new RuntimeException("biPageId is empty，you should call method \"setBIPageId\" in \"onCreate\"");
        }
        Analytics.getInstance().logClick(biPageId, eventId, extraInfo);
    }

    /**
     * Runs {@code runnable} on the host's UI handler after {@code delayMillis}; false when the page
     * has no live host.
     */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        FragmentActivity activity = getActivity();
        // False also when the host is present but postRunnableDelayed itself returns false.
        return activity instanceof ce.ui.AbstractActivity
                && ((ce.ui.AbstractActivity) activity).postRunnableDelayed(runnable, delayMillis);
    }

    /**
     * Drops a runnable posted with {@link #postDelayed} that has not run yet.
     */
    public void removeCallbacks(Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ce.ui.AbstractActivity) {
            ((ce.ui.AbstractActivity) activity).removeRunnable(runnable);
        }
    }

    /**
     * A page's listener with its result callbacks: done, a result (cancelled or not) and failure.
     */
    public interface Listener extends ResultListener {
        void onDone();

        void onResult(boolean cancel);

        void onFailed();
    }
}
