// Stand-in for Tencent Tinker's com.tencent.tinker.lib.listener.PatchListener (tinker-android-lib, not served by the Maven registry): Bugly's
// hot-fix module names it; the app runs without Tinker's patch loader, so no patch is ever applied.
package com.tencent.tinker.lib.listener;

/** Decides whether a received patch file is applied. */
public interface PatchListener {
    int onPatchReceived(String path);
}
