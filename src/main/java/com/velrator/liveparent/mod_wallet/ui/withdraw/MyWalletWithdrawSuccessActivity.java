/*
 * Shows the confirmation after a withdrawal request, built entirely from the extras set by
 * MyWalletWithdrawActivity. onCreate fills in the amount, the title and the time this screen
 * opened. Unless is_backward is true, it also sets the destination tip (Alipay or bank card), the
 * processing text and the account line. The menu's complete item simply closes the screen.
 */
package com.velrator.liveparent.mod_wallet.ui.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.ui.base2.BaseActivity;
import app.format.PriceFormatter;
import app.resource.ids.LayoutIds;
import app.resource.MenuIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.util.DateUtils2;

import java.util.Date;

/**
 * 申请提现成功界面
 */

public class MyWalletWithdrawSuccessActivity extends BaseActivity {

    private TextView tvCash;
    private TextView tvTipBackward;
    private boolean isBackward = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.wallet_activity_withdraw_success);

        tvCash = findViewById(ViewIds.tv_account);
        TextView tvAmount = findViewById(ViewIds.backward_amount);
        tvAmount.setText(getString(StringIds.wallet_format_amount,
                PriceFormatter.format(getIntent().getDoubleExtra("price", 0d))));

        TextView tvAppliedMsg = findViewById(ViewIds.tv_applied_msg);

        tvAppliedMsg.setText(getIntent().getStringExtra("title"));

        TextView tvTime = findViewById(ViewIds.tv_time);
        // This is the device's clock when the screen opens, not a time sent with the request.
        tvTime.setText(DateUtils2.timeFormat.format(new Date(System.currentTimeMillis())));

        // A missing ali extra defaults to true, so it is treated as Alipay.
        boolean ali = getIntent().getBooleanExtra("ali", true);
        isBackward = getIntent().getBooleanExtra("is_backward", false);
        tvTipBackward = findViewById(ViewIds.backward_text);

        // In the backward case the remaining views keep their layout defaults, and tvCash
        // visibility is left as inflated.
        if (isBackward) {
            return;
        }

        tvTipBackward.setText(ali ? StringIds.wallet_backward_ali_success
                : StringIds.wallet_withdraw_to_bank_card);

        TextView tvProcessing = findViewById(ViewIds.withdrawing_processing);
        tvProcessing.setText(StringIds.wallet_withdrawing_processing_ali);

        TextView tvTip = findViewById(ViewIds.tv_applied_tip);
        tvTip.setText(StringIds.wallet_backward_detail_alitip);
        String text = getIntent().getStringExtra("alipay_account");
        // The account row is hidden when the account string is null or empty.
        tvCash.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvCash.setText(text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.wallet_menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Any other item falls through to the base handling.
        if (i == ViewIds.menu_complete) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
