package app.repair;

import app.patch.PatchReporter;

/**
 * Reads a patch step as the patch reporter sends it (step: 200 download, 300 apply; result: 0
 * success, negative failure): a repair is finished once a step failed or the patch was applied, and
 * a patch that was applied only takes effect in a new process.
 */
public final class RepairStatus {

    private RepairStatus() {
    }

    public static boolean isFinished(int step, int result) {
        return result < 0 || step == PatchReporter.STAGE_APPLY;
    }

    public static boolean needsRelaunch(int step, int result) {
        return step == PatchReporter.STAGE_APPLY && result == 0;
    }
}
