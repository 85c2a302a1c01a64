// Stand-in for Tencent Tinker's com.tencent.tinker.lib.reporter.PatchReporter (tinker-android-lib, not served by the Maven registry): Bugly's
// hot-fix module names it; the app runs without Tinker's patch loader, so no patch is ever applied.
package com.tencent.tinker.lib.reporter;

/** Told how applying a patch went. */
public interface PatchReporter {
}
