/*
 * Abstract data-binding base for the services layout. It holds the root FrameLayout and declares
 * the HPServicesVM setter that a subclass implements; the content, services row and title views
 * are also passed to the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrator.liveparent.mod_home.homepage.component.vm.HPServicesVM;

public abstract class ServicesBaseBinding extends ViewDataBinding {
  /**
   * Root view, assigned once in the constructor.
   */
  @NonNull
  public final FrameLayout rootLayout;

  public ServicesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, FrameLayout rootLayout, LinearLayout rlServices,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable HPServicesVM viewModel);
}
