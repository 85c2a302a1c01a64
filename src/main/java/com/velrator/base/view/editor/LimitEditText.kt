package com.velrator.base.view.editor

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import ce.timepicker.LimitTextWatcher

/**
 * An edit text whose typing can be held to an input mode ([setFilterMode]); length and mode
 * limits otherwise come from the [LimitTextWatcher]s added to it.
 */
open class LimitEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var filterWatcher: LimitTextWatcher? = null

    /** Holds the text to at most [max] characters. */
    fun setMaxLength(max: Int) {
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    }

    /** Drops typed characters that break mode. */
    fun setFilterMode(mode: LimitTextWatcher.InputMode) {
        filterWatcher?.let { removeTextChangedListener(it) }
        filterWatcher = LimitTextWatcher(mode).also { addTextChangedListener(it) }
    }
}
