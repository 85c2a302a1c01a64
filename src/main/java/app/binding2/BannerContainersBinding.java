/*
 * Concrete binding for a layout holding four fragment containers. The public constructor maps the
 * advertisement, banner, selection and video containers with mapBindings and hands them to the
 * base class by array index. It keeps its own root ConstraintLayout and one dirtyFlags word locked
 * on this object. invalidateAll sets bit 0x2, hasPendingBindings reports any set bit, and
 * executeBindings clears the word without touching the views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ce.home.DataBindingIds;
import app.home.ViewIds;
import app.home.vm.HomePageVM;

public class BannerContainersBinding extends BannerContainersBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    // Slot numbers differ from the constructor's parameter order. Advertisement is slot 3 yet the
    // first container argument, so the casts below must keep this mapping.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.banner, 1);
    viewIdMap.put(ViewIds.selection, 2);
    viewIdMap.put(ViewIds.advertisement, 3);
    viewIdMap.put(ViewIds.video, 4);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1L;

  public BannerContainersBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root at 0 plus the four mapped containers.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  public BannerContainersBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.fragment.app.FragmentContainerView) bindings[3], (androidx.fragment.app.FragmentContainerView) bindings[1], (androidx.fragment.app.FragmentContainerView) bindings[2], (androidx.fragment.app.FragmentContainerView) bindings[4]
        );
    // initialize components
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    // Returns true only for MODEL, passing the value to setData; any other id returns false.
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
