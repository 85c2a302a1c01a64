/*
 * Keeps one Advertisement as LiveData: setData writes it, mData exposes it read-only, and
 * needLogin starts true.
 */
package com.velrator.liveparent.mod_home.homepage.component.vm

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.model.Advertisement
class HPAdvertisementVM(application: Application) : HPBaseVM(application) {

    private var _mData = MutableLiveData<Advertisement>()
    var mData: LiveData<Advertisement> = _mData
    var needLogin = MutableLiveData<Boolean>(true)

    /**
     * Sets value directly, so callers must be on the main thread.
     */
    fun setData(data: Advertisement) {
        _mData.value = data
    }
}
