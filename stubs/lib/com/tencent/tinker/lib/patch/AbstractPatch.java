// Stand-in for Tencent Tinker's com.tencent.tinker.lib.patch.AbstractPatch (tinker-android-lib, not served by the Maven registry): Bugly's
// hot-fix module names it; the app runs without Tinker's patch loader, so no patch is ever applied.
package com.tencent.tinker.lib.patch;

import android.content.Context;

/** A way of applying a downloaded patch. */
public abstract class AbstractPatch {
    /** Applies the patch at {@code path}; returns whether it was applied. */
    public abstract boolean tryPatch(Context context, String path, Object patchResult);
}
