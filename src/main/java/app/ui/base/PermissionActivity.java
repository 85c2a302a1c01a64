/*
 * Drives a runtime-permission flow over the pendingPermissions list, and picks the image size
 * whose type best matches the screen. A subclass fills the list with setPendingPermissions, and
 * each onResume calls checkPendingPermissions. That either clears the list once everything is
 * granted or runs dispatchPermissionFlow, which shows a confirm dialog (ask again) or a quit
 * dialog (open app settings). requestPendingPermissions sends the real request; its callback
 * records which permissions were asked and makes the same dialog choice. isCancelable decides
 * whether a refusal drops the list or exits the app.
 */
package app.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.logging.Analytics;
import app.ui.base2.BaseActivity2;
import app.media.Resolution;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;
import app.permission.PermissionResult;
import ce.progress.AlertDialogBuilder;
import ce.progress.AppDialog;
import ce.progress.DialogBuilder;
import ce.wg.StringRes2;
import app.storage.PreferenceStore;
import ce.ui.ActivityLifecycle;
import ce.util.AppPlatform;
import ce.util.DensityUtil;
import app.util.DoubleCompare;
import app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class PermissionActivity extends BaseActivity2 {
    /**
     * Both dialogs are built the first time they are shown and reused after that; null means never
     * shown, which checkPendingPermissions treats as free to start the flow.
     */
    public AppDialog quitDialog;
    public AppDialog confirmDialog;
    /**
     * Loaded in onCreate and read only when a dialog is first built, so later changes do not reach
     * a dialog that already exists.
     */
    public String titleText;
    public String messageText;
    /**
     * Permissions the flow still waits on; the list is emptied whenever the flow ends, which stops
     * further checks on resume.
     */
    public ArrayList<String> pendingPermissions;

    public PermissionActivity() {
        pendingPermissions = new ArrayList();
    }

    /**
     * Maps a size type key to a fixed height-to-width ratio, which getClosestImageSize compares
     * with the screen's height divided by width; an empty, null or unknown key gives -1.
     */
    public final double aspectRatioFor(String aspectRatio) {
        if (TextUtils.isEmpty(aspectRatio)) {
            return -1.0D;
        } else {
            byte index = -1;
            switch (aspectRatio) {
                case "720p":
                    index = 0;
                    break;
                case "ios_4s":
                    index = 1;
                    break;
                case "ios_6p":
                    index = 2;
                    break;
                case "ios_x":
                    index = 3;
                    break;
                default:
                    break;
            }

            switch (index) {
                case 0:
                    return 1.7777777910232544D;
                case 1:
                    return 1.5D;
                case 2:
                    return 1.7777777910232544D;
                case 3:
                    return 2.1653332710266113D;
                default:
                    return -1.0D;
            }
        }
    }

    public Resolution getClosestImageSize(Resolution[] sizes) {
        if (sizes == null) {
            return null;
        } else if (sizes.length <= 0) {
            return null;
        } else {
            // Screen height over width; for example 2340 by 1080 gives about 2.167, which is
            // closest to the ios_x value (off by about 0.0014) rather than 720p (off by about
            // 0.389).
            double screenRatio = DensityUtil.getScreenHeight() * 1.0F / (float) DensityUtil.getScreenWidth();
            // Starts at the largest double, so the first entry with a smaller distance, as
            // DoubleCompare judges it, becomes the pick; k holds the picked index and stays -1
            // until then.
            double bestRatio = 1.7976931348623157E308D;
            int k = -1;

            for (int i = 0; i < sizes.length; ++i) {
                double currentRatio = this.aspectRatioFor(sizes[i].type);
                double dRatio = Math.abs(screenRatio - currentRatio);
                int j;
                if (DoubleCompare.isEqual(dRatio, bestRatio)) {
                    // same ratio: prefer the size whose width is closer to the screen width
                    double currentRatioWidth = this.screenWidthFor(sizes[i].type);
                    // On a tie, the later entry replaces k only if its width is strictly closer to
                    // the screen width, so equal widths keep the earlier entry. For example, on a
                    // 1080-wide screen, 720p (off by 360) loses to a later ios_6p (off by 162),
                    // since both have the same ratio.
                    if (k < 0 || !DoubleCompare.isLess(Math.abs(currentRatioWidth - (double) DensityUtil.getScreenWidth()), Math.abs(this.screenWidthFor(sizes[k].type) - (double) DensityUtil.getScreenWidth()))) {
                        continue;
                    }

                    j = i;
                } else {
                    if (!DoubleCompare.isLess(dRatio, bestRatio)) {
                        continue;
                    }

                    j = i;
                    bestRatio = dRatio;
                }

                k = j;
            }

            if (k >= 0 && k < sizes.length) {
                return sizes[k];
            } else {
                return null;
            }
        }
    }

    /**
     * Maps the same keys as aspectRatioFor to a fixed width, used only to break ratio ties; empty,
     * null or unknown keys give -1.
     */
    public final double screenWidthFor(String aspectRatio) {
        if (TextUtils.isEmpty(aspectRatio)) {
            return -1.0D;
        } else {
            byte index = -1;
            switch (aspectRatio) {
                case "720p":
                    index = 0;
                    break;
                case "ios_4s":
                    index = 1;
                    break;
                case "ios_6p":
                    index = 2;
                    break;
                case "ios_x":
                    index = 3;
                    break;
                default:
                    break;
            }

            switch (index) {
                case 0:
                    return 720.0D;
                case 1:
                    return 640.0D;
                case 2:
                    return 1242.0D;
                case 3:
                    return 1125.0D;
                default:
                    return -1.0D;
            }
        }
    }

    /**
     * An empty list means no flow is active, so nothing happens.
     */
    public void checkPendingPermissions() {
        if (!this.pendingPermissions.isEmpty()) {
            boolean isAllChecked = true;
            Iterator<String> iterator = this.pendingPermissions.iterator();

            while (iterator.hasNext()) {
                String permission = iterator.next();
                if (!PermissionUtils.isGranted(permission)) {
                    isAllChecked = false;
                    break;
                }
            }

            // When all are granted the list is cleared. Otherwise the flow runs again when neither
            // dialog has been built, or when a built dialog is not showing. So coming back from
            // settings after the quit dialog was dismissed re-evaluates the state.
            if (isAllChecked) {
                this.clearPendingPermissions();
            } else if (this.quitDialog == null && this.confirmDialog == null || this.quitDialog != null && !this.quitDialog.isShowing() || this.confirmDialog != null && !this.confirmDialog.isShowing()) {
                this.dispatchPermissionFlow();
            }

        }
    }

    public void clearPendingPermissions() {
        this.pendingPermissions.clear();
    }

    /**
     * Stops at the first ungranted permission that shouldPrompt still allows asking for. If
     * nothing is ungranted, the list is cleared; a permission that can be asked for shows the
     * confirm dialog. Otherwise the quit dialog points to settings when the activity is not
     * cancelable, and the list is dropped when it is.
     */
    public final void dispatchPermissionFlow() {
        boolean allHasRequested = true;
        boolean neverAsk = false;
        if (!this.pendingPermissions.isEmpty()) {
            Iterator<String> iterator = this.pendingPermissions.iterator();

            while (iterator.hasNext()) {
                String permission = iterator.next();
                if (!PermissionUtils.isGranted(permission)) {
                    allHasRequested = false;
                    if (this.shouldPrompt(permission)) {
                        neverAsk = true;
                        break;
                    }
                }
            }
        }

        if (allHasRequested) {
            this.clearPendingPermissions();
        } else if (neverAsk) {
            this.showConfirmDialog();
        } else if (!this.isCancelable()) {
            this.showQuitDialog();
        } else {
            this.clearPendingPermissions();
        }

    }

    /**
     * Dim level behind both dialogs, read when each one is first built; subclasses may override
     * it.
     */
    public float getDimAmount() {
        return 0.7F;
    }

    /**
     * Called from onCreate: for a VIEW intent with a data URI, the full URI string is reported to
     * Analytics; other intents are ignored.
     */
    public final void handleViewIntent() {
        Intent intent = this.getIntent();
        String action = intent.getAction();
        if ("android.intent.action.VIEW".equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                Analytics.reportScheme(uri.toString());
                // log arguments are built but not written anywhere
                (new Object[1])[0] = "schemeString:" + uri.toString();
            }
        }

    }

    /**
     * Overriding this to return false makes the listed permissions mandatory: a refusal leads to
     * dialogs whose negative button exits the app instead of dropping the list.
     */
    public boolean isCancelable() {
        return true;
    }

    /**
     * Sends one request for the whole pending list with this activity as host; cancelling drops
     * the list.
     */
    public final void requestPendingPermissions() {
        PermissionRequest request = new PermissionRequest();
        request.setActivity(this);
        request.setPermissions(this.pendingPermissions);
        request.setCallback(new PermissionCallback() {
            @Override
            public void onCancel() {
                super.onCancel();
                PermissionActivity.this.clearPendingPermissions();
            }

            @Override
            public void onResult(ArrayList<PermissionResult> permissionResults) {
                boolean allHasRequested = true;
                boolean hasPermissionDeny = false;
                Iterator<PermissionResult> iterator = permissionResults.iterator();

                while (iterator.hasNext()) {
                    PermissionResult result = iterator.next();
                    // Each result whose permission is still pending stores true under that
                    // permission's name, so shouldPrompt then depends on the rationale. A pending
                    // permission left ungranted marks the batch as not fully handled.
                    if (PermissionActivity.this.pendingPermissions.contains(result.permission)) {
                        PreferenceStore.putBoolean(result.permission, true);
                        allHasRequested = allHasRequested && result.granted;
                    }

                    if (!result.granted) {
                        hasPermissionDeny = true;
                    }
                }

                // Only a non-cancelable activity with a pending permission still ungranted keeps
                // the flow going. A denial among any of the results, pending or not, reopens the
                // confirm dialog; otherwise the quit dialog opens. Every other outcome clears the
                // list.
                if (!PermissionActivity.this.isCancelable() && !allHasRequested) {
                    if (hasPermissionDeny) {
                        PermissionActivity.this.showConfirmDialog();
                    } else {
                        PermissionActivity.this.showQuitDialog();
                    }
                } else {
                    PermissionActivity.this.clearPendingPermissions();
                }

            }
        });
        request.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog texts are loaded here, before any resume can build a dialog, because both
        // builders read them.
        this.titleText = this.getString(StringRes2.get_force_permission_title);
        this.messageText = this.getString(StringRes2.get_force_permission_content);
        this.handleViewIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back (e.g. from the app's system settings) re-evaluates the pending flow.
        this.checkPendingPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Replaces the list without requesting anything; the next checkPendingPermissions, run on
     * resume, evaluates it through dispatchPermissionFlow.
     */
    public void setPendingPermissions(String... permissions) {
        this.pendingPermissions.clear();
        Collections.addAll(this.pendingPermissions, permissions);
    }

    /**
     * True for an ungranted permission when the system would show a rationale, or when
     * PreferenceStore does not return true for its name. Once requestPendingPermissions has stored
     * true and no rationale is due, this is false, and the flow moves on to the quit dialog or
     * drops the list.
     */
    public final boolean shouldPrompt(String permission) {
        return !PermissionUtils.isGranted(permission) && (PermissionUtils.shouldShowRationale(this, permission) || !PreferenceStore.getBoolean(permission));
    }

    /**
     * Shown only while the activity is alive. OK dismisses the dialog and asks again through
     * requestPendingPermissions 100 ms later. The negative button's label is fixed from
     * isCancelable when the dialog is first built; it drops the list or exits the app.
     */
    public final void showConfirmDialog() {
        if (this.isAlive()) {
            if (this.confirmDialog == null) {
                DialogBuilder<AlertDialogBuilder, AppDialog> builder = new AlertDialogBuilder(this, this.getDimAmount());
                builder.setTitle(this.titleText);
                ((AlertDialogBuilder) builder).setMessage(this.messageText);
                ((AlertDialogBuilder) builder).setCancelable(false);
                ((AlertDialogBuilder) builder).setPositiveButton(StringRes2.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionActivity.this.postRunnableDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PermissionActivity.this.requestPendingPermissions();
                            }
                        }, 100L);
                    }
                });
                ((AlertDialogBuilder) builder).setNegativeButton(this.isCancelable() ? StringRes2.cancel : StringRes2.quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (PermissionActivity.this.isCancelable()) {
                            PermissionActivity.this.clearPendingPermissions();
                        } else {
                            ActivityLifecycle.exitApp();
                        }

                    }
                });
                this.confirmDialog = ((AlertDialogBuilder) builder).create();
            }

            if (!this.confirmDialog.isShowing()) {
                this.confirmDialog.show();
            }
        }

    }

    /**
     * Shown only while the activity is alive. The positive button opens the app's system settings
     * 100 ms after dismissing, and the next onResume re-checks the list; the negative button
     * always exits the app.
     */
    public final void showQuitDialog() {
        if (this.isAlive()) {
            if (this.quitDialog == null) {
                DialogBuilder<AlertDialogBuilder, AppDialog> builder = new AlertDialogBuilder(this, this.getDimAmount());
                builder.setTitle(this.titleText);
                ((AlertDialogBuilder) builder).setMessage(this.messageText);
                ((AlertDialogBuilder) builder).setCancelable(false);
                ((AlertDialogBuilder) builder).setPositiveButton(StringRes2.base_text_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionActivity.this.postRunnableDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppPlatform.openAppSettings();
                            }
                        }, 100L);
                    }
                });
                ((AlertDialogBuilder) builder).setNegativeButton(StringRes2.quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityLifecycle.exitApp();
                    }
                });
                this.quitDialog = ((AlertDialogBuilder) builder).create();
            }

            if (!this.quitDialog.isShowing()) {
                this.quitDialog.show();
            }
        }

    }
}
