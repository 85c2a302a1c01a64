/*
 * Supplies the console part of a gender-choice dialog: it inflates its own layout, offers no
 * header or footer view, and hands back the view with id tv_submit as the submit control.
 */
package ce.order.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.ui.dialog.DialogContentBase;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;

public class GenderSelectConsole extends DialogContentBase {

    public GenderSelectConsole(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutRes2.order_comp_dialog_select_gender_console,null);
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getSubmitView() {
        return findView(IdRes.tv_submit);
    }
}
