/*
 * Binds HomeBanner items into a recycler list of featured teachers. The adapter returns one layout
 * for every view type and one holder class, and the holder fills an image and two text views from
 * each item.
 */
package app.home.teacher

import android.content.Context
import android.view.View
import android.widget.TextView
import app.model.HomeBanner
import app.recycler.BaseRecyclerAdapter
import app.util.AvatarUtil
import com.velrator.liveparent.R
import com.velrator.base.view.AsyncImageViewV2

/**
 * Description : 精心挑选老师
 */
class CarefullyTeacherAdapter(context: Context, list: List<HomeBanner>) : BaseRecyclerAdapter<HomeBanner>(context, list) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.home_item_home_carefully_teacher
    }

    override fun createHolder(itemView: View, viewType: Int): BaseViewHolder<HomeBanner> {
        return CarefullyTeacherViewHolder(itemView)
    }

    class CarefullyTeacherViewHolder(view: View) : BaseViewHolder<HomeBanner>(view) {

        override fun initView(context: Context) {

        }

        /**
         * The views are looked up again on each bind; a null item passes a null URL to AvatarUtil
         * and sets both texts to null.
         */
        override fun updateView(context: Context, item: HomeBanner?) {
            val image: AsyncImageViewV2 = itemView.findViewById(R.id.image)
            image.setImageUrl(AvatarUtil.toAvatarUrl(item?.imageUrl))

            val title: TextView = itemView.findViewById(R.id.tv_title)
            title.text = item?.title

            val message: TextView = itemView.findViewById(R.id.tv_message)
            message.text = item?.message
        }

    }
}
