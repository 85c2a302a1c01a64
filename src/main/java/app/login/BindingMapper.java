/*
 * Data-binding mapper for a module that has no layouts of its own. Layout lookups return 0, and
 * binder requests return null after an optional tag check. Binding ids are turned into names from
 * a fixed table of fifteen entries. collectDependencies lists seven other mappers that cover
 * further modules.
 */
package app.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
 public static final SparseIntArray viewTagFlags;
 static {
  // This map is created empty, so get returns 0 for every layout id and the tag checks in both
  // getDataBinder methods never throw.
  viewTagFlags = new SparseIntArray(0);
 };
 private static class LayoutIds
 {
   public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);
 };
 private static class BrIds
 {
   /**
    * Names binding ids 0 to 14 for convertBrIdToString; any other id gets null.
    */
   public static final SparseArray<String> brIdMap = new SparseArray<>(16);
   static{
     brIdMap.put(0, "_all");
     brIdMap.put(1, "supportPageIndex");
     brIdMap.put(2, "supportBack");
     brIdMap.put(3, "content");
     brIdMap.put(4, "supportSaveImage");
     brIdMap.put(5, "selectedIndex");
     brIdMap.put(6, "selectedGroupIdx");
     brIdMap.put(7, "signalCloseUI");
     brIdMap.put(8, "selectedIdxInGroup");
     brIdMap.put(9, "showDialog");
     brIdMap.put(10, "shouldClose");
     brIdMap.put(11, "supportDelete");
     brIdMap.put(12, "isSelected");
     brIdMap.put(13, "viewModel");
     brIdMap.put(14, "pageList");
   }
 };
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (viewTagFlags.get(layoutId) > 0) {
      Object tag = view.getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Protects the views[0] read below: a null or empty array returns null before any tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    if (viewTagFlags.get(layoutId) > 0) {
      Object tag = views[0].getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, and since layoutIdMap is empty, every other tag also ends up as 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIds.brIdMap.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the seven dependency mappers in a fixed order; the count matches the initial
    // capacity of 7.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.core.CoreBinderMapper());
    result.add(new app.databinding.AppDataBinderMapper());
    result.add(new app.feature.FeatureBinderMapper());
    result.add(new app.shared.SharedBinderMapper());
    result.add(new app.common.CommonBinderMapper());
    result.add(new app.components.ComponentBinderMapper());
    return result;
  }
}
