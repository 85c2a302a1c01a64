/*
 * Inflates a layout holding an auto-sliding pager and an icon page indicator, and connects both to
 * an adapter built on this view's own page list. An observer on the adapter hides the whole banner
 * when the list is empty, and shows the indicator and starts auto-sliding only when there is more
 * than one page. Visibility changes start or stop sliding by the same page-count rule. Page clicks
 * from the adapter and page-change callbacks from the indicator are forwarded to one optional
 * BannerListener. The slide interval is a companion field shared by every instance.
 */
package app.banner

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import app.util.view.ViewUtils
import androidx.viewpager.widget.ViewPager
import app.res.R
import app.ui.pager.Banner
import app.ui.pager.PageListAdapter as BannerAdapter
import app.ui.pager.Page
import com.velrator.base.view.pager.AutoSlidePager
import com.velrator.base.view.pager.IconPageIndicator

open class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle),
    Banner.OnPageClickListener,
    ViewPager.OnPageChangeListener {
    private var viewPager: AutoSlidePager? = null
    private var adapter: BannerAdapter? = null
    private var indicator: IconPageIndicator? = null
    /**
     * The adapter is created with this list, and the data-set observer and onVisibilityChanged
     * read its size to decide visibility and sliding.
     */
    private var items: MutableList<Page> = mutableListOf()
    private var listener: BannerListener? = null

    /**
     * initView runs during construction, so overrides of getLayoutID and resetInterval are called
     * before a subclass's own property initializers have run.
     */
    init {
        initView()
    }

    @LayoutRes
    open fun getLayoutID(): Int {
        return R.layout.view_banner
    }

    @LayoutRes
    fun getIndicatorIconID(): Int {
        return R.layout.indicator_icon
    }

    fun initView() {
        // Sets the shared interval before anything can call start(interval).
        resetInterval()
        // Because this view is passed as the root, the layout is attached here and inflate returns
        // this view, so the findViewById calls below search the banner itself.
        LayoutInflater.from(context).inflate(getLayoutID(), this).apply {
            viewPager = findViewById(R.id.banner_viewpager)
            adapter = object : BannerAdapter(items) {
                override fun getIndicatorIcon(context: Context, parent: ViewGroup): ImageView {
                    // The indicator icon layout must have an ImageView as its root, or this cast
                    // throws.
                    return LayoutInflater.from(context).inflate(getIndicatorIconID(), parent, false) as ImageView
                }
            }.apply {
                setOnPageClickListener(this@BannerView)
            }
            viewPager?.adapter = adapter

            indicator = this.findViewById(R.id.banner_indicator)
            // The layout from getLayoutID must contain a view with id banner_viewpager, or this
            // throws.
            indicator?.setViewPager(viewPager!!)
            // The listener is registered on the indicator rather than the pager, and its callbacks
            // reach the onPage methods below, which forward them to the listener.
            indicator?.setOnPageChangeListener(this@BannerView)
            adapter?.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // Example: with 0 pages the banner is hidden; with 1 page it is shown but the
                    // indicator is hidden and sliding stops; with 3 pages the indicator is shown
                    // and refreshed and sliding starts.
                    ViewUtils.setVisible(this@BannerView, items.size != 0)
                    if (items.size > 1) {
                        ViewUtils.setVisible(indicator, true)
                        indicator?.notifyDataSetChanged()
                        setSlideState(0)
                    } else {
                        ViewUtils.setVisible(indicator, false)
                        setSlideState(1)
                    }
                }
            })
        }
    }

    /**
     * 通知监听器Banner数据已变化
     */
    fun dispatchBannerChanged() {
        // The listener receives the adapter and the same list object the adapter was created with.
        listener?.onBannerChanged(adapter, items)
    }

    // 0 开始自动翻页，1 停止自动翻页
    fun setSlideState(state: Int) {
        viewPager?.run {
            // Values other than 0 and 1 leave the pager unchanged.
            when (state) {
                1 -> {
                    stop()
                }
                0 -> start(interval)
            }
        }
    }

    override fun onPageClick(view: View?, position: Int, page: Page?) {
        listener?.onPageClick(view, position, page)
    }

    /**
     * This also runs when an ancestor's visibility changes, so hiding a parent stops sliding and
     * showing it again restarts sliding only if there are two or more pages.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.VISIBLE -> {
                if (items.size > 1) setSlideState(0) else setSlideState(1)
            }
            View.GONE, View.INVISIBLE -> setSlideState(1)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        listener?.onPageSelected(position)
    }

    /**
     * Banner点击、页面切换等事件监听器
     */
    interface BannerListener {
        fun onPageScrollStateChanged(state: Int)
        fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        )

        fun onPageSelected(position: Int)
        fun onPageClick(view: View?, position: Int, item: Page?)
        fun onBannerChanged(adapter: Banner?, items: MutableList<Page>)
    }

    fun setBannerChangedListener(listener: BannerListener) {
        this.listener = listener
    }

    open fun resetInterval() {
        interval = DEFAULT_INTERVAL
    }

    companion object {
        /**
         * Shared by all instances: resetInterval on any banner changes the value used by the next
         * start call of every banner.
         */
        var interval = DEFAULT_INTERVAL
        const val DEFAULT_INTERVAL = 4000L
    }
}
