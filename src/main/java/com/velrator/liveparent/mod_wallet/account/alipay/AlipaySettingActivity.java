/*
 * Hosts a payment-account binding fragment in a full-screen container and finishes with RESULT_OK
 * once the fragment reports a result. onCreate must set the layout and the container id before
 * showBindFragment pushes the fragment.
 */
package com.velrator.liveparent.mod_wallet.account.alipay;

import android.os.Bundle;
import android.text.TextUtils;

import app.alipay.AlipayBindFragment;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.ui.base2.BaseActivity;

public class AlipaySettingActivity extends BaseActivity {

    /**
     * Arguments are attached only when the account is non-empty. onCreate passes empty strings, so
     * the fragment starts with no prefilled account or name.
     */
    private void showBindFragment(String account, String name) {
        AlipayBindFragment bindFragment = new AlipayBindFragment();
        if (!TextUtils.isEmpty(account)) {
            Bundle bundle = new Bundle();
            bundle.putString("alipay_account", account);
            bundle.putString("alipay_name", name);
            bindFragment.setArguments(bundle);
        }
        bindFragment.setFragListener(new AlipayBindFragment.FragListener() {

            @Override
            public void onStart() {
                setTitle(StringIds.wallet_bing_alipay_title);
            }

            @Override
            public void onStop() {

            }

            // The returned account and name are not passed back; the caller only receives
            // RESULT_OK with no data.
            @Override
            public void onResult(String alipay, String name) {
                setResult(RESULT_OK);
                finish();
            }
        });
        fragmentTabManager.push(bindFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_full_screen_fragment);

        fragmentTabManager.setContainerId(ViewIds.full_screen_fragment_container);

        showBindFragment("", "");

    }
}
