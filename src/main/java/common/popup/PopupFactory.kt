package common.popup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

/**
 * Makes the app's popups.
 */
class PopupFactory {

    /** Prepares a popup for this context; [asCustom] takes a popup view of the caller's own. */
    class PopupBuilder(private val context: Context) {
        fun asCustom(popupView: BasePopupView): BasePopupView = popupView
    }
}
