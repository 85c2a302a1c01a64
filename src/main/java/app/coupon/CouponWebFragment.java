/*
 * Shows a coupon selection web page and exchanges voucher data with it through the JS bridge. The
 * web client watches requested URLs to track whether the selection page is open. onBackPressed
 * uses that flag to return to currentUrl instead of leaving. The confirmOrder handler parses the
 * chosen voucher ids and the reduction amount and hands them to the host listener, which must
 * implement VoucherSelectionCallback. The get_orders_coupons handler answers the page with a JSON
 * payload.
 */
package app.coupon;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.log.Logger;
import app.share.BridgeHandler;
import app.share.JsEventSender;
import app.webbridge.JsBridgeFragment;
import app.webview.BaseWebFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponWebFragment extends JsBridgeFragment {

    public static final String TAG2 = "a";
    /**
     * Volatile because it is written in shouldInterceptRequest, which WebView may call off the
     * main thread, and read in onBackPressed.
     */
    public volatile boolean selectingCoupons = false;
    /**
     * Last total_reduce_amount received from confirmOrder; it is 0 before any confirmation or when
     * the field is missing.
     */
    public double totalReduceAmount = 0;

    @Override
    public void initWebView() {
        webView.setWebViewClient(new CouponWebClient());
    }

    /**
     * Produces {"data":{"amount_count":{},"selected_coupons":{}}}, and both inner objects stay
     * empty.
     */
    public final String buildVoucherJson() {
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject();
            JSONObject voucherTypeJson = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectValue = new JSONObject();
            JSONObject jsonObjectStyle = new JSONObject();
            jsonObject.put("amount_count", jsonObjectValue);
            jsonObject.put("selected_coupons", voucherTypeJson);
            jsonData.put("data", jsonObject);
        } catch (JSONException e) {
            Logger.warnMessage("parse vouchers error");
        }
        return jsonData.toString();
    }

    public long[] parseVoucherIds(JSONArray voucherIdsJson) {
        long[] voucherIds = null;
        try {
            // An empty array skips the loop and returns null. Each item must be an object holding
            // a value_voucher_instance_ids array of numbers; otherwise the exception is printed
            // and the last assigned array, or null, is returned.
            for (int i = 0; i < voucherIdsJson.length(); i++) {
                JSONObject voucherType = (JSONObject) voucherIdsJson.get(i);
                JSONArray voucherIdJson = voucherType.getJSONArray("value_voucher_instance_ids");
                voucherIds = new long[voucherIdJson.length()];
                for (int j = 0; j < voucherIdJson.length(); j++) {
                    voucherIds[j] = ((Number) voucherIdJson.get(j)).longValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voucherIds;
    }

    public class CouponWebClient extends BaseWebFragment.WebClient {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Object[] logArgs = {getLogTag(), "拦截到00的url：" + url};
            // Loading selectcoupons.json marks the selection page as open, and underorder.json
            // marks it as closed; other URLs leave the flag unchanged.
            if (url != null && url.contains("selectcoupons.json")) {
                selectingCoupons = true;
            } else if (url != null && url.contains("underorder.json")) {
                selectingCoupons = false;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both URLs are consumed here, so the WebView never navigates to them; getBack also
            // clears the selection state.
            if (url.contains("QQ/confirmOrder.do")) {
                return true;
            } else if (url.contains("QQ/getBack.do")) {
                selectingCoupons = false;
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public static String getLogTag() {
        return TAG2;
    }

    @Override
    public boolean onBackPressed() {
        // While selecting, back reloads currentUrl and reports the event as handled; returning
        // false lets the caller handle back itself.
        if (selectingCoupons) {
            selectingCoupons = false;
            webView.loadUrl(currentUrl);
            return true;
        }
        return false;
    }

    @Override
    public void registerJsHandlers() {
        registerHandler(new BridgeHandler() {
            @Override
            public String getName() {
                return "confirmOrder";
            }

            @Override
            public void handle(String callbackMethodName, String params) {
                if ("confirmOrder".equals(callbackMethodName)) {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // total_reduce_amount
                        totalReduceAmount = jsonObject.optDouble("total_reduce_amount", 0);
                        // A missing order_voucher_items array throws JSONException, which is
                        // printed, and the listener is not called.
                        JSONArray voucherTypes = jsonObject.getJSONArray(
                                "order_voucher_items");
                        long[] ids = parseVoucherIds(voucherTypes);
                        // The cast requires the host listener to implement
                        // VoucherSelectionCallback; ids may be null if parsing failed.
                        if (mFragListener != null) {
                            ((CouponWebFragment.VoucherSelectionCallback) mFragListener)
                                    .onVouchersSelected(ids, totalReduceAmount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        registerHandler(new BridgeHandler() {
            @Override
            public String getName() {
                return "get_orders_coupons";
            }

            @Override
            public void handle(String callbackMethodName, String params) {
                if ("get_orders_coupons".equals(callbackMethodName)) {
                    // Replies under the same code with the fixed JSON from buildVoucherJson.
                    sendResultToJs("get_orders_coupons", buildVoucherJson());
                }
            }
        });
    }

    public final void sendResultToJs(String code, String data) {
        // Each reply uses a new sender, and its status is always "success".
        JsEventSender sender = new JsEventSender(this);
        sender.setResult(code, data);
        sender.setStatus("success");
        sender.send();
    }

    public interface VoucherSelectionCallback extends BaseWebFragment.Listener {
        /**
         * voucherInstanceIds may be null; totalReduceAmount is the page's value, or 0 when it was
         * absent.
         */
        void onVouchersSelected(long[] voucherInstanceIds, double totalReduceAmount);
    }
}
