/*
 * Abstract data-binding base for the home page's top area. It holds the root ConstraintLayout and
 * declares the HomePageVM setter that HomeTopBinding implements. The subclass maps the top bar,
 * city picker, message frame and icon, badge and fragment container views and passes them here.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.home.vm.HomePageVM;

import com.velrator.base.view.badge.StrokeBadgeView;

public abstract class HomeTopBaseBinding extends ViewDataBinding {
  /**
   * Root layout, assigned once from the constructor argument.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public HomeTopBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, ConstraintLayout rootLayout,
      FragmentContainerView fragmentContainer, ImageView ivMessage, ImageView ivSelectCity,
      FrameLayout rlMessage, StrokeBadgeView stroke, TextView tvSelectCity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setData(@Nullable HomePageVM data);
}
