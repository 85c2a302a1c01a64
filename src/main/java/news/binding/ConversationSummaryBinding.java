/*
 * Abstract binding for a conversation summary layout. It keeps the avatar, an icon and name,
 * subtitle, status and time views as fields. The bound NewsViewModel is held in mItem and returned
 * by getItem. The ConstraintLayout passed to the constructor is not stored, and setItem is left to
 * a subclass.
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

import ce.newsviewmodel.NewsViewModel;

import com.velrator.base.view.AsyncImageViewV2;

public abstract class ConversationSummaryBinding extends ViewDataBinding {
    @NonNull
    public final AsyncImageViewV2 avatar;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView timeView;

    /**
     * Null until a subclass's setItem assigns it; getItem returns it unchanged.
     */
    @Bindable
    public NewsViewModel mItem;

    public ConversationSummaryBinding(Object obj, View view, int i, AsyncImageViewV2 avatar, ConstraintLayout summaryLayout, ImageView icon, TextView nameView, TextView subtitleView, TextView statusView, TextView timeView) {
        super(obj, view, i);
        this.avatar = avatar;
        this.icon = icon;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
        this.timeView = timeView;
    }

    public abstract void setItem(@Nullable NewsViewModel newsViewModel);

    @Nullable
    public NewsViewModel getItem() {
        return this.mItem;
    }
}
