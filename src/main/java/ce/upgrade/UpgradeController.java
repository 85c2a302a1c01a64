/*
 * Adapts the UpgradeManager flow. It builds its own UpgradeDialog once and starts the download
 * when the dialog button is clicked. Inside a BaseActivity it shows the dialog through the
 * UpgradeHelper singleton, and it releases that helper when a version check finds no new version.
 */
package ce.upgrade;

import android.content.Context;
import android.content.DialogInterface;

import ce.databinding.AppStringRes;
import ce.helper.UpgradeHelper;
import app.ui.base2.BaseActivity;
import ce.upgrade2.UpgradeManager;
import ce.versioncheck.VersionChecker;

public class UpgradeController extends UpgradeManager {

    public UpgradeController(Context context) {
        super(context);
    }

    @Override
    public void ensureDialog() {
//    构建自己主题的 UI
        if (dialog == null) {
            // Built only while dialog is null, so repeated calls reuse the first dialog.
            UpgradeDialog.Builder builder = new UpgradeDialog.Builder(context);
//            将升级信息显示出来
            builder.setMessage(title);
            builder.setWidthRatio(0.7f);
            // The version name is formatted into the title string; the title field itself is shown
            // above as the message body.
            builder.setTitle(String.format(context.getString(AppStringRes.upgrade_version_title),
                    versionName));
//        // 不可关闭
            builder.setCancelable(false);
            // Any button click calls dismissFrom, which starts the download.
            builder.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissFrom(UpgradeController.this);
                }
            });
            dialog = (ce.upgrade2.UpgradeProgressDialog) builder.create();
//        // 当升级级别为3时，不可关闭
            ((UpgradeDialog) dialog).setClosable(upgradeLevel != 3);
        }
    }

    public static void dismissFrom(UpgradeController upgradeController) {
        // 开始下载
        upgradeController.startDownload();
    }

    @Override
    public void showDialog() {
        if (context instanceof BaseActivity){
            UpgradeHelper.getInstance().show(dialog);
        }else{
            super.showDialog();
        }
    }

    @Override
    public void onVersionResult(VersionChecker.Result code, Integer curVersionCode, String curVersionName, String downloadUrl, String md5Code) {
        super.onVersionResult(code, curVersionCode, curVersionName, downloadUrl, md5Code);
        // Any result other than RET_NEW_VER releases the helper, after the base class has handled
        // the result.
        if (code != VersionChecker.Result.RET_NEW_VER) {
            UpgradeHelper.getInstance().release();
        }
    }
}
