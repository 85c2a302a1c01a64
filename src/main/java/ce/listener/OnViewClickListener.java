/*
 * Single-method callback that receives the Android View passed on a click.
 */
package ce.listener;

import android.view.View;

/** 获得view点击事件 */
public interface OnViewClickListener
{
    void onClick(View v);
}
