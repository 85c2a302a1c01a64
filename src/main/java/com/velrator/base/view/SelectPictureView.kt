/*
 * Shows picked pictures in a grid with a trailing add tile and lets the user pick more through
 * ImagePicker, preview or delete them, and upload the local ones one at a time. The activity must
 * be set before picking or previewing, because its setter creates the picker and registers the
 * result listener that routes picker and preview results back into itemList. An item with a
 * negative pictureId is a local file. An upload writes the server id and path back into the item,
 * and the chain rescans itemList for the next negative id until none is left. Item size comes from
 * the measured width and is refreshed by a one-shot pre-draw listener and on column or spacing
 * changes.
 */
package com.velrator.base.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base2.BaseActivity2
import ce.adapter.BaseRecyclerAdapter
import ce.image.ImageGroup
import ce.image.ImageUrlUtil
import ce.model.ImageItem
import ce.picker.ImagePicker
import ce.timepicker.ToastUtil
import app.util.view.ColorUtil
import app.util.view.ViewUtils
import app.logging.PictureUploader
import app.util.AvatarUtil
import ce.util.ClickThrottle
import ce.util.DensityUtil
import com.velrator.base.activity.ImageShowActivity
import com.velrator.base.view.recycler.RecyclerView
import com.velrator.liveparent.R
import java.io.File

class SelectPictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Built in init; its spanCount follows columnCount.
     */
    private val layoutManager: GridLayoutManager
    private lateinit var pictureAdapter: PictureAdapter

    /**
     * A null assignment is ignored and keeps the previous activity; each non-null one calls
     * addResultListener and builds a new picker.
     */
    var activity: BaseActivity2? = null
        set(value) {
            value?.run {
                field = this
                this.addResultListener(activityResultCallback)
                // 设置 Activity 时创建
                picker = ImagePicker(this).apply {
                    setPickCallBack(
                        object : ImagePicker.PickerCallback {
                            override fun onSelectCancel() {
                                // nothing
                            }

                            override fun onSelectPictures(
                                requestCode: Int,
                                pictures: MutableList<File>?
                            ) {
                                // A null result adds nothing and calls no listener.
                                pictures?.run {
                                    for (f in this)
                                        addPicture(f.absolutePath)
                                    // The listener gets the whole selection only after every path
                                    // has been added.
                                    listener?.onPicturesSelected(this)
                                }
                            }
                        }
                    )
                }
            }
        }
    /**
     * Stays null until activity is set, and until then taps on the add tile do nothing.
     */
    private var picker: ImagePicker? = null
    /**
     * Side of each square item in dp; it stays 40 until a positive width has been measured.
     */
    private var itemWidth = 40f
    /**
     * A 1px-high footer view that updateEmptyView replaces.
     */
    private var emptyView: View? = null

    /**
     * 假如使用自定义的增加布局，要把 layout 声明在代理类中，因为内部要取图片框的大小，需要内部控制 LayoutParams
     *（假如是 Activity，需要在 onCreate 之后回调）
     */
    var customAddNewView: View? = null
    /**
     * Copies into the existing list instead of replacing it, because PictureAdapter was built over
     * this same instance.
     */
    var itemList = mutableListOf<ImageItem>()
        set(value) {
            field.clear()
            field.addAll(value)
            pictureAdapter.notifyDataSetChanged()
        }
    /**
     * Non-positive values are ignored; a valid change resizes the grid and recomputes item width.
     */
    var columnCount = 4
        set(value) {
            if (value > 0) {
                field = value
                layoutManager.spanCount = field
                updateItemWidth()
            }
        }
    /**
     * Non-positive values are ignored; the limit decides whether the add tile is shown.
     */
    var maxCount = 9
        set(value) {
            if (value > 0) {
                field = value
                pictureAdapter.notifyDataSetChanged()
            }
        }
    var showImageDelete = true
    var showUploadSuccessToast = true
    /**
     * Spacing in dp, used both by the right-offset decoration and by the item-width formula.
     */
    var horizontalSpace = 12f
        set(value) {
            field = value
            updateItemWidth()
        }
    var verticalSpace = 12f
        set(value) {
            field = value
            updateEmptyView()
        }
    var supportDetailDelete = true
    //图片上传类型
    var uploadType = 14
    /**
     * Read at bind time, so a change shows only after the items are bound again.
     */
    var supportClickToDetail = false
    var listener: SelectionListener? = null

    init {
        clipChildren = false
        clipToPadding = false
        layoutManager = GridLayoutManager(context, columnCount)
        setLayoutManager(layoutManager)
        pictureAdapter = PictureAdapter(context, itemList)
        adapter = pictureAdapter
        // Gives every child, including the last column, a right offset of horizontalSpace; the
        // transparent drawable keeps the divider invisible.
        addItemDecoration(object : DividerItemDecoration(context, HORIZONTAL) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                outRect.right = DensityUtil.dp2px(horizontalSpace)
            }
        }.apply { setDrawable(ColorDrawable(ColorUtil.getColor(R.color.transparent))) })
        // Gives every child a bottom offset of verticalSpace, read again each time offsets are
        // computed.
        addItemDecoration(object : DividerItemDecoration(context, VERTICAL) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                outRect.bottom = DensityUtil.dp2px(verticalSpace)
            }
        }.apply { setDrawable(ColorDrawable(ColorUtil.getColor(R.color.transparent))) })
        // Width is still 0 before layout, so item width is computed from the first pre-draw pass.
        viewTreeObserver.apply {
            addOnPreDrawListener(
                OneShotPreDrawListener(this@SelectPictureView, this, this@SelectPictureView)
            )
        }
        updateEmptyView()
    }

    private fun openImagePreview(holderPosition: Int) {
        activity?.run {
            val intent = Intent(this, ImageShowActivity::class.java)
            val imageUrlList = itemList.map {
                ImageUrlUtil.fromUrl(
                    if (it.pictureId < 0) {
                        "file://" + it.picturePath
                    } else AvatarUtil.getDetailImageUrl(it.picturePath)
                )
            }
            val imagGroup = ImageGroup(ArrayList(imageUrlList))
            intent.putExtra("img_group", imagGroup)
            intent.putExtra("img_idx_in_group", holderPosition)
            intent.putExtra("support_delete", supportDetailDelete)
            // The result comes back through activityResultCallback under REQUEST_CODE_IMAGE_SHOW.
            startActivityForResult(intent, REQUEST_CODE_IMAGE_SHOW)
        }
    }

    inner class PictureAdapter(context: Context, list: MutableList<ImageItem>) :
        BaseRecyclerAdapter<ImageItem>(context, list) {

        override fun getViewHolder(view: View?, viewType: Int): BaseRecyclerAdapter.BaseViewHolder<ImageItem> {
            return when (viewType) {
                VIEW_TYPE_ADD_NEW -> AddNewHolder(view)
                else -> PictureHolder(view)
            }
        }

        /**
         * layoutId is compared with the view-type constants. A custom add view, if set, is
         * returned for every add holder.
         */
        override fun getView(parent: ViewGroup?, layoutId: Int): View {
            return when (layoutId) {
                VIEW_TYPE_ADD_NEW -> customAddNewView
                    ?: LayoutInflater.from(context).inflate(R.layout.item_select_picture_add_new, parent, false)
                VIEW_TYPE_PICTURE -> LayoutInflater.from(context).inflate(R.layout.item_select_picture_show_pic, parent, false)
                else -> throw IllegalArgumentException("layoutId invalid")
            }
        }

        /**
         * For example, maxCount 9 with 3 items gives 4 positions (3 pictures plus the add tile),
         * and 9 items gives 9 with no tile.
         */
        override fun getItemCount(): Int {
            return if (itemList.size < maxCount) {
                itemList.size + 1
            } else {
                itemList.size
            }
        }

        /**
         * The add tile exists only at index itemList.size, and only while the list is below
         * maxCount.
         */
        override fun getItemViewType(position: Int): Int {
            return if (itemList.size < maxCount && position == itemList.size) {
                VIEW_TYPE_ADD_NEW
            } else {
                VIEW_TYPE_PICTURE
            }
        }

        inner class PictureHolder(view: View?) : BaseRecyclerAdapter.BaseViewHolder<ImageItem>(view) {
            override fun initView(context: Context?) {
            }

            override fun onBindView(context: Context?, item: ImageItem?) {
                itemView.layoutParams?.run {
                    // Sets a square size from itemWidth, which updateItemWidth refreshes by
                    // re-binding.
                    width = DensityUtil.dp2px(itemWidth)
                    height = DensityUtil.dp2px(itemWidth)
                }
                item?.run {
                    itemView.findViewById<AsyncImageViewV2>(R.id.aiv_image).apply {
                        setImageUrl(
                            if (this@run.pictureId < 0) {
                                "file://" + this@run.picturePath
                            } else {
                                AvatarUtil.getListImageUrl(this@run.picturePath)
                            }
                        )
                        // With detail clicks disabled, the listener is cleared so recycled views
                        // keep no old handler.
                        setOnClickListener(if (supportClickToDetail) DetailClickListener(item, this@PictureHolder, this@run) else null)
                    }
                    itemView.findViewById<ImageView>(R.id.iv_delete).also {
                        ViewUtils.setVisible(it, showImageDelete)
                    }.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Taps repeated within 500 ms on the same listener and view are
                            // dropped.
                            if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) return
                            // Removes the bound item by equality rather than by position.
                            itemList.remove(this@run)
                            pictureAdapter.notifyDataSetChanged()
                        }
                    })
                }
            }

            inner class DetailClickListener(item: ImageItem?, private val holder: PictureHolder, image: ImageItem?) : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                        return
                    }
                    // Subtracting header children turns the adapter position into an itemList
                    // index.
                    openImagePreview(holder.adapterPosition - headerChildCount)
                }
            }

        }

        inner class AddNewHolder(view: View?) : BaseRecyclerAdapter.BaseViewHolder<ImageItem>(view) {
            init {
                view?.setOnClickListener {
                    if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}", 500L)) return@setOnClickListener
                    picker?.run {
                        // Asks only for the remaining room, for example 6 pictures when maxCount
                        // is 9 and 3 are already in the list.
                        setPickMaxCount(maxCount - itemList.size)
                        askForPickImage()
                    }
                }
            }

            override fun initView(context: Context?) {
            }

            override fun onBindView(context: Context?, item: ImageItem?) {
                itemView.layoutParams?.run {
                    width = DensityUtil.dp2px(itemWidth)
                    height = DensityUtil.dp2px(itemWidth)
                }
                // Shows a count such as "3/9" once pictures exist, and otherwise the add-picture
                // hint.
                itemView.findViewById<TextView>(R.id.tv_number)?.text = if (itemList.size > 0) "${itemList.size}/$maxCount" else resources.getString(R.string.tips_add_picture)
            }

        }
    }

    private val activityResultCallback = object : BaseActivity2.ActivityResultListener {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // Each result is handed to the picker first, whatever its request code; the method
            // returns false in every case.
            picker?.onHandleResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_CODE_IMAGE_SHOW && resultCode == Activity.RESULT_OK) {
                // Indexes of pictures deleted in the preview; a missing extra counts as no
                // deletions.
                val list = data?.getIntegerArrayListExtra("image_delete_result") ?: arrayListOf()
                if (list.size > 0) {
                    removeItems(list)
                    pictureAdapter.notifyDataSetChanged()
                }
            }
            return false
        }
    }

    private fun addPicture(picPath: String) {
        if (itemList.size <= maxCount) {
            itemList.add(ImageItem().apply {
                // A negative id marks the file as local, so the upload scan and the URL choice
                // treat it as not yet uploaded.
                this.pictureId = -1
                this.picturePath = picPath
            })
            pictureAdapter.notifyDataSetChanged()
        }
    }

    private fun removeItems(list: ArrayList<Int>) {
        // Removing from the highest index down keeps the indexes still to remove valid; [1, 3]
        // removes 3 first, then 1.
        list.sortDescending()
        list.forEach {
            itemList.removeAt(it)
        }
    }

    fun updateItemWidth() {
        if (width > 0) {
            // For example, a 360dp wide view with 4 columns and 12dp spacing gives (360 - 12 * 3)
            // / 4 = 81dp.
            itemWidth = (DensityUtil.pxToDp(width) - horizontalSpace * (columnCount - 1)) / columnCount
            pictureAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 在 Activity 销毁时调用
     */
    fun detachActivity(): SelectPictureView {
        activity?.removeResultListener(activityResultCallback)
        return this
    }

    fun updateEmptyView() {
        emptyView?.run {
            // Any previous footer is removed first, so only one placeholder remains.
            removeFooterView(this)
        }
        emptyView = View(context)
        emptyView?.run {
            // Full width and 1px high.
            layoutParams = ViewGroup.LayoutParams(-1, 1)
        }
        addFooterView(emptyView)
    }

    /**
     * 同一时刻只允许有一个任务，不要在短时间内多次开启这个方法
     */
    fun startUpload() {
        // Starts the chain; each successful upload triggers the next scan from the top of
        // itemList.
        uploadNextPicture()
    }

    // The item whose upload runs; pictures deleted meanwhile move it in itemList.
    private var uploadingItem: ImageItem? = null
    /**
     * Success advances the chain. onUploadComplete starts no upload, so when the network is
     * unavailable the chain stops after reporting seq.
     */
    private val uploadCallback = object : PictureUploader.UploadCallback {
        override fun onUploadSuccess(seq: Int, pictureId: Long, picPath: String) {
            if (showUploadSuccessToast) {
                ToastUtil.show("第${seq + 1}张上传完成")
            }
            // seq is the itemList index uploadNextPicture sent; the id is written back to the item
            // it sent, which takes that item out of the next scan.
            uploadingItem?.pictureId = pictureId
            uploadingItem?.picturePath = picPath
            uploadNextPicture()
        }

        override fun onUploadComplete(seq: Int, isNetworkEnable: Boolean) {
            if (!isNetworkEnable) {
                ToastUtil.show("第${seq + 1}张上传失败，请稍候重试")
                listener?.onUploadFailed(seq)
            }
        }
    }

    private fun uploadNextPicture() {
        // Finds the first item still marked local (negative id); -1 means none.
        var index = -1
        for ((count, item) in itemList.withIndex()) {
            if (item.pictureId < 0) {
                index = count
                break
            }
        }
        if (index != -1) {
            // Remembered so the result lands on this item even if deletions shift its index.
            uploadingItem = itemList[index]
            PictureUploader.getInstance().upload(
                uploadType,
                index, File(itemList[index].picturePath), uploadCallback
            )
        } else {
            // Also fires at once when startUpload finds nothing pending.
            listener?.onUploadComplete()
        }
    }

    interface SelectionListener {
        /**
         * 当文件都选择好的时候触发
         */
        fun onPicturesSelected(pictures: List<File>)

        /**
         * 当失败的时候触发
         * @param index 上传失败时的索引
         */
        fun onUploadFailed(index: Int)

        /**
         * 当所有图片上传完毕之后触发
         */
        fun onUploadComplete()
    }

    /**
     * The two view types must differ, and the request code is matched in activityResultCallback.
     */
    companion object {
        private const val VIEW_TYPE_ADD_NEW = 11
        private const val VIEW_TYPE_PICTURE = 12
        private const val REQUEST_CODE_IMAGE_SHOW = 20001
    }

}
