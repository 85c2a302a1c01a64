/*
 * Installs an APK file from a given path. On API 28 and below, launchInstall hands the path to
 * AppPlatform.installApk. Above 28 it starts an intent whose action is the package name plus
 * ".install", passing the path as an extra. This activity reads that extra in onCreate, streams
 * the file into a PackageInstaller session and commits it. The installer then reports its status
 * back through an intent with a fixed action, handled in onNewIntent, which either opens the user
 * confirmation screen or finishes the activity.
 */
package com.velrator.base.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.ui.base2.BaseActivity2;
import app.log.Logger;
import ce.timepicker.ToastUtil;
import ce.ui.AbstractActivity;
import app.util.AppInfo;
import ce.util.AppPlatform;
import app.util.BuildUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <pre>
 * 安装 页面
 * Android 9 以后通过 PackageInstaller 直接拉起安装
 * </pre>
 */
public class InstallActivity extends AbstractActivity {

    /**
     * Extra key that launchInstall writes and onCreate reads, so both sides must keep the same
     * string.
     */
    private static final String APK_PATH = "apk_path";

    /**
     * 实现 安装APK
     * @param baseActivity2 页面实例
     * @param apkPath APK文件路径
     */
    public static void launchInstall(BaseActivity2 baseActivity2, String apkPath) {
        // Strictly greater than 28, so API 29 and up take the session path while API 28 itself
        // falls through to AppPlatform.installApk.
        if (Build.VERSION.SDK_INT > 28) {
            Intent intent = new Intent(AppInfo.packageName() + ".install");
            intent.putExtra(APK_PATH, apkPath);
            baseActivity2.startActivity(intent);
        }
        else {
            AppPlatform.installApk(apkPath);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void startInstall(String apkPath) {

        Object[] logArgs = {activityName, "startInstall " + apkPath};

        // Declared outside the try so both catch blocks can abandon a session that was opened
        // before the failure.
        PackageInstaller.Session session = null;

        try {
            PackageInstaller packageInstaller = getPackageManager().getPackageInstaller();

            // MODE_FULL_INSTALL treats the written file as the whole package rather than a split
            // added to an installed app.
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);

            writeApkToSession(apkPath, session);

            // The install status comes back as an intent carrying this action, and onNewIntent
            // only acts on this exact string, so the two must change together.
            Intent intent = new Intent(this, InstallActivity.class);
            intent.setAction("com.example.android.apis.content.SESSION_API_PACKAGE_INSTALLED");
            // from Android 12 a PendingIntent says whether it is mutable; the installer fills in the status
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);

            // commit hands the session to the system and the result arrives later through the
            // IntentSender; the return skips finish so the activity stays alive to receive it.
            session.commit(pendingIntent.getIntentSender());
            session.close();
            return;
        }
        catch (IOException e) {
            if (session != null) {
                session.abandon();
            }
            Logger.e(e);
        }
        catch (RuntimeException e) {
            if (session != null) {
                session.abandon();
            }
            Logger.e(e);
        }

        // Reached only after one of the catch blocks has run.
        finish();
    }

    /**
     * 把指定路径的apk写入到指定的session中
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void writeApkToSession(String apkFilePath, PackageInstaller.Session session)
            throws IOException {
        // Opens a stream named "package" at offset 0 with length -1, meaning the total size is not
        // declared up front.
        try (OutputStream packageInSession = session.openWrite("package", 0, -1);
                FileInputStream is = new FileInputStream(apkFilePath)) {
            byte[] buffer = new byte[16384];
            int n;
            // Copies the file in 16 KiB chunks until read returns -1 at end of file.
            while ((n = is.read(buffer)) >= 0) {
                // 把apk文件写到session中
                packageInSession.write(buffer, 0, n);
            }
        }
        catch (IOException e) {
            // Rethrown so startInstall's catch can abandon the session.
            throw e;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the name is already in place while the base class's
        // onCreate runs.
        activityName = "InstallActivity";
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Becomes true only when the extra names an existing regular file; for a missing extra, an
        // empty path or a directory, the activity finishes at once.
        boolean installApk = false;
        if (intent != null) {
            final String apkPath = intent.getStringExtra(APK_PATH);
            if (!TextUtils.isEmpty(apkPath)) {
                File file = new File(apkPath);
                if (file.isFile()) {
                    installApk = true;
                    startInstall(apkPath);
                }
            }
        }
        if (!installApk) {
            finish();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle result = intent.getExtras();
        Object[] logArgs = {activityName,
                "onNewIntent " + intent.getAction() + " status="
                        + result.getInt(PackageInstaller.EXTRA_STATUS) + "  message ="
                        + result.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)};

        if ("com.example.android.apis.content.SESSION_API_PACKAGE_INSTALLED"
                .equals(intent.getAction())) {
            int status = result.getInt(PackageInstaller.EXTRA_STATUS);
            String message = result.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);
            switch (status) {
                // The system supplies its own confirmation screen in EXTRA_INTENT; the activity
                // stays open so the final status can arrive afterwards.
                case PackageInstaller.STATUS_PENDING_USER_ACTION: {
                    // The user has to confirm the install.
                    Intent confirmIntent = (Intent) result.get(Intent.EXTRA_INTENT);
                    startActivity(confirmIntent);
                    break;
                }

                case PackageInstaller.STATUS_SUCCESS:
                    Logger.i(activityName, "Install succeeded!");
                    finish();
                    break;

                // Every failure status is handled the same way: log and finish. On MIUI, a message
                // containing "Permission Denied" also shows a toast asking the user to update from
                // the app store.
                case PackageInstaller.STATUS_FAILURE:
                case PackageInstaller.STATUS_FAILURE_ABORTED:
                case PackageInstaller.STATUS_FAILURE_BLOCKED:
                case PackageInstaller.STATUS_FAILURE_CONFLICT:
                case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                case PackageInstaller.STATUS_FAILURE_INVALID:
                case PackageInstaller.STATUS_FAILURE_STORAGE: {
                    // Install failed.
                    if (BuildUtil.isMiui()) {
                        if (message != null && message.contains("Permission Denied")) {
                            ToastUtil.show("请至应用商店更新应用！");
                        }
                    }
                    Logger.i(activityName, "Install failed!" + status + ", " + message);
                    finish();
                    break;
                }

                // Any other status just closes the activity.
                default:
                    finish();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        
    }

}
