/*
 * Answers Android data binding lookups for this module without creating any binding itself. It
 * lists two more mappers as dependencies, turns binding ids into property names through a fixed
 * table, and resolves layout tags through a map that nothing here fills. Both getDataBinder
 * overloads only check that a tagged layout's view carries a tag, and otherwise return null.
 */
package ce.databinding2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import ce.base.BaseDataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added. The data binding framework can consult them
        // for layouts and ids this mapper does not resolve.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new DataBinderMapperImpl());
        result.add(new BaseDataBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Reads the fixed BrIds table; SparseArray.get gives null for any id outside 0 to 14.
        return BrIds.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an id with no entry, so a tag is required only for ids
        // stored with a positive value.
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read; otherwise only the first
        // view's tag is checked.
        if (view == null || view.length == 0) {
            return null;
        } else if (tagRequiredIds.get(layoutId) > 0 && view[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    public static final SparseIntArray tagRequiredIds = new SparseIntArray(
        0);

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        } else {
            // Nothing in this class adds to the map, so every tag misses and 0 is returned, the
            // same as for a null tag.
            Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
            if (tmpVal == null) {
                return 0;
            } else {
                return tmpVal;
            }
        }
    }

    private static class LayoutIds {
        public static final HashMap<String, Integer> layoutIdMap =
            new HashMap<String, Integer>(
            0);
    }

    private static class BrIds {
        public static final SparseArray<String> brIdNames =
            new SparseArray<String>(
            16);
        static {
    brIdNames.put(0, "_all");    brIdNames.put(1, "supportPageIndex");    brIdNames.put(2, "supportBack");    brIdNames.put(3, "content");    brIdNames.put(4, "supportSaveImage");    brIdNames.put(5, "selectedIndex");    brIdNames.put(6, "selectedGroupIdx");    brIdNames.put(7, "signalCloseUI");    brIdNames.put(8, "selectedIdxInGroup");    brIdNames.put(9, "showDialog");    brIdNames.put(10, "shouldClose");    brIdNames.put(11, "supportDelete");    brIdNames.put(12, "isSelected");    brIdNames.put(13, "viewModel");    brIdNames.put(14, "pageList");
}

    }
}
