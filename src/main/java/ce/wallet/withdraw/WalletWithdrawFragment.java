/*
 * Shows a student's withdrawable balance and the coupons and refund channels attached to it. It
 * collects a withdrawal reason and a payout account, then posts a withdraw-apply request. A
 * WithdrawDetail arrives either from the fragment arguments, drawn once by bindWithdrawDetail, or
 * from a server reload whose result goes through the lighter refreshUi. Account choices come back
 * through onActivityResult and become a SelectedAccount. The fields withdrawDetail,
 * selectedAccount and selectedOption together decide when the submit button is enabled and what
 * the request carries. Submitting passes through one of three confirmation dialogs before
 * submitWithdraw, whose success is handed to the host listener when it implements WithdrawView.
 */
package ce.wallet.withdraw;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.editor.LimitEditText;
import com.velrator.liveparent.mod_wallet.account.WalletAccountManagerActivity;
import com.velrator.liveparent.mod_wallet.account.alipay.AlipaySettingActivity;
import com.velrator.liveparent.mod_wallet.account.bank.SupportBankListActivity;

import app.agreement.StudentInfoManager;
import app.ui.base2.BaseFragment;
import app.config.ConfigManager;
import app.dialog.DialogUtil;
import ce.endpoints.ApiUrl;
import app.format.PriceFormatter;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import ce.progress.AlertDialogBuilder2;
import ce.progress.AppDialog;
import app.proto.AccountInfo;
import app.proto.AccountList.AccountEntry;
import app.proto.AccountList.BankCardEntry;
import app.proto.AccountRemoveResponse;
import app.proto.BackwardItem;
import app.proto.CanceledCoupon;
import app.proto.CouponInfo;
import app.proto.SelectedAccount;
import app.proto.WithdrawApplyRequest;
import app.proto.WithdrawDetail;
import app.accountlist.AccountListRequest;
import app.resource.ids.ColorRes2;
import app.resource.ids.DimenRes2;
import app.resource.ids.DrawableRes2;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.StyleRes;
import app.resource.ids.ViewIds;
import ce.timepicker.LimitTextWatcher;
import ce.ui.AbstractFragment;
import app.util.AvatarUtil;
import ce.util.ClickThrottle;
import app.util.DoubleCompare;
import ce.wallet.view.CouponInfoHolder;
import ce.wallet.view.PickerLayout;
import ce.wallet.view.WalletItemView;

/**
 * 学生端提现界面
 */
public class WalletWithdrawFragment extends BaseFragment {

    /**
     * Wrapper around the coupon area; bindWithdrawDetail makes it visible only when
     * hasSpecialCoupon finds a coupon of type 1 or 2, otherwise it is GONE.
     */
    public View contentLayout;
    /**
     * Prompt row for choosing a payout account; showSelectedAccount shows it only while
     * selectedAccount is null and hides it once an account exists.
     */
    public View selectAccountLayout;
    /**
     * Rebuilt in bindWithdrawDetail with one WalletItemView per coupon in the detail.
     */
    public LinearLayout walletItemLayout;
    public TextView withdrawTipText;// 有类型 2 的券且配置了提示时显示

    public TextView selectReasonText;
    public TextView selectAccountText;
    public View reasonLayout;
    public LimitEditText reasonEditText;
    public TextView reasonCountText;

    /**
     * Current payout account, or null until one arrives from the detail's default account or from
     * the account screens; type 1 carries an Alipay account and type 2 a bank account, and the
     * type decides which accountId is sent on submit.
     */
    public SelectedAccount selectedAccount;
    /**
     * Detail from the arguments or the server; every method that reads it, apart from
     * isWithdrawFlagged, dereferences it directly, so it must be set before those methods run.
     */
    public WithdrawDetail withdrawDetail;
    /**
     * Reason chosen in the picker; its id becomes the request's optionId, and while it is null the
     * submit button stays disabled and the reason box stays hidden.
     */
    public AccountOption selectedOption;
    /**
     * Assigned only true, so once a type 2 coupon has been seen it stays true for the life of this
     * fragment instance.
     */
    public boolean hasWithdrawTip;// 是否有类型 2 的券

    /**
     * Kept so either entry in the account-type dialog can dismiss it before launching the next
     * screen.
     */
    public AppDialog accountDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater
                .inflate(LayoutIds.wallet_fragment_wallet_withdraw, container,
                        false);
        return view;
    }

    /**
     * Holds the single selected-account row or the single refund row; both writers clear it before
     * inflating into it.
     */
    public LinearLayout itemsLayout;
    /**
     * Used only in the flagged case with a refund item count other than one, where each item gets
     * its own row with an amount.
     */
    public LinearLayout backwardItemsLayout;
    public TextView amountText;
    public TextView tipText;
    public LinearLayout canceledCouponsLayout;
    /**
     * Its enabled flag and background colour are kept in step: primary colour when enabled, gray
     * when disabled.
     */
    public Button submitButton;
    /**
     * Shows totalAmount, the figure actually submitted, while amountText above shows
     * displayAmount.
     */
    public TextView confirmMoneyText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All view lookups must finish before bindWithdrawDetail runs below, because it writes
        // straight into these fields.
        contentLayout = view.findViewById(ViewIds.acture_with_draw_content);
        selectAccountLayout = view.findViewById(ViewIds.ll_select_account);
        walletItemLayout = (LinearLayout) view.findViewById(ViewIds.wallet_item);
        withdrawTipText = (TextView) view.findViewById(ViewIds.with_draw_tip);

        itemsLayout = (LinearLayout) view
                .findViewById(ViewIds.fragment_wallet_withdraw_layout_items);
        confirmMoneyText = (TextView) view
                .findViewById(ViewIds.tv_with_draw_confirm_money);
        backwardItemsLayout = (LinearLayout) view
                .findViewById(ViewIds.fragment_wallet_withdraw_layout_backward_items);
        amountText = (TextView) view
                .findViewById(ViewIds.fragment_wallet_withdraw_tv_amount);
        tipText = (TextView) view
                .findViewById(ViewIds.fragment_wallet_withdraw_tv_tip);
        canceledCouponsLayout = (LinearLayout) view
                .findViewById(ViewIds.fragment_wallet_withdraw_layout_canceled_coupons);
        submitButton = (Button) view
                .findViewById(ViewIds.fragment_wallet_withdraw_btn_submit);

        selectReasonText = view.findViewById(ViewIds.tv_select_reason);
        selectAccountText = view.findViewById(ViewIds.tv_select_account);
        reasonLayout = view.findViewById(ViewIds.fl_reason_edit);
        reasonEditText = view.findViewById(ViewIds.ev_reason_description);
        reasonCountText = view.findViewById(ViewIds.ev_reason_count);

        // Caps the reason at 60 characters with emoji rejected, and after each edit rewrites the
        // counter from the watcher's current length and maximum through a format string.
        reasonEditText
                .addTextChangedListener(
                        new LimitTextWatcher(60,
                                LimitTextWatcher.InputMode.NO_EMOJI) {

                            @Override
                            public void onAfterTextChanged(Editable s) {
                                reasonCountText.setText(getString(
                                        StringIds.format_int_current_in_total,
                                        getCurrentLength(), getMaxLength()));
                            }
                        });

        // One listener instance serves three views and dispatches on the clicked view's id; the
        // throttle key includes the view's hash, so each view is throttled on its own.
        View.OnClickListener submitListener = new SubmitClickListener();
        submitButton.setOnClickListener(submitListener);
        selectReasonText.setOnClickListener(submitListener);
        selectAccountText.setOnClickListener(submitListener);

        // The detail is expected under the "withdraw_detail" key; without arguments nothing is
        // bound here and the screen keeps its layout defaults.
        Bundle args = getArguments();
        if (args != null) {
            withdrawDetail = args.getParcelable("withdraw_detail");
            bindWithdrawDetail();
        }
        // The reason field lives on the fragment instance rather than the view, so a reason picked
        // before the view was recreated is redrawn here and the button state recomputed.
        if (selectedOption != null) {
            refreshSelection();
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 业务逻辑辅助

    public final void loadWithdrawInfo() {
        // Sends the current student id to the withdraw-info endpoint and replaces withdrawDetail
        // with the reply; any non-null default account overrides the current selection, otherwise
        // the selection is kept. Only refreshUi follows, so amounts, coupons and refund items
        // drawn by bindWithdrawDetail are not redrawn.
        AccountListRequest request = new AccountListRequest();
        request.studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        ProtobufRequest req = newProtoReq(
                ApiUrl.STUDENT_WALLET_WITHDRAW_INFO.getUrlConfig());
        req.setBody(request);
        req.setCallback(new ProtoCallback(WithdrawDetail.class) {

            @Override
            public void onDealResult(Object result) {
                withdrawDetail = (WithdrawDetail) result;
                if (withdrawDetail.defaultAccount != null) {
                    selectedAccount = withdrawDetail.defaultAccount;
                }
                refreshUi();
            }

        });
        req.send();
    }

    // 绑定各个view值
    public final void bindWithdrawDetail() {

        // Positive balance path. Enabling here also needs the flagged state or a non-empty
        // accountId, plus a reason and an account. Because the default account is only adopted
        // further down, this check sees the selection held before the call.
        if (DoubleCompare.isGreater(withdrawDetail.totalAmount, 0.0)) {
            if (withdrawDetail.flagged
                    || !TextUtils.isEmpty(withdrawDetail.accountId)) {
                if (hasSelectedOption() && hasSelectedAccount()) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(ColorRes2.primary_student);
                }
            }
            // The header shows displayAmount, which may differ from the totalAmount shown in the
            // confirm text and sent on submit.
            amountText.setText(getString(StringIds.wallet_format_amount,
                    PriceFormatter.format(withdrawDetail.displayAmount)));
        }
        else {
            // A total of zero or less shows "0" in gray and leaves the button as it is.
            amountText.setText(getString(StringIds.wallet_format_amount, "0"));
            amountText.setTextColor(getResources().getColor(ColorRes2.gray));
        }

        // Only a default account with a positive type is adopted here, while loadWithdrawInfo
        // adopts any non-null default account.
        if (withdrawDetail.defaultAccount != null
                && withdrawDetail.defaultAccount.type > 0) {
            selectedAccount = withdrawDetail.defaultAccount;
        }

        setTipText(withdrawDetail.withdrawTip);

        if (withdrawDetail.canceledCoupons != null
                && withdrawDetail.canceledCoupons.length > 0) {
            canceledCouponsLayout.setVisibility(View.VISIBLE);
            // Value of the coupons that the withdrawal cancels, summed as price times count; for
            // example, entries priced 5.0 with count 2 and 3.0 with count 5 give 10.0 + 15.0 =
            // 25.0.
            double amount = 0;
            for (CanceledCoupon entity : withdrawDetail.canceledCoupons) {
                amount += entity.price * entity.count;
            }
            String tip = getString(
                    StringIds.wallet_withdraw_cancel_coupons_tip,
                    PriceFormatter.format(amount));
            ((TextView) canceledCouponsLayout.findViewById(
                    ViewIds.fragment_wallet_withdraw_tv_cancel_coupons))
                            .setText(tip);
            addCanceledCoupons(withdrawDetail.canceledCoupons);
        }

        // In the flagged case the items area lists refund channels instead of the payout account,
        // and updateSubmitButton then no longer needs an account.
        if (withdrawDetail.flagged) {
            showBackwardItems();
        }
        else {
            showSelectedAccount();
        }

        confirmMoneyText.setText(getString(StringIds.wallet_format_amount,
                PriceFormatter.format(withdrawDetail.totalAmount)));

        if (withdrawDetail.coupons != null
                && withdrawDetail.coupons.length > 0) {
            // Cleared first so that binding again replaces the coupon rows instead of appending to
            // them.
            walletItemLayout.removeAllViews();
            for (CouponInfo lc : withdrawDetail.coupons) {
                final WalletItemView item = new WalletItemView(getContext());
                item.setValue(lc);
                // Copied into finals for the click listener; type 2 coupons get the withdraw-tip
                // dialog title and every other type gets the coupon-tip title.
                final String content = lc.ruleText;
                final String title = getString(lc.type == 2
                        ? StringIds.wallet_withdraw_tip
                        : StringIds.wallet_coupon_tip);
                // Only coupons with rule text get the question-mark icon and a tappable dialog;
                // the others stay inert.
                if (!TextUtils.isEmpty(lc.ruleText)) {
                    item.setTitleDrawable(DrawableRes2.icon_base_wenhao);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // hashCode() here belongs to the anonymous listener, and it is joined
                            // with the tapped view's hash, so repeated taps on the same row within
                            // 500 ms are dropped.
                            if (ClickThrottle.isFastClick(hashCode()+ "-" + v.hashCode(), 500)) {
                                return;
                            }
                            DialogUtil.showTip(getActivity(), title,
                                    content, getString(StringIds.text_i_know));
                        }
                    });
                }
                walletItemLayout.addView(item);
            }
        }

        // 如果有类型 2 的券，则增加提示
        if (withdrawDetail.coupons != null
                && withdrawDetail.coupons.length > 0) {
            // Stops at the first type 2 coupon, since a single one is enough to turn on the tip.
            for (CouponInfo lc : withdrawDetail.coupons) {
                if (lc.type == 2) {
                    hasWithdrawTip = true;
                    break;
                }
            }
        }

        contentLayout.setVisibility(
                hasSpecialCoupon() ? View.VISIBLE : View.GONE);

        // 显示提现提示
        if (hasWithdrawTip
                && !TextUtils.isEmpty(ConfigManager.getInstance().getWithdrawTip())) {
            withdrawTipText.setVisibility(View.VISIBLE);
            withdrawTipText
                    .setText(ConfigManager.getInstance().getWithdrawTip());
        }
    }

    // 刷新ui
    public final void refreshUi() {
        // Lighter than bindWithdrawDetail: it redraws only the account row, the tip text and the
        // button. It is used after a server reload and after an account is picked.
        showSelectedAccount();
        setTipText(withdrawDetail.withdrawTip);
        updateSubmitButton();
    }

    public final void refreshSelection() {
        // Runs after a reason is chosen: label first, then the reason box, then the button, which
        // depends on selectedOption.
        showSelectedReason();
        showReasonLayout();
        updateSubmitButton();
    }

    public final void showSelectedAccount() {
        // View.inflate with a non-null root adds the row to itemsLayout and returns itemsLayout
        // itself, so the lookups below search the whole container and the click listener covers
        // all of it.
        itemsLayout.removeAllViews();
        selectAccountLayout.setVisibility(
                hasSelectedAccount() ? View.GONE : View.VISIBLE);
        if (hasSelectedAccount()) {
            ViewGroup view = (ViewGroup) View.inflate(getContext(),
                    LayoutIds.wallet_view_withdraw_item, itemsLayout);

            TextView info = view // 帐号
                    .findViewById(ViewIds.fragment_wallet_withdraw_alipay_account);

            TextView title = view // 标题
                    .findViewById(ViewIds.fragment_wallet_withdraw_alipay_title);

            view.findViewById(ViewIds.icon_tip).setVisibility(View.VISIBLE);

            AsyncImageViewV2 img = view
                    .findViewById(ViewIds.fragment_wallet_withdraw_alipay_icon);

            // Type 1 shows "nickname(account)" with the Alipay icon; type 2 shows "title(bankName
            // cardTail)" with an icon loaded from the bank's URL, falling back to the union-pay
            // drawable. Any other type leaves the inflated defaults.
            switch (selectedAccount.type) {
                case 1:
                    img.setImageResource(DrawableRes2.wallet_icon_pay02);
                    title.setText(StringIds.wallet_backward_ali_success);
                    info.setText(selectedAccount.getAlipayAccount().nickname
                            + "("
                            + selectedAccount.getAlipayAccount().account
                            + ")");
                    break;
                case 2:
                    title.setText(StringIds.wallet_withdraw_to_bank_card);
                    SelectedAccount.BankAccount bankAccount = selectedAccount
                            .getBankAccount();
                    img.setImageUrl(AvatarUtil.getBankIconUrl(
                            bankAccount.bankInfo.iconUrl),
                            DrawableRes2.wallet_icon_account_yinlian);

                    info.setText(bankAccount.title + "("
                            + bankAccount.bankInfo.bankName + "  "
                            + bankAccount.cardTail + ")");
                    break;
                default:
                    break;
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ClickThrottle.isFastClick(hashCode()+ "-" + v.hashCode(), 500)) {
                        return;
                    }
                    // Opens the account manager with the current account type preselected; request
                    // code 1012 is matched in onActivityResult, which reads back the chosen entry.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),
                            WalletAccountManagerActivity.class);
                    if (selectedAccount.type == 1) {
                        intent.putExtra("select_account_type", 1);
                    }
                    else if (selectedAccount.type == 2) {
                        intent.putExtra("select_account_type", 2);
                    }
                    startActivityForResult(intent, 1012);

                }
            });
        }
    }

    public final void showReasonLayout() {
        // Only ever makes the reason box visible; nothing in this class hides it again.
        if (hasSelectedOption()) {
            reasonLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showSelectedReason() {
        // A null reason clears the label rather than leaving an earlier choice shown.
        if (selectedOption == null) {
            selectReasonText.setText("");
        }
        else {
            selectReasonText.setText(selectedOption.getText());
        }
    }

    public final void showBackwardItems() {

        // With exactly one refund item, it is drawn in the same row style as an account, with a
        // fixed channel label and no amount. Any other count, including zero, uses the separate
        // list, where each row also shows its amount.
        if (withdrawDetail.backwardItems.length == 1) {
            itemsLayout.removeAllViews();

            for (BackwardItem item : withdrawDetail.backwardItems) {
                ViewGroup view = (ViewGroup) View.inflate(getContext(),
                        LayoutIds.wallet_view_withdraw_item, itemsLayout);
                TextView info = view
                        .findViewById(ViewIds.fragment_wallet_withdraw_alipay_account);
                TextView title = view
                        .findViewById(ViewIds.fragment_wallet_withdraw_alipay_title);
                AsyncImageViewV2 img = view
                        .findViewById(ViewIds.fragment_wallet_withdraw_alipay_icon);
                title.setText(StringIds.wallet_backward_tip);
                // Channel mapping shared with the list branch below: 1 WeChat, 2 Alipay, 3 union
                // pay, 4 new union pay, 5 Apple Pay; unknown types keep the layout's defaults.
                switch (item.type) {
                    case 2:
                        info.setText(StringIds.wallet_backward_ali);
                        img.setImageResource(
                                DrawableRes2.wallet_icon_pay02);
                        break;
                    case 3:
                        info.setText(StringIds.wallet_backward_unionpay);
                        img.setImageResource(
                                DrawableRes2.wallet_icon_withdrawal_unionpay);
                        break;
                    case 4:
                        info.setText(StringIds.wallet_backward_new_unionpay);
                        img.setImageResource(
                                DrawableRes2.wallet_icon_withdrawal_unionpay);
                        break;
                    case 1:
                        info.setText(StringIds.wallet_backward_wechat);
                        img.setImageResource(
                                DrawableRes2.wallet_icon_withdrawal_wechat);
                        break;
                    case 5:
                        info.setText(StringIds.wallet_backward_apple_pay);
                        img.setImageResource(
                                DrawableRes2.wallet_icon_applepay);
                        break;
                    default:
                        break;
                }
            }

        }
        else {
            backwardItemsLayout.setVisibility(View.VISIBLE);
            ViewGroup backwardItems = (ViewGroup) backwardItemsLayout
                    .findViewById(ViewIds.backward_items);

            for (BackwardItem item : withdrawDetail.backwardItems) {
                // Inflated without a parent, so its layout params come from the addView call
                // below, which adds a dimen_1 top margin between rows.
                ViewGroup view = (ViewGroup) View.inflate(getContext(),
                        LayoutIds.wallet_view_backward_item, null);

                ImageView itemIcon = (ImageView) view
                        .findViewById(ViewIds.backward_icon);
                TextView text = (TextView) view
                        .findViewById(ViewIds.backward_text);

                switch (item.type) {
                    case 2:
                        // Row text is the formatted amount, a space, then the channel label, for
                        // example an amount of 12.5 followed by the Alipay label.
                        text.setText(getString(StringIds.wallet_format_amount,
                                PriceFormatter.format(item.amount)) + " "
                                + getString(StringIds.wallet_backward_ali));
                        itemIcon.setImageResource(
                                DrawableRes2.wallet_icon_pay02);
                        break;
                    case 3:
                        text.setText(getString(StringIds.wallet_format_amount,
                                PriceFormatter.format(item.amount)) + " "
                                + getString(StringIds.wallet_backward_unionpay));
                        itemIcon.setImageResource(
                                DrawableRes2.wallet_icon_withdrawal_unionpay);
                        break;
                    case 4:
                        text.setText(getString(StringIds.wallet_format_amount,
                                PriceFormatter.format(item.amount)) + " "
                                + getString(
                                        StringIds.wallet_backward_new_unionpay));
                        itemIcon.setImageResource(
                                DrawableRes2.wallet_icon_withdrawal_unionpay);
                        break;
                    case 1:
                        text.setText(getString(StringIds.wallet_format_amount,
                                PriceFormatter.format(item.amount)) + " "
                                + getString(StringIds.wallet_backward_wechat));
                        itemIcon.setImageResource(
                                DrawableRes2.wallet_icon_withdrawal_wechat);
                        break;
                    case 5:
                        text.setText(getString(StringIds.wallet_format_amount,
                                PriceFormatter.format(item.amount)) + " "
                                + getString(
                                        StringIds.wallet_backward_apple_pay));
                        itemIcon.setImageResource(
                                DrawableRes2.wallet_icon_applepay);
                        break;
                    default:
                        break;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = getResources().getDimensionPixelSize(
                        DimenRes2.dimen_1);
                backwardItems.addView(view, params);
            }

        }

    }

    public final void updateSubmitButton() {
        // Enabled only with a reason, a total above zero, and either the flagged state or an
        // account. For example, flagged with no account, a reason and a total of 10.5 gives
        // enabled; not flagged with a reason but no account gives disabled.
        if ((withdrawDetail.flagged || hasSelectedAccount())
                && hasSelectedOption()
                && DoubleCompare.isGreater(withdrawDetail.totalAmount, 0.0)) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(ColorRes2.primary_student);
        }
        else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(ColorRes2.gray);
        }
    }

    public final void submitWithdraw() {
        // Reads selectedOption without a null check, which holds while the only entry point is the
        // submit button, since that button is enabled only with a reason.
        WithdrawApplyRequest request = new WithdrawApplyRequest();
        request.amount = withdrawDetail.totalAmount;
        request.optionId = selectedOption.getId();
        request.reason = reasonEditText.getText().toString().trim();

        // Stays empty for any account type other than 1 or 2, and also when no account is
        // selected; in that case hasAccount is false and no id is sent.
        String accountId = "";

        if (selectedAccount != null) {
            switch (selectedAccount.type) {
                case 1:
                    accountId = selectedAccount.getAlipayAccount().accountId;
                    break;
                case 2:
                    accountId = selectedAccount.getBankAccount().accountId;
                    break;
            }
        }

        // The has* booleans tell the request which optional fields carry values, so each value and
        // its flag are set together.
        if (!TextUtils.isEmpty(accountId)) {
            request.accountId = accountId;
            request.hasAccount = true;
        }
        else {
            request.hasAccount = false;
        }

        // The account type is sent only when not flagged, matching the flagged flow, where refunds
        // go to the listed channels and not to the chosen account.
        if (selectedAccount != null && selectedAccount.type > 0
                && !isWithdrawFlagged()) {
            request.accountType = selectedAccount.type;
            request.hasAccountType = true;
        }
        else {
            request.hasAccountType = false;
        }
        request.studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        ProtobufRequest req = newProtoReq(
                ApiUrl.STUDENT_WALLET_WITHDRAW_APPLY.getUrlConfig());
        req.setBody(request);
        // The reply object itself is not read; success alone triggers the result screen, built
        // from state held in this fragment.
        req.setCallback(new ProtoCallback(AccountRemoveResponse.class) {

            @Override
            public void onDealResult(Object result) {

                // Returns early when couldOperateUI reports false, and also when the host listener
                // does not implement WithdrawView.
                if (!couldOperateUI())
                    return;

                if (!(mFragListener instanceof WithdrawView)
                        || !couldOperateUI())
                    return;

                String accountInfo = "";

                // The flagged case and the no-account case both pass an empty description; Alipay
                // uses a format string with the account, and a bank card joins the bank name, a
                // fixed label and the card tail.
                if (!isWithdrawFlagged() && selectedAccount != null) {
                    if (selectedAccount.type == 1) {
                        accountInfo = getString(StringIds.wallet_zhifubao_account,
                                selectedAccount.getAlipayAccount().account);
                    }
                    else if (selectedAccount.type == 2) {
                        SelectedAccount.BankAccount bankAccount = selectedAccount
                                .getBankAccount();
                        accountInfo = bankAccount.bankInfo.bankName + "  \u5c3e\u53f7"
                                + bankAccount.cardTail;
                    }
                }
                ((WithdrawView) mFragListener).showWithdrawResult(
                        withdrawDetail.totalAmount, withdrawDetail.withdrawNo,
                        selectedAccount != null
                                && selectedAccount.type == 1,
                        true, accountInfo, isWithdrawFlagged());
            }
        });
        req.send();
    }

    /**
     * Handles the submit button, the reason label and the account label. For submit, a non-zero
     * deduction plus fee (for example 2.0 + 0.5 = 2.5) leads to the amount confirmation.
     * Otherwise, canceled coupons lead to the coupon warning, and with none a plain second
     * confirmation is shown. Each path ends in submitWithdraw.
     */
    class SubmitClickListener implements View.OnClickListener {

        public SubmitClickListener() {}

        @Override
        public void onClick(View v) {

            if (ClickThrottle.isFastClick(hashCode()+ "-" + v.hashCode(), 500)) {
                return;
            }

            int id = v.getId();
            if (id == ViewIds.fragment_wallet_withdraw_btn_submit) {
                if (!DoubleCompare.isEqual(
                        withdrawDetail.deductAmount + withdrawDetail.feeAmount,
                        0.0)) {
                    showConfirmDialog();
                }
                else {
                    if (withdrawDetail.canceledCoupons.length > 0) {
                        showCouponCancelDialog();
                    }
                    else {
                        showSecondConfirmDialog();
                    }
                }
            }
            else if (id == ViewIds.tv_select_reason) {
                showOptionPicker();
            }
            else if (id == ViewIds.tv_select_account) {
                showAccountSelectDialog();
            }
        }
    }

    public final boolean hasSelectedOption() {
        return selectedOption != null;
    }

    public final boolean hasSelectedAccount() {
        return selectedAccount != null;
    }

    public final boolean isWithdrawFlagged() {
        // Safe to call before any detail exists; that case counts as not flagged.
        return withdrawDetail != null && withdrawDetail.flagged;
    }

    /**
     * 是否有类型为 1 或 2 的券
     */
    public final boolean hasSpecialCoupon() {
        // Returns on the first type 1 or type 2 coupon; a null or empty coupon array yields false.
        if (withdrawDetail.coupons != null
                && withdrawDetail.coupons.length > 0) {

            for (CouponInfo temp : withdrawDetail.coupons) {
                if (temp.type == 2
                        || temp.type == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bottom dialog whose message formats the total together with the sum of deduction and fee;
     * the positive button dismisses the dialog and then submits, and the negative button only
     * closes it.
     */
    public final void showConfirmDialog() {

        AlertDialogBuilder2.BottomDialog dialog = new AlertDialogBuilder2.BottomDialog(
                getActivity(), StyleRes.Theme_Dialog_Compat_Alert);
        dialog.setTitle(StringIds.wallet_withdraw_confirm_title);
        String msg = getString(StringIds.wallet_withdraw_confirm_message,
                PriceFormatter.format(withdrawDetail.totalAmount),
                PriceFormatter
                        .format(withdrawDetail.deductAmount + withdrawDetail.feeAmount));
        dialog.setMessage(msg);
        dialog.setPositiveButton(StringIds.wallet_withdraw_confirm_positive,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitWithdraw();
                    }
                });
        dialog.setNegativeButton(StringIds.wallet_withdraw_confirm_negative, null);
        dialog.create().show();
    }

    /**
     * Plain confirmation used when nothing is deducted and no coupons are canceled; its positive
     * button dismisses the dialog and submits.
     */
    public final void showSecondConfirmDialog() {
        AlertDialogBuilder2.BottomDialog builder = new AlertDialogBuilder2.BottomDialog(
                getActivity(), StyleRes.Theme_Dialog_Compat_Alert);
        builder.setTitle(StringIds.wallet_order_suc_change_time_tip);
        builder.setMessage(StringIds.wallet_withdraw_confirm_second);
        builder.setNegativeButton(StringIds.cancel, null);
        builder.setPositiveButton(StringIds.wallet_alipy_cash,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitWithdraw();
                    }
                });
        builder.show();
    }

    /**
     * Built on the first showCouponCancelDialog call and reused later, so its text keeps the
     * coupon total computed at that first call.
     */
    public Dialog confirmDialog;

    public final void showCouponCancelDialog() {

        if (confirmDialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    LayoutIds.wallet_dialog_confirm_new, null);
            double amount = 0;
            for (CanceledCoupon entity : withdrawDetail.canceledCoupons) {
                amount += entity.price * entity.count;
            }
            TextView text = (TextView) view
                    .findViewById(ViewIds.dialog_confirm_new_tv_msg);

            text.setText(getString(StringIds.wallet_withdraw_will_cancel_coupons,
                    PriceFormatter.format(amount)));
            view.findViewById(
                    ViewIds.dialog_confirm_new_btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick(hashCode()+ "-" + v.hashCode(), 500)) {
                        return;
                    }
                    // Declining the coupon cancellation dismisses the dialog and finishes the host
                    // activity, leaving the withdrawal screen without submitting.
                    confirmDialog.dismiss();
                    getActivity().finish();
                }
            });
            view.findViewById(
                    ViewIds.dialog_confirm_new_btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isFastClick(hashCode()+ "-" + v.hashCode(), 500)) {
                        return;
                    }
                    confirmDialog.dismiss();
                    submitWithdraw();
                }
            });

            AlertDialogBuilder2.BottomDialog dialog = new AlertDialogBuilder2.BottomDialog(getActivity(), StyleRes.Theme_Dialog_Compat_Alert);
            dialog.setTitle(StringIds.wallet_order_suc_change_time_tip);
            dialog.setView(view);
            confirmDialog = dialog.create();
        }

        confirmDialog.show();

    }

    public final void showOptionPicker() {
        // Options are rebuilt from accountInfos on each opening, with the current reason
        // preselected. The choice is stored only when OK is pressed and the fragment still has an
        // activity, then refreshSelection redraws the label, the reason box and the button.
        final PickerLayout<AccountOption> picker = new PickerLayout<>(
                getActivity());
        picker.setItems(toAccountOptions(withdrawDetail.accountInfos),
                selectedOption);
        AlertDialogBuilder2.BottomDialog dialog = new AlertDialogBuilder2.BottomDialog(
                getActivity(), StyleRes.Theme_Dialog_Bottom);
        dialog.setView(picker);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.setPositiveButton(getString(StringIds.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (getActivity() != null) {
                            selectedOption = picker.getSelected();
                            refreshSelection();
                        }
                    }
                });
        dialog.setNegativeButton(getString(StringIds.cancel), null);
        dialog.show();
    }

    public final void showAccountSelectDialog() {

        // Offers two ways to add an account. Each dismisses this dialog and starts a screen with
        // request code 1010 (Alipay) or 1011 (bank list). Both results trigger loadWithdrawInfo
        // rather than reading returned data.
        View view = LayoutInflater
                .from(getActivity())
                .inflate(LayoutIds.wallet_view_select_account, null);

        view.findViewById(ViewIds.item_alpay_title)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickThrottle.isFastClick(
                                hashCode() + "-" + v.hashCode(), 500)) {
                            return;
                        }
                        if (accountDialog != null)
                            accountDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                AlipaySettingActivity.class);
                        startActivityForResult(intent, 1010);
                    }
                });

        view.findViewById(ViewIds.item_bank_card_title)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickThrottle.isFastClick(
                                hashCode() + "-" + v.hashCode(), 500)) {
                            return;
                        }
                        if (accountDialog != null)
                            accountDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                SupportBankListActivity.class);
                        startActivityForResult(intent, 1011);
                    }
                });

        AlertDialogBuilder2.BottomDialog dialog = new AlertDialogBuilder2.BottomDialog(
                getActivity(), StyleRes.Theme_Dialog_Bottom);
        dialog.setView(view);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // The dialog instance returned by show() is kept so the two entries above can dismiss it.
        accountDialog = dialog.show();
    }

    public final AccountOption[] toAccountOptions(AccountInfo[] accounts) {
        // One option per account, in the same order; an empty array gives an empty array.
        AccountOption[] options = new AccountOption[accounts.length];
        for (int i = 0, len = options.length; i < len; i++) {
            options[i] = new AccountOption(accounts[i]);
        }
        return options;
    }

    public final void selectAlipayAccount(AccountEntry accountEntry) {
        // Wraps the returned Alipay entry as a valid type 1 account. It also replaces the detail's
        // tip with the entry's tip, so the refreshUi that follows shows the tip for this account.
        SelectedAccount account = new SelectedAccount();
        SelectedAccount.AlipayAccount alipayAccount = new SelectedAccount.AlipayAccount();
        alipayAccount.nickname = accountEntry.nickname;
        alipayAccount.account = accountEntry.account;
        alipayAccount.accountId = accountEntry.accountId;
        account.valid = true;
        account.type = 1;
        account.setAccount(alipayAccount);
        withdrawDetail.withdrawTip = accountEntry.tip;
        this.selectedAccount = account;
        refreshUi();
    }

    public final void selectBankAccount(BankCardEntry bankCardEntry) {
        // Same as selectAlipayAccount but for a bank card, type 2, copying the bank info used for
        // the row icon and name.
        SelectedAccount account = new SelectedAccount();
        SelectedAccount.BankAccount bankAccount = new SelectedAccount.BankAccount();
        bankAccount.accountId = bankCardEntry.accountId;
        bankAccount.title = bankCardEntry.title;
        bankAccount.cardTail = bankCardEntry.cardTail;
        bankAccount.bankInfo = bankCardEntry.bankInfo;

        account.valid = true;
        account.type = 2;
        account.setAccount(bankAccount);
        withdrawDetail.withdrawTip = bankCardEntry.tip;
        this.selectedAccount = account;
        refreshUi();
    }

    /**
     * Adapts a server AccountInfo for the picker: the name is the displayed text, and the id
     * becomes optionId on submit.
     */
    private class AccountOption implements PickerLayout.PickerItem {

        public AccountInfo info;

        public AccountOption(AccountInfo info) {
            this.info = info;
        }

        @Override
        public String getText() {
            return info.name;
        }

        @Override
        public int getId() {
            return info.id;
        }

    }

    public final void setTipText(String withdrawTip) {
        // Colours two parts of the tip: the first occurrence of split1 itself, and the text
        // between the end of the first split2 and the start of the first split3. For example, with
        // "(" and ")" as markers in "fee (2.00) due", the span runs from 5 to 9 and colours
        // "2.00".
        int color = getResources().getColor(ColorRes2.primary_orange);
        SpannableString ss = new SpannableString(withdrawTip);

        String split1 = getString(StringIds.wallet_split1);
        String split2 = getString(StringIds.wallet_split2);
        String split3 = getString(StringIds.wallet_split3);
        if (withdrawTip.contains(split1)) {
            ss.setSpan(new ForegroundColorSpan(color),
                    withdrawTip.indexOf(split1),
                    withdrawTip.indexOf(split1) + split1.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (withdrawTip.contains(split2) && withdrawTip.contains(split3)) {
            ss.setSpan(new ForegroundColorSpan(color),
                    withdrawTip.indexOf(split2) + split2.length(),
                    withdrawTip.indexOf(split3),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The tip is shown only when an account is selected, even though its text is always
        // updated.
        tipText.setVisibility(hasSelectedAccount() ? View.VISIBLE : View.GONE);
        tipText.setText(ss);
    }

    public final void addCanceledCoupons(CanceledCoupon[] canceledCoupons) {
        int marginTop = getResources()
                .getDimensionPixelOffset(DimenRes2.dimen_12);
        for (CanceledCoupon entity : canceledCoupons) {
            // Inflating against the parent with attach false gives layout params of the parent's
            // type; they are then replaced by explicit params with a dimen_12 top margin.
            View view = LayoutInflater.from(getActivity()).inflate(
                    LayoutIds.wallet_item_coupon_info, canceledCouponsLayout,
                    false);
            CouponInfoHolder holder = new CouponInfoHolder();
            holder.findViews(view);
            holder.bind(entity.coupon);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = marginTop;
            canceledCouponsLayout.addView(view, params);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 1012 carries the account type and a parcelable entry
        // under "selected_account_info"; codes 1010 and 1011 trigger a server reload. Other codes,
        // or a missing type, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1012:
                    if (data != null && data.getExtras() != null) {
                        int type = data.getIntExtra("select_account_type", -1);
                        switch (type) {
                            case 1:
                                AccountEntry accountEntry = data
                                        .getParcelableExtra(
                                                "selected_account_info");
                                selectAlipayAccount(accountEntry);
                                break;
                            case 2:
                                BankCardEntry bankCardEntry = data
                                        .getParcelableExtra(
                                                "selected_account_info");
                                selectBankAccount(bankCardEntry);
                                break;
                        }
                    }
                    break;
                case 1010:
                case 1011:
                    //刷新数据
                    loadWithdrawInfo();
                    break;
            }
        }
    }

    /**
     * Contract the host listener must meet for a successful submit to reach the result screen; a
     * listener of any other kind receives nothing.
     */
    public interface WithdrawView extends AbstractFragment.ResultListener {
        void showWithdrawResult(double totalAmount, String withdrawNo,
                boolean isAlipay, boolean self, String accountInfo,
                boolean flag);
    }

}
