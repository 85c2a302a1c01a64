/*
 * Routes a payment result by its error code to app-wide events and to the chosen payment method.
 * Code 0 publishes success. Code 1011 hands the channel-specific data from the result to the
 * matching renderer and then starts it with submit. Code 1800 shows a toast and publishes an
 * error, and any other code publishes the server's hint. Codes 0 and 1011 both first post the
 * multi-payment sub order ID when it is present.
 */
package app.pay;

import ce.eventbus.EventBus;
import ce.pay.method.PayMethodRenderer;
import ce.payproto.PayResult;
import app.res.StringRes2;
import pay.params.PayError;
import pay.params.PayResultEvents;
import ce.timepicker.ToastUtil;

/**
 * 支付结果处理
 */
public final class PayResultHandler {
    public static final PayResultHandler INSTANCE = new PayResultHandler();

    private PayResultHandler() {
    }

    /**
     * payResult and its response must be non-null, because the switch reads response.errorCode
     * directly.
     */
    public final void handlePayResult(PayResult payResult, PayMethodRenderer<?> renderer) {
        switch (payResult.response.errorCode) {
            case 0:
                // 支付成功
                if (payResult.multiplePayInfo != null) {
                    EventBus.INSTANCE.observe("evt_pay_acquire_multiple_sub_order_id", String.class)
                            .setValue(payResult.multiplePayInfo.multiplePaySubOrderId);
                }
                PayResultEvents.publishPayResult(new PayError.Success());
                break;
            case 1011:
                // Posted before the renderer is configured, so it is already sent by the time
                // submit runs.
                if (payResult.multiplePayInfo != null) {
                    EventBus.INSTANCE.observe("evt_pay_acquire_multiple_sub_order_id", String.class)
                            .setValue(payResult.multiplePayInfo.multiplePaySubOrderId);
                }
                // Each branch casts to the type it just tested and hands over only the result
                // field that channel uses; wallet, multiple, public transfer and installment
                // renderers get nothing extra.
                if (renderer instanceof PayMethodRenderer.Wallet || renderer instanceof PayMethodRenderer.Multiple) {
                    // 无需额外参数
                } else if (renderer instanceof PayMethodRenderer.AliPay) {
                    PayMethodRenderer.AliPay aliPayRenderer = (PayMethodRenderer.AliPay) renderer;
                    aliPayRenderer.setUrl(payResult.alipayUrl);
                } else if (renderer instanceof PayMethodRenderer.Wechat) {
                    PayMethodRenderer.Wechat wechatPayRenderer = (PayMethodRenderer.Wechat) renderer;
                    wechatPayRenderer.setPrePayInfo(payResult.wechatPayInfo);
                } else if (renderer instanceof PayMethodRenderer.UnionPay) {
                    PayMethodRenderer.UnionPay unionPayRenderer = (PayMethodRenderer.UnionPay) renderer;
                    unionPayRenderer.setToken(payResult.unionpayToken);
                } else if (renderer instanceof PayMethodRenderer.UnifyPay) {
                    PayMethodRenderer.UnifyPay unifyPayRenderer = (PayMethodRenderer.UnifyPay) renderer;
                    unifyPayRenderer.setData(payResult.chinaumsParam);
                } else if (renderer instanceof PayMethodRenderer.PublicTransfer) {
                    // 无需额外参数
                } else if (renderer instanceof PayMethodRenderer.InstallmentPay) {
                    // 无需额外参数
                } else {
                    // A null renderer also lands here, because instanceof is false for null, and
                    // the submit step below is then skipped.
                    PayResultEvents.publishPayResult(new PayError.HintError("未知的第三方支付"));
                }

                // 调用第三方支付
                if (renderer != null) {
                    // Runs for any non-null renderer, including one of an unmatched type after the
                    // error above was published.
                    renderer.submit();
                }
                break;
            case 1800:
                ToastUtil.show(StringRes2.pay_teacher_not_valid);
                PayResultEvents.publishPayResult(new PayError.HintError("老师账号被禁"));
                break;
            default:
                String msg = payResult.response.hintMessage;
                // Unlike the 1800 case, this error carries the numeric code along with the
                // server's hint message.
                PayResultEvents.publishPayResult(new PayError.HintError(msg, payResult.response.errorCode));
                break;
        }
    }
}
