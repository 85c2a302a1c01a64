/*
 * Shows the home page advertisement block: updateData hands advertisement data to the view model,
 * and the mData observer renders it and shows or hides the content area. The view model's
 * needLogin flag acts as the loading state. While it is true, initEmpty places a placeholder over
 * the advertisement view, and the first render or update removes it and clears the flag.
 */
package com.velrator.liveparent.mod_home.homepage.component

import android.os.Bundle
import android.view.View
import app.binding2.AdvertisementBaseBinding
import app.ui.mvvm.VmDbFragment
import app.util.view.ViewUtils
import core.widget.EmptyView
import core.widget.EmptyViews
import app.model.Advertisement
import app.model.HomeBanner
import core.home.R
import app.updater.AdvertisementUpdater as AdvertisementDataListener
import com.velrator.liveparent.mod_home.homepage.component.vm.HPAdvertisementVM
import com.velrator.liveparent.mod_home.homepage.view.HomeAdvertisementView

class HomePageAdvertisementFragment: VmDbFragment<HPAdvertisementVM, AdvertisementBaseBinding>(),
    AdvertisementDataListener {

    private lateinit var mEmptyView: EmptyView

    override fun getLayoutId(): Int {
        return R.layout.home_layout_home_page_advertisement_view
    }

    override fun bindViewModel() {
        mDataBinding.setViewModel(viewModel)
    }

    fun get(): HomePageAdvertisementFragment {
        return this
    }

    /**
     * 添加可观察对象
     */

    private fun addObservable() {
        viewModel.mData.observe(viewLifecycleOwner) {
            hideLoading()
            requireView().findViewById<HomeAdvertisementView>(R.id.advertisement).setMFrame(it)
            // Content shows only when there is at least one item; an advertisement with 0 items
            // hides it.
            ViewUtils.setVisible(requireView().findViewById(R.id.content), it.items.size != 0)
        }
    }

    /**
     * Banner updates are ignored here; only advertisement updates are used.
     */
    override fun updateData(banners: Array<HomeBanner>?) {
    }

    override fun updateData(data: Advertisement?) {
        hideLoading()
        data?.let {
            viewModel.setData(it)
        }

        // A null update hides the content and leaves the view model data unchanged.
        if (data == null) ViewUtils.setVisible(requireView().findViewById(R.id.content), false)
    }

    /**
     * 隐藏加载动画
     */
    private fun hideLoading() {
        // Runs once only. mEmptyView was built only if needLogin was true in initEmpty, and
        // clearing the flag skips any later calls.
        if (viewModel.needLogin.value != true) return
        mEmptyView.hide()
        viewModel.needLogin.value = false
    }

    /**
     * 添加空态页面
     */
    private fun initEmpty() {
        if (viewModel.needLogin.value != true) return
        mEmptyView = EmptyViews.create(requireView().findViewById(R.id.advertisement)).setLayoutId(
            R.layout.home_layout_home_page_advertisement_view_empty).build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObservable()
        initEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
