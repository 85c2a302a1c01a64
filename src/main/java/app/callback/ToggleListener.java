/*
 * Single-method callback that reports a boolean on or off state.
 */
package app.callback;

public interface ToggleListener {
    void onToggled(boolean on);
}
