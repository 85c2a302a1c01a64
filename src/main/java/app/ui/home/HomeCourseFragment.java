/*
 * Course variant of the home page fragment, bound to the view model through its data binding. Each
 * update callback lets the base class handle the data first, then shows or hides the matching
 * FragmentContainerView. Advertisement, video and banner containers are shown only when their data
 * is non-null, and the selection container is always hidden. Views are found through a lazily
 * created id-to-view map, which onDestroyView clears so a later view hierarchy is looked up
 * afresh.
 */
package app.ui.home;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import app.binding2.BannerContainersBaseBinding;
import app.home.Ids;
import app.home.Layouts;
import app.model.Advertisement;
import app.model.HomeBanner;
import app.util.view.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HomeCourseFragment extends BaseBindingFragment<BannerContainersBaseBinding> {
    /**
     * Cache from view id to the View found for it; created on the first lookup.
     */
    public HashMap titleView;

    @Override
    public int getLayoutId() {
        return Layouts.home_fragment_home_page_course;
    }

    /**
     * Left empty: this fragment starts no loading of its own.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void bindViewModel() {
        getMDataBinding().setData(getViewModel());
    }

    @Override
    public void updateAdvertisement(Advertisement advertisement) {
        super.updateAdvertisement(advertisement);
        // If no view exists yet, the lookup returns null and checkNotNullExpressionValue throws
        // instead of failing silently later.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) _$_findCachedViewById(Ids.advertisement);
        Intrinsics.checkNotNullExpressionValue(fragmentContainerView, "advertisement");
        // A non-null but empty array still counts as present, so the container stays visible.
        ViewUtils.setVisible((View) fragmentContainerView, advertisement != null);
    }

    @Override
    public void updateVideo(HomeBanner[] homeBannerArr) {
        super.updateVideo(homeBannerArr);
        FragmentContainerView fragmentContainerView = (FragmentContainerView) _$_findCachedViewById(Ids.video);
        Intrinsics.checkNotNullExpressionValue(fragmentContainerView, "video");
        ViewUtils.setVisible((View) fragmentContainerView, homeBannerArr != null);
    }

    @Override
    public void updateSelection(HomeBanner[] homeBannerArr) {
        super.updateSelection(homeBannerArr);
        FragmentContainerView fragmentContainerView = (FragmentContainerView) _$_findCachedViewById(Ids.selection);
        Intrinsics.checkNotNullExpressionValue(fragmentContainerView, "selection");
        // Hidden whatever the array holds, including a non-null one.
        ViewUtils.setVisible((View) fragmentContainerView, false);
    }

    @Override
    public void updateBanner(HomeBanner[] homeBannerArr) {
        super.updateBanner(homeBannerArr);
        FragmentContainerView fragmentContainerView = (FragmentContainerView) _$_findCachedViewById(Ids.banner);
        Intrinsics.checkNotNullExpressionValue(fragmentContainerView, "banner");
        ViewUtils.setVisible((View) fragmentContainerView, homeBannerArr != null);
    }

    /**
     * Returns the cached view for id i, or finds it in the fragment's root view and caches it. A
     * null findViewById result is stored too, but it reads back as null, so the search is repeated
     * on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.titleView == null) {
            this.titleView = new HashMap();
        }
        View titleView2 = (View) this.titleView.get(Integer.valueOf(i));
        if (titleView2 == null) {
            View view = getView();
            // Before onCreateView or after onDestroyView there is no root, so null is returned and
            // nothing is cached.
            if (view == null) {
                return null;
            }
            titleView2 = view.findViewById(i);
            this.titleView.put(Integer.valueOf(i), titleView2);
        }
        return titleView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops references to the destroyed views; otherwise
        // the next view hierarchy would get stale views for the same ids.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.titleView;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
