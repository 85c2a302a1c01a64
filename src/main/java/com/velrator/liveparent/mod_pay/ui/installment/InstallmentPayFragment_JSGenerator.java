/*
 * Registers two named handlers on a JS bridge so that page messages reach an installment payment
 * fragment. One asks the fragment to send its installment parameters, and the other hands the
 * message data to the fragment as the installment result.
 */
package com.velrator.liveparent.mod_pay.ui.installment;

import app.jsbridge.JSBridge;
import app.jsbridge.JSGenerator;
import app.jsbridge.JSHandler;

public class InstallmentPayFragment_JSGenerator implements JSGenerator<InstallmentPayFragment> {

    @Override
    public void addJSHandlers(final InstallmentPayFragment fragment, JSBridge dispatcher) {
        // This handler ignores both the callback URL and the message data; it only triggers the
        // fragment's parameter send.
        JSHandler handler = new JSHandler() {
            @Override
            public String getName() {
                return "ChinaumsInstallment_Params";
            }

            @Override
            public void handle(String callbackUrl, String data) {
                fragment.sendInstallmentParams();
            }
        };
        dispatcher.addHandler(handler);
        // Reassigning the variable does not remove the first handler, which was already added to
        // the dispatcher. This one forwards the raw data string to the fragment.
        handler = new JSHandler() {
            @Override
            public String getName() {
                return "ChinaumsInstallment";
            }

            @Override
            public void handle(String callbackUrl, String data) {
                fragment.getInstallmentResult(data);
            }
        };
        dispatcher.addHandler(handler);
    }
}
