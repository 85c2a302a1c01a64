/*
 * Abstract data-binding base for a layout of five fragment containers: advertisement, banner,
 * evaluation, selection and video. It declares the HomePageVM setter that
 * EvaluationContainersBinding implements.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.home.vm.HomePageVM;

public abstract class EvaluationContainersBaseBinding extends ViewDataBinding {
  public EvaluationContainersBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView advertisement, FragmentContainerView banner,
      FragmentContainerView evaluation, FragmentContainerView selection,
      FragmentContainerView video) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable HomePageVM data);
}
