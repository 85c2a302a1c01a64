/*
 * Concrete binding for the evaluation layout. mapBindings finds the root and two mapped views, the
 * title and the content image, and the constructor passes them to the base class by array index.
 * One dirtyFlags word locked on this object tracks pending work. invalidateAll sets 0x2,
 * hasPendingBindings reports any set bit, and executeBindings clears it without updating the
 * views.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrator.liveparent.mod_home.homepage.component.vm.HPEvaluationVM;

import ce.home.DataBindingIds;
import app.home.ViewIds;

public class EvaluationBinding extends EvaluationBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    // The root takes slot 0, so the title is slot 1 and the image slot 2, which gives the array
    // size of 3 used below.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.tv_title, 1);
    viewIdMap.put(ViewIds.iv_content, 2);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Begins all ones; the constructor's invalidateAll replaces that with 0x2.
   */
  public long dirtyFlags = -1L;

  public EvaluationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }

  public EvaluationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[1]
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
    boolean variableSet = true;
    // Only MODEL is accepted. The cast to HPEvaluationVM throws ClassCastException for an object
    // of another type, while null passes through.
    if (DataBindingIds.MODEL == variableId) {
      setViewModel((HPEvaluationVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HPEvaluationVM ViewModel) {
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
