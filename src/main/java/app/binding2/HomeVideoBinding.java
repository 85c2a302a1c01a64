/*
 * Concrete data binding for the home video layout. It builds its views from the root and keeps a
 * single long of dirty bits. invalidateAll sets a bit and asks for a rebind, and executeBindings
 * clears the bits again. hasPendingBindings reports whether any bit is set. The view model,
 * whether passed in directly or through setVariable, changes no state.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomeVideoBinding extends HomeVideoBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each view id maps to a slot in the bindings array that mapBindings fills. Slots 1 to 8
        // hold the child views, and slot 0 is left for the root.
        viewIdMap.put(app.home.ViewIds.cl_content, 1);
        viewIdMap.put(app.home.ViewIds.ll_learn, 2);
        viewIdMap.put(app.home.ViewIds.card_video, 3);
        viewIdMap.put(app.home.ViewIds.tv_video_desc, 4);
        viewIdMap.put(app.home.ViewIds.tv_video_more, 5);
        viewIdMap.put(app.home.ViewIds.video, 6);
        viewIdMap.put(app.home.ViewIds.iv_music, 7);
        viewIdMap.put(app.home.ViewIds.aiv_loading, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootFrame;

    public HomeVideoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 9 covers slot 0 for the root plus the eight mapped ids. The array must be at
        // least this long, or the casts in the next constructor would go out of bounds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }
    public HomeVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velrator.base.view.AsyncImageViewV2) bindings[8]
            , (com.velrator.liveparent.mod_home.homepage.view.HomePageShadowView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.velrator.base.ijkplayer.player.ReplayPlayer) bindings[6]
            );
        // Slot 0 holds the root FrameLayout, which is kept as the only view field on this class.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // This overwrites the all-bits-set initial value with 0x2. A rebind is then pending from
        // the moment the binding is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this single bit is set, so hasPendingBindings returns true until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the MODEL id is accepted. For any other id this returns false, so the caller can
        // tell that the variable does not belong to this layout.
        if (ce.home.DataBindingIds.MODEL == variableId) {
            setVm((com.velrator.liveparent.mod_home.homepage.component.vm.HPVideoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velrator.liveparent.mod_home.homepage.component.vm.HPVideoVM Vm) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bits under the lock makes hasPendingBindings return false afterwards.
            // No view values are written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
