/*
 * Holds the mutable state of one payment: order identity, wallet balance and usage, the extra
 * amount paid beyond the wallet, multiple-pay amounts and range, the chosen method and
 * installment, and the pay-type lists. getCurrentPayAmount derives the amount due from the
 * multiple-pay, wallet and installment state. updateWalletAndExtraAmounts splits that amount into
 * a wallet part and an extra part, so the split has to be recomputed after any of those inputs
 * change. A bitmask constructor fills defaults for the main constructor, and equals, hashCode and
 * toString cover all nineteen fields.
 */
package pay.params;

import android.util.Range;

import ce.pay.method.PayMethodRenderer;
import app.protocol.BankAccountInfo;
import app.protocol.InstallmentConfig;
import app.protocol.PayTypeInfo;
import app.protocol.PublicTransferInfo;
import app.util.DoubleCompare;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class PayParams {
    /**
     * When the order is combined, PayParamsGenerator stores the combine order id here instead of
     * the caller's id.
     */
    public String orderId;
    /**
     * Defaults to 1, not 0, when taken from the bitmask constructor.
     */
    public int orderType;
    /**
     * Upper limit for the wallet part in updateWalletAndExtraAmounts.
     */
    public double walletRemainAmount;
    /**
     * Derived: min(current pay amount, walletRemainAmount) while the wallet is selected, else 0.
     */
    public double walletPayAmount;
    public boolean walletPaySelected;
    /**
     * Derived: the current pay amount minus walletPayAmount.
     */
    public double extraPayAmount;
    public double allNeedPayAmount;
    /**
     * Any value DoubleCompare.isEqual treats as nonzero replaces allNeedPayAmount as the base in
     * getCurrentPayAmount.
     */
    public double multipleRemainAmount;
    /**
     * Read alone as the current pay amount while multiplePaySelected is true.
     */
    public double multiplePayAmount;
    public boolean multiplePaySelected;
    /**
     * Default is the single-point Range(0.0, 0.0); PayParamsGenerator builds the real bounds.
     */
    public Range<Double> multiplePayRange;
    public String multiplePaySubOrderId;
    public PayMethodRenderer<? extends Object> payMethod;
    public boolean isGenerateCombineOrder;
    public ArrayList<PublicTransferInfo> publicTransferInfo;
    public PayTypeInfo[] collapsedList;
    /**
     * Searched before collapsedList by getFirstAvailablePayType.
     */
    public PayTypeInfo[] uncollapsedList;
    public BankAccountInfo bankAccountBriefInfo;
    /**
     * Null means no installment; then getCurrentPayAmount adds 0 and InstallmentPayFactory falls
     * back to zeros.
     */
    public InstallmentConfig installmentSelected;

    public final double getAllNeedPayAmount() {
        return this.allNeedPayAmount;
    }

    public final InstallmentConfig getInstallmentSelected() {
        return this.installmentSelected;
    }

    public final double getMultiplePayAmount() {
        return this.multiplePayAmount;
    }

    public final Range<Double> getMultiplePayRange() {
        return this.multiplePayRange;
    }

    public final boolean isMultiplePaySelected() {
        return this.multiplePaySelected;
    }

    public final String getMultiplePaySubOrderId() {
        return this.multiplePaySubOrderId;
    }

    public final double getMultipleRemainAmount() {
        return this.multipleRemainAmount;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final int getOrderType() {
        return this.orderType;
    }

    public final PayMethodRenderer<? extends Object> getPayMethod() {
        return this.payMethod;
    }

    public final ArrayList<PublicTransferInfo> getPublicTransferInfo() {
        return this.publicTransferInfo;
    }

    public final double getExtraPayAmount() {
        return this.extraPayAmount;
    }

    public final double getWalletPayAmount() {
        return this.walletPayAmount;
    }

    public final boolean isWalletPaySelected() {
        return this.walletPaySelected;
    }

    public final double getWalletRemainAmount() {
        return this.walletRemainAmount;
    }

    public final boolean isGenerateCombineOrder() {
        return this.isGenerateCombineOrder;
    }

    public final void updateWalletAndExtraAmounts() {
        // Example: a current amount of 350, walletRemainAmount 200 and the wallet selected give
        // walletPayAmount 200 and extraPayAmount 150; with the wallet off they give 0 and 350. The
        // second getCurrentPayAmount call sees the same inputs, since only the two derived fields
        // change in between.
        this.walletPayAmount = this.walletPaySelected ? Math.min(getCurrentPayAmount(), this.walletRemainAmount) : 0;
        this.extraPayAmount = getCurrentPayAmount() - this.walletPayAmount;
    }

    /**
     * Read by updateWalletAndExtraAmounts and isWalletPayChanged, so both follow whatever
     * multiple-pay, wallet and method state is set at the moment of the call.
     */
    public final double getCurrentPayAmount() {
        // With multiple pay selected this is multiplePayAmount alone, and the installment extra is
        // never added. Otherwise the base is multipleRemainAmount when DoubleCompare.isEqual finds
        // it not equal to 0, else allNeedPayAmount. The selected installment's extraAmount is added
        // only when the wallet is off and the method is an InstallmentItem. E.g. allNeedPayAmount
        // 1000, multipleRemainAmount 300, extraAmount 50, wallet off and installment method give
        // 350.
        double result = multiplePaySelected ? multiplePayAmount : (!DoubleCompare.isEqual(multipleRemainAmount, 0.0) ? multipleRemainAmount : allNeedPayAmount) + ((!this.walletPaySelected && (this.payMethod instanceof PayMethodRenderer.InstallmentPay) ? (this.installmentSelected != null ? this.installmentSelected.extraAmount : 0) : 0));
        return  result;
    }

    public final void setWalletPayAmount(double d) {
        this.walletPayAmount = d;
    }

    public final void setWalletPaySelected(boolean bl) {
        this.walletPaySelected = bl;
    }

    public final boolean isWalletPayChanged() {
        // Exact double comparison: walletPayAmount 350 against a current amount of 350 gives
        // false, while 200 against 350 gives true, so it is true whenever the wallet part differs
        // from the whole amount.
        return this.walletPayAmount != getCurrentPayAmount();
    }

    /**
     * Returns the payType of the first available entry in uncollapsedList, then in collapsedList,
     * else -1; e.g. uncollapsed types {2, 13} and collapsed {20, 5} give 5. Empty arrays fall
     * through to -1, and the constructors never store null arrays.
     */
    public final int getFirstAvailablePayType() {
        PayTypeInfo payTypeInfo = null;
        for (PayTypeInfo candidate : uncollapsedList) {
            if (isPayTypeAvailable(candidate.payType)) {
                payTypeInfo = candidate;
                break;
            }
        }
        if (payTypeInfo != null) {
            return payTypeInfo.payType;
        }
        PayTypeInfo payTypeInfo3 = null;
        for (PayTypeInfo candidate : collapsedList) {
            if (isPayTypeAvailable(candidate.payType)) {
                payTypeInfo3 = candidate;
                break;
            }
        }
        return payTypeInfo3 != null ? payTypeInfo3.payType : -1;
    }

    public final boolean isPayTypeAvailable(int i) {
        // pay types that never count as available
        int[] unsupports;
        // Every other int counts as available: 5 gives true, 13 gives false. Type 2 is the entry
        // PayParamsGenerator reads the wallet balance from, so getFirstAvailablePayType never
        // returns it.
        unsupports = new int[]{2, 13, 20, 23, 24};
        boolean supports=true;
        for (int n : unsupports) {
            if(n==i){
                supports=false;
            }
        }

        return supports ;
    }

    public final void setMultiplePayAmount(double d) {
        this.multiplePayAmount = d;
    }

    public final void setMultiplePaySelected(boolean bl) {
        this.multiplePaySelected = bl;
    }

    public final void setMultiplePaySubOrderId(String string) {
        // Null is rejected by throwing before the field changes.
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.multiplePaySubOrderId = string;
    }

    /**
     * A new method can add or drop the installment extra in getCurrentPayAmount; run
     * updateWalletAndExtraAmounts afterwards to refresh the split.
     */
    public final void setPayMethod(PayMethodRenderer<? extends Object> marker2) {
        this.payMethod = marker2;
    }

    public final void setPublicTransferInfo(ArrayList<PublicTransferInfo> arrayList) {
        // Same null rejection as the sub-order id setter.
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.publicTransferInfo = arrayList;
    }

    /**
     * Changing the installment changes the extra added in getCurrentPayAmount, so the wallet split
     * needs recomputing afterwards.
     */
    public final void setInstallmentSelected(InstallmentConfig marker) {
        this.installmentSelected = marker;
    }

    public final void setExtraPayAmount(double d) {
        this.extraPayAmount = d;
    }

    public final PayTypeInfo[] getCollapsedList() {
        return this.collapsedList;
    }

    public PayParams() {
        // Mask 524287 is 2^19 - 1, which sets all 19 bits, so every argument is replaced by its
        // default: empty order id, type 1, zero amounts, false flags, Range(0.0, 0.0), empty list
        // and arrays, and null method, bank info and installment.
        this(null, 0, 0.0, 0.0, false,
                0.0, 0.0, 0.0, 0.0, false,
                null, null, null, false,
                null, null, null, null, null,
                524287, null);
    }

    @Override
    public String toString() {
        return "PayParams(orderId=" + this.orderId + ", orderType=" + this.orderType + ", walletRemainAmount=" + this.walletRemainAmount + ", walletPayAmount=" + this.walletPayAmount + ", walletPaySelected=" + this.walletPaySelected + ", extraPayAmount=" + this.extraPayAmount + ", allNeedPayAmount=" + this.allNeedPayAmount + ", multipleRemainAmount=" + this.multipleRemainAmount + ", multiplePayAmount=" + this.multiplePayAmount + ", multiplePaySelected=" + this.multiplePaySelected + ", multiplePayRange=" + this.multiplePayRange + ", multiplePaySubOrderId=" + this.multiplePaySubOrderId + ", payMethod=" + this.payMethod + ", isGenerateCombineOrder=" + this.isGenerateCombineOrder + ", publicTransferInfo=" + this.publicTransferInfo + ", collapsedList=" + Arrays.toString(this.collapsedList) + ", uncollapsedList=" + Arrays.toString(this.uncollapsedList) + ", bankAccountBriefInfo=" + this.bankAccountBriefInfo + ", installmentSelected=" + this.installmentSelected + ")";
    }

    @Override
    public int hashCode() {
        int result = this.orderId != null ? this.orderId.hashCode() : 0;
        // The first two fields fold in one statement; each further step is result = 31 * result +
        // hash, with doubles via Double.hashCode, booleans as 1 or 0 and nulls as 0.
        result = 31 * (31 * result + this.orderType) + Double.valueOf(this.walletRemainAmount).hashCode();
        result = 31 * result + Double.valueOf(this.walletPayAmount).hashCode();
        result = 31 * result + (this.walletPaySelected ? 1 : 0);
        result = 31 * result + Double.valueOf(this.extraPayAmount).hashCode();
        result = 31 * result + Double.valueOf(this.allNeedPayAmount).hashCode();
        result = 31 * result + Double.valueOf(this.multipleRemainAmount).hashCode();
        result = 31 * result + Double.valueOf(this.multiplePayAmount).hashCode();
        result = 31 * result + (this.multiplePaySelected ? 1 : 0);
        result = 31 * result + (this.multiplePayRange != null ? this.multiplePayRange.hashCode() : 0);
        result = 31 * result + (this.multiplePaySubOrderId != null ? this.multiplePaySubOrderId.hashCode() : 0);
        result = 31 * result + (this.payMethod != null ? this.payMethod.hashCode() : 0);
        result = 31 * result + (this.isGenerateCombineOrder ? 1 : 0);
        result = 31 * result + (this.publicTransferInfo != null ? this.publicTransferInfo.hashCode() : 0);
        result = 31 * result + (this.collapsedList != null ? Arrays.hashCode(this.collapsedList) : 0);
        result = 31 * result + (this.uncollapsedList != null ? Arrays.hashCode(this.uncollapsedList) : 0);
        result = 31 * result + (this.bankAccountBriefInfo != null ? this.bankAccountBriefInfo.hashCode() : 0);
        result = 31 * result + (this.installmentSelected != null ? this.installmentSelected.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the type must match and every field must
        // compare equal.
        if (this != other) {
            if (other instanceof PayParams) {
                PayParams that = (PayParams) other;
                if (Intrinsics.areEqual(this.orderId, that.orderId)) {
                    // Doubles use Double.compare, so NaN matches NaN and 0.0 differs from -0.0, in
                    // line with Double.hashCode.
                    if (this.orderType == that.orderType && Double.compare(this.walletRemainAmount, that.walletRemainAmount) == 0 && Double.compare(this.walletPayAmount, that.walletPayAmount) == 0 && this.walletPaySelected == that.walletPaySelected && Double.compare(this.extraPayAmount, that.extraPayAmount) == 0 && Double.compare(this.allNeedPayAmount, that.allNeedPayAmount) == 0 && Double.compare(this.multipleRemainAmount, that.multipleRemainAmount) == 0 && Double.compare(this.multiplePayAmount, that.multiplePayAmount) == 0 && this.multiplePaySelected == that.multiplePaySelected && Intrinsics.areEqual(this.multiplePayRange, that.multiplePayRange) && Intrinsics.areEqual(this.multiplePaySubOrderId, that.multiplePaySubOrderId) && Intrinsics.areEqual(this.payMethod, that.payMethod) && this.isGenerateCombineOrder == that.isGenerateCombineOrder && Intrinsics.areEqual(this.publicTransferInfo, that.publicTransferInfo) && Intrinsics.areEqual(this.collapsedList, that.collapsedList) && Intrinsics.areEqual(this.uncollapsedList, that.uncollapsedList) && Intrinsics.areEqual(this.bankAccountBriefInfo, that.bankAccountBriefInfo) && Intrinsics.areEqual(this.installmentSelected, that.installmentSelected)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public PayParams(String string, int n, double d, double d2, boolean bl, double d3, double d4, double d5, double d6, boolean bl2, Range<Double> marker, String string2, PayMethodRenderer<? extends Object> marker2, boolean bl3, ArrayList<PublicTransferInfo> arrayList, PayTypeInfo[] varargA, PayTypeInfo[] varargB, BankAccountInfo marker3, InstallmentConfig marker4) {
        // The six reference arguments checked here must be non-null or the constructor throws;
        // payMethod, bank info and installment may be null.
        Intrinsics.checkNotNullParameter(string, "orderId");
        Intrinsics.checkNotNullParameter(marker, "multiplePayRange");
        Intrinsics.checkNotNullParameter(string2, "multiplePaySubOrderId");
        Intrinsics.checkNotNullParameter(arrayList, "publicTransferInfo");
        Intrinsics.checkNotNullParameter(varargA, "collapsedList");
        Intrinsics.checkNotNullParameter(varargB, "uncollapsedList");
        this.orderId = string;
        this.orderType = n;
        this.walletRemainAmount = d;
        this.walletPayAmount = d2;
        this.walletPaySelected = bl;
        this.extraPayAmount = d3;
        this.allNeedPayAmount = d4;
        this.multipleRemainAmount = d5;
        this.multiplePayAmount = d6;
        this.multiplePaySelected = bl2;
        this.multiplePayRange = marker;
        this.multiplePaySubOrderId = string2;
        this.payMethod = marker2;
        this.isGenerateCombineOrder = bl3;
        this.publicTransferInfo = arrayList;
        this.collapsedList = varargA;
        this.uncollapsedList = varargB;
        this.bankAccountBriefInfo = marker3;
        this.installmentSelected = marker4;
    }

    public PayParams(String string, int n, double d, double d2, boolean bl, double d3, double d4, double d5, double d6, boolean bl2, Range marker, String string2, PayMethodRenderer marker2, boolean bl3, ArrayList arrayList, PayTypeInfo[] varargA, PayTypeInfo[] varargB, BankAccountInfo marker3, InstallmentConfig marker4, int n2, DefaultConstructorMarker marker5) {
        // Bit k of n2 (values 1, 2, 4 up to 0x40000) swaps argument k+1 for its default. E.g. n2 =
        // 0x2 | 0x4000 replaces only orderType with 1 and publicTransferInfo with a new empty
        // list. The last argument is not read.
        this((n2 & 1) != 0 ? "" : string, (n2 & 2) != 0 ? 1 : n, (n2 & 4) != 0 ? 0.0 : d, (n2 & 8) != 0 ? 0.0 : d2, (n2 & 0x10) != 0 ? false : bl,
                (n2 & 0x20) != 0 ? 0.0 : d3, (n2 & 0x40) != 0 ? 0.0 : d4, (n2 & 0x80) != 0 ? 0.0 : d5, (n2 & 0x100) != 0 ? 0.0 : d6, (n2 & 0x200) != 0 ? false : bl2,
                (n2 & 0x400) != 0 ? new Range(0.0, 0.0) : marker, (n2 & 0x800) != 0 ? "" : string2, (n2 & 0x1000) != 0 ? null : marker2, (n2 & 0x2000) != 0 ? false : bl3,
                (n2 & 0x4000) != 0 ? new ArrayList() : arrayList, (n2 & 0x8000) != 0 ? new PayTypeInfo[0] : varargA, (n2 & 0x10000) != 0 ? new PayTypeInfo[0] : varargB, (n2 & 0x20000) != 0 ? null : marker3, (n2 & 0x40000) != 0 ? null : marker4);
    }
}
