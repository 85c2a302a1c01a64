/*
 * recordLaunch overwrites one static volatile field that any thread can read, so only the latest
 * launch is kept.
 */
package ce.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Remembers the last screen launch, for crash and debug reports.
 */
public final class IntentHelper {

    public static volatile String lastLaunch;

    private IntentHelper() {
    }

    public static void recordLaunch(Activity from, Intent intent) {
        // Uses the component's class name, else the action; a null intent is written as "null".
        String target = intent == null ? null
                : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        lastLaunch = from.getClass().getSimpleName() + " -> " + target;
    }
}
