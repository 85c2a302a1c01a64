/*
 * Runs an app upgrade from version check to install. setIgnored stores the quiet flag and passes
 * this object to the version checker as its callback. On a newer version, onVersionResult stores
 * the url, version, description and level, which buildDialog and startDownload later read, and
 * then opens the dialog. The dialog is built lazily, reused, and discarded after a download error,
 * so the next use rebuilds it. On Android O and later, when the app may not install packages,
 * installation first detours through the unknown-sources settings screen.
 */
package ce.upgrade2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.util.AppInfo;
import app.ui.base2.BaseActivity2;
import ce.wg.StringRes2;
import app.ui.dialog.DialogFrame;
import ce.dialogclick.ButtonClickListener;
import ce.download.DownloadListener;
import ce.download.DownloadTask;
import ce.download.Downloader;
import ce.lambda.TwoArgFunction;
import app.log.Logger;
import ce.progress.AlertDialogBuilder;
import ce.timepicker.ToastUtil;
import ce.ui.ActivityLifecycle;
import ce.versioncheck.VersionChecker;

import com.velrator.base.activity.InstallActivity;

import java.io.File;

public class UpgradeManager implements VersionChecker.Callback {
    public Context context;
    public VersionChecker updateChecker;
    /**
     * Created by ensureDialog and set back to null in the download error path.
     */
    public UpgradeProgressDialog dialog;
    // 为 true 时不提示检查失败和已是最新版本
    public boolean ignored = false;

    //升级数据
    public String downloadUrl;
    /**
     * Level 3 turns the negative button into a quit that finishes all activities. It must be set
     * before buildDialog runs, because comparing a null Integer with 3 unboxes it and throws a
     * NullPointerException.
     */
    public Integer upgradeLevel;
    public String versionName;
    public String title;

    public Downloader downloader;

    public UpgradeManager(Context context) {
        this.context = context;
        this.updateChecker = VersionChecker.getInstance();
        this.downloader = Downloader.getInstance();
    }

    public static void installApkFrom(UpgradeManager scope, BaseActivity2 activity, String filePath) {
        scope.installApk(activity, filePath);
    }

    /**
     * Static slot for an UpgradeManager subclass type, stored and returned unchanged by the two
     * accessors below.
     */
    public static Class<? extends UpgradeManager> managerClass;

    public static void setManagerClass(Class<? extends UpgradeManager> managerClass) {
        UpgradeManager.managerClass = managerClass;
    }

    public static Class<? extends UpgradeManager> getManagerClass() {
        return managerClass;
    }

    /**
     * Builds the dialog only once. buildDialog copies title, versionName and upgradeLevel at build
     * time, so later changes to those fields do not reach a dialog that already exists.
     */
    public void ensureDialog() {
        if (this.dialog == null) {
            UpgradeProgressDialog.Builder builder = new UpgradeProgressDialog.Builder(this.context);
            this.buildDialog(builder);
            this.dialog = (UpgradeProgressDialog) builder.create();
        }
    }

    @Override
    public void onVersionResult(VersionChecker.Result result, Integer upgradeLevel, String v, String desc, String url) {
        // Error and no-new-version results only show a toast, and only when ignored is false. The
        // new-version case stores the fields before showUpgradeDialog, because building the dialog
        // reads them.
        switch (result) {
            case RET_ERROR:
                if (!this.ignored) {
                    ToastUtil.show(StringRes2.upgrade_check_version_failed);
                }
                return;
            case RET_NEW_VER:
                this.downloadUrl = url;
                this.versionName = v;
                this.title = desc;
                this.upgradeLevel = upgradeLevel;
                showUpgradeDialog();
                return;
            case RET_NO_NEW_VER:
                if(!this.ignored){
                    ToastUtil.show(StringRes2.upgrade_already_latest_version);
                }
                return;
        }


    }

    public final void buildDialog(AlertDialogBuilder builder) {
        builder.setMessage(this.title);
        // The title resource is used as a format string, with the version name filling its
        // placeholder.
        builder.setTitle(String.format(this.context.getString(StringRes2.upgrade_version_title), this.versionName));
        builder.setCancelable(false);
        builder.setPositiveButton(StringRes2.btn_text_upgrade, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startDownload();
            }
        });
        // For level 3 the button reads quit and closes every activity. Any other level shows an
        // ignore button with a null listener.
        builder.setNegativeButton(this.upgradeLevel == 3 ? StringRes2.quit : StringRes2.btn_text_ignore, this.upgradeLevel == 3 ? new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityLifecycle.finishAll();
            }
        } : null);
    }

    /**
     * A missing path, or a path that is not a regular file, restarts the download instead of
     * launching the installer.
     */
    public final void installApk(BaseActivity2 activity, String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            this.startDownload();
        } else {
            InstallActivity.launchInstall(activity, filePath);
        }
    }

    /**
     * Acts only when a dialog exists and its console part is an UpgradeConsoleView. It hides the
     * progress panel and relabels the positive button as continue-install, wired to
     * installWithPermission. The context must be a BaseActivity2 for the click cast to succeed.
     */
    public void showInstallButton(final String filePath) {
        if (this.dialog != null) {
            DialogFrame frame = this.dialog.getPart(DialogFrame.Section.CONSOLE);
            if (frame instanceof UpgradeConsoleView) {
                UpgradeConsoleView view = (UpgradeConsoleView) frame;
                view.showDownloadPanel(false);
                view.setButtonText(DialogInterface.BUTTON_POSITIVE, "继续安装");
                view.setButtonListener(DialogInterface.BUTTON_POSITIVE, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int whichButton) {
                        installWithPermission((BaseActivity2) context, filePath);
                    }
                });
            }
        }
    }

    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
        this.updateChecker.check(this);
    }

    /**
     * Requires a non-null dialog; every caller shown runs ensureDialog first.
     */
    public void showDialog() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void installWithPermission(final BaseActivity2 activity, final String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            try {
                BaseActivity2.ActivityResultListener listener = new BaseActivity2.ActivityResultListener() {
                    @Override
                    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                        // 4242 is the request code passed to startActivityForResult below. The
                        // listener removes itself after any result, whatever the code, and returns
                        // false.
                        if (requestCode == 4242) {
                            boolean allowed = activity.getPackageManager().canRequestPackageInstalls();
                            if (allowed) {
                                installApkFrom(UpgradeManager.this, activity, filePath);
                            } else {
                                ToastUtil.show("没有赋予 未知来源安装权限");
                            }
                        }

                        activity.removeResultListener(this);
                        return false;
                    }
                };

                // Opens the system's per-app unknown-sources settings screen for this package,
                // with the result routed to the listener above.
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + AppInfo.packageName()));
                activity.startActivityForResult(intent, 4242);
                activity.addResultListener(listener);
            } catch (ActivityNotFoundException e) {
                Logger.e(e);
                ToastUtil.show("没有赋予 未知来源安装权限");
            }
        } else {
            this.installApk(activity, filePath);
        }

    }

    public void startDownload() {
        this.ensureDialog();
        // Progress 0 makes the console reveal its download panel and hide the buttons before any
        // bytes arrive.
        this.dialog.updateProgress(0);
        this.downloader.download(this.downloadUrl, new DownloadListener() {
            @Override
            public void onProgress(DownloadTask task) {
                // Progress updates are dropped once the activity is no longer alive. The cast to
                // int truncates any fractional part.
                if (context instanceof BaseActivity2 && ((BaseActivity2) context).isAlive()) {
                    dialog.updateProgress((int) task.getProgress());
                }
            }

            @Override
            public void onComplete(DownloadTask task) {
                if (context instanceof BaseActivity2 && ((BaseActivity2) context).isAlive()) {
                    // Starts installing right away and also swaps the positive button to
                    // continue-install, so the user can start installation again from the dialog.
                    installWithPermission((BaseActivity2) context, task.getFile().getAbsolutePath());
                    showInstallButton(task.getFile().getAbsolutePath());
                }
            }

            @Override
            public void onStart(DownloadTask task) {
            }

            @Override
            public void onError(DownloadTask task, int code, Throwable e) {
                if (e != null) {
                    ToastUtil.show(e.getMessage());
                } else {
                    ToastUtil.show(StringRes2.upgrade_default_error);
                }

                // Dropping the dialog makes the next ensureDialog build a fresh one.
                if (context instanceof BaseActivity2 && ((BaseActivity2) context).isAlive()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    public void showUpgradeDialog() {
        // Proceeds when the context is not a BaseActivity2 at all, or when it is one that is still
        // alive.
        if (!(this.context instanceof BaseActivity2) || ((BaseActivity2) this.context).isAlive()) {
            this.ensureDialog();
            // If a download for this url is already running, startDownload attaches a new listener
            // so the dialog follows its progress.
            if (this.downloader.isDownloading(this.downloadUrl)) {
                this.startDownload();
            }

            this.showDialog();
            // If the package was already downloaded, the dialog offers continue-install instead of
            // waiting for a new download.
            this.downloader.checkDownloaded(this.downloadUrl, new TwoArgFunction<Boolean, DownloadTask, Void>() {
                @Override
                public Void invoke(Boolean success, DownloadTask task) {
                    if (success && context instanceof BaseActivity2 && ((BaseActivity2) context).isAlive()) {
                        showInstallButton(task.getFile().getAbsolutePath());
                    }

                    return null;
                }
            });
        }
    }

}
