/*
 * Declares the profile screen's binding: three views, a model that supplies data, an activity that
 * receives clicks, and static bind methods that attach the binding to a view that is already
 * inflated.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resource.BindingLayoutIds;

import app.profile.ProfileModel;

import com.velrator.base.view.setting.SimpleSettingItem;
import com.velrator.liveparent.mod_profile.ui.profile.ProfileActivity;

public abstract class ProfileBinding extends ViewDataBinding {
  @Bindable
  public ProfileModel model;
  @Bindable
  public ProfileActivity activity;
  @NonNull
  public final TextView descriptionView;
  @NonNull
  public final SimpleSettingItem firstItem;
  @NonNull
  public final SimpleSettingItem secondItem;

  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionView, SimpleSettingItem firstItem, SimpleSettingItem secondItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionView = descriptionView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  /**
   * Uses the process-wide default DataBindingComponent, so a view bound here gets no custom
   * component.
   */
  public static ProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds against the profile_activity_profile layout id and casts the result, so the view must
    // come from that layout for the cast to hold.
    return (ProfileBinding)bind(component, view, BindingLayoutIds.profile_activity_profile);
  }

  public abstract void setModel(@Nullable ProfileModel model);

  public abstract void setActivity(@Nullable ProfileActivity activity);
}
