/*
 * Shows the bank name and card number passed in the launching intent, lets the user copy the card
 * number, and collects up to nine pictures that are uploaded on confirm. The SelectPictureView at
 * spv_image owns the picture list. Confirm first checks that this list is not empty, showing a
 * hint if it is, and only then calls startUpload. The listener's onUploadComplete hands the view's
 * current list back as a RESULT_OK result and finishes the screen. The activity is detached from
 * the picture view in onDestroy, and menu item 1 opens a web description page.
 */
package com.velrator.liveparent.mod_pay.ui.public_transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import ce.util.ClickThrottle
import app.common.ClipboardUtil
import ce.databinding.PageLauncher
import ce.endpoints.WebUrl
import app.intent.IntentKeys
import ce.model.ImageItem
import app.res.R
import app.res.StringRes2
import ce.timepicker.ToastUtil
import app.ui.base2.BaseActivity
import common.view.setVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.view.ImageView
import com.velrator.base.view.SelectPictureView
import com.velrator.base.view.text.ColorfulTextView
import java.io.File

@Route(path = "/mod_pay/public_transfer")
class PublicTransferActivity : BaseActivity() {

    private var bankName: String = ""
    /**
     * Readable from outside but set only here, from the intent; the copy button puts this raw
     * value on the clipboard.
     */
    var cardNumber: String = ""
        private set
    /**
     * Starting pictures from the intent, given to the picture view as its initial itemList; an
     * empty list if the extra is absent.
     */
    private var imageList = ArrayList<ImageItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_activity_public_transfer)

        // Missing extras fall back to an empty string or list, so the views below never receive
        // null.
        intent?.let {
            bankName = it.getStringExtra(IntentKeys.BANK_NAME) ?: ""
            // The displayed copy strips spaces, then regroups. For example, 15 digits give groups
            // of 4, 4, 4 and 3, and a trailing space is trimmed when the length is a multiple of
            // four.
            cardNumber = it.getStringExtra(IntentKeys.CARD_NUMBER) ?: ""
            imageList = it.getParcelableArrayListExtra(IntentKeys.IMAGE_LIST) ?: ArrayList()
        }
        findViewById<TextView>(R.id.tv_bank_name).text = bankName
        // Card number is shown in groups of four characters
        findViewById<TextView>(R.id.tv_bank_card_name).text = cardNumber.replace(" ","").replace(Regex("...."), "$0 ").trim()

        // Three columns and at most nine pictures. Delete icons are hidden and tapping opens the
        // detail view. The view's own success toast is off because onUploadComplete shows one.
        findViewById<SelectPictureView>(R.id.spv_image).apply {
            activity = this@PublicTransferActivity
            columnCount = 3
            maxCount = 9
            uploadType = 44
            horizontalSpace = 10f
            verticalSpace = 10f
            showImageDelete = false
            supportClickToDetail = true
            showUploadSuccessToast = false
            val image = ImageView(context)
            image.setImageResource(R.drawable.pay_icon_yh_addpic)
            image.scaleType = android.widget.ImageView.ScaleType.FIT_XY
            this.customAddNewView = image
        }.itemList = imageList
        // Set after itemList is assigned, so the listener only reacts to uploads started from the
        // confirm button.
        findViewById<SelectPictureView>(R.id.spv_image).listener = object : SelectPictureView.SelectionListener {
            override fun onUploadComplete() {
                ToastUtil.show(findViewById<SelectPictureView>(R.id.spv_image).resources.getString(StringRes2.pay_upload_corporate_transfer_success))
                // The result carries a fresh ArrayList copy of the view's list under the same
                // IMAGE_LIST key the screen was opened with.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putParcelableArrayListExtra(
                        IntentKeys.IMAGE_LIST,
                        ArrayList(findViewById<SelectPictureView>(R.id.spv_image).itemList)
                    )
                })
                // Runs after setResult, so the caller receives the picture list.
                finish()
            }

            override fun onUploadFailed(code: Int) {
            }

            override fun onPicturesSelected(outputFile: List<File>) {
            }

        }
        findViewById<TextView>(R.id.tv_copy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Inside the object expression, this is the listener, so the key pairs listener
                // and view; a tap is dropped when isFastClick reports it within 500 for that key.
                if (ClickThrottle.isFastClick("${this.hashCode()}-${v.hashCode()}", 500)) {
                    return
                }
                ClipboardUtil.copy(cardNumber)
                ToastUtil.show(resources.getString(StringRes2.pay_copy_success))
            }
        })

        findViewById<ColorfulTextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickThrottle.isFastClick("${this.hashCode()}-${v.hashCode()}", 500)) {
                    return
                }
                // Upload starts only when at least one picture is present.
                if (checkImagesSelected()) {
                    findViewById<SelectPictureView>(R.id.spv_image).startUpload()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Item id 1 is the one matched in onOptionsItemSelected.
        menu?.add(Menu.NONE, 1, Menu.NONE, StringRes2.pay_use_des)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the picture view releases this activity.
        findViewById<SelectPictureView>(R.id.spv_image).detachActivity()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Consumes only the description item; every other item goes to the base class.
        if (item?.itemId == 1) {
            PageLauncher.open(
                this@PublicTransferActivity,
                WebUrl.PUBLIC_PAY_DES.getUrlConfig().url()
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Has a side effect: the hint is shown exactly when the list is empty, and the return value is
     * the opposite of that visibility.
     */
    private fun checkImagesSelected(): Boolean {
        val tvHint = findViewById<TextView>(R.id.tv_upload_hint)
        tvHint.setVisible(findViewById<SelectPictureView>(R.id.spv_image).itemList.size <= 0)
        return findViewById<SelectPictureView>(R.id.spv_image).itemList.size > 0
    }

    companion object
}
