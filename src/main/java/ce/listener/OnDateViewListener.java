/*
 * Callback passing a Date together with the Android View involved in the click.
 */
package ce.listener;

import android.view.View;

import java.util.Date;

public interface OnDateViewListener {
    void onDateClick(Date date, View view);
}
