/*
 * Checkable view contract that also accepts a checked-change listener and a positioned label.
 */
package ce.widget;

import android.widget.Checkable;
import android.widget.CompoundButton;

public interface CheckableView extends Checkable {

    void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);
    void setLabel(CharSequence label, int viewPos);

}
