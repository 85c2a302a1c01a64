package app.util.view

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velrator.base.BaseApplication

/**
 * Colors and drawables of the app's resources, read through the application context.
 */
object ColorUtil {

    @JvmStatic
    fun getColor(@ColorRes res: Int): Int = ContextCompat.getColor(BaseApplication.getCtx(), res)

    @JvmStatic
    fun getDrawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(BaseApplication.getCtx(), res)
}
