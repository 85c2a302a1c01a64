package com.velrator.liveparent.mod_home.homepage.component

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.banner.BannerView
import app.binding2.BannerBaseBinding
import app.home.banner.BannerPageItem
import app.model.HomeBanner
import app.ui.mvvm.VmDbFragment
import app.ui.pager.Banner
import app.ui.pager.Page
import app.updater.BannerUpdater
import ce.databinding.PageLauncher
import core.home.R
import com.velrator.base.view.pager.AutoSlidePager
import com.velrator.liveparent.mod_home.homepage.component.vm.HPBannerVM

/**
 * The home page's banner: one page per valid banner of the home data, sliding on its own when there
 * is more than one, with a "position/count" mark; a tap opens the banner's page. The banner area is
 * hidden (by the binding, from HPBannerVM.isVisibility) while no valid banner is left.
 */
class HomePageBannerFragment : VmDbFragment<HPBannerVM, BannerBaseBinding>(), BannerUpdater {

    private val pages = mutableListOf<Page>()
    private lateinit var adapter: Banner

    override fun getLayoutId(): Int {
        return R.layout.home_layout_home_page_banner_view
    }

    override fun bindViewModel() {
        mDataBinding.setViewModel(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<AutoSlidePager>(R.id.vp_banner)
        val mark = view.findViewById<TextView>(R.id.tv_banners)
        adapter = Banner(pages).setOnPageClickListener { _, _, page ->
            (page as? BannerPageItem)?.let { PageLauncher.open(this, it.url) }
        }
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel.setPosition(position + 1)
            }
        })
        viewModel.mPages.observe(viewLifecycleOwner) {
            pages.clear()
            pages.addAll(it)
            adapter.notifyDataSetChanged()
            pager.currentItem = 0
            viewModel.setPosition(1)
            if (pages.size > 1) pager.start(BannerView.interval) else pager.stop()
        }
        viewModel.mPosition.observe(viewLifecycleOwner) {
            mark.text = "$it/${viewModel.count}"
        }
    }

    /**
     * Null (no home data) leaves no banner, so nothing stale stays on screen.
     */
    override fun updateData(banners: Array<HomeBanner>?) {
        viewModel.setPage(banners ?: emptyArray())
    }
}
