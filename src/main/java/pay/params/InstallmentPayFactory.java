/*
 * Turns a PayParams into an InstallmentPayParam. Order id and type are copied, the pay type comes
 * from the chosen method, and the formatted extra amount becomes the real pay amount. Stage text
 * and config id come from the selected installment, with zero fallbacks when none is selected.
 */
package pay.params;

import app.pay.PayFormatter;
import ce.pay.method.PayMethodRenderer;
import app.protocol.InstallmentConfig;
import kotlin.jvm.internal.Intrinsics;

import com.velrator.liveparent.mod_pay.model.InstallmentPayParam;

public final class InstallmentPayFactory {
    public static final InstallmentPayParam buildInstallmentPayParam(PayParams payParams) {
        Intrinsics.checkNotNullParameter(payParams, "$this$generateInstallmentPayParam");

        InstallmentPayParam installmentPayParam = new InstallmentPayParam();
        installmentPayParam.setVelrator_order_id(payParams.getOrderId());
        installmentPayParam.setOrder_type(payParams.getOrderType());
        PayMethodRenderer<? extends Object> payMethodRenderer = payParams.getPayMethod();
        // Without a chosen method the pay type is -1.
        installmentPayParam.setPay_type(payMethodRenderer != null ? payMethodRenderer.getItemType() : -1);
        // extraPayAmount only reflects the wallet split if updateWalletAndExtraAmounts ran after
        // the last change to wallet, method or installment state.
        installmentPayParam.setRealPayAmount(PayFormatter.INSTANCE.formatPrice(payParams.getExtraPayAmount()));

        StringBuilder stringBuilder = new StringBuilder();
        PayFormatter payFormatter = PayFormatter.INSTANCE;
        InstallmentConfig installmentConfig = payParams.getInstallmentSelected();
        StringBuilder sb = stringBuilder.append(payFormatter.formatPrice(installmentConfig != null ? installmentConfig.stageAmount : 0.0)).append(" x ");
        InstallmentConfig installmentConfig2 = payParams.getInstallmentSelected();
        // E.g. stageAmount 100.0 and stageCount 3 give formatPrice(100.0), then " x 3", then the
        // character with code 26399; with no installment selected, 0.0 and 0 are used.
        installmentPayParam.setStageInfo(sb.append(installmentConfig2 != null ? installmentConfig2.stageCount : 0).append((char) 26399).toString());

        InstallmentConfig installmentConfig3 = payParams.getInstallmentSelected();
        // No selected installment sends config id 0.
        installmentPayParam.setInstallment_config_id(installmentConfig3 != null ? installmentConfig3.configId : 0L);
        installmentPayParam.setSource_channel("app_online_source_channel");
        return installmentPayParam;
    }
}
