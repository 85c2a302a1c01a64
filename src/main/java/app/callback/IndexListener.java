/*
 * Single-method callback that hands an int index to its implementer.
 */
package app.callback;

public interface IndexListener {
    void onIndexSelected(int index);
}
