/*
 * Shows two grade pickers, one limited to a single choice and one allowing several, and writes
 * each picker's selection into its own result text. onCreateView inflates the layout first;
 * onViewCreated then configures both pickers through requireView, which needs that view to exist.
 */
package app.grade.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.proto.GradeInfo
import app.res.R
import app.ui.base2.BaseFragment

import com.velrator.base.view.grade.SelectGradeView

/**
 * 选择年级
 */
class GradeSelectFragment: BaseFragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_grade_view_show, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This picker shows its result from the GradeInfo set callback; its id callback only calls
        // the default.
        requireView().findViewById<SelectGradeView>(R.id.sgvSingle).setSingleSelect(true)
        requireView().findViewById<SelectGradeView>(R.id.sgvSingle).setListener(object: SelectGradeView.Listener {
            override fun onGradeIdsSelected(selectedGradeId: List<Int>) {
                super.onGradeIdsSelected(selectedGradeId)
            }

            override fun onGradesSelected(selectedGrade: Set<GradeInfo>) {
                super.onGradesSelected(selectedGrade)
                requireView().findViewById<TextView>(R.id.tvSingleResult).run {
                    text = "选中年级：${selectedGrade.joinToString()}"
                }
            }
        })

        // This picker shows its result from the id list callback instead, and its GradeInfo
        // callback only calls the default.
        requireView().findViewById<SelectGradeView>(R.id.sgvMultiple).setSingleSelect(false)
        requireView().findViewById<SelectGradeView>(R.id.sgvMultiple).setListener(object: SelectGradeView.Listener {
            override fun onGradeIdsSelected(selectedGradeId: List<Int>) {
                super.onGradeIdsSelected(selectedGradeId)
                requireView().findViewById<TextView>(R.id.tvMultipleResult).run {
                    // joinToString uses ", " between items, so ids [1, 3] display as "1, 3" after
                    // the prefix.
                    text = "选中年级：${selectedGradeId.joinToString()}"
                }
            }

            override fun onGradesSelected(selectedGrade: Set<GradeInfo>) {
                super.onGradesSelected(selectedGrade)
            }
        })
    }
}
