/*
 * Data binding for a services card layout, laid out like the video binding. It gets its views from
 * the root through a small id map and tracks pending work in one dirty-bits field. invalidateAll
 * sets bit 0x2 and requests a rebind, and executeBindings clears the bits under the instance lock.
 * setVariable accepts only the MODEL id and forwards it to setViewModel, which stores nothing.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ServicesCardBinding extends ServicesBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(app.home.ViewIds.content, 1);
        viewIdMap.put(app.home.ViewIds.tv_title, 2);
        // Slots 1 to 3 receive the content, title and banner views, and slot 0 is kept for the
        // root.
        viewIdMap.put(app.home.ViewIds.iv_banner, 3);
    }

    public ServicesCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are the root at index 0 plus the three mapped ids, which matches the
        // indices cast in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    public ServicesCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tag on rootLayout keeps it from being mistaken for a binding tag, and
        // setRootTag then tags the real root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (ce.home.DataBindingIds.MODEL == variableId) {
            setViewModel((com.velrator.liveparent.mod_home.homepage.component.vm.HPServicesVM) variable);
        }
        else {
            // An unknown id yields false rather than an exception.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrator.liveparent.mod_home.homepage.component.vm.HPServicesVM ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
