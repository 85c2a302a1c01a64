/*
 * Data-binding mapper that binds no layouts itself. Both getDataBinder overloads end in null after
 * an optional tag check, and getLayoutId looks tags up in an empty table. convertBrIdToString
 * names the fixed binding ids 0 to 14, and collectDependencies supplies the six other mappers to
 * consult. The nested holder classes keep the lookup tables as static data, built once when first
 * used.
 */
package app.init;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.base.BaseBinderMapper;
import ce.databinding.AppDataBinderMapper;
import app.feature.FeatureBinderMapper;
import app.module.ModuleBinderMapper;
import app.widget.WidgetBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {

    /**
     * Nothing here adds entries, so while it stays empty get returns 0 for every layout id and
     * neither tag check below can throw.
     */
    public static final SparseIntArray emptyBrFlags = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (emptyBrFlags.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty input returns null before views[0] is read, which would otherwise throw
        // for an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        if (emptyBrFlags.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // HashMap.get yields null for a missing tag, which becomes 0 instead of failing to unbox.
        Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0 to 14 are not in the table, so SparseArray.get returns null for them.
        return BrIds.brIdNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 6 matches the six mappers added below.
        List<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new DataBinderMapperImpl());
        result.add(new BaseBinderMapper());
        result.add(new AppDataBinderMapper());
        result.add(new WidgetBinderMapper());
        result.add(new FeatureBinderMapper());
        result.add(new ModuleBinderMapper());
        return result;
    }

    private static class LayoutIds {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
    }

    private static class BrIds {
        public static final SparseArray<String> brIdNames = new SparseArray<>(16);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "supportPageIndex");
            brIdNames.put(2, "supportBack");
            brIdNames.put(3, "content");
            brIdNames.put(4, "supportSaveImage");
            brIdNames.put(5, "selectedIndex");
            brIdNames.put(6, "selectedGroupIdx");
            brIdNames.put(7, "signalCloseUI");
            brIdNames.put(8, "selectedIdxInGroup");
            brIdNames.put(9, "showDialog");
            brIdNames.put(10, "shouldClose");
            brIdNames.put(11, "supportDelete");
            brIdNames.put(12, "isSelected");
            brIdNames.put(13, "viewModel");
            brIdNames.put(14, "pageList");
        }
    }

}
