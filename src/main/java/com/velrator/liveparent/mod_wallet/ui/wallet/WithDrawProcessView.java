/*
 * Renders one step of a withdrawal or refund timeline. It inflates its own layout into itself and
 * fills a first-step block, a second-step block, a channel label and a status icon. Two setValue
 * overloads share these views: one takes a RefundProcessItem for a refund step, and the other
 * takes a WithDrawDetailResponse for a plain withdrawal. Each overload switches on the item's
 * status to choose the icon, text colour and second-step text. init must run before either
 * setValue, and both constructors call it.
 */
package com.velrator.liveparent.mod_wallet.ui.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.ids.ColorRes2;
import app.resource.ids.DrawableRes2;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.util.DateUtils2;
import app.format.PriceFormatter;
import app.proto.RefundProcessItem;
import app.proto.WithDrawDetailResponse;
import app.wallet.WithDrawTextHelper;

import java.util.Date;

public class WithDrawProcessView extends LinearLayout {

    /**
     * Kept from init for the resource and text-helper lookups that setValue makes.
     */
    public Context context;

    /**
     * Made visible only by the withdraw overload, for status 1 when the channel type is 2.
     */
    public TextView getMoneyTipView;

    //第一步每次显示三行提现金额 银行 提现时间
    public TextView stepOneLine1View;
    public TextView stepOneLine2View;
    public TextView stepOneLine3View;

    //第二步提示
    public TextView stepTwoTipView;
    //第二部显示两行
    public TextView stepTwoLine1View;
    public TextView stepTwoLine2View;

    //哪家银行，中间的icon
    public TextView whereView;
    public ImageView iconView;


    public WithDrawProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WithDrawProcessView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children.
        inflater.inflate(LayoutIds.wallet_view_wallet_withdraw_detail, this, true);

        getMoneyTipView = (TextView) findViewById(ViewIds.tv_get_money_tip);
        whereView = (TextView) findViewById(ViewIds.tv_with_draw_where);
        iconView = (ImageView) findViewById(ViewIds.iv_refund_progress);

        stepOneLine1View = (TextView) findViewById(ViewIds.tv_with_draw_step_one_line_one);
        stepOneLine2View = (TextView) findViewById(ViewIds.tv_with_draw_step_one_line_two);
        stepOneLine3View = (TextView) findViewById(ViewIds.tv_with_draw_step_one_line_three);

        stepTwoLine1View = (TextView) findViewById(ViewIds.tv_course_with_draw_step_two_line_one);
        stepTwoLine2View = (TextView) findViewById(ViewIds.tv_course_with_draw_step_two_line_two);

        stepTwoTipView = (TextView) findViewById(ViewIds.tv_course_with_draw_step_two_line_tip);

    }

    public void setValue(RefundProcessItem info) {
        // A refund step always shows the arrival amount line, and both the channel label and the
        // first-step title come from refundWhere.
        stepOneLine3View.setText(DateUtils2.dateTimeSecondsFormat.format(new Date(info.applyTime)));
        stepOneLine2View.setVisibility(VISIBLE);
        stepOneLine2View.setText(getResources().getString(StringIds.wallet_text_arrival_amount,
                PriceFormatter.formatPrice(info.arrivalAmount)));

        whereView.setText(WithDrawTextHelper.getWithDrawChannel(context,info.refundWhere));
        stepOneLine1View.setText(WithDrawTextHelper.getWithDrawTitle(context,info.refundWhere));
        // Status 1 shows the in-progress icon, grey text and a message; status 3 shows the tip and
        // the finish time; status 2 shows the failure icon, the finish time and the back text. Any
        // other status leaves those views unchanged.
        switch (info.status){
            case 1:{
                stepTwoTipView.setVisibility(GONE);
                iconView.setImageResource(DrawableRes2.wallet_icon_withdrawal_process);
                stepTwoLine1View.setTextColor(getResources().getColor(ColorRes2.gray_dark));
                // A null or empty processMessage falls back to the default refund process message.
                stepTwoLine2View.setText(TextUtils.isEmpty(info.processMessage)?context.getResources().getString(StringIds.wallet_text_backward_refund_process_msg):info.processMessage);

                break;

            }
            case 3:{
                stepTwoTipView.setVisibility(VISIBLE);
                stepTwoTipView.setText(info.tip);
                iconView.setImageResource(DrawableRes2.wallet_icon_withdrawal_failure_successful);
                stepTwoLine1View.setTextColor(getResources().getColor(ColorRes2.black));
                stepTwoLine2View.setText(DateUtils2.dateTimeSecondsFormat.format(new Date(info.finishTime)));
                break;
            }
            case 2:{
                stepTwoTipView.setVisibility(GONE);
                iconView.setImageResource(DrawableRes2.wallet_icon_withdrawal_failure_process);
                stepTwoLine2View.setText(DateUtils2.dateTimeSecondsFormat.format(new Date(info.finishTime)));
                stepTwoLine1View.setTextColor(getResources().getColor(ColorRes2.black));
                stepTwoLine1View.setText(getResources().getString(StringIds.wallet_text_back));
                break;
            }
            default:
                break;
        }
    }

    public void setValue(WithDrawDetailResponse info) {
        stepOneLine3View.setText(DateUtils2.dateTimeSecondsFormat.format(new Date(info.createTime)));
        // The channel type defaults to 1 when channelInfo is null. It drives the channel label,
        // the default in-progress message and the arrival tip.
        final int status = info.channelInfo != null ? info.channelInfo.channelType : 1;
        whereView.setText(WithDrawTextHelper.getWithDrawWhere(context,status));
        switch (info.status) {
            // Statuses 0 and 2 display as in progress. Without a server message, channel type 1
            // shows the process text and any other channel type shows the delay text.
            case 0:
            case 2:
                iconView.setImageResource(DrawableRes2.wallet_icon_withdrawal_process);
                stepOneLine1View.setText(getResources().getString(StringIds.wallet_text_with_draw_step_one_line_one));
                stepTwoLine1View.setTextColor(getResources().getColor(ColorRes2.gray_dark));
                stepTwoLine2View.setText(TextUtils.isEmpty(info.processMessage)?getResources().getString(status == 1 ?
                        StringIds.wallet_text_with_draw_process_msg
                        : StringIds.wallet_text_with_draw_delay_msg):info.processMessage);
                break;
            // Status 1 reveals the tip line and the arrival amount (0.0 when actualAmount is null)
            // and shows arrivalTime; the get-money tip appears only for channel type 2.
            case 1:
                stepTwoTipView.setVisibility(VISIBLE);
                getMoneyTipView.setVisibility(status == 2 ? VISIBLE : GONE);
                stepTwoTipView.setText(WithDrawTextHelper.getArrivalTip(context, status, info.channelInfo != null ? info.channelInfo.arrivalTip : ""));
                stepOneLine2View.setVisibility(VISIBLE);
                stepOneLine2View.setText(getResources().getString(StringIds.wallet_text_arrival_amount,
                        info.actualAmount != null ? PriceFormatter.formatPrice(info.actualAmount.amount) : PriceFormatter.formatPrice(0.0)));
                iconView.setImageResource(DrawableRes2.wallet_icon_withdrawal_failure_successful);
                stepOneLine1View.setText(getResources().getString(StringIds.wallet_text_with_draw_step_one_line_one));
                stepTwoLine2View.setText(DateUtils2.dateTimeSecondsFormat.format(new Date(info.arrivalTime)));
                stepTwoLine1View.setTextColor(getResources().getColor(ColorRes2.black));
                break;
            // Statuses 3 and 4 show the failure icon, with failMessage under the back text.
            // Unlisted statuses change only the time and channel lines set above.
            case 3:
            case 4:
                iconView.setImageResource(DrawableRes2.wallet_icon_withdrawal_failure_process);
                stepOneLine1View.setText(getResources().getString(StringIds.wallet_text_with_draw_step_one_line_one));
                stepTwoLine2View.setText(info.failMessage);
                stepTwoLine1View.setTextColor(getResources().getColor(ColorRes2.black));
                stepTwoLine1View.setText(getResources().getString(StringIds.wallet_text_back));
                break;
        }
    }
}
