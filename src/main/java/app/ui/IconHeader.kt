/*
 * Makes the header part of a dialog: a FrameLayout holding one ImageView centred at its natural
 * size, padded 24 pixels at the top. setIcon calls getView before touching icon, which stays null
 * until createView has run.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.dialog.DialogFrame

/** A dialog's header part: one icon, centred. */
class IconHeader(context: Context) : DialogFrame(context) {

    private var icon: ImageView? = null

    override fun createView(context: Context): View {
        val frame = FrameLayout(context)
        val image = ImageView(context)
        frame.addView(image, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        frame.setPadding(0, 24, 0, 0)
        icon = image
        return frame
    }

    fun setIcon(iconRes: Int) {
        getView()
        icon?.setImageResource(iconRes)
    }
}
