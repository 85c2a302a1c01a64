/*
 * Abstract data-binding base for the selection layout. It declares the HPSelectionVM setter that
 * SelectionBinding implements, and that subclass supplies the content container, list and title
 * views.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrator.liveparent.mod_home.homepage.component.vm.HPSelectionVM;

public abstract class SelectionBaseBinding extends ViewDataBinding {
  public SelectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout content, RecyclerView rlContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable HPSelectionVM viewModel);
}
