/*
 * Builds the body of the upgrade dialog from an inflated layout. The upgrade button panel, the
 * download panel and its progress bar are stored in inherited fields, and the download panel
 * starts hidden.
 */
package ce.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import ce.databinding.AppDrawableRes;
import ce.databinding.IdRes2;
import ce.databinding.LayoutRes;
import ce.upgrade2.UpgradeConsoleView;

/**
 * 升级dialog的视图
 */

public class UpgradeContentView extends UpgradeConsoleView {

    public UpgradeContentView(Context context) {
        super(context);
        setBackgroundResource( AppDrawableRes.comp_dialog_5dp_footer_bg);
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_my_upgrade_dialog_console, null);
        btnPanel = view.findViewById(IdRes2.btn_upgrade);
        downloadPanel = view.findViewById(IdRes2.layout_download);
        progressBar = downloadPanel.findViewById(IdRes2.pb_download);
        // 下载部分的布局一开始隐藏
        if (downloadPanel != null) {
            downloadPanel.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returns null, so this view supplies no header view of its own.
     */
    public View createHeaderView() {
        return null;
    }

    /**
     * Returns null, so this view supplies no footer view of its own.
     */
    public View createFooterView() {
        return null;
    }

    public View getUpgradeButton() {
        return findView(IdRes2.btn_upgrade);
    }
}
