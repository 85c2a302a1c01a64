/*
 * Turns the inherited, filtered banner list into pager pages, one BannerPage per banner, and
 * derives a visibility flag and a page count from them; mPosition holds the pager position,
 * starting at 1.
 */
package com.velrator.liveparent.mod_home.homepage.component.vm

import android.app.Application
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import app.ui.pager.Page
import app.home.banner.BannerPageItem as BannerPage

class HPBannerVM(application: Application) : HPBaseVM(application) {

    var mPages: LiveData<List<Page>> = Transformations.map(mBanner) { banners ->
            //刷新页面数据需要手动重置上一次的结果
            val pages = mutableListOf<Page>().apply { clear() }
            val mutableListOf = banners.map {
                pages.add(BannerPage(it))
            }
            // Example: three banners set count to 3, and an empty list sets it to 1 rather than 0.
            count = if (pages.size == 0) 1 else pages.size
            return@map pages
        }

    /**
     * GONE only when no page was built.
     */
    var isVisibility: LiveData<Int> = Transformations.map(mPages) { pages ->
        return@map if (pages.size == 0) View.GONE else View.VISIBLE
    }

    private val _mPosition = MutableLiveData<Int>(1)
    var mPosition: LiveData<Int> = _mPosition

    fun setPosition(position: Int) {
        _mPosition.value = position
    }

    var count = 1

}
