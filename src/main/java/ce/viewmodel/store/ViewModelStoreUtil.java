package ce.viewmodel.store;

/**
 * Holds the store of the screen that started last.
 */
public final class ViewModelStoreUtil {

    public static ViewModelStore current;

    private ViewModelStoreUtil() {
    }

    public static void setCurrent(ViewModelStore store) {
        current = store;
    }

    public static ViewModelStore getCurrent() {
        return current;
    }
}
