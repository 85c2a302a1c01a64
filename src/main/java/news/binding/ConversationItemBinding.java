/*
 * Abstract data binding for one conversation row. It keeps the avatar, unread icon, unread badge
 * and title, status and subtitle views as final fields, and holds the bound ConversationViewModel
 * in mItem. A subclass implements setItem and fills these views during its bindings pass.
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

import ce.newsviewmodel.ConversationViewModel;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.badge.StrokeBadgeView;

public abstract class ConversationItemBinding extends ViewDataBinding {
    @NonNull
    public final AsyncImageViewV2 avatar;
    @NonNull
    public final ImageView unreadIcon;
    @NonNull
    public final StrokeBadgeView unreadBadge;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView subtitleView;

    /**
     * Written by the subclass's setItem and read by getItem and the bindings pass; it may be null.
     */
    @Bindable
    public ConversationViewModel mItem;

    /**
     * The three ConstraintLayouts and the two text views named textView3 and textView4 are
     * accepted but not kept as fields.
     */
    public ConversationItemBinding(Object obj, View view, int i, AsyncImageViewV2 avatar, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ImageView imageView, StrokeBadgeView strokeBadgeView, TextView titleView, TextView statusView, TextView textView3, TextView textView4, TextView subtitleView) {
        super(obj, view, i);
        this.avatar = avatar;
        this.unreadIcon = imageView;
        this.unreadBadge = strokeBadgeView;
        this.titleView = titleView;
        this.statusView = statusView;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(@Nullable ConversationViewModel conversationViewModel);

    @Nullable
    public ConversationViewModel getItem() {
        return this.mItem;
    }
}
