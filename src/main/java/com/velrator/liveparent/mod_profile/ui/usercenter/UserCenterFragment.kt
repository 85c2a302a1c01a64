/*
 * Builds the profile tab by inflating its layout into a data binding and giving that binding a
 * fragment-scoped CardViewModel, a CardHandler on the host activity, and titles for the seven
 * setting rows. The view does not load data on its own: refresh() asks the view model for the
 * account and the brief info each time the fragment resumes. It asks again when the tab host shows
 * the fragment while it is already resumed.
 */
package com.velrator.liveparent.mod_profile.ui.usercenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.MineFragmentBinding
import app.card.CardHandler
import app.card.CardViewModel
import app.ui.base2.BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.R

/**
 * 个人中心（首页第四个tab，需登录）
 * The account header, "my orders" (with the unpaid count) and "my assets", and the setting rows.
 */
@Route(path = "/mod_profile/user_center")
class UserCenterFragment : BaseFragment() {

    /**
     * Lazy, so the provider is first asked in onCreateView. The fragment is the owner, so the same
     * CardViewModel comes back for this fragment.
     */
    private val viewModel: CardViewModel by lazy {
        ViewModelProvider(this).get(CardViewModel::class.java)
    }

    private lateinit var binding: MineFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MineFragmentBinding(null, inflater.inflate(R.layout.profile_fragment_user_center, container, false))
        // The view's lifecycle rather than the fragment's: bound LiveData stops updating when the
        // view is destroyed, even though the fragment object lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.setHandler(CardHandler(activity))
        binding.settingItem1.setTitle(getString(R.string.profile_user_center_children))
        binding.settingItem2.setTitle(getString(R.string.profile_user_center_title_coupons))
        binding.settingItem3.setTitle(getString(R.string.profile_user_center_invite))
        binding.settingItem4.setTitle(getString(R.string.profile_user_center_appraise))
        binding.settingItem5.setTitle(getString(R.string.profile_user_center_qing_market))
        binding.settingItem6.setTitle(getString(R.string.profile_user_center_about))
        binding.settingItem7.setTitle(getString(R.string.profile_user_center_setting))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /** The tab host shows and hides its pages: a page shown again reloads like a resumed one. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // If the page is not resumed, the next onResume refreshes it anyway, so this check stops
        // the same load from running twice.
        if (!hidden && isResumed) {
            refresh()
        }
    }

    private fun refresh() {
        viewModel.loadAccount(R.drawable.profile_user_center_default_avatar)
        viewModel.loadBriefInfo()
    }
}
