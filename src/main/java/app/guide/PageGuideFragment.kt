/*
 * Shows a swipeable set of guide images read from a resource array, and signals completion by
 * posting to the "/module_guide_done" event bus channel. onViewCreated keeps only the valid ids as
 * ImagePages and, if none remain, signals completion at once without setting up the pager.
 * Otherwise the pages feed a GuidePageAdapter on the ViewPager, and a click on the last page
 * signals completion. The indicator is shown only for two or more pages and is hidden again
 * whenever the last page is selected.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.ui.base2.BaseFragment
import ce.eventbus.EventBus
import app.login.R
import app.ui.pager.Banner
import app.ui.pager.ImagePage
import app.ui.pager.Page
import app.util.ResourceValidator
import app.util.view.ViewUtils
import com.velrator.base.view.pager.IconPageIndicator

class PageGuideFragment : BaseFragment() {
    private fun markGuideDone() {
        // Called from two places: when no guide page is valid, and when the last page is clicked.
        EventBus.observe("/module_guide_done", String::class.java).setValue("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_fragment_new_version_guide, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pages = ArrayList<Page>()
        resources.obtainTypedArray(R.array.login_guide_pages).apply {
            for (i in 0 until length()) {
                // -1 is the fallback when an entry is not a resource; ResourceValidator.isValid
                // decides what is kept, so rejected entries are skipped and leave no gap in pages.
                getResourceId(i, -1)
                    .takeIf { ResourceValidator.isValid(it) }
                    ?.let { pages.add(ImagePage(it)) }
            }
            // The typed array must be recycled once read; the ids it held are already copied into
            // pages.
            recycle()
        }

        // With nothing to show, the guide finishes immediately and the rest of the setup is
        // skipped.
        if (pages.isEmpty()) {
            markGuideDone()
            return
        }

        requireView().findViewById<ViewPager>(R.id.vp_guide).adapter =
            GuidePageAdapter(pages, pages).setOnPageClickListener(object :
                Banner.OnPageClickListener {
                override fun onPageClick(view: View, position: Int, page: Page) {
                    val adapter = requireView().findViewById<ViewPager>(R.id.vp_guide).adapter
                    // With 3 pages, clicking position 2 gives count 3 == 2 + 1, so only the last
                    // page ends the guide; a null adapter counts as 0 and never matches.
                    if ((adapter?.count ?: 0) == position + 1) {
                        markGuideDone()
                    }
                }
            })
        // A single page gets no indicator; the indicator is linked to the pager only when it is
        // shown.
        if (pages.size > 1) {
            ViewUtils.show(requireView().findViewById<IconPageIndicator>(R.id.ind_guide))
            requireView().findViewById<IconPageIndicator>(R.id.ind_guide)
                .setViewPager(requireView().findViewById<ViewPager>(R.id.vp_guide))
        } else {
            ViewUtils.hide(requireView().findViewById<IconPageIndicator>(R.id.ind_guide))
        }
        // This listener is set even when the indicator was hidden for a single page; there
        // onPageSelected(0) sees count 1 and keeps it hidden.
        requireView().findViewById<IconPageIndicator>(R.id.ind_guide).setOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Keeps the indicator visible on every page except the last, where it is hidden.
                override fun onPageSelected(position: Int) {
                    val adapter = requireView().findViewById<ViewPager>(R.id.vp_guide).adapter
                    // With 3 pages, positions 0 and 1 give true and position 2 gives false.
                    ViewUtils.setVisible(
                        requireView().findViewById<IconPageIndicator>(R.id.ind_guide),
                        (adapter?.count ?: 0) != position + 1,
                    )
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            },
        )
    }
}
