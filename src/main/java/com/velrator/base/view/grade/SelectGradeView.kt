package com.velrator.base.view.grade

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import app.config.ConfigManager
import app.proto.GradeInfo
import ce.util.DensityUtil

/**
 * The config's grades as a grid of choices. A tap picks a grade: with single select it alone,
 * otherwise it is added or removed; the listener then hears the picked grade ids and grades.
 */
class SelectGradeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridLayout(context, attrs) {

    interface Listener {
        fun onGradeIdsSelected(selectedGradeId: List<Int>) {}
        fun onGradesSelected(selectedGrade: Set<GradeInfo>) {}
    }

    private var singleSelect = true
    private var listener: Listener? = null
    private val selected = LinkedHashSet<GradeInfo>()

    init {
        columnCount = 4
        for ((id, name) in ConfigManager.getInstance().grades) {
            val grade = GradeInfo()
            grade.gradeId = id
            grade.gradeName = name
            val item = TextView(context)
            item.text = name
            item.gravity = Gravity.CENTER
            val pad = DensityUtil.dp2px(8f)
            item.setPadding(pad, pad, pad, pad)
            show(item, false)
            item.setOnClickListener { pick(item, grade) }
            addView(item)
        }
    }

    fun setSingleSelect(single: Boolean) {
        singleSelect = single
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun pick(item: TextView, grade: GradeInfo) {
        if (singleSelect) {
            selected.clear()
            for (i in 0 until childCount) show(getChildAt(i) as TextView, false)
            selected.add(grade)
            show(item, true)
        } else if (selected.remove(grade)) {
            show(item, false)
        } else {
            selected.add(grade)
            show(item, true)
        }
        listener?.onGradeIdsSelected(selected.map { it.gradeId })
        listener?.onGradesSelected(LinkedHashSet(selected))
    }

    /** A picked grade is white on blue, the others dark on gray. */
    private fun show(item: TextView, picked: Boolean) {
        item.isSelected = picked
        item.setTextColor(if (picked) Color.WHITE else Color.parseColor("#333333"))
        item.setBackgroundColor(Color.parseColor(if (picked) "#00AAFA" else "#F6F6F6"))
    }
}
