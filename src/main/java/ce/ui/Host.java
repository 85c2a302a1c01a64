package ce.ui;

/**
 * A screen that hosts pages (fragments) and view models. AbstractActivity is the host of the app's
 * screens.
 */
public interface Host {
}
