/*
 * A fragment that owns an ActivityResultHelper created in onCreate, forwards activity results to
 * it and lets it switch the displayed title. When the helper reports a title, setTitle2 receives
 * the helper's title; when the title is cleared, the fragment's own getTitle is used again. Both
 * title hooks do nothing by default.
 */
package app.refresh;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base2.BaseFragment;

import app.result.ActivityResultHelper;
import app.result.Dispatchable;
import app.result.HelperState;

public abstract class ResultAwareFragment extends BaseFragment implements Dispatchable {

    public HelperState helperState;
    public ActivityResultHelper helper;

    /**
     * Replaces any earlier helper and its state. The callback reaches back to this fragment
     * through the static update methods.
     */
    public void initHelper() {
        ActivityResultHelper helper = new ActivityResultHelper(getActivity());
        helper.setCallback(new ActivityResultHelper.ResultCallback() {
            @Override
            public void onTitleAvailable() {
                updateHelperTitle(ResultAwareFragment.this);
            }

            @Override
            public void onTitleCleared() {
                updateTitle(ResultAwareFragment.this);
            }
        });

        this.helper = helper;
        this.helperState = helper.getState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against results that arrive before onCreate, while helper is still null.
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getTitle() {
        return null;
    }

    public void setTitle2(String title) {
    }

    public static void updateTitle(ResultAwareFragment activity) {
        activity.applyTitle();
    }

    public static void updateHelperTitle(ResultAwareFragment activity) {
        activity.applyHelperTitle();
    }

    public final void applyTitle() {
        setTitle2(getTitle());
    }

    /**
     * Needs initHelper to have run first, since helper is used here without a null check.
     */
    public final void applyHelperTitle() {
        setTitle2(helper.getTitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHelper();

    }

}
