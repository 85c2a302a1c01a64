/*
 * This mapper produces no bindings of its own. Both getDataBinder overloads return null after an
 * optional tag check, and getLayoutId looks tags up in an empty table. The only populated table
 * names the binding ids. collectDependencies returns two other mappers, which the data-binding
 * framework can consult for layouts this one does not resolve.
 */
package ce.databinding.mapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends androidx.databinding.DataBinderMapper {

    /**
     * Layout ids whose root views must carry a tag. The array is created empty, so get returns 0
     * for any id not put into it, and the tag check then passes.
     */
    public static final SparseIntArray viewTagRequired = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        if (viewTagRequired.get(layoutId) > 0 &&
                view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
                                         int layoutId) {
        // A null or empty array returns null before view[0] is read, which avoids an index error.
        if(view == null || view.length == 0) {
            return null;
        }
        if (viewTagRequired.get(layoutId) > 0 &&
                view[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }


    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The table is empty as constructed, so any tag not added to it maps to 0. That is the
        // same value a null tag gets.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids 0 through 14 are filled in below. Any other id returns null.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 2 matches the two mappers added.
        List<DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ce.module.ModuleBinderMapper());
        return result;
    }

    private static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }

    private static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(16);
        static {
            // Id 0, "_all", is the data-binding name for the id that stands for every property.
            sKeys.put(0, "_all");
            sKeys.put(1, "supportPageIndex");
            sKeys.put(2, "supportBack");
            sKeys.put(3, "content");
            sKeys.put(4, "supportSaveImage");
            sKeys.put(5, "selectedIndex");
            sKeys.put(6, "selectedGroupIdx");
            sKeys.put(7, "signalCloseUI");
            sKeys.put(8, "selectedIdxInGroup");
            sKeys.put(9, "showDialog");
            sKeys.put(10, "shouldClose");
            sKeys.put(11, "supportDelete");
            sKeys.put(12, "isSelected");
            sKeys.put(13, "viewModel");
            sKeys.put(14, "pageList");
        }
    }
}
