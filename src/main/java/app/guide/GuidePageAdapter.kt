/*
 * Builds the indicator icons for a guide pager: each is a fixed 6dp square image with 3dp side
 * padding showing one drawable. The page list goes to PageListAdapter unchanged, and only the
 * indicator icon is customised here.
 */
package app.guide

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.login.R
import app.ui.pager.Page
import app.ui.pager.PageListAdapter
import ce.util.DensityUtil
import app.util.view.ViewUtils

class GuidePageAdapter(pages: List<Page>, list: List<Page>) : PageListAdapter(list) {
    override fun getIndicatorIcon(context: Context, convertView: ViewGroup): ImageView {
        val iconView = ImageView(context)
        iconView.layoutParams = ViewGroup.LayoutParams(
            DensityUtil.dp2px(6f),
            DensityUtil.dp2px(6f)
        )
        ViewUtils.setPadding(
            iconView,
            DensityUtil.dp2px(3f),
            0,
            DensityUtil.dp2px(3f),
            0
        )
        // CENTER does not scale the drawable, so it is drawn at its own size in the middle of the
        // view.
        iconView.scaleType = ImageView.ScaleType.CENTER
        iconView.setImageResource(R.drawable.login_indicator_icon_guide_page)
        return iconView
    }
}
