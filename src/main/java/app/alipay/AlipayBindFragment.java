/*
 * Screen for entering an Alipay account and its owner's name, prefilled from the "alipay_account"
 * and "alipay_name" arguments. Confirm throttles repeated taps, requires both fields, then starts
 * PhoneVerificationCodeActivity with the values for a result. Only a RESULT_OK answer to that
 * request reaches the host, and only when the host's listener implements FragListener. That
 * listener receives the account and name as the inputs hold them at that moment.
 */
package app.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.ui.base2.BaseFragment;
import ce.timepicker.ToastUtil;
import ce.util.ClickThrottle;

import com.velrator.liveparent.mod_wallet.account.alipay.PhoneVerificationCodeActivity;

/**
 * 绑定支付宝: the Alipay account and its owner's name ("alipay_account" / "alipay_name" arguments
 * fill them in), then the SMS check of PhoneVerificationCodeActivity binds them; the listener is
 * told the bound account.
 */
public class AlipayBindFragment extends BaseFragment {

    /** Told when the account is bound. */
    public interface FragListener extends ResultListener {
        /**
         * Receives the trimmed account and name after the verification screen returns RESULT_OK.
         */
        void onResult(String alipay, String name);
    }

    /**
     * Request code that matches the verification result in onActivityResult.
     */
    private static final int REQUEST_VERIFY = 1001;

    private EditText accountInput;
    private EditText nameInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.wallet_fragment_alipay_bind, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountInput = view.findViewById(ViewIds.tv_account);
        nameInput = view.findViewById(ViewIds.tv_title);
        // Without arguments the fields start empty.
        if (getArguments() != null) {
            accountInput.setText(getArguments().getString("alipay_account"));
            nameInput.setText(getArguments().getString("alipay_name"));
        }
        view.findViewById(ViewIds.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key combines this fragment and the clicked view, so taps within 500 ms of
                // the last one on the same button are ignored.
                if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)) {
                    return;
                }
                String account = accountInput.getText().toString().trim();
                String name = nameInput.getText().toString().trim();
                // Whitespace-only input counts as empty after trim.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
                    ToastUtil.show(StringIds.wallet_alipay_account_error);
                    return;
                }
                Intent intent = new Intent(getActivity(), PhoneVerificationCodeActivity.class);
                intent.putExtra("phone_source_type", 1);
                intent.putExtra("alipay_account", account);
                intent.putExtra("alipay_name", name);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_VERIFY);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a different request code tells the listener nothing; the values are read
        // from the inputs again, not taken from the result Intent.
        if (requestCode == REQUEST_VERIFY && resultCode == Activity.RESULT_OK
                && mFragListener instanceof FragListener) {
            ((FragListener) mFragListener).onResult(accountInput.getText().toString().trim(),
                    nameInput.getText().toString().trim());
        }
    }
}
