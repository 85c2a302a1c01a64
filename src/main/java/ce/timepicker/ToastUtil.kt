package ce.timepicker

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.velrator.base.BaseApplication

/**
 * Short messages at the bottom of the screen. A new message replaces the one still showing, and
 * calls from other threads are moved to the main thread.
 */
object ToastUtil {

    private var current: Toast? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun show(text: CharSequence?) = display(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(textRes: Int) = show(BaseApplication.getCtx().getText(textRes))

    /** The text for [duration] (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun show(text: CharSequence?, duration: Int) = display(text, duration)

    @JvmStatic
    fun showToastLong(textRes: Int) = display(BaseApplication.getCtx().getText(textRes), Toast.LENGTH_LONG)

    @JvmStatic
    fun showSuccess(text: CharSequence?) = show(text)

    @JvmStatic
    fun showSuccess(textRes: Int) = show(textRes)

    @JvmStatic
    fun showFail(text: CharSequence?) = show(text)

    @JvmStatic
    fun showNone(text: CharSequence?) = show(text)

    @JvmStatic
    fun showText(text: CharSequence?) = show(text)

    @JvmStatic
    fun showFailure(textRes: Int) = show(textRes)

    @JvmStatic
    fun showSuccessToast(textRes: Int) = show(textRes)

    /** The message alone: a toast draws no icon here. */
    @JvmStatic
    fun showWithIcon(text: CharSequence?, iconRes: Int) = show(text)

    /** As [showWithIcon], with the text of textRes. */
    @JvmStatic
    fun show(textRes: Int, iconRes: Int) = showWithIcon(BaseApplication.getCtx().getText(textRes), iconRes)

    /**
     * Empty text shows nothing.
     */
    private fun display(text: CharSequence?, duration: Int) {
        if (text.isNullOrEmpty()) {
            return
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { display(text, duration) }
            return
        }
        current?.cancel()
        current = Toast.makeText(BaseApplication.getCtx(), text, duration).also { it.show() }
    }
}
