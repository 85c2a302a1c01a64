/*
 * Data binding mapper for the app module that binds no layouts itself. It lists the mappers of the
 * modules it depends on, turns binding property ids into names, and answers layout lookups with 0.
 * Its tag-size and layout tables are empty, so getDataBinder returns null for any layout id once
 * the tag check passes.
 */
package app.res;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 matches the seven mappers added below. The data binding runtime falls
        // back to these dependencies for layouts this mapper does not know.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ce.core.CoreBinderMapper());
        result.add(new ce.common.CommonBinderMapper());
        result.add(new ce.shared.SharedBinderMapper());
        result.add(new ce.library.LibraryBinderMapper());
        result.add(new ce.component.ComponentBinderMapper());
        result.add(new ce.feature.FeatureBinderMapper());
        return result;
    }

    /**
     * Empty, so get returns the default 0 for every layout id, and the tag checks in both
     * getDataBinder overloads never throw.
     */
    public static final SparseIntArray viewTagSizes = new SparseIntArray(0);

    @Override
    public String convertBrIdToString(int i) {
        // Ids outside 0 to 14 are absent from the table, so SparseArray.get returns null for them.
        return BrIds.brIds.get(i);
    }

    private static class BrIds {
        public static final SparseArray<String> brIds = new SparseArray<>(16);

        static {
            brIds.put(0, "_all");
            brIds.put(1, "supportPageIndex");
            brIds.put(2, "supportBack");
            brIds.put(3, "content");
            brIds.put(4, "supportSaveImage");
            brIds.put(5, "selectedIndex");
            brIds.put(6, "selectedGroupIdx");
            brIds.put(7, "signalCloseUI");
            brIds.put(8, "selectedIdxInGroup");
            brIds.put(9, "showDialog");
            brIds.put(10, "shouldClose");
            brIds.put(11, "supportDelete");
            brIds.put(12, "isSelected");
            brIds.put(13, "viewModel");
            brIds.put(14, "pageList");
        }
    }

    private static class LayoutIds {
        /**
         * Empty map, so getLayoutId returns 0 for every non-null tag.
         */
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (viewTagSizes.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array yields null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        if (viewTagSizes.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
