// Stand-in for Tencent Tinker's com.tencent.tinker.lib.listener.DefaultPatchListener (tinker-android-lib, not served by the Maven registry): Bugly's
// hot-fix module names it; the app runs without Tinker's patch loader, so no patch is ever applied.
package com.tencent.tinker.lib.listener;

import android.content.Context;

/** Refuses every patch: without Tinker's loader none can be applied (-1 = not applied). */
public class DefaultPatchListener implements PatchListener {
    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceived(String path) {
        return -1;
    }
}
