// Stand-in for Tencent Tinker's com.tencent.tinker.lib.reporter.LoadReporter (tinker-android-lib, not served by the Maven registry): Bugly's
// hot-fix module names it; the app runs without Tinker's patch loader, so no patch is ever applied.
package com.tencent.tinker.lib.reporter;

/** Told how loading a patch at start went. */
public interface LoadReporter {
}
