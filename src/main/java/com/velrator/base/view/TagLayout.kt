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

    /** Told when a tag (its index in a tag group) changes its selected state, and when all are reset. */
    interface OnTagSelectListener {
        fun onTagSelectChanged(tag: Any?, selected: Boolean)
        fun onTagReset()
    }

    /** Asked before a tag changes to the given selected state; true keeps it from changing. */
    interface TagSelectInterceptor {
        fun interceptTagSelect(tag: Any?, selected: Boolean): Boolean
    }

    /** Told of a tapped tag with the selected state it had before the tap. */
    interface OnTagSelectedListenerV2 {
        fun onTagSelected(o: Any?, isSelected: Boolean)
    }

    private val tags = ArrayList<Any?>()
    private var listener: OnTagSelectedListener? = null
    private var listenerV2: OnTagSelectedListenerV2? = null
    /** Whether a tap on the selected tag unselects it. */
    private var cancelable = true
    private var singleChoice = true
    private var horizontalSpacing = 0
    private var verticalSpacing = 0
    /** Tags per row when positive (each gets an equal share of the width). */
    private var tagModeFixed = 0

    fun setOnTagSelectedListenerV2(listener: OnTagSelectedListenerV2?) {
        listenerV2 = listener
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setSingleChoice(singleChoice: Boolean) {
        this.singleChoice = singleChoice
    }

    fun setTagModeFixed(perRow: Int) {
        tagModeFixed = perRow
    }

    fun setHorizontalSpacing(px: Int) {
        horizontalSpacing = px
    }

    fun setVerticalSpacing(px: Int) {
        verticalSpacing = px
    }

    /** Adds the view for this tag, selected or not; a tap reports it to the V2 listener first. */
    fun addTag(tag: Any?, view: View, selected: Boolean) {
        tags.add(tag)
        val params = if (tagModeFixed > 0) LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        else LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (childCount > 0) params.leftMargin = horizontalSpacing
        params.topMargin = verticalSpacing / 2
        params.bottomMargin = verticalSpacing / 2
        addView(view, params)
        view.isSelected = selected
        view.setOnClickListener {
            val wasSelected = it.isSelected
            listenerV2?.onTagSelected(tags.getOrNull(indexOfChild(it)), wasSelected)
            if (!wasSelected) select(indexOfChild(it))
            else if (cancelable) {
                it.isSelected = false
                listener?.onTagSelected(tags.getOrNull(indexOfChild(it)), false)
            }
        }
    }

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
