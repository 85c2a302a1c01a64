/*
 * Concrete LimitTextWatcher that does nothing after each change, leaving all limiting to its base
 * class.
 */
package app.login

import android.text.Editable
import ce.timepicker.LimitTextWatcher
import ce.timepicker.LimitTextWatcher.InputMode

class LengthLimitWatcher(maxLength: Int, inputMode: InputMode) :
    LimitTextWatcher(maxLength, inputMode) {
    override fun onAfterTextChanged(s: Editable?) {
    }
}
