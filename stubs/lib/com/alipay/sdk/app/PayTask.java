// Stand-in (stubs/lib) for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android is not served here).
// There is no Alipay app or cashier on this device: every payment comes back as cancelled by the user
// (resultStatus 6001), never as paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order string {@code orderInfo}; here the user never completes it. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
