/*
 * Abstract data-binding base for the advertisement layout. It extends ViewDataBinding, holds the
 * layout's root ConstraintLayout and leaves the view-model setter to a subclass.
 * AdvertisementBinding looks up the views and passes them, cast, to this constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrator.liveparent.mod_home.homepage.component.vm.HPAdvertisementVM;
import com.velrator.liveparent.mod_home.homepage.view.HomeAdvertisementView;

public abstract class AdvertisementBaseBinding extends ViewDataBinding {
  /**
   * Root of the layout, assigned once in the constructor from the mapped views.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public AdvertisementBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeAdvertisementView advertisement, ConstraintLayout rootLayout,
      FrameLayout layoutGridAdvertisement, TextView tvAdvertisementTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable HPAdvertisementVM viewModel);
}
