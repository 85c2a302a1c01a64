package com.velrator.base.view.tab

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ce.tab.TabHost

/**
 * A row of tabs; its [tabHost] lays the tabs out in it.
 */
class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    val tabHost: TabHost by lazy { TabHost(this) }
}
