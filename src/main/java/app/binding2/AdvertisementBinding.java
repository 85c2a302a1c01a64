/*
 * Concrete binding for the advertisement layout. The public constructor finds the layout's views
 * with mapBindings and passes them, cast by array index, to AdvertisementBaseBinding. Its only
 * state is one dirtyFlags word, locked on this object. invalidateAll sets the word,
 * hasPendingBindings tests it, and executeBindings only clears it without writing to any view.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrator.liveparent.mod_home.homepage.component.vm.HPAdvertisementVM;

import ce.home.DataBindingIds;
import app.home.ViewIds;

public class AdvertisementBinding extends AdvertisementBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
    // the ids take slots 1 to 3 and the array size passed below is 4.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.advertisement, 1);
    viewIdMap.put(ViewIds.tv_advertisement_title, 2);
    viewIdMap.put(ViewIds.layout_grid_advertisement, 3);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces that with 0x2.
   */
  public long dirtyFlags = -1L;

  public AdvertisementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  public AdvertisementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The indexes follow viewIdMap: 1 is the advertisement view, 2 the title text, 3 the grid
    // frame and 0 the root. A local field count of 0 means no observable is tracked.
    super(bindingComponent, root, 0, (com.velrator.liveparent.mod_home.homepage.view.HomeAdvertisementView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.FrameLayout) bindings[3], (android.widget.TextView) bindings[2]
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
    // Only the MODEL id is accepted; any other id returns false, which tells the caller the
    // variable does not belong to this binding.
    if (DataBindingIds.MODEL == variableId) {
      setViewModel((HPAdvertisementVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HPAdvertisementVM ViewModel) {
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
