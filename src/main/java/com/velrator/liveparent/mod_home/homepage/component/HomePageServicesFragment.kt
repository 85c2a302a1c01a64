/*
 * Shows a home service section titled after the first banner. Each banner is an equal-width image
 * that opens its pagePath. Banner arrays go from updateData to the view model, and the mBanner
 * observer rebuilds the image row on each emission. The base class's needLoading flag controls a
 * placeholder over the content area, which is created once in initEmpty and removed by the first
 * update or render.
 */
package com.velrator.liveparent.mod_home.homepage.component

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ServicesBaseBinding
import app.ui.mvvm.VmDbFragment
import core.widget.EmptyView
import core.widget.EmptyViews
import app.model.HomeBanner
import app.util.AvatarUtil
import ce.util.ClickThrottle
import ce.util.DensityUtil
import ce.databinding.PageLauncher
import core.home.R
import core.listener.ServicesDataListener
import com.velrator.base.view.AsyncImageViewV2
import com.velrator.liveparent.mod_home.homepage.component.vm.HPServicesVM

class HomePageServicesFragment: VmDbFragment<HPServicesVM, ServicesBaseBinding>(),
    ServicesDataListener {

    private lateinit var mEmptyView: EmptyView

    override fun getLayoutId(): Int {
        return R.layout.home_layout_home_page_services_view
    }

    override fun bindViewModel() {
        mDataBinding.setViewModel(viewModel)
    }

    fun get(): HomePageServicesFragment {
        return this
    }

    /**
     * 添加可观察对象
     */

    private fun addObservable() {
        viewModel.mBanner.observe(viewLifecycleOwner) {
            hideLoading()
            if (it.size > 0) {
                requireView().findViewById<ConstraintLayout>(R.id.content).visibility = View.VISIBLE
                // The section title comes only from the first banner.
                requireView().findViewById<TextView>(R.id.tv_title).text = it[0].title
                // The row is cleared before rebuilding, so a second emission replaces the images
                // instead of adding to them.
                requireView().findViewById<LinearLayout>(R.id.iv_banner).removeAllViews()
                // map is used only for its side effects. Each banner gets width 0 and weight 1, so
                // 3 banners each take a third of the row.
                it.map { banner ->
                    val view = AsyncImageViewV2(requireContext())
                    view.setImageUrl(AvatarUtil.getImageUrl(banner.imageUrl))
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Each image has its own listener, so the key gives each banner a
                            // separate 500 ms throttle.
                            if (ClickThrottle.isFastClick("${hashCode()}-${view.hashCode()}",
                                    500
                                )
                            ) return

                            PageLauncher.open(this@HomePageServicesFragment, banner.pagePath)
                        }
                    })
                    // 5 dp padding on each side leaves 10 dp between neighbouring images.
                    view.setPadding(DensityUtil.dp2px(5f), 0, DensityUtil.dp2px(5f), 0)
                    requireView().findViewById<LinearLayout>(R.id.iv_banner).addView(
                        view,
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    )
                }
            } else {
                // An empty list hides the section and leaves the old images in the row.
                requireView().findViewById<ConstraintLayout>(R.id.content).visibility = View.GONE
            }

        }
    }

    override fun updateData(banners: Array<HomeBanner>?) {
        hideLoading()
        if (banners != null) {
            viewModel.setPage(banners)
        }
    }

    /**
     * 隐藏加载动画
     */
    internal fun hideLoading() {
        if (!needLoading) return
        mEmptyView.hide()
        needLoading = false
    }

    /**
     * 添加空态页面
     */
    private fun initEmpty() {
        // The placeholder is built only while loading is pending, which is why hideLoading checks
        // the same flag before using mEmptyView.
        if (!needLoading) return
        mEmptyView =
            EmptyViews.create(requireView().findViewById<ConstraintLayout>(R.id.content)).setLayoutId(
                R.layout.home_layout_home_page_services_view_empty).build()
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
