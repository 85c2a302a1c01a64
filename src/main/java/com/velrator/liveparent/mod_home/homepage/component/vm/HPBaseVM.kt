/*
 * Base for home page section view models: setPage stores a banner array, and mBanner republishes
 * it keeping only the entries BannerUtil.isValid accepts.
 */
package com.velrator.liveparent.mod_home.homepage.component.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import app.model.HomeBanner
import ce.bannerutil.BannerUtil

abstract class HPBaseVM(application: Application) : AndroidViewModel(application) {

    private var _mBanner = MutableLiveData<List<HomeBanner>>()
    /**
     * The filter runs only while mBanner has an active observer, once for each new list from
     * setPage.
     */
    var mBanner: LiveData<List<HomeBanner>> = Transformations.map(_mBanner) { list ->
         list.filter {
            BannerUtil.isValid(it)
        }.toMutableList()
    }

    fun setPage(pages: Array<out HomeBanner>) {
        this._mBanner.value = pages.toMutableList()
    }

}
