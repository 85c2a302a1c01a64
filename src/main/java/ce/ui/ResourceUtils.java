/*
 * Resolves color resources through the application context from BaseApplication, so callers need
 * no context of their own.
 */
package ce.ui;

import androidx.core.content.ContextCompat;

import com.velrator.base.BaseApplication;

/**
 * Resources of the app's own context.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getCtx(), colorRes);
    }
}
