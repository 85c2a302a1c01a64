package ce.ui;

import android.app.Activity;
import android.os.Message;

import androidx.fragment.app.Fragment;

/**
 * A page shown by a FragmentTabManager. The page may consume back presses and UI messages
 * before its host, and reports its start and stop to an optional listener.
 */
public abstract class AbstractFragment extends Fragment {

    /**
     * Told when this page starts and stops. Subclasses cast it to their own listener type.
     */
    public ResultListener mFragListener;

    /**
     * The page's view model, if it has one; the host detaches it when the page is popped.
     */
    public ContextWidget vm;

    public AbstractFragment setFragListener(ResultListener listener) {
        this.mFragListener = listener;
        return this;
    }

    public ContextWidget getVM() {
        return vm;
    }

    /**
     * True while the page is attached to a live host and not being removed, so views and the
     * activity may be touched.
     */
    public boolean couldOperateUI() {
        Activity activity = getActivity();
        return isAdded() && !isRemoving() && !isDetached() && activity != null && !activity.isFinishing();
    }

    /**
     * Returns true when the page consumed the back press. By default it does not.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Returns true when the page handled the message its host's UI handler received. By default
     * it does not, so the host's view model gets it.
     */
    public boolean onHandlerUIMsg(Message msg) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mFragListener != null) {
            mFragListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mFragListener != null) {
            mFragListener.onStop();
        }
    }

    /**
     * Listener of a page's start and stop. Pages extend it with their own result callbacks.
     */
    public interface ResultListener {
        default void onStart() {
        }

        default void onStop() {
        }
    }
}
