/*
 * Activity that passes selection events and activity results on to the fragment the tab manager
 * reports as current. Nothing is passed on unless that fragment implements Dispatchable.
 */
package app.ui.base;

import android.content.Intent;

import app.ui.base2.BaseActivity;
import app.dispatch.Dispatchable;
import ce.ui.AbstractFragment;

public class ForwardingActivity extends BaseActivity implements Dispatchable {
    @Override
    public void dispatchSelect(int clickedType) {
        AbstractFragment curFragment = fragmentTabManager.getCurrentFragment();
        if (curFragment instanceof Dispatchable) {
            ((Dispatchable) curFragment).dispatchSelect(clickedType);
        }
    }

    @Override
    public void dispatchSelect(int itemType, int fromType) {
        AbstractFragment curFragment = fragmentTabManager.getCurrentFragment();
        if (curFragment instanceof Dispatchable) {
            ((Dispatchable) curFragment).dispatchSelect(itemType, fromType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets the result only after the activity's own handling, and only when it is
        // also Dispatchable, even though every fragment has onActivityResult.
        AbstractFragment curFragment = fragmentTabManager.getCurrentFragment();
        if (curFragment instanceof Dispatchable) {
            curFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
