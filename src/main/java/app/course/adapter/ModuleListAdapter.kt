/*
 * Shows a list of modules, each row with an icon, a name and an optional badge, using one layout
 * and one holder for every item. The badge's runtime type picks its style: a String gives a text
 * badge, an Int gives a count badge, and anything else hides the badge.
 */
package app.course.adapter

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.recycler.BaseRecyclerAdapter
import app.course.calendar.Layouts
import app.model.ModuleItem
import ce.util.DensityUtil
import kotlinx.android.synthetic.main.lc_item_module.view.*

class ModuleListAdapter(
    context: Context,
    list: List<ModuleItem<*>>
) : BaseRecyclerAdapter<ModuleItem<*>>(context, list) {

    override fun getLayoutId(type: Int): Int {
        return Layouts.lc_item_module
    }

    override fun createHolder(
        itemView: View,
        viewType: Int
    ): BaseViewHolder<ModuleItem<*>> {
        return ModuleViewHolder(itemView)
    }

    class ModuleViewHolder(itemView: View) : BaseViewHolder<ModuleItem<*>>(itemView) {

        override fun initView(context: Context) {
        }

        override fun updateView(context: Context, item: ModuleItem<*>?) {
            item?.run {
                itemView.cl_modul_icon.setImageResource(info.iconRes)
                itemView.cl_modul_name.text = info.name
                // Branches on the badge's runtime type; for example, badge 3 shows a count badge,
                // a String shows a text badge, and null hides the badge.
                when (badge) {
                    is String -> showTextBadge(badge as String)
                    is Int -> showCountBadge(badge as Int)
                    else -> hideModuleTag()
                }
            }
        }

        fun hideModuleTag() {
            itemView.cl_modul_tag.visibility = View.GONE

        }

        fun showCountBadge(count: Int) {
            // Count badges use measure mode 1 with a 2 dp top margin and a 7 dp right margin;
            // these are set each time because a recycled row may have held a text badge.
            itemView.cl_modul_tag.setMeasureMode(1)
            itemView.cl_modul_tag.visibility = View.VISIBLE
            itemView.cl_modul_tag.setBadgeCount(count)
            (itemView.cl_modul_tag.layoutParams as ConstraintLayout.LayoutParams)
                .setMargins(0, DensityUtil.dp2px(2f), DensityUtil.dp2px(7f), 0)
        }

        fun showTextBadge(text: String) {
            // Measure mode 2 and a zero right margin undo any count-badge setup left on a recycled
            // row.
            itemView.cl_modul_tag.setMeasureMode(2)
            itemView.cl_modul_tag.visibility = View.VISIBLE
            (itemView.cl_modul_tag.layoutParams as ConstraintLayout.LayoutParams)
                .setMargins(0, DensityUtil.dp2px(2f), 0, 0)
            itemView.cl_modul_tag.setBadgeText(text)
        }


    }
}
