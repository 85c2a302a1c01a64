/*
 * Fills a coupon card's text views from a coupon record. findViews must run on the inflated item
 * first, because bind reads the cached views and takes its Context from one of them. bind shows
 * the title, the count and a formatted amount. It then indexes the coupon's rules by integer type,
 * and for each row shows the text of a matching rule or falls back to a default string. Rule types
 * are tried in a fixed order: for example, 20 before 12 for the course row and 15 before 21 for
 * the apply-count row.
 */
package ce.wallet.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;

import app.util.DateUtils2;
import app.format.PriceFormatter;
import app.proto.CouponInfo;
import ce.model.CouponRule;

import java.util.Date;

/**
 * 用于绑定优惠券信息
 */

public class CouponInfoHolder {

    public TextView presentAmountView;
    public TextView presentCountView;
    public TextView amountView;
    public TextView expiryDateView;
    public TextView availableAreaView;
    public TextView availableCourseView;
    public TextView availablePriceView;
    public TextView applyCountView;

    /**
     * Each lookup expects a TextView with that id; a missing id leaves the field null, and bind
     * then throws on it.
     */
    public void findViews(View root) {
        presentAmountView = (TextView) root.findViewById(ViewIds.item_coupon_info_tv_present_amount);
        presentCountView = (TextView) root.findViewById(ViewIds.item_coupon_info_tv_present_count);
        amountView = (TextView) root.findViewById(ViewIds.item_coupon_info_tv_amount);
        expiryDateView = (TextView) root.findViewById(ViewIds.item_coupon_info_tv_expiry_date);
        availableAreaView = (TextView) root.findViewById(ViewIds.item_coupon_info_tv_available_area);
        availableCourseView = (TextView) root.findViewById(ViewIds.item_coupon_info_tv_available_course);
        availablePriceView = (TextView) root.findViewById(ViewIds.item_coupon_info_tv_available_price);
        applyCountView = (TextView) root.findViewById(ViewIds.item_coupon_info_tv_apply_count);
    }

    public void bind(CouponInfo couponInfo) {
        Context context = presentAmountView.getContext();

        String amountVal = PriceFormatter.format(couponInfo.amount);
        presentAmountView.setText(couponInfo.title);
        presentCountView.setText(String.valueOf(couponInfo.count));

        // 设置数字的格式
        SpannableString spannableString = new SpannableString(context.getString(StringIds.wallet_format_amount, amountVal));
        // Doubles the size of the first amountVal.length() characters. These match the amount only
        // if the format string places it first. For example, a four-character amount enlarges
        // characters 0 to 3.
        spannableString.setSpan(new RelativeSizeSpan(2.0f), 0, amountVal.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        amountView.setText(spannableString);

        // 按规则类型索引
        SparseArray<CouponRule> ruleArray = new SparseArray<>(couponInfo
                .rules.length);

        // rules must be non-null, since its length sized the array above. When two rules share a
        // type, the later one overwrites the earlier, so only the last rule of each type is shown.
        for (CouponRule type5CouponRule : couponInfo.rules) {
            ruleArray.put(type5CouponRule.type, type5CouponRule);
        }

        // 有效日期
        if (ruleArray.get(11) != null) {
            // Rule type 11 takes precedence. Otherwise the end time is shown only when advance use
            // is permitted, and a no-expiry string is shown in all other cases.
            expiryDateView.setText(ruleArray.get(11).text);
        } else if (couponInfo.advanceUsePermitted) {
            // endTime is taken as milliseconds since the epoch, as the Date constructor expects.
            expiryDateView.setText(DateUtils2.dotDateFormat.format(new Date(couponInfo.endTime)));
        } else {
            // setText with an int treats it as a string resource id, unlike the rule texts above.
            expiryDateView.setText(StringIds.wallet_expiry_date_none);
        }

        // 可用地区
        if (ruleArray.get(14) != null) {
            // Type 14 gives the area text; without it the no-limit string is shown.
            availableAreaView.setText(ruleArray.get(14).text);
        } else {
            availableAreaView.setText(StringIds.wallet_coupon_rule_available_area_no_limit);
        }

        // 可用科目
        if (ruleArray.get(20) != null) {
            // Type 20 wins over type 12; when neither is present, the no-limit string is shown.
            availableCourseView.setText(ruleArray.get(20).text);
        } else if (ruleArray.get(20) == null) {
            if (ruleArray.get(12) != null) {
                availableCourseView.setText(ruleArray.get(12).text);
            }else{
                availableCourseView.setText(StringIds.wallet_coupon_rule_available_course_no_limit);
            }
        }

        // 可用课次和可用价格
        StringBuilder sb = new StringBuilder();
        // This row joins the count part (type 16) and the price part (type 13) with a full-width
        // comma. Each part falls back to its own no-limit string. For example, with only a type 13
        // rule the row reads the count default, then the comma, then that rule's text.
        if (ruleArray.get(16) != null) {
            sb.append(ruleArray.get(16).text);
        } else {
            // getString is needed here because the text goes into a builder, not straight into
            // setText.
            sb.append(context.getString(StringIds.wallet_coupon_rule_available_course_count_no_limit));
        }
        sb.append("，");
        if (ruleArray.get(13) != null) {
            sb.append(ruleArray.get(13).text);
        } else {
            sb.append(context.getString(StringIds.wallet_coupon_rule_available_price_no_limit));
        }
        availablePriceView.setText(sb.toString());

        // 可用节课数
        if (ruleArray.get(15) != null) {
            // Type 15 takes precedence over type 21 for the apply-count row.
            applyCountView.setText(ruleArray.get(15).text);
        }else if(ruleArray.get(21) != null){
            applyCountView.setText(ruleArray.get(21).text);
        } else {
            applyCountView.setText(StringIds.wallet_coupon_rule_apply_count_default);
        }
    }
}
