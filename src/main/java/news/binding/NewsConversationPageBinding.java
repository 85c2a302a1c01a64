/*
 * Abstract binding for the conversation page. It keeps a container, two icons and an action text
 * as fields, and holds the bound ConversationListViewModel in mViewModel. The PtrRecyclerView and
 * EmptyView given to the constructor are not kept, and setViewModel is left to a subclass.
 */
package news.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ce.newsviewmodel.ConversationListViewModel;

import com.velrator.base.view.EmptyView;
import com.velrator.base.view.ptr.PtrRecyclerView;

public abstract class NewsConversationPageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final TextView actionText;

    @Bindable
    public ConversationListViewModel mViewModel;

    public NewsConversationPageBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, PtrRecyclerView ptrRecyclerView, TextView textView, EmptyView emptyView) {
        super(obj, view, i);
        this.container = constraintLayout;
        this.iconLeft = imageView;
        this.iconRight = imageView2;
        this.actionText = textView;
    }

    public abstract void setViewModel(@Nullable ConversationListViewModel conversationListViewModel);
}
