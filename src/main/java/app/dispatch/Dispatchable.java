package app.dispatch;

/**
 * Takes a selection made elsewhere (e.g. on the host screen) and handles it.
 */
public interface Dispatchable {
    void dispatchSelect(int clickedType);

    void dispatchSelect(int itemType, int fromType);
}
