package com.velrator.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A single-choice group of tag views: each view added with [addTag] stands for its tag object;
 * tapping one selects it (View.isSelected) and clears the one selected before.
 */
class TagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Told when a tag gets selected or unselected, and when the selection is cleared. */
    interface OnTagSelectedListener {
        fun onSelectionReset()
        fun onTagSelected(tag: Any?, checked: Boolean)
    }

    private val tags = ArrayList<Any?>()
    private var listener: OnTagSelectedListener? = null

    fun setOnTagSelectedListener(listener: OnTagSelectedListener?) {
        this.listener = listener
    }

    /** Adds the view for this tag at the end; a tap on it selects it. */
    fun addTag(tag: Any?, view: View) {
        tags.add(tag)
        addView(view)
        view.setOnClickListener { select(indexOfChild(it)) }
    }

    /** Selects the tag view at index (-1 clears the selection). */
    fun setSelectedIndex(index: Int) {
        select(index)
    }

    /** The tag of the selected view, or null when none is selected. */
    fun getSelectedTag(): Any? {
        for (i in 0 until childCount) {
            if (getChildAt(i).isSelected) return tags.getOrNull(i)
        }
        return null
    }

    private fun select(index: Int) {
        if (index < 0 || index >= childCount) {
            for (i in 0 until childCount) getChildAt(i).isSelected = false
            listener?.onSelectionReset()
            return
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i != index && child.isSelected) {
                child.isSelected = false
                listener?.onTagSelected(tags.getOrNull(i), false)
            }
        }
        val chosen = getChildAt(index)
        if (!chosen.isSelected) {
            chosen.isSelected = true
            listener?.onTagSelected(tags.getOrNull(index), true)
        }
    }
}
