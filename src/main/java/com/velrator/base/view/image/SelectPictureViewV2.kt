/*
 * A grid of picture tiles: the user picks local images, previews them, deletes them from the
 * preview screen, and uploads them one at a time. Each picked file becomes an ImageItem with id
 * -1, and the adapter shows one tile per item plus a trailing add tile while there is room below
 * maxCount. The activity property must be set before picking or previewing, because its setter
 * registers the result listener and creates the ImagePicker. Uploads form a chain:
 * uploadPendingImages sends the first item with a negative id, and the success callback writes the
 * id back and calls uploadPendingImages again until none is left.
 */
package com.velrator.base.view.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base2.BaseActivity2
import ce.image.ImageGroup
import ce.image.ImageUrlUtil
import ce.model.ImageItem
import ce.picker.ImagePicker
import ce.recycler.BaseRecyclerAdapter
import ce.recycler.SpaceItemDecoration
import ce.res.R
import ce.timepicker.ToastUtil
import app.logging.PictureUploader
import app.util.AvatarUtil
import ce.util.ClickThrottle
import ce.util.DensityUtil
import com.velrator.base.activity.ImageShowActivity
import com.velrator.base.view.AsyncImageViewV2
import com.velrator.base.view.recycler.RecyclerView
import java.io.File

class SelectPictureViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private lateinit var pictureAdapter: PictureAdapter
    private val layoutManager: GridLayoutManager
    /**
     * Every result goes to the picker first. Only request code 20001, the code that
     * showImagePreview uses, is read here for deletions.
     */
    private val activityResultListener = object : BaseActivity2.ActivityResultListener {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            imagePicker?.onHandleResult(requestCode, resultCode, data)
            if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
                data?.run {
                    // If the extra is missing, the list is empty and nothing is removed or
                    // redrawn.
                    val deleteIndexes = getIntegerArrayListExtra("image_delete_result")
                            ?: ArrayList()
                    if (deleteIndexes.size > 0) {
                        removeItems(deleteIndexes)
                        pictureAdapter.notifyDataSetChanged()
                    }
                }
            }
            return false
        }
    }

    // The item whose upload runs; pictures deleted meanwhile move it in itemList.
    private var uploadingItem: ImageItem? = null
    private val pictureCallback = object : PictureUploader.UploadCallback {
        // index was the item's position in itemList when its upload started. The returned id is
        // stored in that item, so it no longer counts as pending on the next pass.
        override fun onUploadSuccess(index: Int, id: Long, picPath: String) {
            if (showUploadSuccessToast) {
                ToastUtil.show(String.format("第%d张上传完成", index + 1))
            }
            uploadingItem?.let {
                it.id = id
                it.path = picPath
            }
            // Starts the next pending item. When every item has an id, this call ends in
            // listener.onCancel instead.
            uploadPendingImages()
        }

        // On failure the chain stops, because only onUploadSuccess calls uploadPendingImages. The
        // item keeps its negative id, so a later uploadPendingImages call starts again from it.
        override fun onUploadComplete(index: Int, success: Boolean) {
            if (!success) {
                ToastUtil.show(String.format("第%d张上传失败，请稍候重试", index + 1))
                listener?.onUploadFailed(index)
            }
        }
    }
    /**
     * A null assignment is ignored, so the field is never cleared. Each non-null assignment adds
     * the result listener again and replaces imagePicker.
     */
    var activity: BaseActivity2? = null
        set(activity) {
            if (activity != null) {
                field = activity
                activity.addResultListener(activityResultListener)
                imagePicker = ImagePicker(activity).also {
                    it.setPickCallBack(object : ImagePicker.PickerCallback {
                        override fun onSelectPictures(requestCode: Int, result: MutableList<File>?) {
                            result?.let {
                                for (file in result) {
                                    addPicture(file.absolutePath)
                                }
                                listener?.onPicturesSelected(it)
                            }
                        }

                        override fun onSelectCancel() {
                        }
                    })
                }
            }
        }
    private var imagePicker: ImagePicker? = null
    var listener: Listener? = null
    /**
     * The setter refills the existing list object and does not replace it, so the adapter keeps
     * working on the list it received in init.
     */
    var itemList = mutableListOf<ImageItem>()
        set(list) {
            field.clear()
            field.addAll(list)
            pictureAdapter.notifyDataSetChanged()
        }
    var customAddNewView: View? = null
    var supportClickToDetail = false
    /**
     * Values of zero or below are ignored.
     */
    var columnCount = 4
        set(columnCount) {
            if (columnCount > 0) {
                field = columnCount
                layoutManager.spanCount = columnCount
                notifyAdapterChanged()
            }
        }
    /**
     * Values of zero or below are ignored. A new value changes both the add-tile rule and how many
     * more pictures the picker may return.
     */
    var maxCount = 9
        set(maxCount) {
            if (maxCount > 0) {
                field = maxCount
                notifyAdapterChanged()
            }
        }
    var showImageDelete = true
    var showUploadSuccessToast = true
    var horizontalSpace = 10f
        set(horizontalSpace) {
            field = horizontalSpace
            notifyAdapterChanged()
        }
    var verticalSpace = 10f
    var supportDetailDelete = true
    /**
     * Passed as the first argument of PictureUploader.upload for every picture.
     */
    var uploadType = 41

    interface Listener {
        fun onPicturesSelected(files: List<File>)
        fun onCancel()
        fun onUploadFailed(index: Int)
    }

    /**
     * The setters for itemList, columnCount and maxCount all touch pictureAdapter or
     * layoutManager, so both are assigned here before any setter call can run.
     */
    init {
        layoutManager = GridLayoutManager(context, columnCount)
        setLayoutManager(layoutManager)
        pictureAdapter = PictureAdapter(context, itemList)
        adapter = pictureAdapter
        // 添加自绘分割线
        addItemDecoration(SpaceItemDecoration(columnCount, DensityUtil.dp2px(horizontalSpace)))
        notifyAdapterChanged()
    }

    inner class PictureAdapter internal constructor(context: Context, itemList: MutableList<ImageItem>)
        : BaseRecyclerAdapter<ImageItem>(context, itemList) {

        override fun onCreateItemView(parent: ViewGroup, layoutId: Int): View {
            return when (layoutId) {
                LAYOUT_ID_HEADER -> {
                    customAddNewView ?: LayoutInflater.from(context).inflate(R.layout.item_select_picture_add_new_v2, parent, false)
                }
                LAYOUT_ID_NORMAL -> {
                    LayoutInflater.from(context).inflate(R.layout.item_select_picture_show_pic_v2, parent, false)
                }
                else -> {
                    throw IllegalArgumentException("layoutId invalid")
                }
            }
        }

        override fun onCreateViewHolder(itemView: View, layoutId: Int): BaseViewHolder<ImageItem> {
            return if (layoutId == LAYOUT_ID_HEADER) {
                AddViewHolder(itemView)
            } else {
                ImageViewHolder(itemView)
            }
        }

        /**
         * With maxCount 9, three pictures give 4 tiles (3 + the add tile), and nine pictures give
         * 9 tiles with no add tile.
         */
        override fun getItemCount(): Int {
            return if (itemList.size < maxCount) {
                itemList.size + 1
            } else {
                itemList.size
            }
        }

        override fun getItemViewType(position: Int): Int {
            // 仅在不超过最大数量时末尾条目才为“加号”
            return if (itemList.size < maxCount && position == itemList.size) {
                LAYOUT_ID_HEADER
            } else {
                LAYOUT_ID_NORMAL
            }
        }

        internal inner class ImageViewHolder(itemView: View) : BaseViewHolder<ImageItem>(itemView) {

            override fun onBindEmpty(context: Context?) {
            }

            override fun onBindItem(context: Context?, item: ImageItem?) {
                item?.let {
                    itemView.findViewById<AsyncImageViewV2>(R.id.aiv_image).let { pictureView ->
                        pictureView.setImageUrl(if (it.id < 0) "file://${it.path}" else AvatarUtil.getThumbnailUrl(it.path))
                        pictureView.setOnClickListener(
                                if (supportClickToDetail) {
                                    object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            // 500ms 内的重复点击忽略
                                            if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                                                return
                                            }
                                            // adapterPosition minus headerChildCount is the index
                                            // sent to the preview as img_idx_in_group.
                                            showImagePreview(adapterPosition - headerChildCount)
                                        }
                                    }
                                } else null
                        )
                    }
                }
            }
        }

        internal inner class AddViewHolder(itemView: View?) : BaseViewHolder<ImageItem>(itemView) {

            override fun onBindEmpty(context: Context?) {
            }

            override fun onBindItem(context: Context?, headerItem: ImageItem?) {

            }

            init {
                itemView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // 500ms 内的重复点击忽略
                        if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
                            return
                        }
                        imagePicker?.let {
                            // The picker may return only the free slots: with maxCount 9 and 7
                            // pictures it allows 2.
                            it.setPickMaxCount(maxCount - itemList.size)
                            it.askForPickImage()
                        }
                    }
                })
            }
        }

    }

    private fun showImagePreview(index: Int) {
        activity?.let {
            val intent = Intent(it, ImageShowActivity::class.java)
            intent.putExtra("img_group", ImageGroup(ArrayList(itemList.map {
                ImageUrlUtil.fromUrl(if (it.id < 0) "file://${it.path}" else AvatarUtil.getOriginalUrl(it.path))
            })))
            intent.putExtra("img_idx_in_group", index)
            intent.putExtra("support_delete", supportDetailDelete)
            // The result comes back through activityResultListener, which matches on this same
            // code 20001.
            it.startActivityForResult(intent, 20001)
        }
    }

    private fun addPicture(path: String) {
        // Picked files are appended with id -1, which marks them as pending for
        // uploadPendingImages.
        if (itemList.size <= maxCount) {
            itemList.add(ImageItem().also {
                it.id = -1
                it.path = path
            })
            pictureAdapter.notifyDataSetChanged()
        }
    }

    private fun removeItems(deleteIndexes: ArrayList<Int>) {
        // 从大到小删除，避免下标错位
        deleteIndexes.sortDescending()
        deleteIndexes.forEach {
            itemList.removeAt(it)
        }
    }

    private fun notifyAdapterChanged() {
        pictureAdapter.notifyDataSetChanged()
    }

    /**
     * Uploads run one at a time. The owner calls this to start the first item whose id is still
     * negative, and onUploadSuccess calls back here for the next one. When no item is pending, it
     * reports onCancel.
     */
    fun uploadPendingImages() {
        // Finds the first item with a negative id. pendingIdx stays -1 if there is none, including
        // when the list is empty.
        var i = 0
        var pendingIdx = -1
        for (item in itemList) {
            if (item.id < 0) {
                pendingIdx = i
                break
            }
            i++
        }
        if (pendingIdx != -1) {
            // The item reference is kept so the success callback updates this object even if
            // deletions shift its position. pendingIdx is still sent to the uploader and comes
            // back as the callback's index.
            uploadingItem = itemList[pendingIdx]
            PictureUploader.getInstance().upload(uploadType, pendingIdx, File(itemList[pendingIdx].path), pictureCallback)
        } else {
            // No pending item left, so the chain ends by reporting onCancel.
            listener?.onCancel()
        }
    }

    companion object {
        private const val LAYOUT_ID_HEADER = 11
        private const val LAYOUT_ID_NORMAL = 12
    }
}
