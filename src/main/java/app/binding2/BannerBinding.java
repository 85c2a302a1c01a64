/*
 * Concrete binding for the banner layout that drives the root layout's visibility from the view
 * model's LiveData. setViewModel stores the model and sets flag 0x2, a change in the observed
 * LiveData arrives through onFieldChange and sets 0x1, and invalidateAll sets 0x4; each path leads
 * to a rebind. executeBindings then takes and clears the flags under the binding's monitor,
 * re-registers the LiveData it read, and applies that LiveData's value with setVisibility.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velrator.liveparent.mod_home.homepage.component.vm.HPBannerVM;

import ce.home.DataBindingIds;
import app.home.ViewIds;

public class BannerBinding extends BannerBaseBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(ViewIds.card_banner, 1);
    viewIdMap.put(ViewIds.vp_banner, 2);
    viewIdMap.put(ViewIds.tv_banners, 3);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bits: 0x1 means the visibility LiveData changed, 0x2 a new view model, 0x4 a full refresh. The
   * all-ones start value is replaced by invalidateAll in the constructor.
   */
  public long dirtyFlags = -1L;

  public BannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  public BannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1 because one LiveData, the visibility, is observed under id 0.
    super(bindingComponent, root, 1, (androidx.cardview.widget.CardView) bindings[1], (com.velrator.base.view.text.ColorfulTextView) bindings[3], (com.velrator.base.view.pager.AutoSlidePager) bindings[2]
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
      dirtyFlags = 0x4L;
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
      setViewModel((HPBannerVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HPBannerVM ViewModel) {
    this.mBannerViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Tells property listeners on this binding that MODEL changed, then schedules executeBindings.
    notifyPropertyChanged(DataBindingIds.MODEL);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 0 is the slot that executeBindings registers the visibility LiveData under; no other id
    // is observed here, so other ids return false.
    switch (localFieldId) {
        case 0 :
            return onVisibilityChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
    }

    return false;
  }
  public final boolean onVisibilityChanged(LiveData<Integer> VisibilityChanged, int fieldId) {
    // Only a change reported for ALL sets 0x1 and returns true, which makes the base class
    // schedule a rebind; any other field id returns false.
    if (fieldId == DataBindingIds.ALL) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  @Override
  public void executeBindings() {
    // The flags are copied and zeroed in one locked step, so changes that arrive while the views
    // are being updated set fresh bits and cause another pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final HPBannerVM BannerViewModel = mBannerViewModel;
    int ReadVisibilityGet = 0;
    LiveData<Integer> BannerViewModelVisibility = null;
    java.lang.Integer BannerViewModelVisibilityGetValue = null;

    // Any of the three bits means the visibility must be re-read; 0x7 covers all of them.
    if ((dirtyFlags & 0x7L) != 0) {


        if (BannerViewModel != null) {
          // read BannerViewModel.visibility
          BannerViewModelVisibility = BannerViewModel.isVisibility();
        }
        // Passing the current LiveData, or null when there is no model, replaces any earlier
        // registration in slot 0, so only the live object is observed.
        updateLiveDataRegistration(0, BannerViewModelVisibility);


        if (BannerViewModelVisibility != null) {
          // read BannerViewModel.visibility.getValue()
          BannerViewModelVisibilityGetValue = BannerViewModelVisibility.getValue();
        }

        // safeUnbox turns a null value into 0. For example, with no view model both reads stay
        // null and the root gets visibility 0, which is View.VISIBLE.
        ReadVisibilityGet = ViewDataBinding.safeUnbox(BannerViewModelVisibilityGetValue);
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      this.rootLayout.setVisibility(ReadVisibilityGet);
    }
  }
}
