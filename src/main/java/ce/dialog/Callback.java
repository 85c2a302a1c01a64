package ce.dialog;

/**
 * What a dialog part reports to its dialog, e.g. a console button press (which is one of
 * DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE / BUTTON_NEUTRAL).
 */
public interface Callback {
    void onAction(int which);
}
