/*
 * Holds references to the views of a card layout and two bindable variables, a handler and a view
 * model, for a data-binding class whose setters a subclass implements. The constructor passes the
 * component, root and local field count to ViewDataBinding and keeps ten of the passed views as
 * final fields, which callers read directly.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.card.CardHandler;
import app.card.CardViewModel;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.NestedScrollView;
import com.velrator.base.view.badge.StrokeBadgeView;
import com.velrator.base.view.text.TextView;
import com.velrator.liveparent.logic.view.CardShadowView;

public abstract class CardBinding extends ViewDataBinding {

    @NonNull
    public final AsyncImageViewV2 avatarView;
    @NonNull
    public final StrokeBadgeView badgeView;
    @NonNull
    public final android.widget.TextView countView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final LinearLayout rightContainer;
    @NonNull
    public final android.widget.TextView statusView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    /**
     * Bindable handler for the card. It is written only through the abstract setHandler, so the
     * subclass decides how a change reaches the views.
     */
    @Nullable
    @Bindable
    public CardHandler mHandler;

    /**
     * Current view model. It is null until setViewModel is called, or after null is set, and
     * getViewModel returns this field as it stands.
     */
    @Nullable
    @Bindable
    public CardViewModel mViewModel;

    /**
     * The left and right container parameters are stored under the shorter names leftContainer and
     * rightContainer. Every stored view is annotated NonNull, so callers must pass existing views
     * for those parameters.
     */
    public CardBinding(Object component, View root, int localFieldCount, AsyncImageViewV2 avatarView, CardShadowView cardView, FrameLayout contentView, LinearLayout leftContainerView, LinearLayout rightContainerView, ImageView leftBadgeView, com.velrator.base.view.ImageView bannerView, LinearLayout footerContainerView, LinearLayout headerContainerView, NestedScrollView scrollView, StrokeBadgeView badgeView, TextView titleView, TextView subtitleView, android.widget.TextView priceView, android.widget.TextView countView, TextView footerView, android.widget.TextView statusView, View spaceView) {
        super(component, root, localFieldCount);
        this.avatarView = avatarView;
        this.leftContainer = leftContainerView;
        this.rightContainer = rightContainerView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.countView = countView;
        this.footerView = footerView;
        this.statusView = statusView;
    }

    public abstract void setHandler(@Nullable CardHandler handler);

    @Nullable
    public CardViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setViewModel(@Nullable CardViewModel viewModel);
}
