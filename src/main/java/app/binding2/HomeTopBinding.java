/*
 * Concrete binding for the home top layout. mapBindings collects the root and seven mapped views
 * into an eight-slot array, and the constructor casts each slot to its view type for
 * HomeTopBaseBinding. Pending work is one dirtyFlags word locked on this object. invalidateAll
 * sets 0x2 and requests a rebind, hasPendingBindings reports any set bit, and executeBindings
 * clears the word without writing to the views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ce.home.DataBindingIds;
import app.home.ViewIds;
import app.home.vm.HomePageVM;

public class HomeTopBinding extends HomeTopBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    // Slot order: cl_top 1, iv_select_city 2, tv_select_city 3, rl_message 4, iv_message 5, stroke
    // 6, fragment_container 7; the root is slot 0.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.cl_top, 1);
    viewIdMap.put(ViewIds.iv_select_city, 2);
    viewIdMap.put(ViewIds.tv_select_city, 3);
    viewIdMap.put(ViewIds.rl_message, 4);
    viewIdMap.put(ViewIds.iv_message, 5);
    viewIdMap.put(ViewIds.stroke, 6);
    viewIdMap.put(ViewIds.fragment_container, 7);
  }

  public long dirtyFlags = -1L;

  public HomeTopBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
  }

  public HomeTopBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root and is passed as the rootLayout argument. The other slots must match the
    // viewIdMap order, or the casts throw.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.fragment.app.FragmentContainerView) bindings[7], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[2], (android.widget.FrameLayout) bindings[4], (com.velrator.base.view.badge.StrokeBadgeView) bindings[6], (android.widget.TextView) bindings[3]
        );
    // initialize components
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (DataBindingIds.MODEL == variableId) {
      setData((HomePageVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable HomePageVM Data) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
