/*
 * Inflates a data-binding layout chosen by the subclass and feeds every section of the home page
 * from HomePageVM, an instance shared across the hosting activity. Each HomeData emission is split
 * into banners, selections, videos and an advertisement, and each part goes to a child fragment
 * found by tag through childManager. The order after the view exists is fixed: bindViewModel,
 * loadData, initView, addObservable. Subclasses supply the layout, the binding and the loading;
 * they may override the four update hooks.
 */
package app.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base2.BaseFragment
import app.model.Advertisement
import app.model.HomeBanner
import app.home.model.HomeData
import ce.ui.FragmentTabManager
import app.updater.AdvertisementUpdater
import app.updater.BannerUpdater
import app.updater.SelectionUpdater
import app.updater.VideoUpdater
import app.home.vm.HomePageVM
import com.velrator.liveparent.mod_home.homepage.component.HomePageAdvertisementFragment
import com.velrator.liveparent.mod_home.homepage.component.HomePageBannerFragment
import com.velrator.liveparent.mod_home.homepage.component.HomePageSelectionFragment
import com.velrator.liveparent.mod_home.homepage.component.HomePageVideoFragment

abstract class BaseBindingFragment<VB : ViewDataBinding> : BaseFragment() {


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDataBinding: VB

    /**
     * Scoped to the activity, so every fragment of that activity asking for HomePageVM gets the
     * same instance; activity!! throws if this is first read while detached.
     */
    val viewModel by lazy {
        ViewModelProvider(activity!!).get(HomePageVM::class.java)
    }

    val childManager by lazy {
        FragmentTabManager(this)
    }

    /**
     * Looked up by tag once, on first use, and then cached; the cast throws if no fragment with
     * that tag exists or it is another type, and a child replaced later is not picked up.
     */
    val banner: BannerUpdater by lazy {
        childManager.findFragment("banner") as HomePageBannerFragment
    }

    val video: VideoUpdater by lazy {
        childManager.findFragment("video") as HomePageVideoFragment
    }

    val selection: SelectionUpdater by lazy {
        childManager.findFragment("selection") as HomePageSelectionFragment
    }

    val advertisement: AdvertisementUpdater by lazy {
        childManager.findFragment("advertisement") as HomePageAdvertisementFragment
    }

    /**
     * Overridable hooks; the default passes the value, null included, straight to the matching
     * child updater.
     */
    open fun updateAdvertisement(data: Advertisement?) {
        advertisement.updateData(data)
    }

    open fun updateBanner(banners: Array<HomeBanner>?) {
        banner.updateData(banners)
    }

    open fun updateSelection(selections: Array<HomeBanner>?) {
        selection.updateData(selections)
    }

    open fun updateVideo(videos: Array<HomeBanner>?) {
        this@BaseBindingFragment.video.updateData(videos)
    }

    fun initView() {}

    /**
     * A null HomeData still reaches every section as null instead of being skipped; using
     * viewLifecycleOwner stops delivery once the view is destroyed.
     */
    fun addObservable() {
        viewModel.mData.observe(viewLifecycleOwner,
                Observer<HomeData?> {
                    if (it != null) {
                        updateBanner(it.banners)
                        updateSelection(it.selections)
                        updateVideo(it.videos)
                        updateAdvertisement(it.advertisement)
                    } else {
                        updateBanner(null)
                        updateSelection(null)
                        updateVideo(null)
                        updateAdvertisement(null)
                    }
                })
    }

    abstract fun loadData()

    abstract fun getLayoutId(): Int

    abstract fun bindViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to container, because the framework attaches the returned root itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Unchecked cast: getLayoutId must name a layout whose generated binding class is VB.
        mDataBinding = binding as VB
        return mDataBinding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The observer is registered last, after loadData; LiveData hands the latest value to a newly
     * started observer, so data set during loadData still arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
        loadData()
        initView()
        addObservable()
    }

    companion object
}
