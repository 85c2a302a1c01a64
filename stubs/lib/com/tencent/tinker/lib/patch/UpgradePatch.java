// Stand-in for Tencent Tinker's com.tencent.tinker.lib.patch.UpgradePatch (tinker-android-lib, not served by the Maven registry): Bugly's
// hot-fix module names it; the app runs without Tinker's patch loader, so no patch is ever applied.
package com.tencent.tinker.lib.patch;

import android.content.Context;

/** The full-upgrade patch: without Tinker's loader nothing can be applied, so it always fails. */
public class UpgradePatch extends AbstractPatch {
    @Override
    public boolean tryPatch(Context context, String path, Object patchResult) {
        return false;
    }
}
