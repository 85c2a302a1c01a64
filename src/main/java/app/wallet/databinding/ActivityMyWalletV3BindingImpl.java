/*
 * Implements the wallet screen binding: it maps the layout's views into a fixed array of slots,
 * watches six LiveData values from WalletViewModel, and copies formatted values into the views.
 * Change callbacks, setViewModel and invalidateAll record what changed by setting bits in
 * dirtyFlags under the object's lock. executeBindings then takes and clears those bits, re-reads
 * only the LiveData whose bits are set, re-registers their observers, and writes only the affected
 * views. Bits 1 to 32 stand for LiveData slots 0 to 5, 64 for the view model and 128 for a full
 * refresh. Each mask, such as 193 (1+64+128), therefore pairs one LiveData with the two global
 * causes.
 */
package app.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ce.balance.BalanceInfo;
import app.account.AccountInfo2;
import ce.util.ActivityHelper;
import ce.util.TextFormatter;
import ce.wallet.WalletViewModel;
import app.resource.ids.BindingIds;
import app.resource.ids.ViewIds;

import com.velrator.base.view.NestedScrollView;
import com.velrator.base.view.text.ColorfulTextView;

public class ActivityMyWalletV3BindingImpl extends ActivityMyWalletV3Binding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to fixed slots 13 to 30 of the 31-entry array that mapBindings fills; the
     * second constructor reads those views back by slot.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 128 before any binding
     * pass runs.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView accountNameText;
    @NonNull
    public final TextView balanceValueText;
    @NonNull
    public final TextView tvBalanceHint;

    static {
        viewIds.put(ViewIds.nsvWalletContent, 13);
        viewIds.put(ViewIds.llShowClassHoursDetail, 14);
        viewIds.put(ViewIds.ctvShowClassHoursDetail, 15);
        viewIds.put(ViewIds.vClassHoursVerticalLine, 16);
        viewIds.put(ViewIds.tempTvRechargeClassHours, 17);
        viewIds.put(ViewIds.tempTvFreezeClassHours, 18);
        viewIds.put(ViewIds.glCard1, 19);
        viewIds.put(ViewIds.clWalletBalance, 20);
        viewIds.put(ViewIds.tvAccountManager, 21);
        viewIds.put(ViewIds.tempTvTotalBalance, 22);
        viewIds.put(ViewIds.llShowBalanceDetail, 23);
        viewIds.put(ViewIds.ctvShowBalanceDetail, 24);
        viewIds.put(ViewIds.vBalanceVerticalLine, 25);
        viewIds.put(ViewIds.tempTvRechargeBalance, 26);
        viewIds.put(ViewIds.tempTvFreezeBalance, 27);
        viewIds.put(ViewIds.ivFreezeBalance, 28);
        viewIds.put(ViewIds.ctvTransfer, 29);
        viewIds.put(ViewIds.ctvRecharge, 30);
    }

    public ActivityMyWalletV3BindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings walks root's view tree and fills a 31-slot array, which the next constructor
        // unpacks.
        this(component, root, mapBindings(component, root, 31, includedLayouts, viewIds));
    }

    public ActivityMyWalletV3BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The 6 passed as index is the number of observed local fields, matching LiveData slots 0
        // to 5 used by updateLiveDataRegistration and onFieldChange. Slots 0, 3, 10 and 11 go to
        // fields declared in this class rather than the superclass.
        super(component, root, 6, (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[20],
                (ColorfulTextView) bindings[30], (ColorfulTextView) bindings[24],
                (ColorfulTextView) bindings[15], (ColorfulTextView) bindings[29],
                (ColorfulTextView) bindings[12], (Barrier) bindings[19], (ImageView) bindings[28],
                (LinearLayout) bindings[2], (LinearLayout) bindings[23],
                (LinearLayout) bindings[14], (NestedScrollView) bindings[13],
                (TextView) bindings[27], (TextView) bindings[18], (TextView) bindings[26], (TextView) bindings[17],
                (TextView) bindings[22], (TextView) bindings[4], (TextView) bindings[21],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[5], (View) bindings[25], (View) bindings[16]);
        // Clears the tag each of these views carried for mapBindings.
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.hoursInfoLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.balanceValueText = (TextView) bindings[10];
        this.balanceValueText.setTag(null);
        this.tvBalanceHint = (TextView) bindings[11];
        this.tvBalanceHint.setTag(null);
        this.accountNameText = (TextView) bindings[3];
        this.accountNameText.setTag(null);
        this.classHoursText.setTag(null);
        this.balanceAmountText.setTag(null);
        this.balanceHintText.setTag(null);
        this.transferHintText.setTag(null);
        this.totalBalanceText.setTag(null);
        this.freezeBalanceText.setTag(null);
        // Attaches this binding to root so that it can be found again from the view.
        setRootTag(root);
        // Schedules the first full binding pass through bit 128.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 alone is enough, because every mask tested in executeBindings includes it, so
            // each block recomputes.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable id is handled; any other id returns false.
        if (BindingIds.viewModelId == variableId) {
            setViewModel((WalletViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable WalletViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 64 makes every block in executeBindings fetch its LiveData from the new model
            // and move its observer registration there.
            dirtyFlags |= 64;
        }
        notifyPropertyChanged(BindingIds.viewModelId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 balance info, 1 class
        // hours text, 2 recharge hours, 3 recharge text, 4 account info, 5 freeze text.
        switch (localFieldId) {
            case 0:
                return onChangeBalanceInfo((MutableLiveData<BalanceInfo>) object, fieldId);
            case 1:
                return onChangeClassHoursText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeRechargeHours((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeRechargeText((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeAccountInfo((MutableLiveData<AccountInfo2>) object, fieldId);
            case 5:
                return onChangeFreezeText((MutableLiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeBalanceInfo(MutableLiveData<BalanceInfo> data, int fieldId) {
        // Only a change to the LiveData's value (dataId) marks a bit; returning true tells the
        // library to schedule a rebind.
        if (fieldId != BindingIds.dataId) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeClassHoursText(MutableLiveData<String> data, int fieldId) {
        if (fieldId != BindingIds.dataId) {
            return false;
        }
        synchronized (this) {
            // Same pattern with bit 2, which drives mask 194.
            dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeRechargeHours(MutableLiveData<String> data, int fieldId) {
        if (fieldId != BindingIds.dataId) {
            return false;
        }
        synchronized (this) {
            // Bit 4, which drives mask 196.
            dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeRechargeText(MutableLiveData<String> data, int fieldId) {
        if (fieldId != BindingIds.dataId) {
            return false;
        }
        synchronized (this) {
            // Bit 8 feeds mask 216, which decides the total balance text.
            dirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeAccountInfo(MutableLiveData<AccountInfo2> data, int fieldId) {
        if (fieldId != BindingIds.dataId) {
            return false;
        }
        synchronized (this) {
            // Bit 16 is part of both mask 208 and mask 216, so an account change also recomputes
            // the total balance text.
            dirtyFlags |= 16;
        }
        return true;
    }

    public final boolean onChangeFreezeText(MutableLiveData<String> data, int fieldId) {
        if (fieldId != BindingIds.dataId) {
            return false;
        }
        synchronized (this) {
            // Bit 32, which drives mask 224.
            dirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirty = 0;
        int rootVisibility = 0;
        String balanceAmount = null;
        int hoursInfoVisibility = 0;
        boolean hasRechargeHours = false;
        String classHoursText = null;
        String balanceHint = null;
        int freezeVisibility = 0;
        String freezeBalance = null;
        String accountName = null;
        BalanceInfo balanceInfo = null;
        String transferHintText = null;
        String balanceValue = null;
        AccountInfo2 accountInfoValue = null;
        String tvBalanceHintText = null;
        String rechargeText = null;
        String totalBalanceText = null;
        LiveData<BalanceInfo> balanceInfoLiveData = null;
        LiveData<AccountInfo2> accountInfoLiveData = null;
        boolean hasAccount = false;
        boolean rechargeTextNull = false;
        synchronized (this) {
            // Snapshots and clears under the lock, so a change arriving during this pass sets
            // fresh bits for another pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WalletViewModel vm = this.viewModel;
        // 255 covers the eight cause bits; the blocks below add higher branch bits only to the
        // local copy.
        if ((255 & dirty) != 0) {
            if ((dirty & 193) != 0) {
                if (vm != null) {
                    // With a null view model the LiveData stays null. That unregisters slot 0 and
                    // leaves every balance value at its zero default.
                    balanceInfoLiveData = vm.getBalanceInfo();
                }
                updateLiveDataRegistration(0, balanceInfoLiveData);
                if (balanceInfoLiveData != null) {
                    balanceInfo = balanceInfoLiveData.getValue();
                }
                double hours = 0.0d;
                double total = 0.0d;
                double frozen = 0.0d;
                double balance = 0.0d;
                boolean visible = false;
                double frozenHours = 0.0d;
                if (balanceInfo != null) {
                    hours = balanceInfo.hours;
                    total = balanceInfo.total;
                    visible = balanceInfo.visible;
                    frozen = balanceInfo.frozen;
                    balance = balanceInfo.balance;
                    frozenHours = balanceInfo.frozenHours;
                }
                hasRechargeHours = hours > 0.0d;
                rootVisibility = ActivityHelper.toVisibility(visible);
                balanceAmount = TextFormatter.formatHours(balance);
                boolean hasFrozen = frozen > 0.0d;
                // Example: hours 0, total 100, frozen 30 gives toVisibility(false) for the hours
                // layout, a hint of formatHours(70), and VISIBLE for the freeze view because 30 >
                // 0.
                double finalAmount = total - frozen;
                freezeBalance = TextFormatter.formatHours(frozenHours);
                if ((dirty & 193) != 0) {
                    // Records which way hasFrozen went in the local dirty copy; this is not
                    // written back to dirtyFlags.
                    dirty |= hasFrozen ? 512L : 256L;
                }
                hoursInfoVisibility = ActivityHelper.toVisibility(hasRechargeHours);
                // transferHintText gets this visibility, while its text comes from the freeze text
                // LiveData under mask 224.
                freezeVisibility = hasFrozen ? View.VISIBLE : View.GONE;
                balanceHint = TextFormatter.formatHours(finalAmount);
            }

            if ((dirty & 194) != 0) {
                LiveData<String> classHoursLiveData = null;
                if (vm != null) {
                    classHoursLiveData = vm.getClassHoursText();
                }
                updateLiveDataRegistration(1, classHoursLiveData);
                if (classHoursLiveData != null) {
                    // The class hours LiveData feeds the variable named accountName, which is
                    // shown in accountNameText.
                    accountName = classHoursLiveData.getValue();
                }
            }

            if ((dirty & 196) != 0) {
                LiveData<String> rechargeHoursLiveData = null;
                if (vm != null) {
                    rechargeHoursLiveData = vm.getRechargeHours();
                }
                updateLiveDataRegistration(2, rechargeHoursLiveData);
                if (rechargeHoursLiveData != null) {
                    // The recharge hours LiveData feeds the local classHoursText, which goes to
                    // the classHoursText view.
                    classHoursText = rechargeHoursLiveData.getValue();
                }
            }

            if ((dirty & 216) != 0) {
                LiveData<String> rechargeTextLiveData = null;
                if (vm != null) {
                    rechargeTextLiveData = vm.getRechargeText();
                }
                updateLiveDataRegistration(3, rechargeTextLiveData);
                if (rechargeTextLiveData != null) {
                    rechargeText = rechargeTextLiveData.getValue();
                }
                rechargeTextNull = rechargeText == null;
                if ((dirty & 216) != 0) {
                    // 2048 marks a null recharge text, so the account balance is fetched below as
                    // a fallback; 1024 marks the non-null case.
                    dirty |= rechargeTextNull ? 2048L : 1024L;
                }
            }

            if ((dirty & 208) != 0) {
                if (vm != null) {
                    accountInfoLiveData = vm.getAccountInfoLiveData();
                }
                // A missing account leaves both amounts formatted from 0 and hasAccount false,
                // which disables actionButton.
                updateLiveDataRegistration(4, accountInfoLiveData);
                if (accountInfoLiveData != null) {
                    accountInfoValue = accountInfoLiveData.getValue();
                }
                double frozenBalance = 0.0d;
                double rechargeBalance = 0.0d;
                if (accountInfoValue != null) {
                    frozenBalance = accountInfoValue.frozenBalance;
                    rechargeBalance = accountInfoValue.rechargeBalance;
                }
                if (accountInfoValue != null) {
                    hasAccount = true;
                }
                tvBalanceHintText = TextFormatter.formatAmount(frozenBalance);
                balanceValue = TextFormatter.formatAmount(rechargeBalance);
            }

            if ((dirty & 224) != 0) {
                LiveData<String> freezeTextLiveData = null;
                if (vm != null) {
                    freezeTextLiveData = vm.getFreezeText();
                }
                updateLiveDataRegistration(5, freezeTextLiveData);
                if (freezeTextLiveData != null) {
                    transferHintText = freezeTextLiveData.getValue();
                }
            }
        }

        // 2048 is set only at the recharge text block, so this runs only when that block fired and
        // found null text.
        if ((dirty & 2048L) != 0L) {
            if (vm != null) {
                accountInfoLiveData = vm.getAccountInfoLiveData();
            }
            // Registers slot 4 again even when mask 208 did not fire, so account changes keep
            // reaching this fallback.
            updateLiveDataRegistration(4, accountInfoLiveData);
            if (accountInfoLiveData != null) {
                accountInfoValue = accountInfoLiveData.getValue();
            }
            // With no account info the fallback formats 0.
            double balance = accountInfoValue != null ? accountInfoValue.balance : 0.0d;
            totalBalanceText = TextFormatter.formatAmount(balance);
        }

        // Shows the recharge text, or the formatted account balance when that text is null
        if ((dirty & 216) != 0) {
            // A non-null recharge text replaces the fallback; when the text is null, the formatted
            // account balance from the block above stays.
            if (!rechargeTextNull) {
                totalBalanceText = rechargeText;
            }
        } else {
            // This null is never written, because the final setText also requires mask 216.
            totalBalanceText = null;
        }

        if ((dirty & 193) != 0) {
            // Balance-derived values are written together whenever slot 0, the view model or a
            // full refresh is dirty.
            this.rootLayout.setVisibility(rootVisibility);
            this.hoursInfoLayout.setVisibility(hoursInfoVisibility);
            TextViewBindingAdapter.setText(this.balanceAmountText, balanceAmount);
            TextViewBindingAdapter.setText(this.balanceHintText, balanceHint);
            this.transferHintText.setVisibility(freezeVisibility);
            TextViewBindingAdapter.setText(this.freezeBalanceText, freezeBalance);
        }

        if ((dirty & 208) != 0) {
            this.actionButton.setEnabled(hasAccount);
            TextViewBindingAdapter.setText(this.balanceValueText, balanceValue);
            TextViewBindingAdapter.setText(this.tvBalanceHint, tvBalanceHintText);
        }

        if ((dirty & 194) != 0) {
            TextViewBindingAdapter.setText(this.accountNameText, accountName);
        }

        if ((dirty & 196) != 0) {
            TextViewBindingAdapter.setText(this.classHoursText, classHoursText);
        }

        if ((dirty & 224) != 0) {
            TextViewBindingAdapter.setText(this.transferHintText, transferHintText);
        }

        if ((dirty & 216) != 0) {
            // With a null view model this shows formatAmount(0): the recharge text is null, so the
            // fallback reads an absent account.
            TextViewBindingAdapter.setText(this.totalBalanceText, totalBalanceText);
        }
    }
}
