package wallet.balance;

import app.wallet.WalletHistoryFragment;

/**
 * 余额明细 (route /mod_wallet/activity/wallet/detail): the student's wallet records, as
 * WalletHistoryFragment lists them.
 */
public class BalanceDetailFragment extends WalletHistoryFragment {
}
