/*
 * Settings screen built from a data binding that is given the ProfileModel, this activity and a
 * lifecycle owner. Public methods show a logout confirmation, open the about page, and count title
 * taps to trigger a debug log upload. Confirming logout zeroes a stored date value and forces a
 * data sync.
 */
package com.velrator.liveparent.mod_profile.ui.profile

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.binding.ProfileBinding
import app.binding.ProfileBindingImpl
import ce.databinding.PageLauncher
import app.debug.DebugTool
import app.dialog.DialogUtil
import ce.endpoints.WebUrl
import app.logging.DataSyncManager
import app.resource.BindingLayoutIds
import app.resource.StringResources
import app.storage.PreferenceStore
import ce.timepicker.ToastUtil
import app.ui.base2.BaseActivity
import app.profile.ProfileModel
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mod_profile/activity/main")
class ProfileActivity : BaseActivity() {

    /**
     * Created on first access, which is the binding setup in onCreate, and scoped to this
     * activity.
     */
    private val viewModel: ProfileModel by lazy {
        ViewModelProvider(this).get(ProfileModel::class.java)
    }
    private lateinit var binding: ProfileBinding
    /**
     * Taps counted since the last log upload.
     */
    private var clickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and then wrapped; lifecycleOwner is set so bound
        // observable data updates the views.
        binding = ProfileBindingImpl(null,
            layoutInflater.inflate(BindingLayoutIds.profile_activity_profile, null)
        )
        binding.apply {
            model = viewModel
            activity = this@ProfileActivity
            lifecycleOwner = this@ProfileActivity
        }
        setContentView(binding.root)
        setTitle("设置")
    }

    fun showLogoutDialog() {
        // Only the confirm button has an action; cancel is given no listener.
        DialogUtil.showConfirmDialog(
            this,
            getString(StringResources.ind_dialog_title),
            getString(StringResources.confirm_logout),
            getString(StringResources.dlg_confirm),
            LogoutClickListener,
            getString(StringResources.cancel),
            null
        )
    }

    fun showAboutPage() {
        PageLauncher.open(this, WebUrl.TURN_OFF_ABOUT.getUrlConfig().url())
    }

    // Every fifth tap uploads the debug log
    fun handleTitleTap() {
        // Taps one to four only increment. The fifth reaches 5, resets to 0 and uploads, so the
        // tenth uploads again.
        clickCount++
        if (clickCount >= 5) {
            clickCount = 0
            ToastUtil.show("日志上传")
            DebugTool.uploadLog("调试")
        }
    }

    /**
     * A singleton object, so the dialog holds no reference to this activity.
     */
    object LogoutClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Zeroed before the forced sync is requested.
            PreferenceStore.putLong("update_common_data_date", 0L)

            DataSyncManager.getInstance().forceSync(true)
        }
    }
}
