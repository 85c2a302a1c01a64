// Stand-in (stubs/lib) for UnionPay's mobile payment plugin entry UPPayAssistEx (the vendor SDK is not served).
// The payment plugin is not on this device: startPay answers PLUGIN_NOT_FOUND and nothing is paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    /** Starts paying the transaction {@code tn} in mode "00" (production) or "01" (test). */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
