/*
 * Hosts the withdrawal form as a full-screen fragment and hands off to the success screen.
 * onCreate reads the wallet and withdraw parcels from the extras and then pushes a
 * WalletWithdrawFragment that carries only the withdraw detail. The fragment reports back through
 * its WithdrawView listener. A withdrawal result is forwarded as intent extras to
 * MyWalletWithdrawSuccessActivity, and then this activity finishes with RESULT_OK.
 */
package com.velrator.liveparent.mod_wallet.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;

import app.ui.base2.BaseActivity;
import app.account.AccountInfo2;
import app.proto.WithdrawDetail;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import ce.wallet.withdraw.WalletWithdrawFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/mod_wallet/withdraw")
public class MyWalletWithdrawActivity extends BaseActivity {
    WalletWithdrawFragment withdrawFragment;

    AccountInfo2 walletDetail;

    WithdrawDetail withdrawDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_full_screen_fragment);
        // The container id has to be set before showWithdrawFragment pushes into it.
        fragmentTabManager.setContainerId(ViewIds.full_screen_fragment_container);
        if (getIntent().getExtras() != null) {
            walletDetail = getIntent().getExtras().getParcelable("wallet_detail");
            withdrawDetail = getIntent().getExtras().getParcelable("withdraw_detail");
            // finish() only schedules closing, so showWithdrawFragment below still runs in this
            // case.
            if (walletDetail == null || withdrawDetail == null) {
                finish();
            }
        }
        showWithdrawFragment();
    }

    protected void showWithdrawFragment() {
        withdrawFragment = new WalletWithdrawFragment();
        Bundle b = new Bundle();
        // The fragment receives only withdraw_detail; walletDetail is kept on the activity.
        b.putParcelable("withdraw_detail", withdrawDetail);
        withdrawFragment.setArguments(b);
        withdrawFragment
                .setFragListener(new WalletWithdrawFragment.WithdrawView() {

                    @Override
                    public void showWithdrawResult(double price, String title,
                            boolean isAli, boolean withdraw, String alipayAccount,
                            boolean isBackward) {
                        launchSuccess(price, title, isAli, withdraw, alipayAccount,
                                isBackward);
                    }

                    @Override
                    public void onStart() {
                        // The title is reset each time the fragment reports that it has started.
                        setTitle(StringIds.wallet_title_withdraw);
                    }

                    @Override
                    public void onStop() {

                    }
                });
        fragmentTabManager.push(withdrawFragment);
    }

    private void launchSuccess(double price, String title, boolean isAli,
            boolean withdraw, String alipayAccount, boolean isBackward) {
        Intent intent = new Intent(this, MyWalletWithdrawSuccessActivity.class);
        // These keys must match the ones read by MyWalletWithdrawSuccessActivity.
        intent.putExtra("alipay_account", alipayAccount);
        intent.putExtra("price", price);
        intent.putExtra("title", title);
        intent.putExtra("ali", isAli);
        intent.putExtra("is_backward", isBackward);
        intent.putExtra("withdraw", withdraw);
        startActivity(intent);
        // The success screen is started first, then RESULT_OK is set and the form closes, so
        // pressing back from the success screen skips the form.
        setResult(RESULT_OK);
        finish();
    }
}
