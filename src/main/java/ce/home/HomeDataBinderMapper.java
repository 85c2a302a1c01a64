/*
 * Maps the home module's data-binding layouts to their binding classes, so a view inflated from
 * one of nine home-page layouts gets the matching binding object. A layout resource id is first
 * turned into a small local number through layoutIds. The root view's tag is then checked against
 * the one name expected for that layout, and the matching binding is constructed. getLayoutId and
 * convertBrIdToString give reverse lookups by tag name and by variable id. collectDependencies
 * lists the mappers of other modules that are used alongside this one.
 */
package ce.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ce.commonres.CommonResBinderMapper;
import ce.corelib.CoreLibBinderMapper;
import ce.databinding.AppDataBinderMapper;
import ce.datalib.DataLibBinderMapper;
import ce.featurelib.FeatureLibBinderMapper;
import app.binding2.AdvertisementBinding;
import app.binding2.BannerBinding;
import app.binding2.BannerContainersBinding;
import app.binding2.EvaluationBinding;
import app.binding2.EvaluationContainersBinding;
import app.binding2.HomeTopBinding;
import app.binding2.HomeVideoBinding;
import app.binding2.SelectionBinding;
import app.binding2.ServicesCardBinding;
import ce.homeext.HomeExtBinderMapper;
import ce.servicelib.ServiceLibBinderMapper;
import ce.uilib.UiLibBinderMapper;
import ce.widgetlib.WidgetLibBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDataBinderMapper extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
     * mean "not a layout of this module".
     */
    private static final int LAYOUT_HOMEFRAGMENTHOMEPAGE = 1;

    private static final int LAYOUT_HOMEFRAGMENTHOMEPAGECOURSE = 2;

    private static final int LAYOUT_HOMEFRAGMENTHOMEPAGEUNLOGIN = 3;

    private static final int LAYOUT_HOMELAYOUTHOMEPAGEADVERTISEMENTVIEW = 4;

    private static final int LAYOUT_HOMELAYOUTHOMEPAGEBANNERVIEW = 5;

    private static final int LAYOUT_HOMELAYOUTHOMEPAGEEVALUATIONVIEW = 6;

    private static final int LAYOUT_HOMELAYOUTHOMEPAGESELECTIONVIEW = 7;

    private static final int LAYOUT_HOMELAYOUTHOMEPAGESERVICESVIEW = 8;

    private static final int LAYOUT_HOMELAYOUTHOMEPAGEVIDEOVIEW = 9;

    /**
     * Keyed by layout resource id and valued by the local numbers above. It is filled once in the
     * static block and read by both getDataBinder overloads.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        layoutIds.put(HomeLayoutRes.home_fragment_home_page, LAYOUT_HOMEFRAGMENTHOMEPAGE);
        layoutIds.put(HomeLayoutRes.home_fragment_home_page_course, LAYOUT_HOMEFRAGMENTHOMEPAGECOURSE);
        layoutIds.put(HomeLayoutRes.home_fragment_home_page_unlogin, LAYOUT_HOMEFRAGMENTHOMEPAGEUNLOGIN);
        layoutIds.put(HomeLayoutRes.home_layout_home_page_advertisement_view, LAYOUT_HOMELAYOUTHOMEPAGEADVERTISEMENTVIEW);
        layoutIds.put(HomeLayoutRes.home_layout_home_page_banner_view, LAYOUT_HOMELAYOUTHOMEPAGEBANNERVIEW);
        layoutIds.put(HomeLayoutRes.home_layout_home_page_evaluation_view, LAYOUT_HOMELAYOUTHOMEPAGEEVALUATIONVIEW);
        layoutIds.put(HomeLayoutRes.home_layout_home_page_selection_view, LAYOUT_HOMELAYOUTHOMEPAGESELECTIONVIEW);
        layoutIds.put(HomeLayoutRes.home_layout_home_page_services_view, LAYOUT_HOMELAYOUTHOMEPAGESERVICESVIEW);
        layoutIds.put(HomeLayoutRes.home_layout_home_page_video_view, LAYOUT_HOMELAYOUTHOMEPAGEVIDEOVIEW);
    }

    /**
     * Returns a binding for a single-root layout. The id is translated to a local number, and
     * unknown ids fall through to null. Known ids require the root view's tag to be present and to
     * match. Example: the banner_view resource id maps to 5, the tag must equal
     * "layout/home_layout_home_page_banner_view_0", and a new BannerBinding is returned. Any other
     * tag throws an IllegalArgumentException that names the tag it received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A layout of this module whose root carries no tag cannot be matched, so this throws
            // at once instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_HOMEFRAGMENTHOMEPAGE: {
                    // Each case accepts exactly one tag string. The class built does not always
                    // echo the layout name: home_fragment_home_page yields HomeTopBinding, and the
                    // unlogin layout yields EvaluationContainersBinding.
                    if ("layout/home_fragment_home_page_0".equals(tag)) {
                        return new HomeTopBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment_home_page is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEFRAGMENTHOMEPAGECOURSE: {
                    if ("layout/home_fragment_home_page_course_0".equals(tag)) {
                        return new BannerContainersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment_home_page_course is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEFRAGMENTHOMEPAGEUNLOGIN: {
                    if ("layout/home_fragment_home_page_unlogin_0".equals(tag)) {
                        return new EvaluationContainersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment_home_page_unlogin is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMELAYOUTHOMEPAGEADVERTISEMENTVIEW: {
                    if ("layout/home_layout_home_page_advertisement_view_0".equals(tag)) {
                        return new AdvertisementBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_layout_home_page_advertisement_view is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMELAYOUTHOMEPAGEBANNERVIEW: {
                    if ("layout/home_layout_home_page_banner_view_0".equals(tag)) {
                        return new BannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_layout_home_page_banner_view is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMELAYOUTHOMEPAGEEVALUATIONVIEW: {
                    if ("layout/home_layout_home_page_evaluation_view_0".equals(tag)) {
                        return new EvaluationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_layout_home_page_evaluation_view is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMELAYOUTHOMEPAGESELECTIONVIEW: {
                    if ("layout/home_layout_home_page_selection_view_0".equals(tag)) {
                        return new SelectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_layout_home_page_selection_view is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMELAYOUTHOMEPAGESERVICESVIEW: {
                    if ("layout/home_layout_home_page_services_view_0".equals(tag)) {
                        return new ServicesCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_layout_home_page_services_view is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMELAYOUTHOMEPAGEVIDEOVIEW: {
                    if ("layout/home_layout_home_page_video_view_0".equals(tag)) {
                        return new HomeVideoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_layout_home_page_video_view is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the id, because layoutIds does
        // not hold it.
        return null;
    }

    /**
     * Multi-root overload. It returns null when views is null or empty. For a known id it still
     * demands a tag on views[0], but the switch has no cases, so it then returns null for every
     * id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Turns a tag string such as "layout/home_layout_home_page_video_view_0" back into its layout
     * resource id. A null or unmatched tag gives 0, the same not-found value that layoutIds uses.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutNameIds.layoutIdByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Looks up the variable name for a data-binding id: 15 gives "model" and 0 gives "_all".
     * SparseArray.get returns null for an id that is not in the table.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = BrIdNames.brNames.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list on each call, holding the ten mappers (the base adapters and the other
     * modules' mappers) that are consulted together with this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new CoreLibBinderMapper());
        result.add(new AppDataBinderMapper());
        result.add(new UiLibBinderMapper());
        result.add(new HomeExtBinderMapper());
        result.add(new WidgetLibBinderMapper());
        result.add(new ServiceLibBinderMapper());
        result.add(new DataLibBinderMapper());
        result.add(new FeatureLibBinderMapper());
        result.add(new CommonResBinderMapper());
        return result;
    }

    /**
     * The table lives in a nested class, so it is built only when getLayoutId first touches it.
     * Its nine keys are the same tags that getDataBinder checks.
     */
    private static class LayoutNameIds {
        public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(9);

        static {
            layoutIdByName.put("layout/home_fragment_home_page_0", HomeLayoutRes.home_fragment_home_page);
            layoutIdByName.put("layout/home_fragment_home_page_course_0", HomeLayoutRes.home_fragment_home_page_course);
            layoutIdByName.put("layout/home_fragment_home_page_unlogin_0", HomeLayoutRes.home_fragment_home_page_unlogin);
            layoutIdByName.put("layout/home_layout_home_page_advertisement_view_0", HomeLayoutRes.home_layout_home_page_advertisement_view);
            layoutIdByName.put("layout/home_layout_home_page_banner_view_0", HomeLayoutRes.home_layout_home_page_banner_view);
            layoutIdByName.put("layout/home_layout_home_page_evaluation_view_0", HomeLayoutRes.home_layout_home_page_evaluation_view);
            layoutIdByName.put("layout/home_layout_home_page_selection_view_0", HomeLayoutRes.home_layout_home_page_selection_view);
            layoutIdByName.put("layout/home_layout_home_page_services_view_0", HomeLayoutRes.home_layout_home_page_services_view);
            layoutIdByName.put("layout/home_layout_home_page_video_view_0", HomeLayoutRes.home_layout_home_page_video_view);
        }
    }

    /**
     * Indexed by data-binding variable id. Entries 0 and 15 correspond to DataBindingIds.ALL and
     * DataBindingIds.MODEL.
     */
    private static class BrIdNames {
        public static final SparseArray<String> brNames = new SparseArray<String>(17);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "supportPageIndex");
            brNames.put(2, "supportBack");
            brNames.put(3, "content");
            brNames.put(4, "supportSaveImage");
            brNames.put(5, "selectedIndex");
            brNames.put(6, "selectedGroupIdx");
            brNames.put(7, "signalCloseUI");
            brNames.put(8, "selectedIdxInGroup");
            brNames.put(9, "showDialog");
            brNames.put(10, "shouldClose");
            brNames.put(11, "supportDelete");
            brNames.put(12, "isSelected");
            brNames.put(13, "viewModel");
            brNames.put(14, "pageList");
            brNames.put(15, "model");
        }
    }
}
