/*
 * Item-click callback carrying year, month and day ints plus a View.
 */
package ce.listener;

import android.view.View;

public interface OnViewIntTripleListener
{
    void onItemClick(int year, int month, int day, View view);
}
