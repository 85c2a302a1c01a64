/*
 * Binding for a layout whose only view is the root PtrRecyclerView. It binds no expressions.
 * setListModel keeps nothing and executeBindings only clears dirtyFlags. onFieldChange observes no
 * fields. The dirty flags still drive hasPendingBindings and the rebind requests.
 */
package news.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.news.BR;
import ce.newsviewmodel.NewsListViewModel;

import com.velrator.base.view.ptr.PtrRecyclerView;

public class ConversationListBindingImpl extends ConversationListBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    /**
     * No id map is needed, since the only view is found by its tag as slot 0.
     */
    @Nullable
    public static final SparseIntArray viewIdToIndex = null;
    /**
     * -1 keeps hasPendingBindings true until the first pass clears the flags.
     */
    public long dirtyFlags = -1;

    public ConversationListBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, includedLayouts, viewIdToIndex));
    }

    public ConversationListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 0 local observed fields. The list is the root view itself, in slot 0.
        super(dataBindingComponent, view, 0, (PtrRecyclerView) objArr[0]);
        this.list.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setListModel(@Nullable NewsListViewModel newsListViewModel) {
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // For BR.viewModel this returns true even though setListModel discards the value.
        boolean z = true;
        if (BR.viewModel != i) {
            z = false;
        } else {
            setListModel((NewsListViewModel) obj);
        }
        return z;
    }
}
