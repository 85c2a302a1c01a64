/*
 * Abstract data-binding base for the evaluation layout. It declares the HPEvaluationVM setter that
 * EvaluationBinding implements, and that subclass's constructor supplies the image and title
 * views.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrator.liveparent.mod_home.homepage.component.vm.HPEvaluationVM;

public abstract class EvaluationBaseBinding extends ViewDataBinding {
  public EvaluationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HPEvaluationVM viewModel);
}
