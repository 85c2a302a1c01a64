package app.repair;

import com.tencent.bugly.beta.Beta;

import app.log.Logger;

/**
 * Starts a repair attempt: asks the hot-fix service for a patch, which it downloads and applies by
 * itself (Beta.canAutoDownloadPatch / canAutoPatch); its steps come back through the patch
 * callbacks and PatchReporter.
 */
public final class RepairLauncher {

    private RepairLauncher() {
    }

    public static void start() {
        RepairManager.getInstance().start();
        try {
            Beta.checkHotFix();
        } catch (Throwable e) {
            // The hot-fix service is not up in this process: the attempt ends at the screen's timeout.
            Logger.w("RepairLauncher", "check hot fix", e);
        }
    }
}
