package app.version;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;

/**
 * The app's adaptations to Android versions, given by the application
 * ({@code BaseApplication.getAndroidVersionAdaptationHandler()}): the file provider authority
 * used for file URIs on Android 7+, and a hook that adapts an activity's intent.
 */
public final class AdaptationConfig {

    /** What the app supplies for the version adaptations. */
    public interface AdaptationHandler {
        /** The authority of the app's file provider. */
        String getAuthority();

        /** Adapts {@code intent} before {@code activity} uses it. */
        void onActivityIntent(Activity activity, Intent intent);

        /** The handler's own configuration fields. */
        Field[] getFields();
    }

    private static AdaptationHandler sHandler;

    private AdaptationConfig() {
    }

    public static void init(AdaptationHandler handler) {
        sHandler = handler;
    }

    public static AdaptationHandler getHandler() {
        return sHandler;
    }

    /** The file provider authority, or null when the app gave no handler. */
    public static String getAuthority() {
        return sHandler == null ? null : sHandler.getAuthority();
    }

    public static void onActivityIntent(Activity activity, Intent intent) {
        if (sHandler != null && activity != null && intent != null) {
            sHandler.onActivityIntent(activity, intent);
        }
    }
}
