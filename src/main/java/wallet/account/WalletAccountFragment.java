/*
 * Shows one Alipay row and one bank-card row for the current student, and either manages or picks
 * accounts. onViewCreated reads the arguments, wires both rows to onClick and calls loadAccounts,
 * whose response is cached in accountInfo and rendered by bindAccounts. In manage mode, a tap on a
 * bound row goes through confirmUnbind and requestUnbind, which reloads on success. In select
 * mode, it returns the first account of that kind to the hosting activity and finishes it. A tap
 * on an empty row opens the matching setup screen under request code 1010, and onActivityResult
 * reloads when that screen reports RESULT_OK.
 */
package wallet.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.accountlist.AccountListRequest;
import app.agreement.StudentInfoManager;
import app.ui.base2.BaseFragment;
import ce.util.ClickThrottle;
import ce.endpoints.ApiUrl;
import ce.progress.AlertDialogBuilder2;
import app.proto.AccountList;
import app.proto.AccountRemoveResponse;
import app.proto.ProtoRequest;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import ce.timepicker.ToastUtil;
import app.endpoints.UrlConfig;
import app.walletres.R;

import com.velrator.liveparent.mod_wallet.account.alipay.AlipaySettingActivity;
import com.velrator.liveparent.mod_wallet.account.bank.SupportBankListActivity;
import com.velrator.liveparent.mod_wallet.view.AccountItemView;

/**
 * 钱包-账户管理
 */

public class WalletAccountFragment extends BaseFragment implements View.OnClickListener{

    public boolean selectMode;     // 是否选择模式
    public int selectAccountType;  // 选择的账户类型
    public AccountItemView alipayItem;
    public AccountItemView unionPayItem;
    public View selectedTipView;

    /**
     * Null until the first list response arrives; onClick ignores row taps until then.
     */
    public AccountList accountInfo;    // 缓存账户信息body

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wallet_fragment_account_manager_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            // Without these arguments the fragment stays in manage mode. A missing
            // select_account_type reads as 0, which highlights neither row.
            selectMode = getArguments().getBoolean("is_to_select_account", false);
            selectAccountType = getArguments().getInt("select_account_type");
        }
        selectedTipView = view.findViewById(R.id.tv_account_selected_tip);
        alipayItem = (AccountItemView) view.findViewById(R.id.item_alipay);
        alipayItem.setOnClickListener(this);
        unionPayItem = (AccountItemView) view.findViewById(R.id.item_union_pay);
        unionPayItem.setOnClickListener(this);
        loadAccounts();
    }

    @Override
    public void onClick(View v) {
        // Keyed by this fragment and the tapped view, so a second tap on the same row within 500
        // ms is dropped while the other row still responds.
        if(ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)){
            return;
        }
        int clickId = v.getId();
        Intent intent;
        if (clickId == R.id.item_alipay) {
            intent = new Intent();
            if(accountInfo == null){
                return;
            }
            // Only the first Alipay account is used. Select mode returns it with type 1, the same
            // code bindAccounts checks to highlight this row.
            if (accountInfo.accounts != null && accountInfo.accounts.length > 0) {
                if (!selectMode) {
                    confirmUnbind(getString(R.string.wallet_text_unbind_alipay_title), accountInfo.accounts[0].accountId, false);
                    return;
                }else{
                    intent.putExtra("select_account_type", 1);
                    intent.putExtra("selected_account_info", accountInfo.accounts[0]);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                }
            }
            // No Alipay account yet, so the setup screen opens; 1010 is the code onActivityResult
            // waits for.
            intent.setClass(getActivity(), AlipaySettingActivity.class);
            startActivityForResult(intent, 1010);
        } else if (clickId == R.id.item_union_pay) {
            intent = new Intent();
            if(accountInfo == null){
                return;
            }
            // Same flow for bank cards, with type 2 and the bank list screen for adding a card.
            if (accountInfo.bankCards != null && accountInfo.bankCards.length > 0) {
                if(!selectMode){
                    confirmUnbind(getString(R.string.wallet_text_unbind_bank_card_title), accountInfo.bankCards[0].accountId, true);
                    return;
                }else{
                    intent.putExtra("select_account_type", 2);
                    intent.putExtra("selected_account_info", accountInfo.bankCards[0]);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                }
            }
            intent.setClass(getActivity(), SupportBankListActivity.class);
            startActivityForResult(intent, 1010);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from either setup screen refreshes the list.
        if(requestCode == 1010 && resultCode == Activity.RESULT_OK){
            loadAccounts();
        }
    }

    public final void loadAccounts() {
        // 发送请求
        AccountListRequest request = new AccountListRequest();
        // The list is fetched for whichever student StudentInfoManager reports as current when the
        // request is built.
        request.studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();
        ProtobufRequest req = newProtoReq(ApiUrl.STUDENT_ACCOUNT_LIST_URL.getUrlConfig());
        req.setBody(request);
        req.setCallback(new ProtoCallback(AccountList.class) {
            @Override
            public void onDealResult(Object result) {
                AccountList accountList = (AccountList) result;
                // A null result leaves the previous accountInfo and row state unchanged.
                if(accountList != null){
                    bindAccounts(accountList);
                }
            }
        });
        req.send();
    }

    /**
     * Must run after onViewCreated has looked up the views. Empty lists are bound with fresh empty
     * entries and selection disabled, so an empty row shows no selectable account.
     */
    public final void bindAccounts(AccountList result){
        accountInfo = result;
        selectedTipView.setVisibility(selectMode? View.VISIBLE : View.GONE);
        if(result.accounts != null && result.accounts.length > 0){
            alipayItem.setIcon(getResources().getDrawable(R.drawable.wallet_icon_pay02));
            // The last flag highlights this row when the caller preselected type 1.
            alipayItem.bindAlipayAccount(selectMode, true, result.accounts[0], selectAccountType == 1);
        }else{
            alipayItem.setIcon(getResources().getDrawable(R.drawable.wallet_icon_pay02));
            alipayItem.bindAlipayAccount(false, false, new AccountList.AccountEntry(), false);
        }
        if(result.bankCards != null && result.bankCards.length > 0){
            unionPayItem.bindBankCard(selectMode, true, result.bankCards[0], selectAccountType == 2);
        }else{
            unionPayItem.setIcon(getResources().getDrawable(R.drawable.wallet_icon_account_yinlian));
            unionPayItem.bindBankCard(false, false, new AccountList.BankCardEntry(), false);
        }
    }

    public final void confirmUnbind(final String title, final String accountId, final boolean isBankCard){
        AlertDialogBuilder2.BottomDialog builder = new AlertDialogBuilder2.BottomDialog(getActivity(), R.style.Theme_Dialog_Compat_Alert);
        builder.setTitle(title);
        builder.setMessage(getString(R.string.wallet_text_unbind_tip));
        builder.setPositiveButton(R.string.wallet_text_unbind, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestUnbind(accountId, isBankCard);
            }
        });
        // Cancel has no listener, so the dialog just closes and nothing is sent.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    public final void requestUnbind(String accountId, boolean isBankCard){
        // 发送请求
        ProtoRequest request = new ProtoRequest();
        request.accountId = accountId;
        request.studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();

        // Starts with the Alipay removal endpoint and switches to the bank-card one when
        // isBankCard is set; both use the same request body.
        UrlConfig urlConfig = ApiUrl.STUDENT_REMOVE_ALIPAY_URL.getUrlConfig();
        if(isBankCard){
            urlConfig = ApiUrl.STUDENT_REMOVE_BANK_CARD_URL.getUrlConfig();
        }
        ProtobufRequest req = newProtoReq(urlConfig);
        req.setBody(request);
        req.setCallback(new ProtoCallback(AccountRemoveResponse.class) {
            @Override
            public void onDealResult(Object responseBody) {
                super.onDealResult(responseBody);
                // Any non-null response counts as success: a toast is shown and loadAccounts
                // refreshes both rows.
                if(responseBody != null){
                    ToastUtil.show(R.string.wallet_text_unbind_success);
                    loadAccounts();
                }
            }
        });
        req.send();
    }

}
