/*
 * Callback with a plain action and a variant that carries a text value.
 */
package app.callback;

public interface ActionListener {
    void onAction();

    void onActionWithText(String text);
}
