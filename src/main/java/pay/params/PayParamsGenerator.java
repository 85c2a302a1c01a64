/*
 * Builds the starting PayParams for an order. It picks the order id, reads the wallet balance,
 * derives the multiple-pay flag and range, and copies the pay-type lists and bank info. Wallet and
 * extra amounts start at 0 and no method or installment is set, so the split stays 0 until
 * updateWalletAndExtraAmounts runs.
 */
package pay.params;

import android.util.Range;

import app.cache.BasicConfig;
import app.cache.DefaultDataCache;
import app.protocol.BankAccountInfo;
import app.protocol.PayOrderInfo;
import app.protocol.PayTypeInfo;
import app.protocol.PublicTransferInfo;
import app.util.DoubleCompare;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PayParamsGenerator {
    public static final PayParams generatePayParams(PayOrderInfo payOrderInfo, String orderId, int i) {
        String orderId2;
        double d = 0;
        Intrinsics.checkNotNullParameter(payOrderInfo, "$this$generatePayParams");
        Intrinsics.checkNotNullParameter(orderId, "acmeOrderId");
        // Combined orders use combineVelratorOrderId, which must be non-null or the check throws.
        if (payOrderInfo.isGenerateCombineOrder) {
            orderId2 = payOrderInfo.combineVelratorOrderId;
            Intrinsics.checkNotNullExpressionValue(orderId2, "combineAcmeOrderId");
        } else {
           orderId2 =orderId;
        }

        // the first pay type 2 entry carries the wallet balance
        double walletRemainAmount;
        PayTypeInfo walletPayType = null;
        for (PayTypeInfo payTypePre: payOrderInfo.uncollapsedPayType) {
            if (payTypePre.payType ==2) {
                walletPayType = payTypePre;
                break;
            }
        }
        // No pay type 2 entry means a wallet balance of 0.
        if (walletPayType == null) {
            walletRemainAmount = 0;
        } else {
            walletRemainAmount = walletPayType.amount;
        }

        double allNeedPayAmount = payOrderInfo.allNeedPayAmount;
        double multipleRemainAmount = payOrderInfo.multipleRemainAmount;
        // True exactly when multipleRemainAmount equals 0 by DoubleCompare; then
        // getCurrentPayAmount reads multiplePayAmount, which starts at 0 here.
        boolean multiplePaySelected = DoubleCompare.isEqual(multipleRemainAmount, d);

        Range<Double> multiplePayRange = PayParamsGenerator.getMultiplePayRange(payOrderInfo);
        boolean isGenerateCombineOrder = payOrderInfo.isGenerateCombineOrder;
        // Starts as a new empty list; nothing is taken from the order info.
        ArrayList<PublicTransferInfo> publicTransferInfo = new ArrayList<>();
        PayTypeInfo[] collapsedList = payOrderInfo.collapsedPayType;
        Intrinsics.checkNotNullExpressionValue(collapsedList, "collapsedPayType");
        PayTypeInfo[] uncollapsedList = payOrderInfo.uncollapsedPayType;
        Intrinsics.checkNotNullExpressionValue(uncollapsedList, "uncollapsedPayType");
        BankAccountInfo bankAccountInfo = payOrderInfo.bankAccountInfo;

        // walletPayAmount, extraPayAmount and multiplePayAmount start at 0, the wallet is
        // unselected, the sub-order id is empty, and method and installment are null.
        return new PayParams(orderId2, i, walletRemainAmount, d, false,
                d, allNeedPayAmount, multipleRemainAmount, d, multiplePaySelected,
                multiplePayRange, "", null, isGenerateCombineOrder, publicTransferInfo,
                collapsedList, uncollapsedList, bankAccountInfo, null);
    }

    public static final Range<Double> getMultiplePayRange(PayOrderInfo payOrderInfo) {
        double min;
        double amount;
        // Lower bound: customRangeLimit when the range is custom, else the configured minimum pay
        // amount if it is positive, else 1000.0.
        if (payOrderInfo.isCustomRange) {
            min = payOrderInfo.customRangeLimit;
        } else {
            BasicConfig basicConfig = DefaultDataCache.basicConfig();
            Intrinsics.checkNotNullExpressionValue(basicConfig, "DefaultDataCache.basicConfig()");
            min = basicConfig.getMinPayAmount() > 0 ? DefaultDataCache.basicConfig().getMinPayAmount() : 1000.0;
        }

        // Upper bound: allNeedPayAmount, capped at multipleRemainAmount when
        // isMultipleRemainCapped is set.
        if (payOrderInfo.isMultipleRemainCapped) {
            amount = Math.min(payOrderInfo.allNeedPayAmount, payOrderInfo.multipleRemainAmount);
        } else {
            amount = payOrderInfo.allNeedPayAmount;
        }

        // A lower bound above the upper one collapses to [amount, amount], which keeps Range from
        // rejecting lower > upper. E.g. min 1000, all-need 5000 and capped remain 3000 give [1000,
        // 3000]; all-need 800 gives [800, 800].
        return min <= amount ? new Range<>(min, amount) :
                new Range<>(amount, amount);
    }
}
