/*
 * Publishes a non-null PayError by setting it as the value of the EventBus.INSTANCE channel
 * observed under "evt_pay_result" with type PayError.
 */
package pay.params;

import ce.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class PayResultEvents {
    public static final void publishPayResult(PayError payError) {
        Intrinsics.checkNotNullParameter(payError, "result");

        EventBus.INSTANCE.observe("evt_pay_result", PayError.class).setValue(payError);
    }
}
