/*
 * Concrete binding for the selection layout, whose root is a FrameLayout. mapBindings finds the
 * root plus the content ConstraintLayout, the title text and the RecyclerView, and the constructor
 * passes them by array index to the base class. A dirtyFlags word locked on this object tracks
 * pending work. invalidateAll sets 0x2, hasPendingBindings reports any set bit, and
 * executeBindings clears it without writing to the views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrator.liveparent.mod_home.homepage.component.vm.HPSelectionVM;

import ce.home.DataBindingIds;
import app.home.ViewIds;

public class SelectionBinding extends SelectionBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    // The root is slot 0, so content, tv_title and rl_content take slots 1 to 3 and the array size
    // below is 4.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.content, 1);
    viewIdMap.put(ViewIds.tv_title, 2);
    viewIdMap.put(ViewIds.rl_content, 3);
  }

  // views
  @NonNull
  public final FrameLayout rootLayout;

  public long dirtyFlags = -1L;

  public SelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  public SelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.TextView) bindings[2]
        );
    // initialize components
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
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
    // Only MODEL is handled; other ids return false.
    if (DataBindingIds.MODEL == variableId) {
      setViewModel((HPSelectionVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HPSelectionVM ViewModel) {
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
