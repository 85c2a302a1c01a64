/*
 * Single-method callback that hands one boolean status value to its implementer.
 */
package ce.listener;

public interface OnBooleanListener {
    void onChanged(boolean status);
}
