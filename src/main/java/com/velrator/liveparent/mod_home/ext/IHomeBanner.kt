/*
 * ARouter provider contract for binding a home banner to a selection listener.
 */
package com.velrator.liveparent.mod_home.ext

import ce.databinding.mapper.SelectionListener
import com.alibaba.android.arouter.facade.template.IProvider

interface IHomeBanner: IProvider {

    fun bindBanner(adapter: SelectionListener)
}
