/*
 * A wallet row that shows one payout account, either Alipay or a bank card. The constructor
 * inflates wallet_view_account into this view and caches its children. Callers then call
 * bindAlipayAccount or bindBankCard. Each one switches between an unbound "bind" prompt and the
 * bound account's title, subtitle and an operation icon whose state comes from alreadyOpt and
 * isSelected.
 */
package com.velrator.liveparent.mod_wallet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.proto.AccountList;
import app.resource.ids.DrawableRes2;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.util.AvatarUtil;

import com.velrator.base.view.AsyncImageViewV2;

// 我的钱包里的 银行卡项和支付宝项
public class AccountItemView extends RelativeLayout {
    private AsyncImageViewV2 iconV2;
    private TextView titleTxt;
    private TextView subtitleTxt;
    private View bindContent;
    private ImageView imgOpt;

    public AccountItemView(Context context) {
        // Code and XML construction share one inflation path.
        this(context, null);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because attachToRoot is true, the layout's children become children of this
        // RelativeLayout, which lets the lookups below find them.
        LayoutInflater.from(context).inflate(LayoutIds.wallet_view_account, this, true);
        bindContent = findViewById(ViewIds.to_bind_content);
        iconV2 = findViewById(ViewIds.img_icon);
        titleTxt = findViewById(ViewIds.tv_title);
        subtitleTxt = findViewById(ViewIds.tv_subtitle);
        TextView toBind = findViewById(ViewIds.to_bind);
        imgOpt = findViewById(ViewIds.iv_opt);
    }

    public void setIcon(Drawable drawable) {
        // A null drawable is ignored, so the previous image stays.
        if (iconV2 != null && drawable != null) {
            iconV2.setImageDrawable(drawable);
        }
    }

    public void setIconUrl(String url, int placeholderId) {
        if (iconV2 != null) {
            // The raw url goes through AvatarUtil.buildUrl, and the placeholder id is handed to
            // the image view along with it.
            iconV2.setImageUrl(AvatarUtil.buildUrl(url), placeholderId);
        }
    }

    public void setTitle(String text) {
        if (titleTxt != null) {
            // Null or empty text both hides and clears the title, so stale text cannot reappear
            // when it is shown again.
            if (TextUtils.isEmpty(text)) {
                titleTxt.setVisibility(GONE);
                titleTxt.setText("");
            } else {
                titleTxt.setVisibility(VISIBLE);
                titleTxt.setText(text);
            }
        }
    }

    public void setSubTitle(String text) {
        if (subtitleTxt != null) {
            if (TextUtils.isEmpty(text)) {
                subtitleTxt.setVisibility(GONE);
                subtitleTxt.setText("");
            } else {
                subtitleTxt.setVisibility(VISIBLE);
                subtitleTxt.setText(text);
            }
        }
    }

    public void bindAlipayAccount(boolean alreadyOpt, boolean hasBind, AccountList.AccountEntry accountEntry,boolean isSelected) {

        // In the unbound branch accountEntry is never read. This branch shows the bind prompt and
        // hides the subtitle and the operation icon.
        if (!hasBind) {
            setTitle(getResources().getString(StringIds.wallet_text_bind_alipay));
            bindContent.setVisibility(VISIBLE);
            subtitleTxt.setVisibility(GONE);
            imgOpt.setVisibility(GONE);
        } else {
            bindContent.setVisibility(GONE);
            // If alreadyOpt is false, the icon is visible and shows delete. If it is true and the
            // row is selected, the icon is visible and shows selected. If it is true and the row
            // is not selected, the icon is INVISIBLE, which keeps its space so the rows stay
            // aligned.
            imgOpt.setVisibility(alreadyOpt && !isSelected ? View.INVISIBLE : View.VISIBLE);
            setOptIcon(alreadyOpt&&isSelected ? DrawableRes2.wallet_icon_selected_card : DrawableRes2.wallet_icon_shanchu);

            // When hasBind is true, accountEntry must be non-null.
            setTitle(accountEntry.title);
            setSubTitle(accountEntry.subtitle);
        }
    }

    public void bindBankCard(boolean alreadyOpt, boolean hasBind,
            AccountList.BankCardEntry card, boolean isSelected) {

        if (!hasBind) {
            setTitle(getResources().getString(StringIds.wallet_text_bind_card));//未绑定银行卡处理
            subtitleTxt.setVisibility(GONE);
            bindContent.setVisibility(VISIBLE);
            imgOpt.setVisibility(GONE);
        } else {
            bindContent.setVisibility(GONE);
            imgOpt.setVisibility(alreadyOpt && !isSelected ? View.INVISIBLE : View.VISIBLE);
            setOptIcon(alreadyOpt && isSelected ? DrawableRes2.wallet_icon_selected_card : DrawableRes2.wallet_icon_shanchu);

            setTitle(card.title);
            // Both card and card.bankCard must be non-null here. The union-pay drawable is the
            // placeholder for the bank icon.
            setIconUrl(card.bankCard.iconKey, DrawableRes2.wallet_icon_account_yinlian);
            // Three spaces separate the card number from the bank name; for example number
            // "****1234" and bank "Bank A" give "****1234   Bank A".
            setSubTitle(card.bankCard.number + "   " + card.bankName);
        }
    }

    private void setOptIcon(int resIcon){
        // The icon is set as the background, not as the image source.
        imgOpt.setBackgroundResource(resIcon);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
