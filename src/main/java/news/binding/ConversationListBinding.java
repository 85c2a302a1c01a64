/*
 * Abstract binding for a conversation list layout. It holds one PtrRecyclerView as list and leaves
 * setListModel, which takes a NewsListViewModel, to a subclass.
 */
package news.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ce.newsviewmodel.NewsListViewModel;

import com.velrator.base.view.ptr.PtrRecyclerView;

public abstract class ConversationListBinding extends ViewDataBinding {
    @NonNull
    public final PtrRecyclerView list;

    public ConversationListBinding(Object obj, View view, int i, PtrRecyclerView ptrRecyclerView) {
        super(obj, view, i);
        this.list = ptrRecyclerView;
    }

    public abstract void setListModel(@Nullable NewsListViewModel newsListViewModel);
}
