/*
 * Full-screen image pager. onCreate reads a path list and a start index from the launching intent,
 * and showImages wraps each path in a PhotoPage inside a Banner adapter. The left and right
 * controls step one page, and close leaves with a slide animation. A one-based page counter is
 * written once for the start page and again on every page selection.
 */
package com.velrator.base.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import ce.wg.AnimIds
import ce.wg.IdRes
import ce.wg.LayoutRes2
import ce.wg.StringRes2
import app.ui.base2.BaseActivity2
import app.ui.pager.Banner
import app.ui.pager.Page
import app.ui.pager.PhotoPage
import ce.util.ClickThrottle

import kotlinx.android.synthetic.main.view_preview_images.*

class ImagePagesActivity : BaseActivity2(), View.OnClickListener {

    // Filled from the "string_list" extra in onCreate; when it is null or empty, the pager gets no
    // adapter.
    var imagePaths: ArrayList<String>? = null

    private var adapter: Banner? = null
    private val images: ArrayList<Page> = ArrayList()

    private fun showImages(index: Int) {
        imagePaths?.run {
            if (size <= 0) {
                return
            }
            // A start index at or beyond the list size falls back to 0, so index 5 with 3 paths
            // opens the first page.
            val firstIndex = if (index < size) index else 0
            val it = iterator()
            while (it.hasNext()) {
                val page = PhotoPage(it.next(), null)
                page.scaleType = ImageView.ScaleType.CENTER_INSIDE
                images.add(page)

            }
            adapter = Banner(images)
            mViewPager.adapter = adapter
            mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // The counter is one-based, so position 0 of 4 pages shows as 1 in a total of
                    // 4.
                    mTvPages.text = getString(StringRes2.format_int_current_in_total, position + 1, images.size)
                }
            })
            // The counter is also set directly below, so it shows the start page without waiting
            // for a selection callback.
            mViewPager.setCurrentItem(firstIndex)
            mTvPages.text = getString(StringRes2.format_int_current_in_total, firstIndex + 1, images.size)
        }
    }

    override fun initData() {
        initViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(AnimIds.slide_alpha_in, AnimIds.slide_alpha_out);
    }

    override fun onClick(v: View?) {
        // ignore repeated clicks on the same view within 500 ms
        if (ClickThrottle.isFastClick("${hashCode()}-${v.hashCode()}", 500L)) {
            return
        }
        when (v?.id) {
            IdRes.iv_left -> {
                val index = mViewPager.currentItem - 1
                // Stepping left stops at the first page; at index 0 nothing happens.
                if (index < 0) {
                } else {
                    mViewPager.setCurrentItem(index, true)
                }
            }
            IdRes.iv_right -> {
                val index = mViewPager.currentItem + 1
                // Stepping right stops past the last page; with no adapter, the elvis returns from
                // onClick at once.
                if (index >= adapter?.count ?: return) {
                } else {
                    mViewPager.setCurrentItem(index, true)
                }
            }
            IdRes.tv_close -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.view_preview_images)
        var index = 0
        intent?.run {
            imagePaths = getStringArrayListExtra("string_list")
            index = getIntExtra("index", 0)
        }
        iv_left.setOnClickListener(this)
        iv_right.setOnClickListener(this)
        tv_close.setOnClickListener(this)
        showImages(index)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the anonymous page-change listener added in showImages.
        mViewPager.clearOnPageChangeListeners()
    }
}
