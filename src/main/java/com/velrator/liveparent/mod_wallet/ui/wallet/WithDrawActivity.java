/*
 * Shows the detail screen for one wallet journal entry. onCreate reads a type code and a journal
 * id from the launching intent, binds every view, and then loadByType picks one of four server
 * requests based on that type. Each request sends the journal id and, on success, passes the typed
 * response to a matching show method that fills the shared title, amount and time views. The
 * default path and type 60 fill WithDrawProcessView steps and rebuild the coupon list, while types
 * 61 and 9 go through showFailInfo, which reveals the failure block instead. bindViews must run
 * before any load, because the load and show methods write to the fields it sets.
 */
package com.velrator.liveparent.mod_wallet.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import app.resource.ids.DrawableRes2;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.ui.base2.BaseActivity;
import app.dialog.DialogUtil;
import ce.util.ClickThrottle;
import app.format.PriceFormatter;
import app.util.DateUtils2;
import ce.endpoints.ApiUrl;
import app.proto.BackwardRefundFailResponse;
import app.proto.BackwardRefundResponse;
import app.proto.CouponInfo;
import app.proto.RefundFailDetailResponse;
import app.proto.RefundProcessItem;
import app.proto.WithDrawDetailResponse;
import app.wallet.WithDrawTextHelper;
import app.model.WithDrawRequest;
import ce.wallet.view.WalletItemView;

import java.text.DecimalFormat;
import java.util.Date;

/**
 *
 * 提现明细
 *
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type code from the intent extra "with_draw_type", or -1 when the extra is absent; loadByType
     * uses it to choose the request and whether addContent is shown.
     */
    public int withDrawType;
    /**
     * Journal id sent in every detail request, or -1 when the extra is absent; each load method
     * returns without sending anything when it is negative.
     */
    public long journalId;

    public TextView titleView;
    public TextView moneyView;

    /**
     * Up to five timeline steps. showWithDrawDetail fills only processView0, while
     * showBackwardRefund fills one view per process item, in order.
     */
    public WithDrawProcessView processView0;
    public WithDrawProcessView processView1;
    public WithDrawProcessView processView2;
    public WithDrawProcessView processView3;
    public WithDrawProcessView processView4;

    public TextView createTimeView;

    public TextView processWhereView;
    public TextView processMoneyView;
    public TextView withDrawTimeView;

    /**
     * Failure block, made visible only by showFailInfo and hidden by showWithDrawDetail.
     */
    public View failContent;
    /**
     * Set visible for type 60 and the default path, and gone for types 61 and 9, before any
     * response arrives.
     */
    public View addContent;

    /**
     * Shown together with the coupon list only when the response carries at least one coupon;
     * otherwise it is set gone.
     */
    public View actualReceivedContent;
    public TextView confirmMoneyView;
    public LinearLayout walletItemLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.wallet_activity_with_draw_detail);
        // Both extras fall back to -1, so a launch without them is caught by the checks in
        // loadByType and in the load methods.
        withDrawType = getIntent().getIntExtra("with_draw_type", -1);
        journalId = getIntent().getLongExtra("journal_id", -1L);

        bindViews();

        // Must follow bindViews, because loadByType changes addContent's visibility right away,
        // before any request is sent.
        loadByType();
    }

    @Override
    public void onClick(View v) {
        // Ignores a second click within 500 ms. The key combines this activity and the clicked
        // view, so each view is throttled separately.
        if (ClickThrottle.isFastClick(this.hashCode() + "-" + v.hashCode(), 500)) {
            return;
        }
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 根据不同类型类加载明细
     */
    public final void loadByType() {
        if (withDrawType <= 0) {
            finish();
        }
        // Type 60, and any type not listed here, loads a withdraw-style detail with addContent
        // shown. Types 61 and 9 load failure details with it hidden; for example, type 9 hides
        // addContent and calls loadWithDrawFailDetail.
        switch (withDrawType) {
            case 60:
                addContent.setVisibility(View.VISIBLE);
                loadBackwardRefund();
                break;
            case 61:
                addContent.setVisibility(View.GONE);
                loadRefundFailDetail();
                break;
            case 9:
                addContent.setVisibility(View.GONE);
                loadWithDrawFailDetail();
                break;
            default:
                addContent.setVisibility(View.VISIBLE);
                loadWithDrawDetail();
                break;
        }
    }

    public final void bindViews() {
        walletItemLayout = (LinearLayout) findViewById(ViewIds.wallet_item);
        actualReceivedContent = findViewById(ViewIds.actual_received_amount_content);
        confirmMoneyView = (TextView) findViewById(ViewIds.tv_with_draw_confirm_money);
        addContent = findViewById(ViewIds.with_draw_add_content);
        titleView = (TextView) findViewById(ViewIds.tv_with_draw_title);
        moneyView = (TextView) findViewById(ViewIds.tv_with_draw_money);
        createTimeView = (TextView) findViewById(ViewIds.tv_create_time);

        processWhereView = (TextView) findViewById(ViewIds.tv_process_where);
        processMoneyView = (TextView) findViewById(ViewIds.tv_process_money);
        withDrawTimeView = (TextView) findViewById(ViewIds.tv_with_draw_time);

        failContent = findViewById(ViewIds.with_draw_fail_content);

        processView0 = (WithDrawProcessView) findViewById(ViewIds.with_draw_process0);
        processView1 = (WithDrawProcessView) findViewById(ViewIds.with_draw_process1);
        processView2 = (WithDrawProcessView) findViewById(ViewIds.with_draw_process2);
        processView3 = (WithDrawProcessView) findViewById(ViewIds.with_draw_process3);
        processView4 = (WithDrawProcessView) findViewById(ViewIds.with_draw_process4);

        // This activity is the listener, so clicks on this view pass through the throttle in
        // onClick.
        findViewById(ViewIds.tv_doubt).setOnClickListener(this);

    }


    public final void loadWithDrawDetail() {
        if (journalId < 0) {
            return;
        }
        WithDrawRequest req = new WithDrawRequest();
        req.journalId = journalId;

        // The URL config selects the withdraw detail endpoint; every load method builds its
        // request the same way, differing only in endpoint and response class.
        ProtobufRequest request = createRequest(ApiUrl.STUDENT_WALLET_WITHDRAW_DETAIL_URL.getUrlConfig());
        request.setBody(req);
        // The callback is given the response class used to read the reply, and onDealResult casts
        // the result back to that class before displaying it.
        request.setCallback(new ProtoCallback(WithDrawDetailResponse.class) {

            @Override
            public boolean onDealError(int errorCode, Object msg) {
                // Returns true and touches no view, so after an error the screen keeps its initial
                // layout state.
                return true;
            }

            @Override
            public void onDealResult(Object result) {
                WithDrawDetailResponse response = (WithDrawDetailResponse) result;
                showWithDrawDetail(response);
            }

        });

        request.send();
    }

    /**
     * 提现详情
     */
    public final void showWithDrawDetail(WithDrawDetailResponse response) {
        // On this path the failure block is always hidden and only the first timeline step is
        // shown, filled directly from the whole response.
        failContent.setVisibility(View.GONE);
        processView0.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(
                StringIds.wallet_text_with_draw_money));

        // The pattern always prints two decimals and at least one integer digit, and non-negative
        // amounts get a leading plus: 12.5 shows as +12.50 and -3 shows as -3.00.
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        if (response.amount >= 0) {
            moneyView.setText("+" + decimalFormat.format(response.amount));

        } else {
            moneyView.setText(decimalFormat.format(response.amount));
        }
        processView0.setValue(response);
        createTimeView.setText(DateUtils2.dateTimeFormat.format(new Date(
                response.createTime)));

        // 处理券
        final CouponInfo[] couponInfos = response.coupons;
        // When coupons are present, the actual received amount is shown (0 when actualAmount is
        // null) and the list is rebuilt; removeAllViews stops a repeated response from duplicating
        // rows.
        if (couponInfos != null && couponInfos.length > 0) {
            actualReceivedContent.setVisibility(View.VISIBLE);
            confirmMoneyView.setText(getString(StringIds.wallet_text_format_amount, PriceFormatter.formatPrice(response.actualAmount != null ? response.actualAmount.amount : 0)));
            walletItemLayout.removeAllViews();
            for (final CouponInfo info : couponInfos) {
                final WalletItemView itemView = new WalletItemView(WithDrawActivity.this);
                itemView.setValue(info);
                final String title = info.description;
                // Coupons of type 2 use the withdraw tip text, and coupons of any other type use
                // the coupon tip.
                final String tipText = getString(info.type == 2 ? StringIds.wallet_with_draw_tip : StringIds.wallet_coupon_tip);
                // Only coupons with a non-empty description get the help icon and a click dialog,
                // which shows the tip text together with that description.
                if (!TextUtils.isEmpty(info.description)) {
                    itemView.setTitleDrawable(DrawableRes2.icon_base_wenhao);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Inside this anonymous listener, hashCode() belongs to the listener,
                            // so each coupon row has its own throttle key.
                            if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500)) {
                                return;
                            }
                            DialogUtil.showTip(WithDrawActivity.this, tipText, title, getString(StringIds.text_i_know));
                        }
                    });
                }
                walletItemLayout.addView(itemView);
            }
        } else {
            actualReceivedContent.setVisibility(View.GONE);
        }


    }


    /**
     * Path for type 9: requests the withdraw refund failure detail and renders it through
     * showWithDrawFail.
     */
    public final void loadWithDrawFailDetail() {
        if (journalId < 0) {
            return;
        }
        WithDrawRequest req = new WithDrawRequest();
        req.journalId = journalId;

        ProtobufRequest request = createRequest(ApiUrl.STUDENT_WALLET_WITHDRAW_REFUND_FAIL_DETAIL_URL.getUrlConfig());
        request.setBody(req);
        request.setCallback(new ProtoCallback(RefundFailDetailResponse.class) {

            @Override
            public boolean onDealError(int errorCode, Object msg) {
                return true;
            }

            @Override
            public void onDealResult(Object result) {
                RefundFailDetailResponse response = (RefundFailDetailResponse) result;
                showWithDrawFail(response);
            }

        });

        request.send();
    }

    public final void showWithDrawFail(RefundFailDetailResponse response) {
        // Passes the channel argument as the fixed value 2, whereas showRefundFail passes the
        // response's own refundWhere.
        showFailInfo(response.amount, response.applyTime, response.refundTime,
                2);
    }

    /**
     * Path for type 61: requests the backward refund failure detail and renders it through
     * showRefundFail.
     */
    public final void loadRefundFailDetail() {
        if (journalId < 0) {
            return;
        }
        WithDrawRequest req = new WithDrawRequest();
        req.journalId = journalId;

        ProtobufRequest request = createRequest(ApiUrl.STUDENT_WALLET_WITHDRAW_BACKWARD_REFUND_FAIL_DETAIL_URL.getUrlConfig());
        request.setBody(req);
        request.setCallback(new ProtoCallback(BackwardRefundFailResponse.class) {

            @Override
            public boolean onDealError(int errorCode, Object msg) {
                return true;
            }

            @Override
            public void onDealResult(Object result) {
                BackwardRefundFailResponse response = (BackwardRefundFailResponse) result;
                showRefundFail(response);
            }

        });

        request.send();
    }

    public final void showRefundFail(BackwardRefundFailResponse response) {
        showFailInfo(response.amount, response.applyTime, response.refundTime, response.refundWhere);
    }

    /**
     * Path for type 60: the reply is rendered by showBackwardRefund, which can fill up to five
     * timeline steps.
     */
    public final void loadBackwardRefund() {
        if (journalId < 0) {
            return;
        }
        WithDrawRequest req = new WithDrawRequest();
        req.journalId = journalId;

        ProtobufRequest request = createRequest(ApiUrl.STUDENT_WALLET_WITHDRAW_BACKWARD_REFUND_URL.getUrlConfig());
        request.setBody(req);
        request.setCallback(new ProtoCallback(BackwardRefundResponse.class) {
            @Override
            public boolean onDealError(int errorCode, Object msg) {
                return true;
            }

            @Override
            public void onDealResult(Object result) {
                BackwardRefundResponse response = (BackwardRefundResponse) result;
                showBackwardRefund(response);
            }
        });

        request.send();

    }

    /**
     * Maps a zero-based step index to one of the five process views and makes it visible. Indexes
     * above 4 fall to default, so a sixth item or later is not shown.
     */
    public final void setProcessStep(int step, RefundProcessItem info) {
        switch (step) {
            case 0:
                processView0.setVisibility(View.VISIBLE);
                processView0.setValue(info);
                break;
            case 1:
                processView1.setVisibility(View.VISIBLE);
                processView1.setValue(info);
                break;
            case 2:
                processView2.setVisibility(View.VISIBLE);
                processView2.setValue(info);
                break;
            case 3:
                processView3.setVisibility(View.VISIBLE);
                processView3.setValue(info);
                break;
            case 4:
                processView4.setVisibility(View.VISIBLE);
                processView4.setValue(info);
                break;
            default:
                break;
        }

    }

    public final void showBackwardRefund(BackwardRefundResponse response) {
        titleView.setText(getResources().getString(
                StringIds.wallet_text_with_draw_money));
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        if (response.amount >= 0) {
            moneyView.setText("+" + decimalFormat.format(response.amount));
        } else {
            moneyView.setText(decimalFormat.format(response.amount));
        }

        // Item i fills processView i; for example, three items reveal views 0 to 2 and leave views
        // 3 and 4 as laid out.
        if (response.processItems.length > 0) {
            for (int i = 0; i < response.processItems.length; i++) {
                setProcessStep(i, response.processItems[i]);
            }
        }
        createTimeView.setText(DateUtils2.dateTimeFormat.format(new Date(
                response.createTime)));
        // 处理券
        final CouponInfo[] couponInfos = response.coupons;
        // Renders coupons exactly as showWithDrawDetail does: amount line, list rebuild, and tip
        // dialogs only for described coupons.
        if (couponInfos != null && couponInfos.length > 0) {
            actualReceivedContent.setVisibility(View.VISIBLE);
            confirmMoneyView.setText(getString(StringIds.wallet_text_format_amount, PriceFormatter.formatPrice(response.actualAmount != null ? response.actualAmount.amount : 0)));
            walletItemLayout.removeAllViews();
            for (final CouponInfo info : couponInfos) {
                final WalletItemView itemView = new WalletItemView(WithDrawActivity.this);
                itemView.setValue(info);
                final String title = info.description;
                final String tipText = getString(info.type == 2 ? StringIds.wallet_with_draw_tip : StringIds.wallet_coupon_tip);
                if (!TextUtils.isEmpty(info.description)) {
                    itemView.setTitleDrawable(DrawableRes2.icon_base_wenhao);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500)) {
                                return;
                            }
                            DialogUtil.showTip(WithDrawActivity.this, tipText, title, getString(StringIds.text_i_know));
                        }
                    });
                }
                walletItemLayout.addView(itemView);
            }
        } else {
            actualReceivedContent.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by both failure paths. createTime feeds the apply-time line through
     * dateTimeSecondsFormat, failTime feeds the header time through dateTimeFormat, and where
     * selects the channel text through WithDrawTextHelper.
     */
    public final void showFailInfo(double amount, long createTime, long failTime,
                              int where) {
        titleView.setText(getResources().getString(
                StringIds.wallet_text_with_draw_fail_back_title));
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // Uses the same sign rule as the detail screens, so a non-negative amount gets a leading
        // plus.
        moneyView.setText(amount >= 0 ? "+" + decimalFormat.format(amount)
                : decimalFormat.format(amount));
        failContent.setVisibility(View.VISIBLE);
        processWhereView.setText(WithDrawTextHelper.getWithDrawChannel(this, where));
        // This line formats the amount with PriceFormatter, while the header above uses the
        // two-decimal pattern.
        processMoneyView.setText(getResources().getString(
                StringIds.wallet_text_with_draw_money_format,
                PriceFormatter.formatPrice(amount)));
        withDrawTimeView.setText(getResources().getString(
                StringIds.wallet_text_with_draw_time,
                DateUtils2.dateTimeSecondsFormat.format(new Date(createTime))));
        createTimeView.setText(DateUtils2.dateTimeFormat.format(new Date(
                failTime)));
    }

}
