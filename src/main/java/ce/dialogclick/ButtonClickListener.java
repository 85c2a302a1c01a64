package ce.dialogclick;

/**
 * Told which dialog button was pressed (DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or
 * BUTTON_NEUTRAL).
 */
public interface ButtonClickListener {
    void onButtonClick(int whichButton);
}
