/*
 * Maps data binding layout ids and binding ids to their names for the androidx data binding
 * library. Neither getDataBinder overload builds a binding: each returns null, after throwing if a
 * mapped layout's view has no tag. getLayoutId and convertBrIdToString read two static tables, the
 * first of which is empty. collectDependencies returns four further mappers.
 */
package ce.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * The table is empty, and SparseIntArray.get returns 0 for a missing key, so the tag check runs
   * only for layout ids mapped to a positive value.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public AppDataBinderMapper() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 14 are present; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below, in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new DataBinderMapperImpl());
    result.add(new ce.basemodule.BaseModuleBinderMapper());
    result.add(new ce.commonmodule.CommonModuleBinderMapper());
    result.add(new ce.widgetmodule.WidgetModuleBinderMapper());
    return result;
  }

  private static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(16);
    static {
      // Index 0 maps to "_all", and ids 1 to 14 each map to one property name.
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

  private static class InnerLayoutIdLookup {
    /**
     * The map is empty, so getLayoutId returns 0 for every tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
