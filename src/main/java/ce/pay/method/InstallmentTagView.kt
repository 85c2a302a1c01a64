package ce.pay.method

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.format.PriceFormatter
import app.protocol.InstallmentConfig

/**
 * One installment plan in the installment row's tag group: its title, or else the stage amount
 * times the stage count; shown highlighted while selected.
 */
class InstallmentTagView(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        textSize = 13f
        setPadding(24, 12, 24, 12)
        updateColors()
    }

    fun setData(config: InstallmentConfig) {
        text = if (!config.title.isNullOrEmpty()) config.title
        else "¥" + PriceFormatter.formatPrice(config.stageAmount) + " x " + config.stageCount + "期"
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateColors()
    }

    private fun updateColors() {
        setBackgroundColor(if (isSelected) Color.parseColor("#1677FF") else Color.parseColor("#F0F0F0"))
        setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#1A1A1A"))
    }
}
