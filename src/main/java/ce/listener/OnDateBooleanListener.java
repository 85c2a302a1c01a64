/*
 * Callback passing a Date together with a boolean named isSelected.
 */
package ce.listener;

import java.util.Date;

public interface OnDateBooleanListener {
    void onDateSelected(Date date, boolean isSelected);
}
