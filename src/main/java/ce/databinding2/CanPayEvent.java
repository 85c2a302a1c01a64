package ce.databinding2;

import android.content.Context;

import java.lang.ref.WeakReference;

import ce.checkresult.CheckResultItem;

/**
 * The answer of a "can this order be paid" check, posted on "evt_check_can_pay_result". The
 * checker stamps the screen that asked (context), the order and its pay order type before posting,
 * so observers can skip answers meant for another screen or order.
 */
public abstract class CanPayEvent {

    private WeakReference<Context> context;
    private String orderId = "";
    private int type;

    /** The screen that asked for the check, or null once it is gone. */
    public Context getContext() {
        return context != null ? context.get() : null;
    }

    public void setContext(Context context) {
        this.context = context != null ? new WeakReference<>(context) : null;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId != null ? orderId : "";
    }

    /** The pay order type the pay page is opened with. */
    public int getPayOrderType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The order can be paid: the pay page opens. */
    public static class NeedPay extends CanPayEvent {
    }

    /** The check passed (the server answered without error). */
    public static class Success extends NeedPay {
    }

    /** The order is paid by public transfer: the transfer page opens instead of the pay page. */
    public static class Transfer extends CanPayEvent {
    }

    /** Nothing to do for this answer. */
    public static class Ignored extends CanPayEvent {
    }

    /** Every check failed: the order cannot be paid now. */
    public static class AllFailure extends Ignored {
    }

    /** Some checks block the payment; the items say which (limits, protocol). */
    public static class Results extends CanPayEvent {
        public final CheckResultItem[] mCheckResultItems;

        public Results(CheckResultItem[] items) {
            mCheckResultItems = items != null ? items : new CheckResultItem[0];
        }
    }

    /** Blocked by the checks in the list (a dialog per limit). */
    public static class ListBlocked extends Results {
        public ListBlocked(CheckResultItem[] items) {
            super(items);
        }
    }

    /** Blocked by the checks in the list, shown as one simple notice. */
    public static class ListSimpleBlocked extends Results {
        public ListSimpleBlocked(CheckResultItem[] items) {
            super(items);
        }
    }
}
