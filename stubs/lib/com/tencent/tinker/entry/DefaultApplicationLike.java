// Stand-in for Tencent Tinker's com.tencent.tinker.entry.DefaultApplicationLike (tinker-android-lib, not
// served by the Maven registry); Bugly's TinkerApplicationLike extends it.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Intent;

/** ApplicationLike with empty lifecycle hooks. */
public class DefaultApplicationLike extends ApplicationLike {

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }
}
