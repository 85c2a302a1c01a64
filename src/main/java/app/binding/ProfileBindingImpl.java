/*
 * Implements the profile binding with dirty bits: each setter marks a bit and requests a rebind,
 * and executeBindings later applies only what the bits say changed. Bit 1 is the model, bit 2 the
 * activity and bit 4 a full rebind. Three click callbacks route into onClick, which reads the
 * activity at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.BindingIds;

import app.util.BindingAdapters;
import app.callback.ClickCallback;
import app.profile.ProfileModel;

import com.velrator.base.view.setting.SimpleSettingItem;
import com.velrator.liveparent.mod_profile.ui.profile.ProfileActivity;

public class ProfileBindingImpl extends ProfileBinding implements ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Click callbacks built once in the constructor with source ids 3, 1 and 2. executeBindings
     * attaches them to descriptionView, firstItem and secondItem respectively.
     */
    public final View.OnClickListener mCallback10;
    public final View.OnClickListener mCallback8;

    public final View.OnClickListener mCallback9;
    /**
     * The constructor's invalidateAll call replaces this starting value, and every later read and
     * write happens under this object's lock.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ProfileBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout into four slots: 0 is the root ConstraintLayout, 1 firstItem, 2
        // secondItem and 3 descriptionView.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[3], (SimpleSettingItem)bindings[1],
                (SimpleSettingItem)bindings[2]);
        // Clears the tags the layout used to mark bound views, and setRootTag then ties the root
        // to this binding.
        descriptionView.setTag(null);
        mboundView0 = (ConstraintLayout)bindings[0];
        mboundView0.setTag(null);
        firstItem.setTag(null);
        secondItem.setTag(null);
        setRootTag(root);

        mCallback10 = new ClickCallback(this, 3);
        mCallback8 = new ClickCallback(this, 1);
        mCallback9 = new ClickCallback(this, 2);
        // Sets bit 4, so the first executeBindings wires the click listeners and writes the title.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ProfileActivity model = this.activity;
        boolean activityNotNull = true;
        switch (sourceId) {
            case 1: {
                if (model == null) {
                    activityNotNull = false;
                }
                if (activityNotNull) {
                    model.handleTitleTap();
                }
                return;
            }
            case 2: {
                if (model == null) {
                    activityNotNull = false;
                }
                if (activityNotNull) {
                    model.showAboutPage();
                }
                return;
            }
            case 3: {
                if (model == null) {
                    activityNotNull = false;
                }
                if (activityNotNull) {
                    model.showLogoutDialog();
                }
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    public void setModel(@Nullable ProfileModel model) {
        // Null is allowed here; the next executeBindings then passes a null title to
        // BindingAdapters.setTitle.
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void setActivity(@Nullable ProfileActivity activity) {
        // Bit 2 leads to no view update in executeBindings, because onClick reads the activity
        // when a click arrives.
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingIds.activity);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and clears it under the lock, so a setter that runs during binding
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProfileModel model = this.model;
        // Mask 5 covers the model bit and the full-rebind bit. Example: after only setModel the
        // flags are 1, so 1 & 5 = 1 rewrites the title, while 1 & 4 = 0 skips listener wiring.
        long dirtyAndModel = dirtyFlags & 5L;
        String firstTitleNotNull = null;
        if (dirtyAndModel != 0L && model != null) {
            firstTitleNotNull = model.getTitle();
        }
        if ((dirtyFlags & 4L) != 0L) {
            descriptionView.setOnClickListener(this.mCallback10);
            firstItem.setOnClickListener(this.mCallback8);
            secondItem.setOnClickListener(this.mCallback9);
        }
        if (dirtyAndModel != 0L) {
            BindingAdapters.setTitle(this.firstItem, firstTitleNotNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because bit 4 on its own already makes executeBindings do
            // all of its work.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the model and activity ids; an unknown id leaves state unchanged
        // and returns false.
        boolean flag = true;
        if (BindingIds.model == variableId) {
            setModel((ProfileModel)variable);
        } else if (BindingIds.activity == variableId) {
            setActivity((ProfileActivity)variable);
        } else {
            flag = false;
        }
        return flag;
    }
}
