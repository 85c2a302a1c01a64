/*
 * Console panel for the upgrade dialog that switches between a button panel and a
 * download-progress panel. createView must run before the other methods, because it fills the view
 * fields they read. Each method null-checks those fields, so views missing from the layout are
 * skipped. The download panel starts hidden, and the first progress update reveals it and hides
 * the buttons.
 */
package ce.upgrade2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ce.wg.IdRes;
import ce.wg.LayoutRes2;
import ce.dialog.ConsolePanel;

public class UpgradeConsoleView extends ConsolePanel {
    public View btnPanel;
    public View downloadPanel;
    public TextView percentView;
    public ProgressBar progressBar;

    public UpgradeConsoleView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        View root = LayoutInflater.from(context).inflate(LayoutRes2.layout_upgrade_dialog_console, null);
        this.btnPanel = root.findViewById(IdRes.compat_dlg_btn_panel);
        this.downloadPanel = root.findViewById(IdRes.layout_download);
        this.percentView = (TextView) root.findViewById(IdRes.tv_percent);
        this.progressBar = (ProgressBar) root.findViewById(IdRes.pb_download);
        if (this.downloadPanel != null) {
            this.downloadPanel.setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Keeps the two panels mutually exclusive: showing the download panel hides the buttons, and
     * hiding it brings them back.
     */
    public void showDownloadPanel(boolean show) {
        if (this.downloadPanel != null) {
            this.downloadPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (this.btnPanel != null) {
            this.btnPanel.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Does nothing if the download panel was not found. Example: progress 42 sets the text to
     * "42%" through the "%s%%" format, and the bar receives the same raw value, so its fill
     * depends on the bar's maximum.
     */
    public void updateProgress(int progress) {
        if (this.downloadPanel != null) {
            if (this.downloadPanel.getVisibility() != View.VISIBLE) {
                showDownloadPanel(true);
            }

            if (this.percentView != null) {
                this.percentView.setText(String.format("%s%%", String.valueOf(progress)));
            }

            if (this.progressBar != null) {
                this.progressBar.setProgress(progress);
            }
        }
    }
}
