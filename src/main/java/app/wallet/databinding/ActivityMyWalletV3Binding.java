/*
 * Declares the abstract data-binding class for the wallet screen layout. It holds typed references
 * to the screen's views plus the WalletViewModel variable, and the concrete subclass computes
 * values and pushes them into those views. Callers get an instance through bind, which asks the
 * data binding library to bind an existing view against the wallet layout id and casts the result.
 * Setting the view model through setViewModel is what drives later updates.
 */
package app.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ce.wallet.WalletViewModel;
import app.resource.ids.LayoutIds;

import com.velrator.base.view.NestedScrollView;
import com.velrator.base.view.text.ColorfulTextView;

public abstract class ActivityMyWalletV3Binding extends ViewDataBinding {
    @NonNull
    public final ColorfulTextView actionButton;
    @NonNull
    public final TextView balanceAmountText;
    @NonNull
    public final TextView balanceHintText;
    @NonNull
    public final LinearLayout balanceInfoLayout;
    @NonNull
    public final TextView classHoursText;
    @NonNull
    public final LinearLayout classHoursDetailLayout;
    @NonNull
    public final ImageView freezeIcon;
    @NonNull
    public final TextView freezeBalanceText;
    @NonNull
    public final LinearLayout hoursInfoLayout;
    @NonNull
    public final TextView rechargeHoursText;
    @NonNull
    public final ColorfulTextView rechargeButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView totalBalanceText;
    @NonNull
    public final TextView transferHintText;
    @NonNull
    public final ColorfulTextView transferButton;
    @Bindable
    public WalletViewModel viewModel;

    /**
     * Receives every view the subclass unpacks from the layout, but keeps only fifteen of them in
     * fields. Parameters such as clWalletBalance, walletContent and the temp text views are
     * accepted but not stored. dataBindingComponent, view and index go to ViewDataBinding
     * unchanged.
     */
    public ActivityMyWalletV3Binding(Object dataBindingComponent, View view, int index, ConstraintLayout rootLayout,
                                     ConstraintLayout clWalletBalance, ColorfulTextView rechargeButton, ColorfulTextView ctvShowBalanceDetail,
                                     ColorfulTextView ctvShowClassHoursDetail, ColorfulTextView transferButton, ColorfulTextView actionButton,
                                     Barrier gridLayoutCenter, ImageView freezeIcon, LinearLayout hoursInfoLayout, LinearLayout balanceInfoLayout,
                                     LinearLayout classHoursDetailLayout, NestedScrollView walletContent, TextView tempFreezeBalanceText,
                                     TextView tempFreezeClassHoursText, TextView tempRechargeBalanceText, TextView tempRechargeClassHoursText,
                                     TextView tempTotalBalanceText, TextView classHoursText, TextView rechargeHoursText, TextView balanceAmountText,
                                     TextView balanceHintText, TextView transferHintText, TextView totalBalanceText, TextView freezeBalanceText,
                                     View balanceDividerLine, View classHoursDividerLine) {
        super(dataBindingComponent, view, index);
        this.rootLayout = rootLayout;
        this.rechargeButton = rechargeButton;
        this.transferButton = transferButton;
        this.actionButton = actionButton;
        this.freezeIcon = freezeIcon;
        this.hoursInfoLayout = hoursInfoLayout;
        this.balanceInfoLayout = balanceInfoLayout;
        this.classHoursDetailLayout = classHoursDetailLayout;
        this.classHoursText = classHoursText;
        this.rechargeHoursText = rechargeHoursText;
        this.balanceAmountText = balanceAmountText;
        this.balanceHintText = balanceHintText;
        this.transferHintText = transferHintText;
        this.totalBalanceText = totalBalanceText;
        this.freezeBalanceText = freezeBalanceText;
    }

    public static ActivityMyWalletV3Binding bind(@NonNull View view) {
        // Shorthand that supplies DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyWalletV3Binding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // The library chooses the binding class from the layout id, so the cast holds only when
        // the view was inflated from the wallet layout.
        return (ActivityMyWalletV3Binding) ViewDataBinding.bind(dataBindingComponent, view, LayoutIds.wallet_activity_my_wallet_v3);
    }

    /**
     * Abstract so that the subclass can mark its view-model dirty bit and schedule a rebind as
     * well as storing the field.
     */
    public abstract void setViewModel(@Nullable WalletViewModel viewModel);

    public @Nullable WalletViewModel getViewModel() {
        return this.viewModel;
    }
}
