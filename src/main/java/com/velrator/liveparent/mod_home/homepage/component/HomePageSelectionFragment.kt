/*
 * Shows a horizontal list of selected home banners that open their pagePath when tapped. Banner
 * arrays arrive through updateData and go to the view model, and the mBanner observer pushes each
 * list into the adapter and toggles the content area. The base class's needLoading flag controls a
 * placeholder, which initEmpty creates and the first update or render removes. onViewCreated must
 * build the adapter before addObservable, because the observer writes into it.
 */
package com.velrator.liveparent.mod_home.homepage.component

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SelectionBaseBinding
import app.home.teacher.CarefullyTeacherAdapter
import app.ui.mvvm.VmDbFragment
import app.util.view.ViewUtils
import core.widget.EmptyView
import core.widget.EmptyViews
import app.model.HomeBanner
import ce.util.DensityUtil
import ce.databinding.PageLauncher
import app.recycler.BaseRecyclerAdapter
import core.home.R
import app.updater.SelectionUpdater as SelectionDataListener
import com.velrator.liveparent.mod_home.homepage.component.vm.HPSelectionVM

class HomePageSelectionFragment: VmDbFragment<HPSelectionVM, SelectionBaseBinding>(),
    SelectionDataListener {
    /**
     * Created in onViewCreated and filled again by the mBanner observer on each emission.
     */
    private lateinit var mLectureSeriesAdapter: CarefullyTeacherAdapter
    private lateinit var mEmptyView: EmptyView

    override fun getLayoutId(): Int {
        return R.layout.home_layout_home_page_selection_view
    }

    override fun bindViewModel() {
        mDataBinding.setViewModel(viewModel)
    }

    fun get(): HomePageSelectionFragment {
        return this
    }

    /**
     * 添加可观察对象
     */

    private fun addObservable() {
        viewModel.mBanner.observe(viewLifecycleOwner) {
            hideLoading()
            mLectureSeriesAdapter.setData(it)
            // An empty list hides the whole content block, not just the list.
            ViewUtils.setVisible(requireView().findViewById<ConstraintLayout>(R.id.content), it.size != 0)
        }
    }

    /**
     * A null array only ends the loading state and keeps the current banners.
     */
    override fun updateData(banners: Array<HomeBanner>?) {
        hideLoading()
        if (banners != null) {
            viewModel.setPage(banners)
        }
    }

    /**
     * 隐藏加载动画
     */
    private fun hideLoading() {
        // Runs once only. mEmptyView exists only if needLoading was true in initEmpty, and
        // clearing the flag makes later calls return early.
        if (!needLoading) return
        mEmptyView.hide()
        needLoading = false
    }

    /**
     * 添加空态页面
     */
    private fun initEmpty() {
        if (!needLoading) return
        mEmptyView =
            EmptyViews.create(requireView().findViewById<ConstraintLayout>(R.id.content)).setLayoutId(
                R.layout.home_layout_home_page_selection_view_empty).build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Items scroll horizontally, and each one gets a 10 dp gap on its right only.
        requireView().findViewById<RecyclerView>(R.id.rl_content).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rl_content).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, 0, DensityUtil.dp2px(10f), 0)
            }
        })
        // Seeds the adapter with banners the view model already holds, or an empty list. The host
        // context must be attached here.
        mLectureSeriesAdapter = CarefullyTeacherAdapter(context!!, viewModel.mBanner.value ?: ArrayList())
        requireView().findViewById<RecyclerView>(R.id.rl_content).adapter = mLectureSeriesAdapter
        mLectureSeriesAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(holder: BaseRecyclerAdapter.BaseViewHolder<Any>, position: Int) {
                // Bounds check against the current list. For example, with 3 banners a click at
                // position 3 is ignored, and a missing pagePath opens an empty path.
                if ((viewModel.mBanner.value?.size ?: 0) > position) {
                    PageLauncher.open(
                        this@HomePageSelectionFragment, viewModel.mBanner.value?.get(position)?.pagePath ?: ""
                    )
                }
            }
        })
        // The order matters: the observer uses mLectureSeriesAdapter, which is assigned above.
        addObservable()
        initEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
